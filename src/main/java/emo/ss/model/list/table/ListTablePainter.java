package emo.ss.model.list.table;

import emo.commonkit.font.Canvas2;
import emo.ss.action.SheetView;

/**
 * Stand-in for the engine's ListTablePainter (rendering).
 */
public class ListTablePainter {

    /** paints the list tables' frames of the view's sheet; the stand-in paints none */
    public static void paintAll(SheetView view, Canvas2 g) {
    }
}
