package emo.ss.model.view;

/**
 * Stand-in for the engine's SheetViewModel (sheet view state (scroll, sizes, grid)).
 */
public class SheetViewModel {
    protected int scrollX, scrollY, scrollState;
    protected int viewX, viewY, viewWidth, viewHeight;
    protected int splitRow, splitColumn;
    /** first visible cell of each pane (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right) */
    protected ViewPosition[] positions = {new ViewPosition(0, 0), new ViewPosition(0, 0), new ViewPosition(0, 0), new ViewPosition(0, 0)};

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    /** 0 while the view is not scrolling */
    public int getScrollState() {
        return scrollState;
    }

    public int getViewX() {
        return viewX;
    }

    public int getViewY() {
        return viewY;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getSplitRow() {
        return splitRow;
    }

    public int getSplitColumn() {
        return splitColumn;
    }

    public ViewPosition getPosition(int region) {
        return positions[region];
    }

    protected int splitState, offsetWidth, offsetHeight, maxOffsetWidth, maxOffsetHeight;
    protected boolean previewMode, boundedView, gridVisible = true;
    protected com.android.a.a.f_2 gridColor;

    /** split and freeze bits (0x0c: frozen panes) */
    public int getSplitState() {
        return splitState;
    }

    /** width of the header part before the cells */
    public int getOffsetWidth() {
        return offsetWidth;
    }

    public int getOffsetHeight() {
        return offsetHeight;
    }

    /** width of the cell area */
    public int getMaxOffsetWidth() {
        return maxOffsetWidth;
    }

    public int getMaxOffsetHeight() {
        return maxOffsetHeight;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    /** the sheet's own grid colour; null for the default */
    public com.android.a.a.f_2 getGridColor() {
        return gridColor;
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    /** whether only the used range of the sheet is shown */
    public boolean isBoundedView() {
        return boundedView;
    }
}
