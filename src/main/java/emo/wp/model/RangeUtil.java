package emo.wp.model;

/** Stand-in for the engine's RangeUtil. */
public class RangeUtil {
    /** Stand-in: no range protection is modelled, every range is editable. */
    public static boolean isEditableRange(emo.core.text.model.Document doc, long start, int len) { return true; }
}
