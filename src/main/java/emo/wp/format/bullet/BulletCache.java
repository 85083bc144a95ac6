package emo.wp.format.bullet;

/** Stand-in for the engine's BulletCache. */
public class BulletCache {
}
