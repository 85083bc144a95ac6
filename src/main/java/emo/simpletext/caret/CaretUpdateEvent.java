package emo.simpletext.caret;

/** Caret update event of an editor view. */
public class CaretUpdateEvent extends CaretUpdate {
    public CaretUpdateEvent(EditorView editor) {
        super(editor);
    }
}
