package emo.kernel.table.view;

import emo.core.model.table.TableModel;

/** Stand-in for the engine's TableNode (base of the table, row and cell views): keeps the state callers set. */
public class TableNode extends emo.wp.embed.BaseView {
    protected TableModel table;

    public TableModel getTable() { return table; }
    public boolean isHidden() { return hiddenStatus != 0; }
    public int getRowIndex() { return getRow(); }
    protected emo.core.layout.view.ViewHost layoutHost;
    /** the host that lays this table's text out */
    public emo.core.layout.view.ViewHost getLayoutHost() { return layoutHost; }
}
