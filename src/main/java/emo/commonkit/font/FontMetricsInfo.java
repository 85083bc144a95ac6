package emo.commonkit.font;

/** Stand-in for the engine's FontMetricsInfo. */
public class FontMetricsInfo {

    public float charWidth(char a0, Object a1, boolean a2, int a3) {
        return 0;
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
