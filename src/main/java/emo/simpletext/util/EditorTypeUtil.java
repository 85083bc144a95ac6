package emo.simpletext.util;

/** Stand-in for the engine's EditorTypeUtil. */
public class EditorTypeUtil {
    /** Stand-in: which other editor types the engine leaves without styles is not known. */
    public static boolean isUnsupported(int type) { return false; }
}
