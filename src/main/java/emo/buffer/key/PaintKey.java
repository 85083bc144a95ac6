package emo.buffer.key;

/** Stand-in for the engine's PaintKey. */
public class PaintKey {

    public com.android.a.a.f_2 getColor(int a0) {
        return null;
    }
}
