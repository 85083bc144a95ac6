package emo.simpletext.layout;

/** Stand-in for the engine's TextLayoutNode. */
public class TextLayoutNode {
}
