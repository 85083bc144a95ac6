package emo.wp.embed;

import emo.core.shape.SolidObject;
import emo.doors.DoorsContext;
import emo.simpletext.caret.EditorView;
import emo.wp.model.AuxSheetAccess;

/** Finds shapes of a text document (they are kept in column 49 of its aux sheet). */
public class ShapeFinder {
    /** the first watermark shape of the view's document, or null */
    public static SolidObject findWatermark(EditorView view) {
        DoorsContext aux = view == null || view.getDocument() == null ? null : view.getDocument().getAuxSheet();
        if (aux == null) {
            return null;
        }
        for (int j = 0, n = aux.getColumnSize(49); j < n; j++) {
            Object o = AuxSheetAccess.getValue(aux, 49, j);
            if (o instanceof SolidObject && ((SolidObject) o).getWatermark() != null) {
                return (SolidObject) o;
            }
        }
        return null;
    }
}
