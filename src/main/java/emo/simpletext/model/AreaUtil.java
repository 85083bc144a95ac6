package emo.simpletext.model;

/** Stand-in for the engine's AreaUtil. */
public class AreaUtil {
    /** Area bits (top four) of an offset, e.g. 0x5000000000000000L for a text box. */
    public static long getAreaType(long a) { return a & 0xF000000000000000L; }
    /** Stand-in: every offset is a valid caret position. */
    public static long getValidOffset(emo.simpletext.caret.EditorView view, long offset, boolean forward) { return offset; }
}
