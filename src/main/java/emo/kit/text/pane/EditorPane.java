package emo.kit.text.pane;

/** Stand-in for the engine's EditorPane. */
public interface EditorPane {
}
