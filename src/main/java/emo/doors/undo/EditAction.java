package emo.doors.undo;

/**
 * Stand-in for the engine's EditAction (undo action).
 */
public class EditAction {


}
