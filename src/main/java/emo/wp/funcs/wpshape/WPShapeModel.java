package emo.wp.funcs.wpshape;

/** Stand-in for the engine's WPShapeModel. */
public class WPShapeModel extends emo.kit.shape.ShapeModel {
    private WPShapeMediator mediator;

    public WPShapeMediator getMediator() { return mediator; }
    /** adds the object at document offset b */
    public void addObject(emo.core.shape.SolidObject a, long b, Object c, boolean d) { addObject(a); }
    /** the shape with the given index in the document's shape list */
    public emo.core.shape.SolidObject getShapeForIsf(int a) { return null; }
}
