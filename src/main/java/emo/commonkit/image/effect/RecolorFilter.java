/*
 * filter always returns null and setColor ignores its three values; setColor2 stores its value in
 * color2.
 */
package emo.commonkit.image.effect;

/** Stand-in for the engine's RecolorFilter. */
public class RecolorFilter {
    private int color2;

    public com.android.a.a.e.e filter(com.android.a.a.e.e a0, Object a1) {
        return null;
    }

    public void setColor(int a0, int a1, int a2) {
    }

    public void setColor2(int v) {
        color2 = v;
    }
}
