package emo.doors.undo;

/**
 * The engine's UndoEdit: an edit of the objects over a sheet (a chart put on it), taken back and done again.
 */
public class UndoEdit extends EditAction {


}
