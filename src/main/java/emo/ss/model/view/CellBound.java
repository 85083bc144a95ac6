package emo.ss.model.view;

/**
 * Cell bound/region: a pane of the sheet view, its offset on the view and its first view position.
 */
public class CellBound {

    private int regionId, offsetX, offsetY, viewX, viewY;

    public int getRegionId() {
        return regionId;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getViewX() {
        return viewX;
    }

    public int getViewY() {
        return viewY;
    }
}
