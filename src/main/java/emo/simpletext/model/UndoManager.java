package emo.simpletext.model;

import emo.doors.undo.AttributeBatch;

/** Stand-in for the engine's UndoManager. */
public class UndoManager {

    public void startGroup(int a) { }
    public AttributeBatch endGroup(int a) { return null; }
    public void undo() { }
    public void redo() { }
    public boolean canUndo() { return false; }
    public boolean canRedo() { return false; }
    public void beginUpdate(int a) { }
    public void endUpdate(int a) { }
    private final java.util.ArrayList<emo.doors.undo.EditAction> edits = new java.util.ArrayList<>();
    /** records an edit */
    public void addEdit(emo.doors.undo.EditAction a) { edits.add(a); }
    /** forgets every edit */
    public void reset() { edits.clear(); }
}
