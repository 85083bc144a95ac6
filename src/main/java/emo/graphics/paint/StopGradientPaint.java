/*
 * Paint built from nine arguments, none of which the constructor keeps.
 */
package emo.graphics.paint;

/** Stand-in for the engine's StopGradientPaint. */
public class StopGradientPaint implements com.android.a.a.z {

    public StopGradientPaint(int a0, com.android.a.a.ad a1, float[] a2, com.android.a.a.f_2[] a3, int[] a4, boolean a5, boolean a6, int a7, int a8) {
    }
}
