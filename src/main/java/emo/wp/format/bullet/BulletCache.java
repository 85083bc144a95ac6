package emo.wp.format.bullet;

/** Stand-in for the engine's BulletCache: caches nothing, so clear has nothing to drop. */
public class BulletCache {
    public static void clear() {
    }
}
