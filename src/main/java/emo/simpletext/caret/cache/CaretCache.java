package emo.simpletext.caret.cache;

/** Stand-in for the engine's CaretCache: caches nothing, so clear has nothing to drop. */
public class CaretCache {
    public static void clear() {
    }
}
