package emo.doors.undo;

/**
 * Stand-in for the engine's EditUndoManager (undo manager).
 */
public class EditUndoManager {

    public Object getUndoEdit() {
        return null;
    }

    public Object getRedoEdit() {
        return null;
    }

}
