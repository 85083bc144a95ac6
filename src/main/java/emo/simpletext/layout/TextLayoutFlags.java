package emo.simpletext.layout;

/** Stand-in for the engine's TextLayoutFlags. */
public class TextLayoutFlags {
}
