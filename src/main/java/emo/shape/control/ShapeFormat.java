package emo.shape.control;

import com.android.a.a.f_2;

import emo.h.render.DocumentMediator;

/**
 * The engine's ShapeFormat: line and alignment formats of the selected shapes, handed to the
 * editor's mediator, which changes its selected objects (DocumentMediator keeps the values on the
 * current shape manager).
 */
public class ShapeFormat {

    public static void clearLine(DocumentMediator mediator) {
        mediator.clearLine();
    }

    public static void setLineStyle(DocumentMediator mediator, int style) {
        mediator.setLineStyle(style);
    }

    public static void setAlignment(DocumentMediator mediator, int horizontal, int vertical) {
        mediator.setAlignment(horizontal, vertical);
    }

    public static void setArrow(DocumentMediator mediator, f_2 color, int type) {
        mediator.setArrow(color, type);
    }

    public static void resetShape(DocumentMediator mediator) {
        mediator.resetShape();
    }
}
