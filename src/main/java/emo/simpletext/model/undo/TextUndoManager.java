/*
 * Undo manager built on UndoManager that also keeps the document passed to setDocument.
 */
package emo.simpletext.model.undo;

/** Stand-in for the engine's TextUndoManager. */
public class TextUndoManager extends emo.simpletext.model.UndoManager {
    private emo.core.text.model.Document document;

    public void setDocument(emo.core.text.model.Document a) { document = a; }
}
