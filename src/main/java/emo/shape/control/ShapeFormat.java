package emo.shape.control;

import com.android.a.a.f_2;

import emo.h.render.DocumentMediator;
import emo.kernel.shape.ShapeManager;

/**
 * Stand-in for the engine's ShapeFormat: line and alignment formats of the selected shapes. The
 * values are kept on the current shape manager.
 */
public class ShapeFormat {

    public static void clearLine(DocumentMediator mediator) {
        if (ShapeManager.current != null) ShapeManager.current.lineWidth = 0;
    }

    public static void setLineStyle(DocumentMediator mediator, int style) {
        if (ShapeManager.current != null) ShapeManager.current.lineStyle = style;
    }

    public static void setAlignment(DocumentMediator mediator, int horizontal, int vertical) {
    }

    public static void setArrow(DocumentMediator mediator, f_2 color, int type) {
    }

    public static void resetShape(DocumentMediator mediator) {
    }
}
