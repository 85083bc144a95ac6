package emo.doors.path;

/**
 * Image path resolver.
 */
public class ImagePathResolver {

    public static boolean isSameLocation(String a0, String a1) {
        return false;
    }

    public static Object resolveRelative(String a0, String a1) {
        return null;
    }

}
