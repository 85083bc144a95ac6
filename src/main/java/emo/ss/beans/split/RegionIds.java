package emo.ss.beans.split;

/**
 * Split region ids.
 */
public class RegionIds {

    public static boolean isRightRegion(int a0) {
        return false;
    }

    public static Object getLeftRegion(int a0) {
        return null;
    }

    public static boolean isBottomRegion(int a0) {
        return false;
    }

    public static Object getTopRegion(int a0) {
        return null;
    }

}
