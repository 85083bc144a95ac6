package emo.doors.undo;

/**
 * Stand-in for the engine's book undo support: it keeps no sheet copies.
 */
public class SheetUndoSupport {

    /** saves the sheets so that their removal can be undone */
    public void saveSheets(emo.sheet.model.SheetModel[] sheets) {
    }
}
