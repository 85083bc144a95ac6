package emo.pg.animatic;

/** Stand-in for the engine's AnimaticPanel. */
public class AnimaticPanel {
    private com.android.a.a.af shpeClip;

    public void setShpeClip(com.android.a.a.af v) {
        shpeClip = v;
    }
}
