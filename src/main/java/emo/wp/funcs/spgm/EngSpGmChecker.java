package emo.wp.funcs.spgm;

/** Stand-in for the engine's EngSpGmChecker: the English spelling and grammar checker of an editor (checks nothing). */
public class EngSpGmChecker {
    protected emo.simpletext.caret.EditorView editor;
    protected boolean started;
    protected boolean on;
    protected int checkType;

    public EngSpGmChecker(emo.simpletext.caret.EditorView editor) { this.editor = editor; }
    public void startChecker() { started = true; }
    /** switches checking on or off; type 1 = spelling */
    public void turnOnChecker(boolean on, int type) {
        this.on = on;
        checkType = type;
    }
}
