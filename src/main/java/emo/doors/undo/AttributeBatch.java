package emo.doors.undo;

/** The edits of one command (a format over the selected ranges), taken back and done again together. */
public class AttributeBatch extends EditAction {
    private final java.util.ArrayList<EditAction> edits = new java.util.ArrayList<EditAction>();
    private boolean ended;

    /** takes back the changes of the batch */
    public void undo() {
        for (int i = edits.size() - 1; i >= 0; i--) edits.get(i).undo();
    }

    public void redo() {
        for (EditAction e : edits) e.redo();
    }

    /** releases the batch; it is not used after this */
    public void die() {
    }

    /** adds an edit to the batch until it is ended */
    public void addEdit(EditAction edit) {
        if (!ended && edit != null) {
            edits.add(edit);
        }
    }

    /** closes the batch: later edits are not added */
    public void end() {
        ended = true;
    }

    /** adds an edit of the sheet's undo kind; only edit actions are kept */
    public void addEdit(emo.ss.undo.Edit edit) {
        if (edit instanceof EditAction) {
            addEdit((EditAction) edit);
        }
    }
}
