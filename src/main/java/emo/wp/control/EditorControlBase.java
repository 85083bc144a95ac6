package emo.wp.control;

/** Stand-in for the engine's EditorControlBase. */
public abstract class EditorControlBase implements emo.simpletext.caret.ViewState {
}
