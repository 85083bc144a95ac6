package emo.commonkit;

/** Stand-in for the engine's MathUtil. */
public class MathUtil {

    public static double round(double a0, double a1) {
        return 0;
    }
}
