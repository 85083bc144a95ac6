package emo.wp.funcs.wpshape;

/** The engine's WPShapeView: the view a text editor's shapes are shown and edited in. */
public class WPShapeView implements emo.core.shape.ViewContext {
    protected emo.simpletext.caret.EditorView editor;
    protected emo.sheet.shape.ObjectMediator mediator;
    public WPShapeView(emo.simpletext.caret.EditorView editor, emo.sheet.shape.ObjectMediator mediator) {
        this.editor = editor;
        this.mediator = mediator;
    }
    private com.android.a.a.d.n viewLocation;

    public void setViewLocation(com.android.a.a.d.n a) { viewLocation = a; }

    @Override
    public com.android.a.a.d.n getViewLocation() { return viewLocation; }

    /** the text editor the shapes are shown in */
    @Override
    public android.view.ViewGroup getComponent() { return editor; }

    @Override
    public int getAppType() { return 1; }

    /** the shapes are shown at the editor's zoom, the same across and down */
    @Override
    public double getViewScale() { return editor.getZoom(); }

    @Override
    public double getWHScale() { return 1; }

    /** the text box whose text is being edited, or null */
    @Override
    public emo.core.shape.SolidObject getEditObject() { return mediator instanceof WPShapeMediator && ((WPShapeMediator) mediator).editing ? ((WPShapeMediator) mediator).selected : null; }

    @Override
    public boolean isEditing() { return getEditObject() != null; }

    /** whether a drag on the selected picture crops it (the picture page's clip item turns it on and off) */
    private boolean clip;

    @Override
    public boolean isPictureClip() { return clip; }

    @Override
    public void setPictureClip(boolean v) { clip = v; }
}
