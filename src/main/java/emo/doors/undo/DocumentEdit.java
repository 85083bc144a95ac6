package emo.doors.undo;

/**
 * Stand-in for the engine's DocumentEdit (document undo edit).
 */
public class DocumentEdit {


}
