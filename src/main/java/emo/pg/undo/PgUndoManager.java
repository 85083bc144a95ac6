package emo.pg.undo;

/**
 * The engine's PgUndoManager: the undo manager of a presentation. Its edits are reported as a
 * document's are (EditUndoManager); an edit of a shape's text, taken back or done again, puts the
 * text back into the shape. The state of a slide is kept before its objects change, for the
 * ObjectEdit that records the change.
 */
public class PgUndoManager extends emo.doors.undo.EditUndoManager {
    private emo.kernel.shape.ShapeObject target;
    private emo.core.text.model.Document text;
    private emo.core.undo.edit.ObjectEdit.State kept;

    public void beginEdit(int a0) {
    }

    public emo.doors.undo.AttributeBatch endEdit(int a0) {
        return null;
    }

    /** the shape whose text the edits recorded from now on change, edited as document doc */
    public void setTarget(emo.kernel.shape.ShapeObject shape, emo.core.text.model.Document doc) {
        target = shape;
        text = doc;
    }

    /** keeps slide's state as it is before its objects change */
    public void keep(emo.pg.model.slide.Slide slide) {
        kept = new emo.core.undo.edit.ObjectEdit.State(slide);
    }

    /** the state kept last */
    public emo.core.undo.edit.ObjectEdit.State getKept() {
        return kept;
    }

    /** edit a recorded, one of a shape's text also putting the text back into the shape (an ObjectEdit puts its slide back itself) */
    @Override
    public void addEdit(final emo.doors.undo.EditAction a) {
        final emo.kernel.shape.ShapeObject shape = target;
        final emo.core.text.model.Document doc = text;
        super.addEdit(shape == null || a instanceof emo.core.undo.edit.ObjectEdit ? a : new emo.doors.undo.EditAction() {
            @Override
            public void undo() {
                leave(shape, doc);
                a.undo();
                shape.writeText(doc);
            }

            @Override
            public void redo() {
                leave(shape, doc);
                a.redo();
                shape.writeText(doc);
            }
        });
    }

    /** ends the edit of shape's text begun again since doc (as another document), which would else put its text back over doc's */
    private static void leave(emo.kernel.shape.ShapeObject shape, emo.core.text.model.Document doc) {
        emo.pg.view.SlideShowView v = emo.pg.view.PgEditor.currentEditor == null ? null : emo.pg.view.PgEditor.currentEditor.getNormalView().getSlideView();
        if (v != null && v.getEditObject() == shape && v.getEditor() != null && v.getEditor().getDocument() != doc) v.stopEdit();
    }
}
