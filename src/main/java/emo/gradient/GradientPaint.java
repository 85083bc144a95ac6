/*
 * Paint whose constructor keeps none of its nine arguments; only setBounds stores a value.
 */
package emo.gradient;

/** Stand-in for the engine's GradientPaint. */
public class GradientPaint implements com.android.a.a.z {
    private Object bounds;

    public GradientPaint(int a0, com.android.a.a.ad a1, float[] a2, com.android.a.a.f_2[] a3, int[] a4, boolean a5, boolean a6, int a7, int a8) {
    }

    public void setBounds(Object v) {
        bounds = v;
    }
}
