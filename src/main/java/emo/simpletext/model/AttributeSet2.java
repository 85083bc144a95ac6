/*
 * Keeps attributes as (id, value high, value low) triples. Lookups, removal and merging all go
 * through RecordBase's triple scan. Each change swaps in a new array instead of editing the old
 * one in place.
 */
package emo.simpletext.model;

/** Stand-in for the engine's AttributeSet2: mutable attribute set over short[] records (id, value high, value low). */
public class AttributeSet2 extends AttributeSet {
    protected short[] otherAttributes;

    public AttributeSet2() {
    }

    public AttributeSet2(short[] attributes) {
        super(attributes);
    }

    private int indexOf(int id) {
        return RecordBase.findAttributeIndex(attributes, id);
    }

    public boolean hasAttribute(int id) {
        return indexOf(id) >= 0;
    }

    /**
     * Drops only the first triple with this id and copies the rest, so the array gets three
     * shorter; for example, [5,0,1, 7,0,2] without id 5 leaves [7,0,2]. An absent id leaves the
     * array unchanged.
     */
    public void removeAttribute(int id) {
        int i = indexOf(id);
        if (i >= 0) {
            short[] n = new short[attributes.length - 3];
            System.arraycopy(attributes, 0, n, 0, i);
            System.arraycopy(attributes, i + 3, n, i, n.length - i);
            attributes = n;
        }
    }

    /**
     * Copies each whole triple of other in order and overwrites the values of ids already present.
     * A null set and a trailing partial triple are ignored.
     */
    public void addAttributes(AttributeSet2 other) {
        short[] o = other == null ? null : other.attributes;
        for (int i = 0; o != null && i + 2 < o.length; i += 3) {
            RecordBase.setAttributeValue(this, o[i], RecordBase.combineValue(o[i + 1], o[i + 2]));
        }
    }

    public void addAttributes(short[] records) {
        addAttributes(new AttributeSet2(records));
    }

    public void setOtherAttributes(short[] other) {
        otherAttributes = other;
    }

    /**
     * Nulls both arrays; after that, hasAttribute is false for every id, because the scan treats
     * null as empty.
     */
    public void clear() {
        attributes = null;
        otherAttributes = null;
    }
}
