package emo.wp.embed;

import java.util.List;

/** Stand-in for the engine's PageView. */
public class PageView extends BaseView {
    public List<Integer> getShapeIds() { return null; }
    public boolean contains(float a, float b) { return false; }
    public int getGroupIndex() { return 0; }
    public List<Integer> getShapeIndexes() { return getShapeIds(); }
}
