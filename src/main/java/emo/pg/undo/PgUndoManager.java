package emo.pg.undo;

/** Stand-in for the engine's PgUndoManager. */
public class PgUndoManager extends emo.simpletext.model.UndoManager {

    public void beginEdit(int a0) {
    }

    public emo.doors.undo.AttributeBatch endEdit(int a0) {
        return null;
    }
}
