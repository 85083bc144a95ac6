package emo.wp.model;

/** Stand-in for the engine's OffsetUtil. */
public class OffsetUtil {
    public static boolean hasTrackChange(long start, long end, emo.core.text.model.Document doc) { return false; }
}
