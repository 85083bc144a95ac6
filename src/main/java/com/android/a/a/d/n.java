/*
 * An abstract point whose coordinates are read through a() and b() and written through a(x, y).
 * Every other method goes through those three, including the AWT-named accessors, distance, equals
 * and hashCode, so a subclass only picks the storage. Subclass a stores doubles and subclass b
 * stores floats.
 */
package com.android.a.a.d;

/** Point2D of the AWT port: a() is x, b() is y; a(x, y) sets both. */
public abstract class n implements Cloneable {
    public abstract double a();

    public abstract double b();

    public abstract void a(double x, double y);

    public void a(n point) {
        a(point.a(), point.b());
    }

    /** the distance to point */
    public double c(n point) {
        // Math.hypot of the coordinate differences, e.g. (0, 0) to (3, 4) gives 5.
        return Math.hypot(point.a() - a(), point.b() - b());
    }

    public double getX() {
        return a();
    }

    public double getY() {
        return b();
    }

    public void setLocation(double x, double y) {
        a(x, y);
    }

    public void setLocation(n point) {
        a(point);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Values are compared through the accessors, so a float point and a double point at (0.5,
        // 0.25) are equal.
        return obj instanceof n && ((n) obj).a() == a() && ((n) obj).b() == b();
    }

    @Override
    public int hashCode() {
        // * binds tighter than ^, so the y bits are multiplied by 31 before the XOR. The 64-bit
        // result is then folded by XOR of its two halves.
        long bits = Double.doubleToLongBits(a()) ^ Double.doubleToLongBits(b()) * 31;
        return (int) bits ^ (int) (bits >> 32);
    }

    /** Point2D.Double */
    public static class a extends n {
        public double a;
        public double b;

        public a() {
        }

        public a(double x, double y) {
            a = x;
            b = y;
        }

        public double a() {
            return a;
        }

        public double b() {
            return b;
        }

        public void a(double x, double y) {
            a = x;
            b = y;
        }
    }

    /** Point2D.Float: fields a, b are x, y. */
    public static class b extends n {
        public float a;
        public float b;

        public b() {
        }

        public b(float x, float y) {
            a = x;
            b = y;
        }

        public double a() {
            return a;
        }

        public double b() {
            return b;
        }

        public void a(float x, float y) {
            a = x;
            b = y;
        }

        /**
         * Narrows both doubles to float, so any precision beyond float is lost when the value is
         * stored.
         */
        public void a(double x, double y) {
            a = (float) x;
            b = (float) y;
        }
    }
}
