package emo.wp.model;

/** Stand-in for the engine's ModelCache: caches nothing, so clear has nothing to drop. */
public class ModelCache {
    public static void clear() {
    }
}
