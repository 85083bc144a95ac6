package emo.effect.gradient;

/** Stand-in for the engine's GradientFillPaint: the base of the gradient fills (a paint of the AWT port). */
public class GradientFillPaint implements com.android.a.a.z {
}
