package emo.kernel.shape;

/** Stand-in for the engine's ShapeObject. */
public class ShapeObject extends emo.core.shape.SolidObject {
    private boolean removed;

    public boolean canDrawAsImage() {
        return false;
    }

    public int getAnchorState() {
        return 0;
    }

    public Object getEndAnchor() {
        return null;
    }

    public int getLayoutType() {
        return 0;
    }

    public int getMasterShowMode() {
        return 0;
    }

    public com.android.a.a.af getOutline() {
        return null;
    }

    public emo.pg.model.slide.Slide getOwnerSlide() {
        return null;
    }

    public Object getShape(int a0) {
        return null;
    }

    public int getShapeType() {
        return 0;
    }

    public Object getStartAnchor() {
        return null;
    }

    public int getVisibility() {
        return 0;
    }

    public boolean isHiddenOnSlide() {
        return false;
    }

    public void paint(Object a0, double a1, double a2, Object a3, boolean a4, boolean a5, int a6, int a7, boolean a8) {
    }

    public void setRemoved(boolean v) {
        removed = v;
    }

    /** Stand-in: whether the placeholder holds date, footer or slide number fields. */
    public boolean hasFields() {
        return false;
    }
}
