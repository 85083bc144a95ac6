package emo.ss.beans.split;

/**
 * Split region ids: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right (bit 1 right, bit 2 bottom).
 */
public class RegionIds {

    public static boolean isRightRegion(int a0) {
        return (a0 & 1) != 0;
    }

    public static int getLeftRegion(int a0) {
        return a0 & ~1;
    }

    public static boolean isBottomRegion(int a0) {
        return (a0 & 2) != 0;
    }

    public static int getTopRegion(int a0) {
        return a0 & ~2;
    }

}
