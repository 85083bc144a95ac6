package emo.buffer;

/** Stand-in for the engine's CellAttribute. */
public class CellAttribute {
    public Object attrId;
    public String formatCode;
    public Object formatSet;
    public int formatType;
    public boolean locked;

    public boolean hasPaintAttribute() {
        return false;
    }
}
