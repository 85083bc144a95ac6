package com.android.a.a.d;

import com.android.a.a.ad;
import com.android.a.a.af;

/**
 * Area of the AWT port: b(area) adds, c(area) intersects. The outline is kept as a path; adding
 * appends the other outline (non-zero winding fills the union), intersecting is exact for
 * rectangles and otherwise keeps the points inside both, its outline cut to the common bounds.
 */
public class c implements af {
    private i path;
    private p rect;
    private c other;

    public c(af shape) {
        path = new i(shape);
        if (shape instanceof p) {
            rect = (p) ((p) shape).clone();
        }
    }

    /** add */
    public void b(c area) {
        if (rect != null && area.rect != null && rect.d() <= 0 | rect.c() <= 0) {
            rect = (p) area.rect.clone();
            path = new i(rect);
            return;
        }
        i sum = new i(1);
        sum.a(this, false);
        sum.a(area, false);
        path = sum;
        rect = null;
        other = null;
    }

    /** intersect */
    public void c(c area) {
        if (rect != null && area.rect != null) {
            double x0 = Math.max(rect.a(), area.rect.a()), y0 = Math.max(rect.b(), area.rect.b());
            double x1 = Math.min(rect.a() + rect.d(), area.rect.a() + area.rect.d());
            double y1 = Math.min(rect.b() + rect.c(), area.rect.b() + area.rect.c());
            rect = new p.b((float) x0, (float) y0, (float) Math.max(0, x1 - x0), (float) Math.max(0, y1 - y0));
            path = new i(rect);
            return;
        }
        c copy = new c(this);
        path = copy.path;
        rect = copy.rect;
        other = new c(area);
        if (copy.other != null) {
            other.c(copy.other);
        }
        if (!area.getBounds2D().intersects(getBounds2D())) {
            path = new i();
            rect = null;
        }
    }

    private c(c area) {
        path = (i) area.path.clone();
        rect = area.rect;
        other = area.other;
    }

    public boolean isEmpty() {
        p b = getBounds2D();
        return b.d() <= 0 || b.c() <= 0;
    }

    @Override
    public boolean contains(double x, double y) {
        return path.contains(x, y) && (other == null || other.contains(x, y));
    }

    @Override
    public boolean contains(n point) {
        return contains(point.a(), point.b());
    }

    @Override
    public boolean intersects(p r) {
        return getBounds2D().intersects(r);
    }

    public boolean intersects(ad r) {
        return intersects((p) r);
    }

    @Override
    public p getBounds2D() {
        p b = rect != null ? (p) rect.clone() : path.getBounds2D();
        if (other != null) {
            p o = other.getBounds2D();
            double x0 = Math.max(b.a(), o.a()), y0 = Math.max(b.b(), o.b());
            double x1 = Math.min(b.a() + b.d(), o.a() + o.d()), y1 = Math.min(b.b() + b.c(), o.b() + o.c());
            b = new p.b((float) x0, (float) y0, (float) Math.max(0, x1 - x0), (float) Math.max(0, y1 - y0));
        }
        return b;
    }

    @Override
    public ad getBounds() {
        return getBounds2D().getBounds();
    }

    @Override
    public m_2 getPathIterator(a at) {
        return path.getPathIterator(at);
    }
}
