package emo.kernel.text.doc;

/** Stand-in for the engine's TextRange. */
public class TextRange {
}
