/*
 * Pairs a compositing rule number with an extra alpha and compares instances by both values. Two
 * separately built instances with the same rule and alpha are therefore equal and hash alike.
 */
package com.android.a.a;

/** AlphaComposite of the AWT port: a Porter-Duff rule and an extra alpha. */
public class c_2 implements g {
    /** SRC_OVER */
    public static final c_2 d = new c_2(3, 1.0F);
    /** DST_IN */
    public static final c_2 g = new c_2(6, 1.0F);
    /** DST_OUT */
    public static final c_2 i = new c_2(8, 1.0F);

    private final int rule;
    private final float alpha;

    /**
     * The shared constants are built through this constructor, which skips the alpha check.
     */
    private c_2(int rule, float alpha) {
        this.rule = rule;
        this.alpha = alpha;
    }

    public static c_2 a(int rule) {
        return a(rule, 1.0F);
    }

    public static c_2 a(int rule, float alpha) {
        // Only alpha is checked, against the range 0 to 1 inclusive; the rule number is taken as
        // given.
        if (alpha < 0.0F || alpha > 1.0F) {
            throw new IllegalArgumentException("alpha " + alpha);
        }
        return new c_2(rule, alpha);
    }

    public static c_2 getInstance(int rule, float alpha) {
        return a(rule, alpha);
    }

    public int getRule() {
        return rule;
    }

    public float getAlpha() {
        return alpha;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof c_2 && ((c_2) obj).rule == rule && ((c_2) obj).alpha == alpha;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(alpha) * 31 + rule;
    }
}
