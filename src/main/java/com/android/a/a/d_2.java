/*
 * An immutable stroke description holding a width, cap and join codes, a miter limit, an optional
 * dash array and a dash phase; the shorter constructors fill in defaults. Its one drawing method,
 * a(af), turns a shape's outline into a new path with one closed quad per non-empty segment.
 * equals compares all six settings.
 */
package com.android.a.a;

/**
 * BasicStroke of the AWT port: a() width, b() cap, c() join, d() miter limit, e() dash array,
 * f() dash phase.
 */
public class d_2 implements ag {
    private final float width;
    private final int cap;
    private final int join;
    private final float miterLimit;
    private final float[] dash;
    private final float dashPhase;

    public d_2() {
        this(1.0F);
    }

    public d_2(float width) {
        this(width, 2, 0, 10.0F, null, 0.0F);
    }

    public d_2(float width, int cap, int join, float miterLimit, float[] dash, float dashPhase) {
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.miterLimit = miterLimit;
        // The dash array is copied here and again in e(), so neither the caller's array nor the
        // returned one can change the stroke.
        this.dash = dash == null ? null : dash.clone();
        this.dashPhase = dashPhase;
    }

    public float a() {
        return width;
    }

    public int b() {
        return cap;
    }

    public int c() {
        return join;
    }

    public float d() {
        return miterLimit;
    }

    public float[] e() {
        return dash == null ? null : dash.clone();
    }

    public float f() {
        return dashPhase;
    }

    /**
     * The outline of s drawn with this stroke, as a closed path: each straight piece of the
     * flattened outline becomes a quad of the stroke's width (dashes and joins are not cut out).
     */
    public af a(af s) {
        com.android.a.a.d.i out = new com.android.a.a.d.i(1);
        com.android.a.a.d.m_2 it = new com.android.a.a.d.i(s).getPathIterator(null);
        float[] p = new float[6];
        // sx, sy hold the start of the current subpath, which close segments return to; cx, cy
        // hold the current point.
        float sx = 0, sy = 0, cx = 0, cy = 0;
        float hw = width / 2.0F;
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(p);
            float nx, ny;
            if (type == 0) {
                sx = cx = p[0];
                sy = cy = p[1];
                continue;
            } else if (type == 4) {
                nx = sx;
                ny = sy;
            } else {
                // Index of the segment's end point: 0 for a line, 2 for a quad, 4 for a cubic.
                // Curves contribute only the straight chord to that point.
                int last = type == 1 ? 0 : type == 2 ? 2 : 4;
                nx = p[last];
                ny = p[last + 1];
            }
            double len = Math.hypot(nx - cx, ny - cy);
            // Zero-length segments add nothing, which also avoids dividing by zero.
            if (len > 0) {
                // (ox, oy) is the unit perpendicular scaled to half the width. Example: (0, 0) to
                // (10, 0) with width 4 gives (0, 2), so the quad is (0, 2), (10, 2), (10, -2), (0,
                // -2).
                float ox = (float) (-(ny - cy) / len * hw), oy = (float) ((nx - cx) / len * hw);
                out.a(cx + ox, cy + oy);
                out.b(nx + ox, ny + oy);
                out.b(nx - ox, ny - oy);
                out.b(cx - ox, cy - oy);
                out.b();
            }
            cx = nx;
            cy = ny;
        }
        return out;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof d_2)) {
            return false;
        }
        d_2 o = (d_2) obj;
        return width == o.width && cap == o.cap && join == o.join && miterLimit == o.miterLimit
                && java.util.Arrays.equals(dash, o.dash) && dashPhase == o.dashPhase;
    }

    @Override
    public int hashCode() {
        // Only width, cap and join are used; strokes that are equal agree on those three, so they
        // hash alike.
        return Float.floatToIntBits(width) * 31 + cap * 7 + join;
    }
}
