package emo.wp.model.cache;

/** Stand-in for the engine's StyleCache: caches nothing, so clear has nothing to drop. */
public class StyleCache {
    public static void clear() {
    }
}
