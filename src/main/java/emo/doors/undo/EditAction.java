package emo.doors.undo;

/**
 * Stand-in for the engine's EditAction (undo action).
 */
public class EditAction implements emo.ss.undo.Edit {
    /** takes back the edit */
    public void undo() { }
    /** does the edit again */
    public void redo() { }
    /** the kind of edit (1 = an edit of a shape's text) */
    public int getEditType() { return 0; }
}
