package emo.commonkit.border;

/** Stand-in for the engine's BorderInfo. */
public class BorderInfo {
    public Object bottomSpacing;
    public Object leftSpacing;
    public Object rightSpacing;
    public Object topSpacing;

    public Object getBottomWidth() {
        return null;
    }

    public Object getLeftWidth() {
        return null;
    }

    public Object getRightWidth() {
        return null;
    }

    public Object getTopWidth() {
        return null;
    }

    public float topWidth;
    public float leftWidth;
    protected float topPadding;
    protected float leftPadding;

    public float getTopPadding() {
        return topPadding;
    }

    public float getLeftPadding() {
        return leftPadding;
    }
}
