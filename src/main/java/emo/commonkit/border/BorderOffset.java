/*
 * Holds a border's top and bottom spacing, bottom width, top type and whether neighbouring borders
 * match, plus a merged setter.
 */
package emo.commonkit.border;

/** Stand-in for the engine's BorderOffset. */
public class BorderOffset {
    public float bottomSpace;
    public float bottomWidth;
    public boolean sameBorder;
    public float topSpace;
    public int topType;
    private boolean merged;

    public float getBottomWidth() {
        return bottomWidth;
    }

    public void setMerged(boolean v) {
        merged = v;
    }
}
