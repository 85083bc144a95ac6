package emo.simpletext.layout;

/** Stand-in for the engine's TextLayoutFlags. */
public class TextLayoutFlags {
    public static final int DEFAULT_FLAGS = 0;
}
