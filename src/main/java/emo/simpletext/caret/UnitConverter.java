package emo.simpletext.caret;

/** Unit conversion: points to 96-dpi pixels (as NumberFormatter). */
public class UnitConverter {
    public static float toPixels(float points) { return NumberFormatter.toPixels(points); }
}
