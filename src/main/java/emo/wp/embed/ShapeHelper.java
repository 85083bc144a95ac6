package emo.wp.embed;

/** Stand-in for the engine's ShapeHelper. */
public class ShapeHelper {
}
