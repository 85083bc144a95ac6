package emo.kit.text.editor;

/** A text editing component (EditorView is one). */
public interface TextComponent {
}
