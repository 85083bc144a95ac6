/*
 * Gradient paint whose ten-argument constructor keeps none of its arguments.
 */
package emo.effect.gradient;

/** Stand-in for the engine's MultiStopGradient. */
public class MultiStopGradient extends GradientFillPaint {

    public MultiStopGradient(int a0, float a1, float a2, Object a3, float a4, float[] a5, com.android.a.a.f_2[] a6, Object a7, int a8, int a9) {
    }
}
