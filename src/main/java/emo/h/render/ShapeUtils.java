/*
 * Lookups from a shape to its linked shape, text container and text object; each one returns null.
 */
package emo.h.render;

/** Stand-in for the engine's ShapeUtils. */
public class ShapeUtils {

    public static emo.graphics.link.ShapeLink getLinkedShape(emo.kernel.shape.Shape a0) {
        return null;
    }

    public static Object getTextContainer(emo.kernel.shape.ShapeObject a0) {
        return null;
    }

    public static emo.core.shape.SolidObject getTextObject(emo.core.shape.SolidObject a0) {
        return null;
    }
}
