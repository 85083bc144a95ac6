package emo.commonkit;

/** Stand-in for the engine's RangeUtil. */
public class RangeUtil {

    public static java.util.Vector merge(java.util.Vector a0, emo.doors.CellRange a1) {
        return null;
    }
}
