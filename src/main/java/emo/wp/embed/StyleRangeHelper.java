package emo.wp.embed;

/** Stand-in for the engine's StyleRangeHelper. */
public class StyleRangeHelper {
    private static final StyleRangeHelper INSTANCE = new StyleRangeHelper();
    public static StyleRangeHelper getInstance() { return INSTANCE; }
    /** Stand-in: no preparation is needed before a leaf style is written. */
    public void prepareRange(emo.core.text.model.Document doc, long start, long end) { }
}
