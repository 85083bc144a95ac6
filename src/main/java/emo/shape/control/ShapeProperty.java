package emo.shape.control;

import com.android.a.a.f_2;

import emo.h.render.DocumentMediator;
import emo.kernel.shape.ShapeManager;

/**
 * Stand-in for the engine's ShapeProperty: position, size and fill properties of the selected
 * shapes. The values the editor reads back are kept on the current shape manager.
 */
public class ShapeProperty {

    public static void select(DocumentMediator mediator) {
    }

    public static void setX(DocumentMediator mediator, int x) {
        if (ShapeManager.current != null) ShapeManager.current.positionX = x;
    }

    public static void setY(DocumentMediator mediator, int y) {
    }

    public static void setFloatProperty(DocumentMediator mediator, int key, float value) {
    }

    public static void setHeight(DocumentMediator mediator, int height) {
    }

    public static void setLockRatio(DocumentMediator mediator, boolean lock) {
    }

    public static void setWidth(DocumentMediator mediator, int width) {
    }

    public static void setTop(DocumentMediator mediator, int top) {
    }

    public static void setTransparency(DocumentMediator mediator, int alpha) {
        if (ShapeManager.current != null) ShapeManager.current.fillAlpha = alpha;
    }

    public static void setBackColor(DocumentMediator mediator, f_2 color, int type) {
        if (ShapeManager.current != null && color != null) ShapeManager.current.fillColor = color.getRGB();
    }
}
