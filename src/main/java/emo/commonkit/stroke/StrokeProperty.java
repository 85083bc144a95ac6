package emo.commonkit.stroke;

/** Stand-in for the engine's StrokeProperty. */
public class StrokeProperty {
    private emo.core.shape.SolidObject solidObject;

    public StrokeProperty(emo.commonkit.stroke.StrokeItem a0, Object a1) {
    }

    private final emo.core.view.layout.Bounds bounds = new emo.core.view.layout.Bounds();

    public emo.core.view.layout.Bounds getBounds() {
        return bounds;
    }

    public void setSolidObject(emo.core.shape.SolidObject v) {
        solidObject = v;
    }
}
