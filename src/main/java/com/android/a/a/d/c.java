/*
 * Keeps a region as a path, plus an exact rectangle while the region is known to be one. Union and
 * intersection of two rectangles are computed directly on the rectangles. Any other case converts
 * both outlines to java.awt.geom.Area, combines them there, converts the result back and drops the
 * rectangle. Bounds come from the rectangle when one is present and otherwise from the path.
 */
package com.android.a.a.d;

import com.android.a.a.ad;
import com.android.a.a.af;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

/**
 * Area of the AWT port: b(area) adds, c(area) intersects. The outline is kept as a path; adding
 * joins it with the other outline through java.awt.geom.Area, intersecting is exact for
 * rectangles and otherwise cuts the outline with java.awt.geom.Area.
 */
public class c implements af {
    private i path;
    private p rect;

    public c(af shape) {
        path = new i(shape);
        // Only the port's integer and float rectangle types start the exact rectangle; every other
        // shape relies on the path alone.
        if (shape instanceof ad || shape instanceof p.b) {
            rect = (p) ((p) shape).clone();
        }
    }

    /** add */
    public void b(c area) {
        // When this region is an empty rectangle and the other is a rectangle, the sum is simply a
        // clone of the other's rectangle.
        if (rect != null && area.rect != null && rect.d() <= 0 | rect.c() <= 0) {
            rect = (p) area.rect.clone();
            path = new i(rect);
            return;
        }
        Area sum = awt(this);
        sum.add(awt(area));
        path = port(sum);
        rect = null;
    }

    /** intersect */
    public void c(c area) {
        if (rect != null && area.rect != null) {
            // Takes the overlap of the two rectangles, clamped to zero size when they do not meet.
            // Example: (0,0,10,10) and (5,5,10,10) give (5,5,5,5).
            double x0 = Math.max(rect.a(), area.rect.a()), y0 = Math.max(rect.b(), area.rect.b());
            double x1 = Math.min(rect.a() + rect.d(), area.rect.a() + area.rect.d());
            double y1 = Math.min(rect.b() + rect.c(), area.rect.b() + area.rect.c());
            rect = new p.b((float) x0, (float) y0, (float) Math.max(0, x1 - x0), (float) Math.max(0, y1 - y0));
            path = new i(rect);
            return;
        }
        Area cut = awt(this);
        cut.intersect(awt(area));
        path = port(cut);
        rect = null;
    }

    /** the outline as a java.awt.geom.Area */
    private static Area awt(af shape) {
        m_2 it = shape.getPathIterator(null);
        Path2D.Float out = new Path2D.Float(it.getWindingRule());
        float[] f = new float[6];
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(f);
            // Segment codes 0 to 3 are move, line, quad and cubic, and any other code is treated
            // as close, matching java.awt.geom.PathIterator.
            if (type == 0) {
                out.moveTo(f[0], f[1]);
            } else if (type == 1) {
                out.lineTo(f[0], f[1]);
            } else if (type == 2) {
                out.quadTo(f[0], f[1], f[2], f[3]);
            } else if (type == 3) {
                out.curveTo(f[0], f[1], f[2], f[3], f[4], f[5]);
            } else {
                out.closePath();
            }
        }
        return new Area(out);
    }

    /** the outline of a java.awt.geom.Area as a path of the port */
    private static i port(Area area) {
        // The rebuilt path uses the non-zero rule (1).
        i out = new i(1);
        float[] f = new float[6];
        for (PathIterator it = area.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(f);
            if (type == 0) {
                out.a(f[0], f[1]);
            } else if (type == 1) {
                out.b(f[0], f[1]);
            } else if (type == 2) {
                out.a(f[0], f[1], f[2], f[3]);
            } else if (type == 3) {
                out.a(f[0], f[1], f[2], f[3], f[4], f[5]);
            } else {
                out.b();
            }
        }
        return out;
    }

    public boolean isEmpty() {
        // The region counts as empty when its bounding box has no width or no height.
        p b = getBounds2D();
        return b.d() <= 0 || b.c() <= 0;
    }

    @Override
    public boolean contains(double x, double y) {
        return path.contains(x, y);
    }

    @Override
    public boolean contains(n point) {
        return contains(point.a(), point.b());
    }

    @Override
    public boolean intersects(p r) {
        // Tests only the bounding box, so r may meet the box without meeting the region itself.
        return getBounds2D().intersects(r);
    }

    public boolean intersects(ad r) {
        return intersects((p) r);
    }

    @Override
    public p getBounds2D() {
        return rect != null ? (p) rect.clone() : path.getBounds2D();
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
