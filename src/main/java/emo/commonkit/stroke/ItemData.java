/*
 * Keeps a stroke item's place and size, set together by setBounds, and the ink shape built from
 * it, which getResult and getShape both return.
 */
package emo.commonkit.stroke;

/** Stand-in for the engine's ItemData: a stroke's place and size, and the ink shape made of it (its result). */
public class ItemData {
    private Object itemId;
    private float x, y, width, height;

    /**
     * Ignores both arguments, so bounds stay zero until setBounds and the shape stays null until
     * setShape.
     */
    public ItemData(Object a0, int a1) {
    }

    public float getHeight() {
        return height;
    }

    public Object getPath() {
        return null;
    }

    private emo.highlight.shape.LockableObject shape;

    public Object getResult() {
        return shape;
    }

    public emo.highlight.shape.LockableObject getShape() {
        return shape;
    }

    public void setShape(emo.highlight.shape.LockableObject v) {
        shape = v;
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Takes x, y, width, height; StrokeItem.isVisibleIn reads them as the rect from (x, y) to (x +
     * width, y + height).
     */
    public void setBounds(float a0, float a1, float a2, float a3) {
        x = a0;
        y = a1;
        width = a2;
        height = a3;
    }

    public void setItemId(Object v) {
        itemId = v;
    }
}
