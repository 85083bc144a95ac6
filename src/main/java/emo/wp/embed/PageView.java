package emo.wp.embed;

import java.util.List;

/** Stand-in for the engine's PageView. */
public class PageView extends BaseView implements emo.wp.view.PageRegion, PageNode {
    public List<Integer> getShapeIds() { return null; }
    public boolean contains(float a, float b) { return false; }
    public int getGroupIndex() { return 0; }
    public List<Integer> getShapeIndexes() { return getShapeIds(); }
    public List<Integer> getObjectIndexes() { return getShapeIds(); }
    public int getPageIndex() { return 0; }
    public int getPageNumber() { return getPageIndex() + 1; }
    /** the tracked-change runs on the page, or null */
    public List<RevisionRun> getRevisionRuns() { return null; }
    /** the element views laid out on the page (none in this stand-in) */
    public List<ElementView> getElementViews() { return java.util.Collections.emptyList(); }
}
