package emo.kernel.table.view;

import emo.core.model.table.TableModel;

/**
 * The engine's TableNode, base of the table, row and cell views: a view at its place in its parent
 * (the table's place on the page), over the offsets of its text, with its children in order.
 */
public class TableNode extends emo.wp.embed.BaseView {
    protected TableModel table;

    public TableModel getTable() { return table; }
    public boolean isHidden() { return hiddenStatus != 0; }
    public int getRowIndex() { return getRow(); }
    protected TableNode parent, child, next;
    protected long start, end;

    public void setTable(TableModel t) { table = t; }
    /** puts the view at (x, y) in its parent, w by h, over offsets start to end (exclusive); returns it */
    public TableNode place(float x, float y, float w, float h, long start, long end) {
        setLocation(x, y);
        setSize(w, h);
        this.start = start;
        this.end = end;
        return this;
    }
    /** adds c after the last child */
    public void add(TableNode c) {
        c.parent = this;
        TableNode k = child;
        while (k != null && k.next != null) k = k.next;
        if (k == null) child = c;
        else k.next = c;
    }
    public emo.core.text.view.ImageSource getParent() { return parent; }
    public emo.core.text.view.ImageSource getChildView() { return child; }
    public emo.core.text.view.ImageSource getNextView() { return next; }
    public int getChildCount() {
        int n = 0;
        for (TableNode k = child; k != null; k = k.next) n++;
        return n;
    }
    public int getX() { return (int) x; }
    public int getY() { return (int) y; }
    public long getStartOffset(emo.core.text.model.Document d) { return start; }
    public long getEndOffset(emo.core.text.model.Document d) { return end; }
    protected emo.core.layout.view.ViewHost layoutHost;
    /** the host that lays this table's text out */
    public emo.core.layout.view.ViewHost getLayoutHost() { return layoutHost; }
}
