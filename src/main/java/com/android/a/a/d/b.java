/*
 * Models an elliptical arc inside its frame and builds its outline as a chain of cubic Bezier
 * pieces, each spanning at most 90 degrees. The chain is closed as a chord or a pie slice when the
 * type asks for it. Containment is tested on that outline through the path class. The nested Float
 * class supplies the frame, the angles and the type from its own fields.
 */
package com.android.a.a.d;

/** Arc2D of the AWT port: a piece of the ellipse in the frame, from start over extent degrees. */
public abstract class b extends p {
    public abstract double start();

    public abstract double extent();

    /** 0 open, 1 chord, 2 pie */
    public abstract int type();

    @Override
    public boolean contains(double x, double y) {
        return new i(this).contains(x, y);
    }

    @Override
    public m_2 getPathIterator(com.android.a.a.d.a at) {
        double w = d() / 2, h = c() / 2, cx = a() + w, cy = b() + h;
        // Extents beyond a full turn are clamped to plus or minus 360. Example: extent 200 gives 3
        // pieces of about 66.7 degrees each.
        double ext = Math.max(-360, Math.min(360, extent()));
        int parts = Math.max(1, (int) Math.ceil(Math.abs(ext) / 90));
        // Angles are negated because y grows downward, so positive degrees turn counterclockwise
        // on screen and start 90 begins at the top of the frame.
        double step = Math.toRadians(ext) / parts, ang = -Math.toRadians(start());
        // This is the usual control-point distance for a cubic that follows a circular arc. For a
        // 90 degree piece it is about -0.5523, and it is scaled per axis by w and h below.
        double kk = 4.0 / 3.0 * Math.tan(-step / 4);
        i path = new i();
        path.a((float) (cx + w * Math.cos(ang)), (float) (cy + h * Math.sin(ang)));
        for (int k = 0; k < parts; k++) {
            double a1 = ang - step;
            double c0 = Math.cos(ang), s0 = Math.sin(ang), c1 = Math.cos(a1), s1 = Math.sin(a1);
            path.a((float) (cx + w * (c0 - kk * s0)), (float) (cy + h * (s0 + kk * c0)),
                    (float) (cx + w * (c1 + kk * s1)), (float) (cy + h * (s1 - kk * c1)),
                    (float) (cx + w * c1), (float) (cy + h * s1));
            ang = a1;
        }
        if (type() == 2) {
            path.b((float) cx, (float) cy);
        }
        if (type() != 0) {
            path.b();
        }
        return path.getPathIterator(at);
    }

    /** Arc2D.Float */
    public static class a extends b {
        public float x, y, width, height, start, extent;
        private final int type;

        public a(float x, float y, float w, float h, float start, float extent, int type) {
            b(x, y, w, h);
            this.start = start;
            this.extent = extent;
            this.type = type;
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

        public double start() {
            return start;
        }

        public double extent() {
            return extent;
        }

        public int type() {
            return type;
        }

        public void b(double x, double y, double w, double h) {
            this.x = (float) x;
            this.y = (float) y;
            width = (float) w;
            height = (float) h;
        }
    }
}
