package com.cydetia.swing;

/**
 * SwingUtilities.
 */
public class SwingUtilities {

    /** Intersects (x, y, width, height) with dest, stores the result in dest and returns it. */
    public static com.android.a.a.ad computeIntersection(int x, int y, int width, int height, com.android.a.a.ad dest) {
        int x1 = Math.max(x, dest.a), y1 = Math.max(y, dest.b);
        int x2 = Math.min(x + width, dest.a + dest.c), y2 = Math.min(y + height, dest.b + dest.d);
        dest.a = x1;
        dest.b = y1;
        dest.c = x2 - x1;
        dest.d = y2 - y1;
        if (dest.c < 0 || dest.d < 0) {
            dest.a = dest.b = dest.c = dest.d = 0;
        }
        return dest;
    }

    /** The parts of rectA that lie outside rectB, as up to four rectangles (none when B covers A). */
    public static com.android.a.a.ad[] computeDifference(com.android.a.a.ad rectA, com.android.a.a.ad rectB) {
        com.android.a.a.ad in = computeIntersection(rectB.a, rectB.b, rectB.c, rectB.d, new com.android.a.a.ad(rectA));
        if (in.c <= 0 || in.d <= 0) {
            return new com.android.a.a.ad[] {new com.android.a.a.ad(rectA)};
        }
        java.util.ArrayList<com.android.a.a.ad> out = new java.util.ArrayList<com.android.a.a.ad>();
        int ax2 = rectA.a + rectA.c, ay2 = rectA.b + rectA.d, ix2 = in.a + in.c, iy2 = in.b + in.d;
        if (in.b > rectA.b) out.add(new com.android.a.a.ad(rectA.a, rectA.b, rectA.c, in.b - rectA.b));
        if (iy2 < ay2) out.add(new com.android.a.a.ad(rectA.a, iy2, rectA.c, ay2 - iy2));
        if (in.a > rectA.a) out.add(new com.android.a.a.ad(rectA.a, in.b, in.a - rectA.a, in.d));
        if (ix2 < ax2) out.add(new com.android.a.a.ad(ix2, in.b, ax2 - ix2, in.d));
        return out.toArray(new com.android.a.a.ad[out.size()]);
    }
}
