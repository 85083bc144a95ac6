/*
 * Describes a straight segment whose two end points come from the abstract x1(), y1(), x2() and
 * y2(). The Float subclass a keeps them in public float fields. The bounds rectangle is built from
 * the minima and maxima of the ends. getBounds and intersects both work from that rectangle, and
 * the outline comes from an i built on the two ends. A segment encloses no area, so both contains
 * overloads answer false for any point.
 */
package com.android.a.a.d;

import com.android.a.a.ad;
import com.android.a.a.af;

/** Line2D of the AWT port: the segment from (x1, y1) to (x2, y2). */
public abstract class k implements af {
    public abstract double x1();

    public abstract double y1();

    public abstract double x2();

    public abstract double y2();

    @Override
    public boolean contains(double x, double y) {
        return false;
    }

    @Override
    public boolean contains(n point) {
        return false;
    }

    @Override
    public p getBounds2D() {
        // Example: ends (5, 1) and (2, 4) give corner (2, 1) and a width and height of 3 each. All
        // values are narrowed to float.
        double x0 = Math.min(x1(), x2()), y0 = Math.min(y1(), y2());
        return new p.b((float) x0, (float) y0, (float) (Math.max(x1(), x2()) - x0), (float) (Math.max(y1(), y2()) - y0));
    }

    @Override
    public ad getBounds() {
        return getBounds2D().getBounds();
    }

    @Override
    public boolean intersects(p r) {
        p b = getBounds2D();
        // This is a box overlap that counts shared edges: box (0, 0, 2, 2) and r at (2, 0, 1, 1)
        // intersect.
        return r.a() <= b.a() + b.d() && b.a() <= r.a() + r.d() && r.b() <= b.b() + b.c() && b.b() <= r.b() + r.c();
    }

    @Override
    public m_2 getPathIterator(com.android.a.a.d.a at) {
        i path = new i();
        path.a((float) x1(), (float) y1());
        path.b((float) x2(), (float) y2());
        return path.getPathIterator(at);
    }

    /** Line2D.Float */
    public static class a extends k {
        public float x1, y1, x2, y2;

        public a(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        public a(double x1, double y1, double x2, double y2) {
            this((float) x1, (float) y1, (float) x2, (float) y2);
        }

        public double x1() {
            return x1;
        }

        public double y1() {
            return y1;
        }

        public double x2() {
            return x2;
        }

        public double y2() {
            return y2;
        }
    }
}
