/*
 * A mutable width and height pair in public int fields a and b, with equals and hashCode based on
 * their values.
 */
package com.android.a.a;

/** Dimension of the AWT port: fields a, b are width, height. */
public class i {
    public int a;
    public int b;

    public i() {
    }

    public i(int width, int height) {
        a = width;
        b = height;
    }

    public void a(double width, double height) {
        // Rounds each size up: 2.1 gives 3, while -2.5 gives -2.
        a = (int) Math.ceil(width);
        b = (int) Math.ceil(height);
    }

    public double getWidth() {
        return a;
    }

    public double getHeight() {
        return b;
    }

    public void setSize(int width, int height) {
        a = width;
        b = height;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof i && ((i) obj).a == a && ((i) obj).b == b;
    }

    @Override
    public int hashCode() {
        // For example, (2, 3) gives 65.
        return a * 31 + b;
    }
}
