package emo.kit.api.caret;

/** Stand-in for the engine's TextCaret. */
public interface TextCaret {
}
