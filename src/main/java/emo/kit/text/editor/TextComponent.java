package emo.kit.text.editor;

/** Stand-in for the engine's TextComponent. */
public class TextComponent {
}
