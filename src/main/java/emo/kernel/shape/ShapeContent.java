package emo.kernel.shape;

/** Stand-in for the engine's ShapeContent: what a shape holds (ObjectContent is one). */
public interface ShapeContent {
}
