/*
 * Paint that keeps only the bounds passed to setBounds; its constructor stores none of its seven
 * arguments.
 */
package emo.graphics.paint;

/** Stand-in for the engine's GradientFill. */
public class GradientFill implements com.android.a.a.z {
    private com.android.a.a.ad bounds;

    public GradientFill(int a0, int a1, com.android.a.a.ad a2, float[] a3, com.android.a.a.f_2[] a4, boolean a5, boolean a6) {
    }

    public void setBounds(com.android.a.a.ad v) {
        bounds = v;
    }
}
