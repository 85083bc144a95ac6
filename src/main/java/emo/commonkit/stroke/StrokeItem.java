package emo.commonkit.stroke;

/** Stand-in for the engine's StrokeItem. */
public class StrokeItem {
    public byte errorCode;
    /** the item's pens; the first one's style colours the item when usesItemColor() */
    public java.util.List<Pen> items = new java.util.ArrayList<>();
    public java.util.List<emo.commonkit.stroke.StrokeShape> shapes = new java.util.ArrayList<>();
    public Object unknownVersion;
    private emo.commonkit.stroke.ItemData data;

    public void addShape(emo.commonkit.stroke.StrokeShape a0) {
        shapes.add(a0);
    }

    public void draw(android.graphics.Canvas a0, Object a1) {
    }

    public emo.commonkit.stroke.ItemData getData() {
        return data;
    }

    public Object getItemId() {
        return null;
    }

    /** the item's place on the page (its data's x, y) */
    public emo.commonkit.stroke.ItemData getPosition() {
        return data;
    }

    public boolean hitTest(float a0, float a1, float a2, float a3) {
        return false;
    }

    public boolean intersects(int a0, int a1, int a2, int a3) {
        return false;
    }

    public boolean isEmpty() {
        return false;
    }

    public boolean isVisibleIn(android.graphics.RectF a0) {
        return false;
    }

    public void setData(emo.commonkit.stroke.ItemData v) {
        data = v;
    }

    public boolean usesItemColor() {
        return false;
    }

    public boolean usesStrokeWidth() {
        return false;
    }

    /** a pen of an item: its style */
    public static class Pen {
        public emo.commonkit.stroke.StrokeStyle style;

        public emo.commonkit.stroke.StrokeStyle getStyle() {
            return style;
        }
    }
}
