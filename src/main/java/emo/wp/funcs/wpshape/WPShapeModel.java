package emo.wp.funcs.wpshape;

/** Stand-in for the engine's WPShapeModel. */
public class WPShapeModel {
}
