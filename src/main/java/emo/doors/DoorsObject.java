package emo.doors;

/**
 * Stand-in for the engine's DoorsObject (persistent document object base).
 */
public class DoorsObject extends DoorsItem {

    protected int sharedAttrIndex;
    /** The object's other attributes (SheetIndexHelper records). */
    protected short[] others;

    public int getSharedAttrIndex() {
        return sharedAttrIndex;
    }

    public int getDoorsObjectType() {
        return 0;
    }

    public void setOthers(short[] v) {
        others = v;
    }

    /** A copy of this object for another context; the base copies the fields. */
    public DoorsItem clone(DoorsContext source, int sourceIndex, DoorsContext target, int targetIndex, int mode) {
        return (DoorsItem) clone();
    }

    public void dispose() {
    }

    public int getAttrType() {
        return 0;
    }

    public byte[] getBytes(DoorsContext context, int version) {
        return null;
    }

    public long getDoorsObjectSize(int version) {
        return 0L;
    }

    public int getInternalType() {
        return 0;
    }

    /** The copy flag of a clone mode (3: plain copy). */
    protected int getFlag(int mode) {
        return mode;
    }
}
