/*
 * Stores a path as parallel growable arrays of segment codes and coordinates. Segments are
 * appended through the move, line, curve and close calls, or copied from another shape's iterator,
 * and the iterator reads the arrays in place. Containment and bounds both go through flatten(),
 * which samples curves into points and marks where each subpath starts. Containment then counts
 * signed crossings under the winding rule, while intersection uses only the bounding box.
 */
package com.android.a.a.d;

import com.android.a.a.ad;
import com.android.a.a.af;

/**
 * GeneralPath of the AWT port: a path of move, line, quad, cubic and close segments. a(x, y) moves,
 * b(x, y) draws a line, a(4) and a(6) draw curves, b() closes the subpath.
 */
public class i implements af, Cloneable {
    private static final int[] POINTS = {1, 1, 2, 3, 0};
    private int rule;
    private byte[] types = new byte[16];
    private float[] coords = new float[32];
    private int numTypes;
    private int numCoords;

    public i() {
        this(1);
    }

    public i(int rule) {
        this.rule = rule;
    }

    public i(af shape) {
        this(1);
        m_2 it = shape.getPathIterator(null);
        // Takes the source's winding rule in place of the default 1.
        rule = it.getWindingRule();
        float[] pts = new float[6];
        for (; !it.isDone(); it.next()) {
            add(it.currentSegment(pts), pts);
        }
    }

    private void add(int type, float[] pts) {
        int n = POINTS[type] * 2;
        if (numTypes == types.length) {
            // The code array doubles in size, and the coordinate array grows to twice what is
            // needed, so each add always fits.
            types = java.util.Arrays.copyOf(types, numTypes * 2);
        }
        if (numCoords + n > coords.length) {
            coords = java.util.Arrays.copyOf(coords, (numCoords + n) * 2);
        }
        types[numTypes++] = (byte) type;
        System.arraycopy(pts, 0, coords, numCoords, n);
        numCoords += n;
    }

    /** sets the winding rule (0 even-odd, 1 non-zero) */
    public void a(int rule) {
        this.rule = rule;
    }

    /** moveTo */
    public void a(float x, float y) {
        add(0, new float[]{x, y});
    }

    /** lineTo */
    public void b(float x, float y) {
        add(1, new float[]{x, y});
    }

    /** quadTo */
    public void a(float x1, float y1, float x2, float y2) {
        add(2, new float[]{x1, y1, x2, y2});
    }

    /** curveTo */
    public void a(float x1, float y1, float x2, float y2, float x3, float y3) {
        add(3, new float[]{x1, y1, x2, y2, x3, y3});
    }

    /** closePath */
    public void b() {
        // A close on an empty path, or right after another close, adds nothing, so repeated closes
        // collapse into one.
        if (numTypes > 0 && types[numTypes - 1] != 4) {
            add(4, new float[0]);
        }
    }

    /** appends the outline of s; connect turns its first move into a line */
    public void a(af s, boolean connect) {
        m_2 it = s.getPathIterator(null);
        float[] pts = new float[6];
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(pts);
            // Only the first segment can become a line, and only when the path has an open subpath
            // to join; connect is cleared after it.
            add(type == 0 && connect && numTypes > 0 && types[numTypes - 1] != 4 ? 1 : type, pts);
            connect = false;
        }
    }

    @Override
    public m_2 getPathIterator(final a at) {
        return new m_2() {
            // t indexes the codes and c is the matching coordinate offset, which next() keeps in
            // step.
            private int t;
            private int c;

            public int getWindingRule() {
                return rule;
            }

            public boolean isDone() {
                // Reads numTypes live, so segments appended during iteration are visited too.
                return t >= numTypes;
            }

            public void next() {
                c += POINTS[types[t++]] * 2;
            }

            public int currentSegment(float[] out) {
                int n = POINTS[types[t]];
                if (at == null) {
                    System.arraycopy(coords, c, out, 0, n * 2);
                } else {
                    at.a(coords, c, out, 0, n);
                }
                return types[t];
            }
        };
    }

    /** the outline as a polygon, curves cut into short lines; subpaths end with NaN */
    private float[] flatten() {
        float[] out = new float[64];
        int n = 0;
        float sx = 0, sy = 0, cx = 0, cy = 0;
        m_2 it = getPathIterator(null);
        float[] p = new float[6];
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(p);
            // A segment writes at most 32 floats (16 sampled points), so 40 free slots are always
            // enough.
            if (n + 40 > out.length) {
                out = java.util.Arrays.copyOf(out, out.length * 2 + 40);
            }
            if (type == 0) {
                // A NaN pair marks where each subpath begins.
                out[n++] = Float.NaN;
                out[n++] = Float.NaN;
                sx = cx = p[0];
                sy = cy = p[1];
                out[n++] = cx;
                out[n++] = cy;
            } else if (type == 4) {
                cx = sx;
                cy = sy;
                out[n++] = cx;
                out[n++] = cy;
            } else {
                // Curves are sampled at 16 even steps of the parameter, ending on their end point.
                // A line writes only its end point, because k jumps to 16 on the first pass.
                for (int k = 1; k <= 16; k++) {
                    float s = k / 16.0F, u = 1 - s;
                    float x, y;
                    if (type == 1) {
                        x = cx + (p[0] - cx) * s;
                        y = cy + (p[1] - cy) * s;
                        k = 16;
                        x = p[0];
                        y = p[1];
                    } else if (type == 2) {
                        x = u * u * cx + 2 * u * s * p[0] + s * s * p[2];
                        y = u * u * cy + 2 * u * s * p[1] + s * s * p[3];
                    } else {
                        x = u * u * u * cx + 3 * u * u * s * p[0] + 3 * u * s * s * p[2] + s * s * s * p[4];
                        y = u * u * u * cy + 3 * u * u * s * p[1] + 3 * u * s * s * p[3] + s * s * s * p[5];
                    }
                    out[n++] = x;
                    out[n++] = y;
                }
                int last = POINTS[type] * 2;
                // The last pair of the segment becomes the current point for the next segment.
                cx = p[last - 2];
                cy = p[last - 1];
            }
        }
        return java.util.Arrays.copyOf(out, n);
    }

    @Override
    public boolean contains(double x, double y) {
        float[] f = flatten();
        int winding = 0;
        int start = -1;
        for (int k = 0; k + 1 < f.length; k += 2) {
            if (Float.isNaN(f[k])) {
                continue;
            }
            // A new subpath starts after each NaN pair. Its last point is joined back to its
            // first, so open subpaths are treated as closed.
            if (start < 0 || Float.isNaN(f[k - 2])) {
                start = k;
            }
            boolean end = k + 2 >= f.length || Float.isNaN(f[k + 2]);
            int nx = end ? start : k + 2;
            winding += crossing(f[k], f[k + 1], f[nx], f[nx + 1], x, y);
        }
        // Rule 0 is even-odd, where an odd count means inside; any other rule is non-zero.
        // Example: for a square (0,0)-(10,10) drawn through (10,0) then (10,10), only the right
        // edge crosses to the right of (5,5), going down, so the winding is 1 and the point is
        // inside.
        return rule == 0 ? (winding & 1) != 0 : winding != 0;
    }

    private static int crossing(float x0, float y0, float x1, float y1, double x, double y) {
        // Counts an edge only when it straddles y, using <= at both ends so a vertex lying on the
        // ray is counted once. It returns +1 or -1 by edge direction when the crossing lies right
        // of x.
        if ((y0 <= y) == (y1 <= y)) {
            return 0;
        }
        double cx = x0 + (y - y0) * (x1 - x0) / (y1 - y0);
        return cx > x ? (y1 > y0 ? 1 : -1) : 0;
    }

    @Override
    public boolean contains(n point) {
        return contains(point.a(), point.b());
    }

    @Override
    public boolean intersects(p r) {
        p b = getBounds2D();
        // Compares bounding boxes only, and a box with zero width or height never intersects.
        return b.c() > 0 && b.d() > 0 && r.c() > 0 && r.d() > 0 && r.a() < b.a() + b.d() && b.a() < r.a() + r.d()
                && r.b() < b.b() + b.c() && b.b() < r.b() + r.c();
    }

    @Override
    public p getBounds2D() {
        float[] f = flatten();
        float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
        for (int k = 0; k + 1 < f.length; k += 2) {
            if (!Float.isNaN(f[k])) {
                x0 = Math.min(x0, f[k]);
                x1 = Math.max(x1, f[k]);
                y0 = Math.min(y0, f[k + 1]);
                y1 = Math.max(y1, f[k + 1]);
            }
        }
        // With no points, the minimum stays above the maximum and the result is an empty float
        // rectangle. The box covers the sampled points, not the curve control points.
        return x0 > x1 ? new p.b() : new p.b(x0, y0, x1 - x0, y1 - y0);
    }

    @Override
    public ad getBounds() {
        return getBounds2D().getBounds();
    }

    @Override
    public Object clone() {
        try {
            // The arrays are cloned so that later appends to either path do not show in the other.
            i copy = (i) super.clone();
            copy.types = types.clone();
            copy.coords = coords.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
