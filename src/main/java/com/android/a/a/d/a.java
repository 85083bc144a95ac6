/*
 * Keeps a 2-D affine transform as six doubles and maps points with x' = m00*x + m01*y + m02 and y'
 * = m10*x + m11*y + m12. Factory methods build translation, scale and rotation transforms. The
 * translate, scale, shear and rotate methods each concatenate a small matrix through b(t), so the
 * new step acts on points before the existing ones. Inverting, mapping point arrays and
 * transforming shapes all read the same six fields.
 */
package com.android.a.a.d;

import com.android.a.a.af;

/**
 * AffineTransform of the AWT port: x' = b()*x + d()*y + f(), y' = e()*x + c()*y + g().
 * g(tx, ty) translates, h(sx, sy) scales, c(theta) rotates, i(shx, shy) shears, b(t) concatenates.
 */
public class a implements Cloneable {
    /**
     * The fields start as the identity. Constructor arguments come in the order m00, m10, m01,
     * m11, m02, m12, column by column.
     */
    private double m00 = 1, m10, m01, m11 = 1, m02, m12;

    public a() {
    }

    public a(a t) {
        a(t);
    }

    public a(float m00, float m10, float m01, float m11, float m02, float m12) {
        this((double) m00, m10, m01, m11, m02, m12);
    }

    public a(double m00, double m10, double m01, double m11, double m02, double m12) {
        set(m00, m10, m01, m11, m02, m12);
    }

    private void set(double a00, double a10, double a01, double a11, double a02, double a12) {
        m00 = a00;
        m10 = a10;
        m01 = a01;
        m11 = a11;
        m02 = a02;
        m12 = a12;
    }

    /** translation instance */
    public static a d(double tx, double ty) {
        return new a(1, 0, 0, 1, tx, ty);
    }

    /** scale instance */
    public static a e(double sx, double sy) {
        return new a(sx, 0, 0, sy, 0, 0);
    }

    /** rotation instance about (x, y) */
    public static a b(double theta, double x, double y) {
        a t = new a();
        t.c(theta, x, y);
        return t;
    }

    /** scale x */
    public double b() {
        return m00;
    }

    /** scale y */
    public double c() {
        return m11;
    }

    /** shear x */
    public double d() {
        return m01;
    }

    /** shear y */
    public double e() {
        return m10;
    }

    /** translate x */
    public double f() {
        return m02;
    }

    /** translate y */
    public double g() {
        return m12;
    }

    /** setTransform */
    public void a(a t) {
        set(t.m00, t.m10, t.m01, t.m11, t.m02, t.m12);
    }

    /** setToIdentity */
    public void j() {
        set(1, 0, 0, 1, 0, 0);
    }

    /** concatenate: t is applied first */
    public void b(a t) {
        set(m00 * t.m00 + m01 * t.m10, m10 * t.m00 + m11 * t.m10,
                m00 * t.m01 + m01 * t.m11, m10 * t.m01 + m11 * t.m11,
                m00 * t.m02 + m01 * t.m12 + m02, m10 * t.m02 + m11 * t.m12 + m12);
    }

    /** preConcatenate: t is applied after this */
    public void c(a t) {
        // Builds t times this, so the old transform runs first and t after it; the result is then
        // copied back into this transform.
        a r = new a(t);
        r.b(this);
        a(r);
    }

    /** translate */
    public void g(double tx, double ty) {
        b(d(tx, ty));
    }

    /** scale */
    public void h(double sx, double sy) {
        b(e(sx, sy));
    }

    /** shear */
    public void i(double shx, double shy) {
        // Puts shx in m01 and shy in m10, giving x' = x + shx*y and y' = shy*x + y.
        b(new a(1, shy, shx, 1, 0, 0));
    }

    /** rotate */
    public void c(double theta) {
        double sin = Math.sin(theta), cos = Math.cos(theta);
        // A positive theta turns the x axis toward the y axis.
        b(new a(cos, sin, -sin, cos, 0, 0));
    }

    /** rotate about (x, y) */
    public void c(double theta, double x, double y) {
        // Because of the concatenation order, points are first moved by (-x, -y), then rotated,
        // then moved back, so (x, y) stays fixed.
        g(x, y);
        c(theta);
        g(-x, -y);
    }

    /** setToScale */
    public void b(double sx, double sy) {
        set(sx, 0, 0, sy, 0, 0);
    }

    public void scale(double sx, double sy) {
        h(sx, sy);
    }

    public void setToTranslation(double tx, double ty) {
        set(1, 0, 0, 1, tx, ty);
    }

    public void setToRotation(double theta, double x, double y) {
        // Resets to the identity first, so only the rotation remains.
        j();
        c(theta, x, y);
    }

    /** setToRotation about (x, y) */
    public void a(double theta, double x, double y) {
        setToRotation(theta, x, y);
    }

    /** the inverse transform */
    public a k() {
        double det = m00 * m11 - m01 * m10;
        // A determinant at or below the smallest positive double means no inverse exists. Example:
        // a scale of 2 and 4 gives det 8 and an inverse scale of 0.5 and 0.25; a translation by
        // (3,5) gives det 1 and the inverse translation (-3,-5).
        if (Math.abs(det) <= Double.MIN_VALUE) {
            throw new IllegalStateException("Determinant is " + det);
        }
        return new a(m11 / det, -m10 / det, -m01 / det, m00 / det,
                (m01 * m12 - m11 * m02) / det, (m10 * m02 - m00 * m12) / det);
    }

    /** transforms n points from src to dst (x, y pairs) */
    public void a(float[] src, int srcOff, float[] dst, int dstOff, int n) {
        for (int k = 0; k < n; k++) {
            // Each pair is read before it is written, so src and dst can be the same array at the
            // same offset.
            double x = src[srcOff + 2 * k], y = src[srcOff + 2 * k + 1];
            dst[dstOff + 2 * k] = (float) (m00 * x + m01 * y + m02);
            dst[dstOff + 2 * k + 1] = (float) (m10 * x + m11 * y + m12);
        }
    }

    /** createTransformedShape */
    public af a(af s) {
        if (s == null) {
            return null;
        }
        i path = new i();
        // The anonymous copy of s ignores the transform it is asked for and returns its own points
        // mapped through this transform. Appending it therefore fills path with coordinates that
        // are already transformed.
        path.a(new i(s) {
            @Override
            public m_2 getPathIterator(a at) {
                return super.getPathIterator(a.this);
            }
        }, false);
        return path;
    }

    public af createTransformedShape(af s) {
        return a(s);
    }

    public boolean isIdentity() {
        return m00 == 1 && m11 == 1 && m01 == 0 && m10 == 0 && m02 == 0 && m12 == 0;
    }

    @Override
    public Object clone() {
        return new a(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof a)) {
            return false;
        }
        a t = (a) obj;
        return m00 == t.m00 && m10 == t.m10 && m01 == t.m01 && m11 == t.m11 && m02 == t.m02 && m12 == t.m12;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(m00) + 3 * Double.doubleToLongBits(m10) + 5 * Double.doubleToLongBits(m01)
                + 7 * Double.doubleToLongBits(m11) + 11 * Double.doubleToLongBits(m02) + 13 * Double.doubleToLongBits(m12);
        // Folds the weighted 64-bit sum into 32 bits by XOR of its two halves, and uses the same
        // six fields that equals compares.
        return (int) bits ^ (int) (bits >> 32);
    }
}
