package emo.commonkit.border;

/** Stand-in for the engine's BorderOffset. */
public class BorderOffset {
    public Object bottomSpace;
    public boolean sameBorder;
    public float topSpace;
    public int topType;
    private boolean merged;

    public Object getBottomWidth() {
        return null;
    }

    public void setMerged(boolean v) {
        merged = v;
    }
}
