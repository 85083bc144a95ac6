/*
 * Each accessor answers a constant: null objects, a null source slide, and type 0.
 */
package emo.kernel.event.base;

/** Stand-in for the engine's ObjectEvent. */
public class ObjectEvent {

    public emo.core.shape.SolidObject[] getObjects() {
        return null;
    }

    public emo.pg.model.slide.Slide getSource() {
        return null;
    }

    public int getType() {
        return 0;
    }
}
