package emo.wp.embed;

import emo.kit.api.view.RowView;

/** Stand-in for the engine's CellView. */
public class CellView extends BaseView {

    public Object getCellModel() { return null; }
    public RowView getRowView() { return null; }
}
