package emo.wp.embed;

/** Stand-in for the engine's ShapeNode. */
public class ShapeNode {
}
