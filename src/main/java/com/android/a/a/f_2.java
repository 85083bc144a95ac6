/*
 * An immutable colour kept as one 32-bit ARGB int; every constructor reduces its input to that
 * int, and every reader extracts bytes from it. Components are masked to eight bits, and float
 * inputs are scaled by 255 and rounded first. The static methods a(int, int, int, float[]) and
 * a(float, float, float) convert between RGB bytes and hue, saturation, brightness.
 */
package com.android.a.a;

/**
 * Colour of the AWT port: one packed ARGB value (java.awt.Color). c()/e()/f()/g() read red,
 * green, blue and alpha, d() the packed value.
 */
public class f_2 implements z {
    public static final f_2 a = new f_2(255, 255, 255);
    /**
     * Some constants are aliases of others (b of a, j of i, l of k, z of y), so each pair is the
     * same object.
     */
    public static final f_2 b = a;
    public static final f_2 c = new f_2(192, 192, 192);
    public static final f_2 f = new f_2(128, 128, 128);
    public static final f_2 g = new f_2(64, 64, 64);
    public static final f_2 i = new f_2(0, 0, 0);
    public static final f_2 j = i;
    public static final f_2 k = new f_2(255, 0, 0);
    public static final f_2 l = k;
    public static final f_2 r = new f_2(255, 255, 0);
    public static final f_2 y = new f_2(0, 0, 255);
    public static final f_2 z = y;
    public static final f_2 white = a;
    public static final f_2 black = i;
    public static final f_2 BLACK = i;
    /** background of the slide text editor view */
    public static final f_2 BACKGROUND = b;
    /** default colour of a sheet: white */
    public static final f_2 DEFAULT_COLOR = a;
    /** plain fill of a solid style, and the same in the inverse colour mode 2 */
    public static final f_2 DEFAULT_SOLID = a;
    public static final f_2 ALTERNATE_SOLID = i;

    private final int value;

    public f_2(int rgb) {
        this(rgb, false);
    }

    public f_2(int argb, boolean hasAlpha) {
        // Without hasAlpha the top byte is forced to 0xff, so 0x00ff0000 becomes opaque
        // 0xffff0000.
        value = hasAlpha ? argb : 0xff000000 | argb;
    }

    public f_2(int red, int green, int blue) {
        this(red, green, blue, 255);
    }

    public f_2(int red, int green, int blue, int alpha) {
        // Each component is masked to its low byte, so 256 becomes 0 and -1 becomes 255.
        value = ((alpha & 0xff) << 24) | ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
    }

    public f_2(float red, float green, float blue) {
        this(red, green, blue, 1.0F);
    }

    public f_2(float red, float green, float blue, float alpha) {
        // Adding 0.5 before truncating rounds the value, so 0.5 gives 128. The result then goes
        // through the masking constructor.
        this((int) (red * 255 + 0.5), (int) (green * 255 + 0.5), (int) (blue * 255 + 0.5), (int) (alpha * 255 + 0.5));
    }

    /** red */
    public int c() {
        return (value >> 16) & 0xff;
    }

    /** green */
    public int e() {
        return (value >> 8) & 0xff;
    }

    /** blue */
    public int f() {
        return value & 0xff;
    }

    /** alpha */
    public int g() {
        return (value >>> 24) & 0xff;
    }

    /** packed ARGB */
    public int d() {
        return value;
    }

    public int getRGB() {
        return d();
    }

    /** hue, saturation, brightness (each 0..1) of r, g, b, stored in hsb when it is given */
    public static float[] a(int r, int g, int b, float[] hsb) {
        if (hsb == null) {
            hsb = new float[3];
        }
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        float hue = 0;
        // A zero maximum (black) gets saturation 0, which also avoids dividing by max.
        float sat = max == 0 ? 0 : (max - min) / (float) max;
        if (sat != 0) {
            float rc = (max - r) / (float) (max - min);
            float gc = (max - g) / (float) (max - min);
            float bc = (max - b) / (float) (max - min);
            // Example: 255, 128, 0 gives rc 0, gc about 0.498 and bc 1. Red is the maximum, so hue
            // is bc - gc, about 0.502, which becomes about 0.084 after dividing by 6. Negative
            // results wrap by adding 1.
            hue = r == max ? bc - gc : g == max ? 2.0F + rc - bc : 4.0F + gc - rc;
            hue /= 6.0F;
            if (hue < 0) {
                hue += 1.0F;
            }
        }
        hsb[0] = hue;
        hsb[1] = sat;
        hsb[2] = max / 255.0F;
        return hsb;
    }

    /** the opaque colour of hue h, saturation s and brightness v (each 0..1) */
    public static f_2 a(float h, float s, float v) {
        int r, g, b;
        if (s == 0) {
            r = g = b = (int) (v * 255.0F + 0.5F);
        } else {
            // Only the fractional part of h is used, so 1.0 acts as 0 and -0.25 as 0.75. Times 6
            // gives the sector, and fr is the position within it.
            float hh = (h - (float) Math.floor(h)) * 6.0F;
            float fr = hh - (float) Math.floor(hh);
            float p = v * (1.0F - s), q = v * (1.0F - s * fr), t = v * (1.0F - s * (1.0F - fr));
            float[] rgb;
            // Example: h 0.084, s 1, v 1 gives hh about 0.502, which is sector 0. So r, g, b are
            // v, t, p, i.e. 255, 128, 0. The default handles the last sector.
            switch ((int) hh) {
                case 0: rgb = new float[]{v, t, p}; break;
                case 1: rgb = new float[]{q, v, p}; break;
                case 2: rgb = new float[]{p, v, t}; break;
                case 3: rgb = new float[]{p, q, v}; break;
                case 4: rgb = new float[]{t, p, v}; break;
                default: rgb = new float[]{v, p, q}; break;
            }
            r = (int) (rgb[0] * 255.0F + 0.5F);
            g = (int) (rgb[1] * 255.0F + 0.5F);
            b = (int) (rgb[2] * 255.0F + 0.5F);
        }
        return new f_2(r, g, b);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof f_2 && ((f_2) obj).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        // The text leaves out alpha.
        return getClass().getName() + "[r=" + c() + ",g=" + e() + ",b=" + f() + "]";
    }
}
