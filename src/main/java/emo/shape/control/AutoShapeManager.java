package emo.shape.control;

import emo.core.shape.SolidObject;
import emo.kernel.shape.ShapeManager;

/**
 * Stand-in for the engine's AutoShapeManager: fill and line values of the selected auto shapes,
 * as the shape mediator last set them.
 */
public class AutoShapeManager extends ShapeManager {

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean getConvertShapeState() {
        return objects.length > 0;
    }

    public boolean getSelectState() {
        return objects.length > 0;
    }

    public SolidObject[] getAllObjects() {
        return objects;
    }
}
