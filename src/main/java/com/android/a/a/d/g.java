/*
 * Describes an ellipse by its frame, tests containment with the normalized ellipse equation and
 * builds its outline from four cubic quarter arcs. The Float and Double subclasses only hold the
 * frame in their own field types.
 */
package com.android.a.a.d;

/** Ellipse2D of the AWT port: the ellipse inside the frame a(), b(), d() x c(). */
public abstract class g extends p {
    @Override
    public boolean contains(double x, double y) {
        double w = d(), h = c();
        if (w <= 0 || h <= 0) {
            return false;
        }
        // Maps the frame to a unit square centred on zero, where inside means strictly within
        // radius 0.5. Example: the frame (0,0,10,20) holds (5,10) but not (10,10), which lands
        // exactly on the edge.
        double nx = (x - a()) / w - 0.5, ny = (y - b()) / h - 0.5;
        return nx * nx + ny * ny < 0.25;
    }

    @Override
    public m_2 getPathIterator(com.android.a.a.d.a at) {
        float x = (float) a(), y = (float) b(), w = (float) d(), h = (float) c();
        // k is the usual control-point factor that lets a cubic closely follow a quarter of an
        // ellipse.
        float k = 0.5522848F, cx = x + w / 2, cy = y + h / 2, rx = w / 2, ry = h / 2;
        i path = new i();
        // The outline starts at the rightmost point and goes through the bottom (y grows
        // downward), then the left and the top, before closing.
        path.a(cx + rx, cy);
        path.a(cx + rx, cy + ry * k, cx + rx * k, cy + ry, cx, cy + ry);
        path.a(cx - rx * k, cy + ry, cx - rx, cy + ry * k, cx - rx, cy);
        path.a(cx - rx, cy - ry * k, cx - rx * k, cy - ry, cx, cy - ry);
        path.a(cx + rx * k, cy - ry, cx + rx, cy - ry * k, cx + rx, cy);
        path.b();
        return path.getPathIterator(at);
    }

    /** Ellipse2D.Float */
    public static class a extends g {
        public float x, y, width, height;

        public a(float x, float y, float w, float h) {
            b(x, y, w, h);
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

        public void b(double x, double y, double w, double h) {
            this.x = (float) x;
            this.y = (float) y;
            width = (float) w;
            height = (float) h;
        }
    }

    /** Ellipse2D.Double */
    public static class b extends g {
        public double x, y, width, height;

        public b(double x, double y, double w, double h) {
            b(x, y, w, h);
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

        public void b(double x, double y, double w, double h) {
            this.x = x;
            this.y = y;
            width = w;
            height = h;
        }
    }
}
