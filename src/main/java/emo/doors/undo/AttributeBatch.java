package emo.doors.undo;

/** Stand-in for the engine's AttributeBatch. */
public class AttributeBatch {
}
