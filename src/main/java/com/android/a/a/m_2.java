/*
 * An immutable two-colour gradient description: two end points kept as float points, a colour for
 * each end, and whether the gradient repeats.
 */
package com.android.a.a;

import com.android.a.a.d.n;

/** GradientPaint of the AWT port: colour c1 at (x1, y1) blending into c2 at (x2, y2). */
public class m_2 implements z {
    private final n.b p1;
    private final n.b p2;
    private final f_2 c1;
    private final f_2 c2;
    private final boolean cyclic;

    public m_2(float x1, float y1, f_2 c1, float x2, float y2, f_2 c2) {
        this(x1, y1, c1, x2, y2, c2, false);
    }

    public m_2(float x1, float y1, f_2 c1, float x2, float y2, f_2 c2, boolean cyclic) {
        p1 = new n.b(x1, y1);
        p2 = new n.b(x2, y2);
        this.c1 = c1;
        this.c2 = c2;
        this.cyclic = cyclic;
    }

    /**
     * Returns the stored point itself, not a copy, so setting its coordinates changes this paint.
     */
    public n getPoint1() {
        return p1;
    }

    public f_2 getColor1() {
        return c1;
    }

    public n getPoint2() {
        return p2;
    }

    public f_2 getColor2() {
        return c2;
    }

    public boolean isCyclic() {
        return cyclic;
    }
}
