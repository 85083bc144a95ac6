package emo.commonkit.stroke;

/** Stand-in for the engine's ItemData. */
public class ItemData {
    private Object itemId;

    public ItemData(Object a0, int a1) {
    }

    public Object getHeight() {
        return null;
    }

    public Object getPath() {
        return null;
    }

    public Object getResult() {
        return null;
    }

    public emo.highlight.shape.LockableObject getShape() {
        return null;
    }

    public Object getWidth() {
        return null;
    }

    public float getX() {
        return 0;
    }

    public float getY() {
        return 0;
    }

    public void setBounds(float a0, float a1, float a2, float a3) {
    }

    public void setItemId(Object v) {
        itemId = v;
    }
}
