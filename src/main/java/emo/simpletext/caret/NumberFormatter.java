package emo.simpletext.caret;

/** Stand-in for the engine's NumberFormatter. */
public class NumberFormatter {

    /** appends num written in number format style to buffer; only decimal digits are known here */
    public static void format(int num, byte style, StringBuffer buffer) {
        buffer.append(num);
    }

    // Layout units are points (1/72 inch); display and view units are pixels at 96 dpi.
    public static float toPixels(float points) { return points * 96f / 72f; }

    public static float toViewUnits(float points) { return toPixels(points); }

    public static float toDisplayUnit(float points) { return toPixels(points); }

    public static float toLayoutUnit(float pixels) { return pixels * 72f / 96f; }

    /** Stand-in: width in points of one character unit; the default body size (10.5 pt). */
    public static float getCharUnit(emo.core.text.model.Document doc, long offset) { return 10.5f; }
}
