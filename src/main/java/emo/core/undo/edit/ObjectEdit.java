package emo.core.undo.edit;

/** Stand-in for the engine's ObjectEdit. */
public class ObjectEdit extends emo.doors.undo.EditAction {
    private int pageIndex;

    public ObjectEdit(Object a0, int a1) {
    }

    public void setPageIndex(int v) {
        pageIndex = v;
    }
}
