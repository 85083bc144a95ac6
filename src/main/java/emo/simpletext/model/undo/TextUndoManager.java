package emo.simpletext.model.undo;

/** Stand-in for the engine's TextUndoManager. */
public class TextUndoManager {
}
