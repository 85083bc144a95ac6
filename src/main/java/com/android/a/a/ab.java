/*
 * Holds an integer point and reports it as doubles through a() and b(). The setters take ints
 * directly or round doubles to the nearest int.
 */
package com.android.a.a;

import com.android.a.a.d.n;

/** Point of the AWT port: fields a, b are x, y. */
public class ab extends n {
    public int a;
    public int b;

    public ab() {
    }

    public ab(ab point) {
        this(point.a, point.b);
    }

    public ab(int x, int y) {
        a = x;
        b = y;
    }

    public double a() {
        return a;
    }

    public double b() {
        return b;
    }

    public void a(int x, int y) {
        a = x;
        b = y;
    }

    public void a(double x, double y) {
        // Rounds half up, so 2.5 gives 3 and -2.5 gives -2.
        a = (int) Math.floor(x + 0.5);
        b = (int) Math.floor(y + 0.5);
    }

    public void setLocation(int x, int y) {
        a(x, y);
    }

    @Override
    public String toString() {
        return getClass().getName() + "[x=" + a + ",y=" + b + "]";
    }
}
