/*
 * Extends ShapeProperties with a chart's drawing context. The offsets offsetX and offsetY are
 * public fields that callers set and read directly, while every bound, scale, colour, geometry and
 * flag query answers with zero, null or false.
 */
package emo.chart.style;

/** Stand-in for the engine's ChartContext. */
public class ChartContext extends emo.chart.style.shape.ShapeProperties {
    public double offsetX;
    public double offsetY;

    public float getBottom() {
        return 0;
    }

    public int getDefaultLineColor() {
        return 0;
    }

    public Object getInnerGeometry() {
        return null;
    }

    public float getLeft() {
        return 0;
    }

    public Object getOuterGeometry(emo.core.shape.SolidObject a0) {
        return null;
    }

    public float getRight() {
        return 0;
    }

    /**
     * A scale of 0 means any size multiplied by it collapses to zero.
     */
    public double getScaleX() {
        return 0;
    }

    public double getScaleY() {
        return 0;
    }

    public float getTop() {
        return 0;
    }

    public boolean hasInnerLine() {
        return false;
    }

    public boolean isFixedScale() {
        return false;
    }

    public boolean isFlippedHorizontally() {
        return false;
    }

    public boolean isFlippedVertically() {
        return false;
    }

    public Object getGeometry(emo.core.shape.SolidObject a0) {
        return null;
    }
}
