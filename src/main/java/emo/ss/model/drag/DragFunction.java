package emo.ss.model.drag;

import emo.ss.action.SheetView;

/**
 * Stand-in for the engine's pivot drag function (book function 14): the pivot table a field is
 * being dragged on.
 */
public class DragFunction {

    private CellModel cellModel;

    /** the pivot table being worked on in the view; null when none */
    public CellModel getCellModel(SheetView view) {
        return cellModel;
    }
}
