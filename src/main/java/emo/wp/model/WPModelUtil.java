package emo.wp.model;

/** Stand-in for the engine's WPModelUtil. */
public class WPModelUtil {
    public static long getAreaType(long offset) { return emo.simpletext.model.AreaUtil.getAreaType(offset); }
    /** Stand-in: tables are not modelled as elements; none lie in the range. */
    public static emo.core.text.model.Paragraph[] getTableElements(emo.core.text.model.Document doc, long start, long len) { return null; }
    /** Stand-in: shapes are not modelled as elements; none lie in the range. */
    public static emo.core.text.model.Paragraph[] getShapeElements(emo.core.text.model.Document doc, long start, long len) { return null; }
}
