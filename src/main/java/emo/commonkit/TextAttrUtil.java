package emo.commonkit;

/** Stand-in for the engine's TextAttrUtil. */
public class TextAttrUtil {

    public static boolean hasFlag(emo.doors.SheetAttributeSet a0, Object a1, Object a2) {
        return false;
    }
}
