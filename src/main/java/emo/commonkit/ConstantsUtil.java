package emo.commonkit;

/** Stand-in for the engine's ConstantsUtil. */
public class ConstantsUtil {

    public static Object getLeftMargin(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return null;
    }

    public static int getTextRotation(Object a0, Object a1, Object a2) {
        return 0;
    }

    public static Object getTopMargin(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return null;
    }

    public static boolean isPlainTextArt(Object a0, Object a1, Object a2) {
        return false;
    }
}
