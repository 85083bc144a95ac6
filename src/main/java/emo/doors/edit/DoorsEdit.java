package emo.doors.edit;

/**
 * Stand-in for the engine's DoorsEdit (undoable model edit).
 */
public class DoorsEdit {


}
