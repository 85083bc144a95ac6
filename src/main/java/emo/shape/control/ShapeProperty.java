package emo.shape.control;

import com.android.a.a.f_2;

import emo.h.render.DocumentMediator;

/**
 * The engine's ShapeProperty: position, size and fill properties of the selected shapes, handed to
 * the editor's mediator, which changes its selected objects (DocumentMediator keeps the values the
 * editor reads back on the current shape manager).
 */
public class ShapeProperty {

    public static void select(DocumentMediator mediator) {
        mediator.select();
    }

    public static void setX(DocumentMediator mediator, int x) {
        mediator.setX(x);
    }

    public static void setY(DocumentMediator mediator, int y) {
        mediator.setY(y);
    }

    public static void setFloatProperty(DocumentMediator mediator, int key, float value) {
        mediator.setFloatProperty(key, value);
    }

    public static void setHeight(DocumentMediator mediator, int height) {
        mediator.setHeight(height);
    }

    public static void setLockRatio(DocumentMediator mediator, boolean lock) {
        mediator.setLockRatio(lock);
    }

    public static void setWidth(DocumentMediator mediator, int width) {
        mediator.setWidth(width);
    }

    public static void setTop(DocumentMediator mediator, int top) {
        mediator.setTop(top);
    }

    public static void setTransparency(DocumentMediator mediator, int alpha) {
        mediator.setTransparency(alpha);
    }

    public static void setBackColor(DocumentMediator mediator, f_2 color, int type) {
        mediator.setBackColor(color, type);
    }
}
