package emo.buffer.object;

/** Stand-in for the engine's ObjectInfo. */
public class ObjectInfo {
    private byte coordinateState;

    public Object getHorAlignTo() {
        return null;
    }

    public Object getPositionX() {
        return null;
    }

    public Object getPositionY() {
        return null;
    }

    public int getVerAlignTo() {
        return 0;
    }

    public void setCoordinateState(byte v) {
        coordinateState = v;
    }

    public void setPosition(float a0, float a1) {
    }
}
