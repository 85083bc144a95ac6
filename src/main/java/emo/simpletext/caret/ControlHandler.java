package emo.simpletext.caret;

/** Stand-in for the engine's ControlHandler. */
public class ControlHandler {
    /** Stand-in: there are no content-control views to refresh. */
    public void update(EditorView view) { }
}
