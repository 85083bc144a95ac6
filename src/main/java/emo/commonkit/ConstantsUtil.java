/*
 * Sheet layout queries with fixed answers: zero left and top margins, zero text rotation, and
 * false for plain text art, whatever the arguments.
 */
package emo.commonkit;

/** Stand-in for the engine's ConstantsUtil. */
public class ConstantsUtil {

    public static float getLeftMargin(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return 0;
    }

    public static int getTextRotation(Object a0, Object a1, Object a2) {
        return 0;
    }

    public static float getTopMargin(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return 0;
    }

    public static boolean isPlainTextArt(Object a0, Object a1, Object a2) {
        return false;
    }
}
