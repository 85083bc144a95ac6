package emo.simpletext.layout;

/** Stand-in for the engine's TextPosition. */
public class TextPosition {
}
