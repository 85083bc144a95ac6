package emo.simpletext.model;

/** Mutable attribute set over short[] records (id, value); ids compare as ints. */
public class AttributeSet2 extends AttributeSet {
    protected short[] otherAttributes;

    public AttributeSet2() {
    }

    public AttributeSet2(short[] attributes) {
        super(attributes);
    }

    private int indexOf(int id) {
        if (attributes != null) {
            for (int i = 0; i + 1 < attributes.length; i += 2) {
                if (attributes[i] == (short) id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean hasAttribute(int id) {
        return indexOf(id) >= 0;
    }

    public void removeAttribute(int id) {
        int i = indexOf(id);
        if (i >= 0) {
            short[] n = new short[attributes.length - 2];
            System.arraycopy(attributes, 0, n, 0, i);
            System.arraycopy(attributes, i + 2, n, i, n.length - i);
            attributes = n;
        }
    }

    public void addAttributes(AttributeSet2 other) {
        short[] o = other == null ? null : other.attributes;
        for (int i = 0; o != null && i + 1 < o.length; i += 2) {
            removeAttribute(o[i]);
            short[] n = new short[attributes == null ? 2 : attributes.length + 2];
            if (attributes != null) {
                System.arraycopy(attributes, 0, n, 0, attributes.length);
            }
            n[n.length - 2] = o[i];
            n[n.length - 1] = o[i + 1];
            attributes = n;
        }
    }

    public void addAttributes(short[] records) {
        addAttributes(new AttributeSet2(records));
    }

    public void setOtherAttributes(short[] other) {
        otherAttributes = other;
    }

    public void clear() {
        attributes = null;
        otherAttributes = null;
    }
}
