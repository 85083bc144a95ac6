/*
 * Keeps a position and a coordinate state set by callers. Both alignment getters return 0.
 */
package emo.buffer.object;

/** Stand-in for the engine's ObjectInfo. */
public class ObjectInfo implements emo.core.layout.view.ViewInfo {
    private byte coordinateState;

    private float positionX, positionY;

    public int getHorAlignTo() {
        return 0;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public int getVerAlignTo() {
        return 0;
    }

    public void setCoordinateState(byte v) {
        coordinateState = v;
    }

    /**
     * Sets x and y together; getPositionX and getPositionY return them unchanged.
     */
    public void setPosition(float a0, float a1) {
        positionX = a0;
        positionY = a1;
    }
}
