package emo.doors.undo;

/**
 * Stand-in for the engine's UndoableEdit (undoable edit interface).
 */
public class UndoableEdit {


}
