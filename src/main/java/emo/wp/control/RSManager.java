package emo.wp.control;

/** Stand-in for the engine's RSManager. */
public class RSManager {
    protected emo.simpletext.caret.EditorView editor;
    public RSManager(emo.simpletext.caret.EditorView editor) { this.editor = editor; }

    public void setCaretScrolling(boolean a) { }
    protected final RulerState rulerState = new RulerState();
    public RulerState getRulerState() { return rulerState; }
    /** the ruler shown for the view; the views here show none */
    public RulerView getRulerView() { return null; }
    public void startLayoutTask() { }
    public void startCheckTask() { }
    public void stopLayoutTask() { }
    public void stopCheckTask() { }
}
