package emo.ss.model.drag;

import com.android.a.a.p;

import emo.sheet.model.SheetModel;
import emo.ss.action.SheetView;

/**
 * Stand-in for the engine's pivot drag helper: where a field dragged over a cell would go.
 */
public class DragHelper {

    /** the drop area under the point (0 none); the stand-in takes no drops */
    public int computeDragValue(p g, SheetView view, SheetModel sheet, int row, int column, int x, int y, float zoom) {
        return 0;
    }
}
