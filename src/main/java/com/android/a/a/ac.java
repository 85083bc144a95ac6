/*
 * Keeps a growable list of integer vertices and answers each shape query by building a fresh
 * closed path from them, so the arrays can change freely between queries. Only the first a entries
 * of b and c count, and the arrays may be longer. The four-argument contains adds its own vertex
 * test on top of the path-based point test.
 */
package com.android.a.a;

import com.android.a.a.d.a;
import com.android.a.a.d.i;
import com.android.a.a.d.m_2;
import com.android.a.a.d.n;
import com.android.a.a.d.p;

/** Polygon of the AWT port: a points, b the x coordinates, c the y coordinates. */
public class ac implements af {
    public int a;
    public int[] b = new int[4];
    public int[] c = new int[4];

    public ac() {
    }

    public ac(int[] xpoints, int[] ypoints, int npoints) {
        a = npoints;
        b = java.util.Arrays.copyOf(xpoints, npoints);
        c = java.util.Arrays.copyOf(ypoints, npoints);
    }

    /** reset */
    public void a() {
        // Keeps the arrays, so later points overwrite the old entries.
        a = 0;
    }

    /** addPoint */
    public void a(int x, int y) {
        // Full arrays grow to a*2+4 entries, so the default 4 becomes 12.
        if (a == b.length) {
            b = java.util.Arrays.copyOf(b, a * 2 + 4);
            c = java.util.Arrays.copyOf(c, a * 2 + 4);
        }
        b[a] = x;
        c[a] = y;
        a++;
    }

    /** translate */
    public void b(int dx, int dy) {
        for (int k = 0; k < a; k++) {
            b[k] += dx;
            c[k] += dy;
        }
    }

    private i path() {
        // Rule 0 is even-odd, so areas the outline covers twice count as outside.
        i path = new i(0);
        for (int k = 0; k < a; k++) {
            if (k == 0) {
                path.a(b[k], c[k]);
            } else {
                path.b(b[k], c[k]);
            }
        }
        // An empty polygon gives an empty path with no close segment.
        if (a > 0) {
            path.b();
        }
        return path;
    }

    @Override
    public boolean contains(double x, double y) {
        return path().contains(x, y);
    }

    @Override
    public boolean contains(n point) {
        return contains(point.a(), point.b());
    }

    @Override
    public boolean intersects(p r) {
        return path().intersects(r);
    }

    @Override
    public p getBounds2D() {
        return path().getBounds2D();
    }

    @Override
    public ad getBounds() {
        return getBounds2D().getBounds();
    }

    @Override
    public m_2 getPathIterator(a at) {
        return path().getPathIterator(at);
    }

    /** contains(x, y, w, h): the rectangle lies inside (its corners are inside and no vertex falls within it) */
    public boolean contains(double x, double y, double w, double h) {
        // Example: for the square (0,0)-(10,10) and the rectangle (2,2,3,3), all four corners are
        // inside and no vertex lies strictly inside the rectangle, so the result is true.
        if (!contains(x, y) || !contains(x + w, y) || !contains(x, y + h) || !contains(x + w, y + h)) {
            return false;
        }
        for (int k = 0; k < a; k++) {
            if (b[k] > x && b[k] < x + w && c[k] > y && c[k] < y + h) {
                return false;
            }
        }
        return true;
    }
}
