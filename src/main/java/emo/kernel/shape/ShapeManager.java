package emo.kernel.shape;

import emo.core.shape.SolidObject;
import emo.picture.PictureContent;

/**
 * Stand-in for the engine's ShapeManager: the format state of the current shape selection, which
 * the editor reads back through MainApp.getActionValue. The last manager created is current.
 */
public class ShapeManager {

    public static ShapeManager current;

    protected SolidObject[] objects = new SolidObject[0];
    /** Format values the shape mediator sets on the selection. */
    public int fillAlpha, fillColor = -1, lineColor = 0xFF000000, lineDash, lineStyle, positionX;
    public float lineWidth = 0.75F;

    public ShapeManager() {
        current = this;
    }

    /** The selected objects; never null. */
    public void setObjects(SolidObject[] objects) {
        this.objects = objects != null ? objects : new SolidObject[0];
    }

    private boolean selected() {
        return objects.length > 0;
    }

    public boolean isPictureSelected() {
        return objects.length == 1 && objects[0].getContent() instanceof PictureContent;
    }

    public int getLineDash() {
        return lineDash;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public int getPositionX() {
        return positionX;
    }

    public boolean getShapeScene() {
        return selected();
    }

    public boolean getTextDirection() {
        return selected();
    }

    public boolean getArrangeState() {
        return selected();
    }

    public boolean getAlignState() {
        return selected();
    }

    /** -1 with nothing selected. */
    public int getGroupState() {
        return selected() ? objects.length : -1;
    }

    public boolean getFlipState() {
        return selected();
    }

    public boolean getWrapState() {
        return selected();
    }

    public boolean hasSelectionState() {
        return selected();
    }

    /** 3 for a table, 4 for a chart, 8 for a picture, 9 for other shapes. */
    public int getSelectionState() {
        return objects[0].isTable() ? 3 : objects[0].getDataObject() instanceof emo.chart.model.ChartObject ? 4 : isPictureSelected() ? 8 : 9;
    }
}
