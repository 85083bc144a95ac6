package emo.doors.undo;

/**
 * The engine's EditUndoManager (undo manager of a document): each change of its edits is reported
 * to the editor (MainApp.updateUndo), which turns the undo and redo buttons on and off.
 */
public class EditUndoManager extends emo.simpletext.model.undo.TextUndoManager {

    private void report() {
        if (emo.main.MainApp.getInstance() != null) emo.main.MainApp.getInstance().updateUndo(this);
    }

    @Override
    public void addEdit(EditAction a) {
        super.addEdit(a);
        report();
    }

    @Override
    public boolean undo() {
        boolean done = super.undo();
        report();
        return done;
    }

    @Override
    public boolean redo() {
        boolean done = super.redo();
        report();
        return done;
    }

    /** the edit undo would take back, or null */
    public EditAction getUndoEdit() {
        return index > 0 ? edits.get(index - 1) : null;
    }

    /** the edit redo would do again, or null */
    public EditAction getRedoEdit() {
        return index < edits.size() ? edits.get(index) : null;
    }

}
