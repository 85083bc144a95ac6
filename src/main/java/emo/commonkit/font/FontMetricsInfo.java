package emo.commonkit.font;

/** Stand-in for the engine's FontMetricsInfo; charWidth is real: measured by an Android Paint set up for the font. */
public class FontMetricsInfo {
    private final android.graphics.Paint paint = new android.graphics.Paint();

    /** the metrics of font, in points at its size */
    public FontMetricsInfo(com.android.a.a.j font) {
        paint.setTypeface(android.graphics.Typeface.create(font.d(), font.j()));
        paint.setTextSize(font.getSize2D());
    }

    /** the advance of character a0 */
    public float charWidth(char a0, Object a1, boolean a2, int a3) {
        return paint.measureText(String.valueOf(a0));
    }

    /** offsets of the font, as fractions of the line height */
    public float[] offsets = new float[4];

    public float[] getOffsets() {
        return offsets;
    }

    public float getLineHeight(emo.simpletext.common.TextStyle style) {
        return 0;
    }
}
