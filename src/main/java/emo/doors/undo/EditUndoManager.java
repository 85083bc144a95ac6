package emo.doors.undo;

/**
 * Stand-in for the engine's EditUndoManager (undo manager).
 */
public class EditUndoManager extends emo.simpletext.model.UndoManager {

    /** the edit undo would take back, or null */
    public EditAction getUndoEdit() {
        return index > 0 ? edits.get(index - 1) : null;
    }

    /** the edit redo would do again, or null */
    public EditAction getRedoEdit() {
        return index < edits.size() ? edits.get(index) : null;
    }

}
