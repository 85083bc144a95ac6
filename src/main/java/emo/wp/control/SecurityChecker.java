package emo.wp.control;

/** Stand-in for the engine's SecurityChecker. */
public class SecurityChecker {

    public SecurityChecker(emo.simpletext.caret.EditorView view) {
    }
}
