package emo.wp.funcs.wpshape;

/** Stand-in for the engine's WPShapeView. */
public class WPShapeView {
}
