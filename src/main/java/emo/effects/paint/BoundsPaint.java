package emo.effects.paint;

/** Stand-in for the engine's BoundsPaint: a paint laid out over given bounds. */
public class BoundsPaint implements com.android.a.a.z {
    private com.android.a.a.ad bounds;

    public void setBounds(com.android.a.a.ad r) {
        bounds = r;
    }
}
