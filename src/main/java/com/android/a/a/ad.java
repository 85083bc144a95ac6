/*
 * Stores an integer rectangle as x, y, width and height and does rectangle arithmetic on it:
 * growing to hold points or rectangles, union, intersection, insetting and containment tests. Each
 * named method forwards to a one-letter one. Containment and intersection treat a width or height
 * of zero or less as an empty rectangle that holds and meets nothing.
 */
package com.android.a.a;

import com.android.a.a.d.n;
import com.android.a.a.d.p;

/** Rectangle of the AWT port: fields a, b, c, d are x, y, width and height. */
public class ad extends p {
    public int a;
    public int b;
    public int c;
    public int d;

    public ad() {
    }

    public ad(ad r) {
        this(r.a, r.b, r.c, r.d);
    }

    public ad(int x, int y, int width, int height) {
        a = x;
        b = y;
        c = width;
        d = height;
    }

    public double a() {
        return a;
    }

    public double b() {
        return b;
    }

    /**
     * c() gives the height and d() the width, the same order the other shapes use.
     */
    public double c() {
        return d;
    }

    public double d() {
        return c;
    }

    /** setBounds */
    public void a(int x, int y, int width, int height) {
        a = x;
        b = y;
        c = width;
        d = height;
    }

    public void setBounds(int x, int y, int width, int height) {
        a(x, y, width, height);
    }

    /** setRect: the smallest int rectangle holding the given one */
    public void a(double x, double y, double w, double h) {
        // Example: x 1.2 and w 2.5 give x0 1 and ceil(3.7) 4, so the width is 3.
        int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y);
        a(x0, y0, (int) Math.ceil(x + w) - x0, (int) Math.ceil(y + h) - y0);
    }

    public void b(double x, double y, double w, double h) {
        a(x, y, w, h);
    }

    /** setSize */
    public void a(int width, int height) {
        c = width;
        d = height;
    }

    /** the location */
    public ab f() {
        return new ab(a, b);
    }

    /** grows the rectangle to hold the point */
    public void a(ab point) {
        add(point.a, point.b);
    }

    public void add(int x, int y) {
        // Sizes are computed from the old corner before a and b move. Example: (0,0,5,5) plus the
        // point (8,-2) gives x0 0, y0 -2, width 8 and height 7.
        int x0 = Math.min(a, x), y0 = Math.min(b, y);
        c = Math.max(a + c, x) - x0;
        d = Math.max(b + d, y) - y0;
        a = x0;
        b = y0;
    }

    /** grows the rectangle to hold r */
    public void b(ad r) {
        // Uses the same order as add(x, y): the far edges are computed from the old corner.
        int x0 = Math.min(a, r.a), y0 = Math.min(b, r.b);
        c = Math.max(a + c, r.a + r.c) - x0;
        d = Math.max(b + d, r.b + r.d) - y0;
        a = x0;
        b = y0;
    }

    public void add(ad r) {
        b(r);
    }

    /** the union with r */
    public ad f(ad r) {
        ad u = new ad(this);
        u.b(r);
        return u;
    }

    /** the intersection with r */
    public ad d(ad r) {
        int x0 = Math.max(a, r.a), y0 = Math.max(b, r.b);
        // Disjoint rectangles give a zero or negative width or height, which the tests below treat
        // as empty.
        return new ad(x0, y0, Math.min(a + c, r.a + r.c) - x0, Math.min(b + d, r.b + r.d) - y0);
    }

    public ad g(ad r) {
        return d(r);
    }

    /** grows each side by h and v */
    public void c(int h, int v) {
        // A negative h or v shrinks the rectangle instead.
        a -= h;
        b -= v;
        c += 2 * h;
        d += 2 * v;
    }

    /** contains(x, y) */
    public boolean f(int x, int y) {
        // The test is half-open: the left and top edges are inside, and the right and bottom edges
        // are not.
        return c > 0 && d > 0 && x >= a && y >= b && x < a + c && y < b + d;
    }

    public boolean containsPoint(int x, int y) {
        return f(x, y);
    }

    /** contains(point) */
    public boolean b(ab point) {
        return f(point.a, point.b);
    }

    public boolean contains(ab point) {
        return b(point);
    }

    /** contains(r) */
    public boolean c(ad r) {
        // r must lie fully within this rectangle, though its edges may touch.
        return c > 0 && d > 0 && r.c > 0 && r.d > 0 && r.a >= a && r.b >= b && r.a + r.c <= a + c
                && r.b + r.d <= b + d;
    }

    public boolean contains(ad r) {
        return c(r);
    }

    /** intersects(r) */
    public boolean e(ad r) {
        // Rectangles whose edges only touch do not count as intersecting.
        return c > 0 && d > 0 && r.c > 0 && r.d > 0 && r.a < a + c && a < r.a + r.c && r.b < b + d
                && b < r.b + r.d;
    }

    public boolean intersects(int x, int y, int width, int height) {
        return e(new ad(x, y, width, height));
    }

    @Override
    public ad getBounds() {
        return new ad(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ad) {
            ad r = (ad) obj;
            return r.a == a && r.b == b && r.c == c && r.d == d;
        }
        // Objects that are not rectangles fall back to the base class comparison.
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return getClass().getName() + "[x=" + a + ",y=" + b + ",width=" + c + ",height=" + d + "]";
    }
}
