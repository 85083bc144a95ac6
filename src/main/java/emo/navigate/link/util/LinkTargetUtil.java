package emo.navigate.link.util;

/** Stand-in for the engine's LinkTargetUtil: link-target checks. */
public class LinkTargetUtil {
    /** A stored link target can be followed when it is present. */
    public static boolean isNavigable(Object target) { return target != null; }
}
