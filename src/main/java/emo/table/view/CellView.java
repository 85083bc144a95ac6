package emo.table.view;

import emo.core.table.model.TableCell;
import emo.core.table.view.CellComponent;
import emo.kernel.table.view.TableNode;

/**
 * The engine's CellView (table cell view): its cell model (its row and column); its parent is the row.
 */
public class CellView extends TableNode implements CellComponent {
    protected TableCell cell = new TableCell();

    public TableCell getCellModel() { return cell; }
    public RowView getRowView() { return getParent() instanceof RowView ? (RowView) getParent() : null; }
    /** the table view owning this cell: its row's parent */
    public TableNode getOwner() { RowView r = getRowView(); return r != null && r.getParent() instanceof TableNode ? (TableNode) r.getParent() : null; }
}
