/*
 * Records a block's start and end index, a status code, a split flag and an address object;
 * copyFrom copies all five from another block.
 */
package emo.simpletext.model;

/** Stand-in for the engine's TextBlock. */
public class TextBlock {
    private int startIndex, endIndex, status;
    private boolean frag;
    private Object address;

    public int getStartIndex() { return startIndex; }
    public int getEndIndex() { return endIndex; }
    public void setStartIndex(int a) { startIndex = a; }
    public void setEndIndex(int a) { endIndex = a; }
    public int getStatus() { return status; }
    public void setStatus(int a) { status = a; }
    /**
     * Writes the flag that isSplit reads.
     */
    public void setFrag(boolean a) { frag = a; }
    public boolean isSplit() { return frag; }
    public void setAddress(Object a) { address = a; }
    /**
     * The address is shared by reference, so both blocks point to the same object.
     */
    public void copyFrom(TextBlock o) {
        startIndex = o.startIndex; endIndex = o.endIndex; status = o.status; frag = o.frag; address = o.address;
    }
}
