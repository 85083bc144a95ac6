package emo.simpletext.layout;

/** Stand-in for the engine's TextLayoutContext. */
public class TextLayoutContext {
}
