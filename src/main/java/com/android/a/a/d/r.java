package com.android.a.a.d;

/** RoundRectangle2D of the AWT port: the frame with corners rounded by arcWidth x arcHeight. */
public abstract class r extends p {
    public abstract double arcWidth();

    public abstract double arcHeight();

    @Override
    public boolean contains(double x, double y) {
        return new i(this).contains(x, y);
    }

    @Override
    public m_2 getPathIterator(com.android.a.a.d.a at) {
        float x = (float) a(), y = (float) b(), w = (float) d(), h = (float) c();
        float rx = (float) Math.min(w / 2, Math.abs(arcWidth()) / 2), ry = (float) Math.min(h / 2, Math.abs(arcHeight()) / 2);
        float k = 1 - 0.5522848F;
        i path = new i();
        path.a(x + rx, y);
        path.b(x + w - rx, y);
        path.a(x + w - rx * k, y, x + w, y + ry * k, x + w, y + ry);
        path.b(x + w, y + h - ry);
        path.a(x + w, y + h - ry * k, x + w - rx * k, y + h, x + w - rx, y + h);
        path.b(x + rx, y + h);
        path.a(x + rx * k, y + h, x, y + h - ry * k, x, y + h - ry);
        path.b(x, y + ry);
        path.a(x, y + ry * k, x + rx * k, y, x + rx, y);
        path.b();
        return path.getPathIterator(at);
    }

    /** RoundRectangle2D.Float */
    public static class a extends r {
        public float x, y, width, height, arcwidth, archeight;

        public a(float x, float y, float w, float h, float arcw, float arch) {
            b(x, y, w, h);
            arcwidth = arcw;
            archeight = arch;
        }

        public double a() {
            return x;
        }

        public double b() {
            return y;
        }

        public double c() {
            return height;
        }

        public double d() {
            return width;
        }

        public double arcWidth() {
            return arcwidth;
        }

        public double arcHeight() {
            return archeight;
        }

        public void b(double x, double y, double w, double h) {
            this.x = (float) x;
            this.y = (float) y;
            width = (float) w;
            height = (float) h;
        }
    }
}
