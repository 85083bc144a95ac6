package emo.wp.funcs;

/** Stand-in for the engine's FUtilities. */
public class FUtilities {
    public static void paintStyleLighter(emo.commonkit.font.Canvas2 g, long start, long end, emo.core.text.view.ImageSource view, int type, float x, float y, float ratio) { }
}
