/*
 * Converts colours between RGB and HSL with every component scaled to 0..255, packing hue,
 * saturation and lightness into an f_2's three channels. fromHsl reverses toHsl through the hue
 * helper.
 */
package emo.chart.render;

/** Stand-in for the engine's ColorUtils: RGB to HSL and back, each component 0..255 (hue, saturation, lightness held as the red, green, blue of an f_2). */
public class ColorUtils {

    public static com.android.a.a.f_2 fromHsl(int a0, int a1, int a2) {
        float h = a0 / 255f, s = a1 / 255f, l = a2 / 255f;
        // Zero saturation is grey, so the lightness a2 fills all three channels directly.
        if (s == 0) {
            return new com.android.a.a.f_2(a2, a2, a2);
        }
        // q and p are the upper and lower channel levels, so lightness 0.5 with saturation 1 gives
        // q 1 and p 0.
        float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
        float p = 2 * l - q;
        return new com.android.a.a.f_2(hue(p, q, h + 1 / 3f), hue(p, q, h), hue(p, q, h - 1 / 3f));
    }

    private static float hue(float p, float q, float t) {
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (t < 1 / 6f) return p + (q - p) * 6 * t;
        if (t < 1 / 2f) return q;
        if (t < 2 / 3f) return p + (q - p) * (2 / 3f - t) * 6;
        return p;
    }

    public static com.android.a.a.f_2 toHsl(int a0, int a1, int a2) {
        float r = a0 / 255f, g = a1 / 255f, b = a2 / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float l = (max + min) / 2, h = 0, s = 0, d = max - min;
        if (d != 0) {
            s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
            // Hue is counted in sixths of the circle: pure green (0,255,0) has g as max, giving
            // 0/1 + 2 = 2, then 2/6 = 1/3, stored as 85.
            h = max == r ? (g - b) / d + (g < b ? 6 : 0) : max == g ? (b - r) / d + 2 : (r - g) / d + 4;
            h /= 6;
        }
        return new com.android.a.a.f_2(Math.round(h * 255), Math.round(s * 255), Math.round(l * 255));
    }
}
