package emo.graphics.gradient;

/** Stand-in for the engine's BoundedPaint. */
public class BoundedPaint implements com.android.a.a.z {
    private Object bounds;

    public void setBounds(Object v) {
        bounds = v;
    }
}
