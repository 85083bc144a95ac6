package emo.kernel.graphics;

/** Stand-in for the engine's DrawContext. */
public class DrawContext {
}
