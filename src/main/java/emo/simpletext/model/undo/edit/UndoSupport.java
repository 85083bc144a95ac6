package emo.simpletext.model.undo.edit;

/** Stand-in for the engine's UndoSupport. */
public class UndoSupport {
}
