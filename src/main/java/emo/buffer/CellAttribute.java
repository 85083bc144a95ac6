package emo.buffer;

/** Stand-in for the engine's CellAttribute. */
public class CellAttribute implements Cloneable {
    public Object attrId;
    public String formatCode;
    public Object formatSet;
    public int formatType;
    public boolean locked;

    public boolean hasPaintAttribute() {
        return false;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
