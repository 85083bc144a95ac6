package emo.simpletext.model;

/** Stand-in for the engine's AttrSheetUtil. */
public class AttrSheetUtil {
    private static final java.util.WeakHashMap<emo.core.text.model.Document, emo.doors.SheetAttributeSet> SETS = new java.util.WeakHashMap<>();
    /** The attribute sheet of a document (one per document, kept here). */
    public static emo.doors.SheetAttributeSet getSheetAttributeSet(emo.core.text.model.Document doc) {
        emo.doors.SheetAttributeSet s = SETS.get(doc);
        if (s == null) SETS.put(doc, s = new emo.doors.SheetAttributeSet());
        return s;
    }
}
