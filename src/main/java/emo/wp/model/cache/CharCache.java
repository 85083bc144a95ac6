package emo.wp.model.cache;

/** Stand-in for the engine's CharCache: caches nothing, so clear has nothing to drop. */
public class CharCache {
    public static void clear() {
    }
}
