package emo.commonkit.font;

/** Stand-in for the engine's CacheUtil. */
public class CacheUtil {

    public static java.util.Hashtable check(java.util.Hashtable a0) {
        return null;
    }
}
