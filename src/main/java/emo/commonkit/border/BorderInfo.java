/*
 * Holds a border's per-side widths and spacings as public fields, with getters for the widths and
 * for top and left padding. The padding fields are protected, so only subclasses and this package
 * set them.
 */
package emo.commonkit.border;

/** Stand-in for the engine's BorderInfo. */
public class BorderInfo {
    public float bottomSpacing;
    public float leftSpacing;
    public float rightSpacing;
    public float topSpacing;

    public float getBottomWidth() {
        return bottomWidth;
    }

    public float getLeftWidth() {
        return leftWidth;
    }

    public float getRightWidth() {
        return rightWidth;
    }

    public float getTopWidth() {
        return topWidth;
    }

    public float topWidth;
    public float leftWidth;
    public float rightWidth;
    public float bottomWidth;
    protected float topPadding;
    protected float leftPadding;

    public float getTopPadding() {
        return topPadding;
    }

    public float getLeftPadding() {
        return leftPadding;
    }
}
