/*
 * clear does nothing, so calling it has no effect.
 */
package emo.base.cache;

/**
 * Factory/cache.
 */
public class ObjectCache {

    public static void clear() {}

}
