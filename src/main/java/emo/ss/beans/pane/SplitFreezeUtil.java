package emo.ss.beans.pane;

/**
 * Static helpers for the panes of a split or frozen view: 0 top-left, 1 top-right, 2 bottom-left,
 * 3 bottom-right (bit 1 right of the split, bit 2 below it).
 */
public class SplitFreezeUtil {

    public static boolean isLeftPane(int a0) {
        return (a0 & 1) == 0;
    }

    /** the pane right of the given one */
    public static int toRightPane(int a0) {
        return a0 | 1;
    }

    public static boolean isTopPane(int a0) {
        return (a0 & 2) == 0;
    }

    /** the pane below the given one */
    public static int toBottomPane(int a0) {
        return a0 | 2;
    }

}
