package emo.table.view;

import emo.core.table.view.TableComponent;
import emo.kernel.table.view.TableNode;

/**
 * Stand-in for the engine's FTView (flow table view): one piece of a table, linked to the pieces
 * before and after it on other pages; keeps the state callers set.
 */
public class FTView extends TableNode implements TableComponent {
    protected FTView preFollow, nextFollow;

    public FTView getPreFollow() { return preFollow; }
    public FTView getNextFollow() { return nextFollow; }
    public int getChildRowCounts() { return getChildCount(); }
    public int getTableDirection() { return direction; }
    public TableStrategy getStrategy() { return TableStrategy.INSTANCE; }
    public boolean isInnerTable() { return getStrategy().getParentView(this) != null; }
}
