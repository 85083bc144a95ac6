package emo.kit.shape;

/** Stand-in for the engine's ShapeModel. */
public class ShapeModel extends emo.core.shape.ObjectModel {
}
