package emo.ss.beans.pane;

/**
 * Static helpers.
 */
public class SplitFreezeUtil {

    public static boolean isLeftPane(int a0) {
        return false;
    }

    public static Object toRightPane(int a0) {
        return null;
    }

    public static boolean isTopPane(int a0) {
        return false;
    }

    public static Object toBottomPane(int a0) {
        return null;
    }

}
