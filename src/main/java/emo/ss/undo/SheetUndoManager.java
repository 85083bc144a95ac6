package emo.ss.undo;

import emo.doors.undo.EditAction;

/**
 * The undo manager of the sheets: the edits done are kept, newest first, in one EditHistory and
 * those undone in another; each change is reported to the editor (MainApp.updateUndo), which
 * turns the undo and redo buttons on and off.
 */
public class SheetUndoManager extends emo.simpletext.model.UndoManager {

    private final EditHistory done = new EditHistory(null, null, null);
    private EditHistory undone = new EditHistory(null, null, null);

    @Override
    public void addEdit(EditAction a) {
        done.pushNode(new EditHistory.Node(null, a), true);
        undone = new EditHistory(null, null, null);
        report();
    }

    @Override
    public boolean undo() {
        return move(done, undone, true);
    }

    @Override
    public boolean redo() {
        return move(undone, done, false);
    }

    /** takes the newest edit of from back (or does it again) and keeps it in to */
    private boolean move(EditHistory from, EditHistory to, boolean back) {
        Edit e = from.head.edit;
        if (e == null) return false;
        from.removeEdit(null, e);
        if (back) ((EditAction) e).undo(); else ((EditAction) e).redo();
        to.pushNode(new EditHistory.Node(null, e), true);
        report();
        return true;
    }

    @Override
    public boolean canUndo() {
        return done.head.edit != null;
    }

    @Override
    public boolean canRedo() {
        return undone.head.edit != null;
    }

    private void report() {
        if (emo.main.MainApp.getInstance() != null) emo.main.MainApp.getInstance().updateUndo(this);
    }
}
