package emo.wp.embed;

/** Stand-in for the engine's ShapeFinder. */
public class ShapeFinder {
}
