package emo.wp.control;

/** The engine's EditorControlBase: the base of the view-state installers of an editor. */
public abstract class EditorControlBase extends emo.simpletext.caret.ViewState {
    protected emo.simpletext.caret.EditorView owner;
    /** a scratch rectangle for the hit tests (one per installer) */
    protected emo.core.view.layout.Bounds TEMP_RECT = new emo.core.view.layout.Bounds();

    public EditorControlBase() {
    }

    public EditorControlBase(emo.simpletext.caret.EditorView view) {
        owner = view;
    }

    /** the touch manager of the phone read view, kept in the editor's function table */
    protected emo.simpletext.caret.MouseManager getPhoneReadTouchManager() {
        java.util.Hashtable table = owner.getFuncTable();
        Object manager = table.get("PhoneReadTouchManager");
        if (manager == null) {
            manager = new emo.simpletext.caret.MouseManager(owner);
            table.put("PhoneReadTouchManager", manager);
        }
        return (emo.simpletext.caret.MouseManager) manager;
    }

    /** installs the default managers of the editor: caret, highlighter, input, mouse (as the text installer does; a word view's mouse manager is its WordMouseManager, kept in its function table) */
    protected void installDefault() {
        if (owner instanceof WPEditView && owner.getMouseManager() == null) {
            Object manager = owner.getFuncTable().get("WordMouseManager");
            if (manager == null) owner.getFuncTable().put("WordMouseManager", manager = new WordMouseManager(owner));
            owner.installMouseManager((emo.simpletext.caret.MouseManager) manager);
        }
        new emo.simpletext.caret.EditViewInstaller(owner, getType()).installDefault();
    }

    /** installs the default view state of the editor */
    protected void installDefaultState() {
        new emo.simpletext.caret.EditViewInstaller(owner, getType()).installDefaultState();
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
