/*
 * A hit result whose hit and primary objects are both null, and create returns null rather than an
 * instance.
 */
package emo.highlight;

/** Stand-in for the engine's HitResult. */
public class HitResult {

    public emo.core.shape.SolidObject getHitObject() {
        return null;
    }

    public emo.core.shape.SolidObject getPrimaryObject() {
        return null;
    }

    public static emo.highlight.HitResult create(Object a0, int a1, Object a2) {
        return null;
    }
}
