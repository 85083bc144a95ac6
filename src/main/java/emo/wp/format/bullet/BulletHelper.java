package emo.wp.format.bullet;

/** Stand-in for the engine's BulletHelper. */
public class BulletHelper {
}
