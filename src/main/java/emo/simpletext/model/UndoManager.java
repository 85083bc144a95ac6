package emo.simpletext.model;

import emo.doors.undo.AttributeBatch;

/** Stand-in for the engine's UndoManager. */
public class UndoManager extends emo.kernel.text.model.EditGroup {

    public void startGroup(int a) { }
    public AttributeBatch endGroup(int a) { return null; }
    /** takes back the last edit; false when there is none */
    public boolean undo() {
        if (index == 0) return false;
        edits.get(--index).undo();
        return true;
    }
    /** does the last undone edit again; false when there is none */
    public boolean redo() {
        if (index >= edits.size()) return false;
        edits.get(index++).redo();
        return true;
    }
    public boolean canUndo() { return index > 0; }
    public boolean canRedo() { return index < edits.size(); }
    public void beginUpdate(int a) { }
    /** ends an update begun with beginUpdate; the edits stay single here, so no compound edit is made */
    public emo.doors.undo.DocumentEdit endUpdate(int a) { return null; }
    protected final java.util.ArrayList<emo.doors.undo.EditAction> edits = new java.util.ArrayList<>();
    /** edits before index can be undone, the others redone */
    protected int index;
    protected int limit = 100;
    public UndoManager() { }
    public UndoManager(int limit) { this.limit = limit; }
    /** records an edit; edits undone before are dropped, the oldest beyond the limit too */
    public void addEdit(emo.doors.undo.EditAction a) {
        while (edits.size() > index) edits.remove(edits.size() - 1);
        edits.add(a);
        index++;
        if (limit > 0 && edits.size() > limit) { edits.remove(0); index--; }
    }
    /** forgets every edit */
    public void reset() { edits.clear(); index = 0; }
}
