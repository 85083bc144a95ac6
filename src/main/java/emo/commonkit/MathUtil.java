package emo.commonkit;

/** The engine's MathUtil: rounding. */
public class MathUtil {

    /** a0 rounded to a1 decimal places */
    public static double round(double a0, double a1) {
        double f = Math.pow(10, a1);
        return Math.round(a0 * f) / f;
    }
}
