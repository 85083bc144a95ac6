package emo.shape;

/** Stand-in for the engine's ChildShape. */
public class ChildShape {

    public void draw(com.android.a.a.p a0, float a1) {
    }

    public int getId() {
        return 0;
    }
}
