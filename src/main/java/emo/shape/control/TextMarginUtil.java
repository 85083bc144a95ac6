package emo.shape.control;

/** The engine's TextMarginUtil: the text margins of the selected text box, for the margins dialog. */
public class TextMarginUtil {

    /** top, bottom, left and right, in centimetres; null when no text box is selected */
    public static Object getMargins(emo.wp.funcs.wpshape.WPShapeMediator a0) {
        return a0 == null ? null : a0.getMargins();
    }
}
