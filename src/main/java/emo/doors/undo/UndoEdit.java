package emo.doors.undo;

/**
 * Stand-in for the engine's UndoEdit (undo edit).
 */
public class UndoEdit {


}
