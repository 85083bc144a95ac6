package emo.kernel.shape;

/** Stand-in for the engine's ShapeContent. */
public class ShapeContent {
}
