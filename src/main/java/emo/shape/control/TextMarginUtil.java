package emo.shape.control;

/** Stand-in for the engine's TextMarginUtil. */
public class TextMarginUtil {

    public static Object getMargins(emo.wp.funcs.wpshape.WPShapeMediator a0) {
        return null;
    }
}
