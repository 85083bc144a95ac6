package emo.wp.control;

import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.simpletext.model.AttributeSet2;

/** Stand-in for the engine's LeafAttrUtil: merges copied leaf attributes into a leaf. */
public class LeafAttrUtil {
    public static AttributeSet2 mergeAttributes(Document a, int b, Paragraph c, short[] d, boolean e) { return d == null ? null : new AttributeSet2(d); }
}
