package emo.wp.embed;

import java.util.List;

/** The engine's PageView: a laid-out page of the word view, its index, place and first offset (RootView.getPage). */
public class PageView extends BaseView implements emo.wp.view.PageRegion, PageNode {
    protected int index;
    protected long start = -1;
    /** the layout the page is of */
    RootView root;

    public PageView() { }
    /** page index at y, starting at offset start */
    public PageView(int index, long start, float y) {
        this.index = index;
        this.start = start;
        this.y = y;
        width = RootView.PAGE_W;
        height = RootView.PAGE_H;
    }
    @Override
    public long getStartOffset(emo.core.text.model.Document d) { return start; }
    @Override
    public int getX() { return (int) x; }
    @Override
    public int getY() { return (int) y; }
    /** the columns of the shapes whose places are on the page */
    public List<Integer> getShapeIds() {
        emo.simpletext.caret.EditorView e = root == null ? null : root.editor();
        if (e == null || e.getMediator() == null || e.getMediator().getModel() == null) return null;
        List<Integer> ids = new java.util.ArrayList<Integer>();
        for (emo.core.shape.SolidObject s : e.getMediator().getModel().getAllObjects(false)) {
            long at = e.getDocument().getPosition(s.getPositionID());
            if (at >= start && at < getEndOffset(e.getDocument())) ids.add(s.getColumn());
        }
        return ids;
    }
    public boolean contains(float a, float b) { return layoutContains(a, b); }
    /** the page's ink group: its index */
    public int getGroupIndex() { return index; }
    /** the offset after the page's text */
    @Override
    public long getEndOffset(emo.core.text.model.Document d) {
        PageView next = (PageView) getNextView();
        return next == null ? d.getLength(0) : next.start;
    }
    public List<Integer> getShapeIndexes() { return getShapeIds(); }
    public List<Integer> getObjectIndexes() { return getShapeIds(); }
    public int getPageIndex() { return index; }
    /** the next page, or null */
    @Override
    public emo.core.text.view.ImageSource getNextView() { return root == null ? null : root.getPage(index + 1); }
    public int getPageNumber() { return getPageIndex() + 1; }
    /** the tracked-change runs on the page, or null */
    public List<RevisionRun> getRevisionRuns() { return null; }
    /** the tracked changes on the page: a view of each change's run at the top of its line on the page */
    public List<ElementView> getElementViews() {
        List<ElementView> r = new java.util.ArrayList<ElementView>();
        emo.simpletext.caret.EditorView e = root == null ? null : root.editor();
        if (e == null) return r;
        emo.core.text.model.Document d = e.getDocument();
        for (long i = start; i < getEndOffset(d); i = d.getLeaf(i).getEndOffset(d)) {
            emo.core.text.model.Paragraph leaf = d.getLeaf(i);
            if (((emo.wp.model.AttributeSetter) d.getAttributeStyleManager()).getRevisionType(leaf.getAttributes()) != 0) r.add(new ElementView(leaf, d, root.modelToView(i, false, null).y - y));
        }
        return r;
    }
}
