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


}
