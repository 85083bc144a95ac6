package emo.doors.undo;

/** Stand-in for the engine's AttributeBatch. */
public class AttributeBatch extends EditAction {
    private final java.util.ArrayList<EditAction> edits = new java.util.ArrayList<EditAction>();
    private boolean ended;

    /** takes back the changes of the batch */
    public void undo() {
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
