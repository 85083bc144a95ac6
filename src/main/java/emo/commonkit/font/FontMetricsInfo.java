package emo.commonkit.font;

/** Stand-in for the engine's FontMetricsInfo. */
public class FontMetricsInfo {

    public float charWidth(char a0, Object a1, boolean a2, int a3) {
        return 0;
    }
}
