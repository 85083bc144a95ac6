package emo.wp.control;

/** Stand-in for the engine's EditorControlBase. */
public abstract class EditorControlBase implements emo.simpletext.caret.ViewState {
    public EditorControlBase(emo.simpletext.caret.EditorView view) {
    }

    /** installs the default managers of the editor */
    protected void installDefault() {
    }

    /** installs the default view state of the editor */
    protected void installDefaultState() {
    }

    /** the editor's status manager (shared through its function table) */
    protected Object getStatusManager() {
        return null;
    }

    public abstract int getType();

    public abstract void install();

    public abstract void uninstall();

    public abstract void dispose();

    public abstract void setMouseTypeInfo(com.android.a.a.ab point);

    public emo.core.shape.ViewContext creatShapeView(emo.simpletext.caret.EditorView editor, emo.sheet.shape.ObjectMediator mediator) {
        return null;
    }
}
