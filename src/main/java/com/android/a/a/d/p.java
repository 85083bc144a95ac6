/*
 * An abstract rectangle stored as a corner plus a width and height, read through a(), b(), d() and
 * c() and written only through b(x, y, w, h). Every other method is built on those five, including
 * the AWT-named getters, union, containment, bounds and outline. Containment is half-open,
 * intersection needs positive area on both sides, and getBounds rounds outward to whole numbers.
 * The Float subclass b keeps the four values as floats and narrows whatever b(double...) receives.
 */
package com.android.a.a.d;

import com.android.a.a.ad;
import com.android.a.a.af;

/**
 * Rectangle2D of the AWT port. a()/b() are x and y, d() the width, c() the height; b(x, y, w, h)
 * sets the frame.
 */
public abstract class p implements af, Cloneable {
    /** x */
    public abstract double a();

    /** y */
    public abstract double b();

    /** height */
    public abstract double c();

    /** width */
    public abstract double d();

    /** sets x, y, width and height */
    public abstract void b(double x, double y, double w, double h);

    /** takes the frame of r */
    public void d(p r) {
        // The arguments go in b's order x, y, width, height, so the width comes from d() and the
        // height from c().
        b(r.a(), r.b(), r.d(), r.c());
    }

    /** grows this rectangle to hold r */
    public void c(p r) {
        // Passing this as both source and destination works because union reads every value into
        // locals before it writes dest.
        union(this, r, this);
    }

    /** center x */
    public double o() {
        return a() + d() / 2.0;
    }

    /** center y */
    public double p() {
        return b() + c() / 2.0;
    }

    public double getX() {
        return a();
    }

    public double getY() {
        return b();
    }

    public double getWidth() {
        return d();
    }

    public double getHeight() {
        return c();
    }

    public double getCenterX() {
        return o();
    }

    public double getCenterY() {
        return p();
    }

    public void setRect(double x, double y, double w, double h) {
        b(x, y, w, h);
    }

    public boolean isEmpty() {
        return d() <= 0.0 || c() <= 0.0;
    }

    /** dest becomes the union of src1 and src2 */
    public static void union(p src1, p src2, p dest) {
        double x0 = Math.min(src1.a(), src2.a());
        double y0 = Math.min(src1.b(), src2.b());
        double x1 = Math.max(src1.a() + src1.d(), src2.a() + src2.d());
        double y1 = Math.max(src1.b() + src1.c(), src2.b() + src2.c());
        // Example: (0, 0, 2, 2) and (1, 1, 3, 3) give far corner (4, 4), so dest becomes (0, 0, 4,
        // 4).
        dest.b(x0, y0, x1 - x0, y1 - y0);
    }

    @Override
    public boolean contains(double x, double y) {
        double x0 = a(), y0 = b();
        // Left and top edges are inside, right and bottom edges outside: (0, 0, 10, 10) holds (0,
        // 0) but not (10, 5).
        return x >= x0 && y >= y0 && x < x0 + d() && y < y0 + c();
    }

    @Override
    public boolean contains(n point) {
        return contains(point.a(), point.b());
    }

    public boolean intersects(double x, double y, double w, double h) {
        // If either side has a width or height that is not positive, the answer is false.
        if (isEmpty() || w <= 0 || h <= 0) {
            return false;
        }
        double x0 = a(), y0 = b();
        // Strict comparisons mean rectangles that only share an edge do not intersect.
        return x + w > x0 && y + h > y0 && x < x0 + d() && y < y0 + c();
    }

    @Override
    public boolean intersects(p r) {
        return intersects(r.a(), r.b(), r.d(), r.c());
    }

    @Override
    public ad getBounds() {
        // Flooring the near edges and taking the ceiling of the far ones rounds outward: x 1.5
        // with width 2 gives x 1 and width 3.
        double x1 = Math.floor(a()), y1 = Math.floor(b());
        double x2 = Math.ceil(a() + d()), y2 = Math.ceil(b() + c());
        return new ad((int) x1, (int) y1, (int) (x2 - x1), (int) (y2 - y1));
    }

    @Override
    public p getBounds2D() {
        return (p) clone();
    }

    @Override
    public m_2 getPathIterator(a at) {
        // The outline runs through the corners top-left, top-right, bottom-right, bottom-left,
        // with coordinates narrowed to float.
        float x = (float) a(), y = (float) b(), w = (float) d(), h = (float) c();
        i path = new i();
        path.a(x, y);
        path.b(x + w, y);
        path.b(x + w, y + h);
        path.b(x, y + h);
        path.b();
        return path.getPathIterator(at);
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
        if (!(obj instanceof p)) {
            return false;
        }
        p r = (p) obj;
        return a() == r.a() && b() == r.b() && d() == r.d() && c() == r.c();
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(a()) + Double.doubleToLongBits(b()) * 37
                + Double.doubleToLongBits(d()) * 43 + Double.doubleToLongBits(c()) * 47;
        return (int) bits ^ (int) (bits >> 32);
    }

    /** Rectangle2D.Float: fields a, b, c, d are x, y, width, height. */
    public static class b extends p {
        public float a;
        public float b;
        public float c;
        public float d;

        public b() {
        }

        public b(float x, float y, float w, float h) {
            a = x;
            b = y;
            c = w;
            d = h;
        }

        public double a() {
            return a;
        }

        public double b() {
            return b;
        }

        public double c() {
            return d;
        }

        public double d() {
            return c;
        }

        /** sets x, y, width and height */
        public void a(float x, float y, float w, float h) {
            a = x;
            b = y;
            c = w;
            d = h;
        }

        public void b(double x, double y, double w, double h) {
            a((float) x, (float) y, (float) w, (float) h);
        }
    }
}
