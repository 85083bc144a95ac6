package emo.graphics.link;

/** Stand-in for the engine's ShapeLink. */
public class ShapeLink {
}
