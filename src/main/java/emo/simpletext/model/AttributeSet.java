package emo.simpletext.model;

import emo.core.text.model.Document;

/** Attribute record set: a short[] of (id, value) records, as the engine stores text attributes. */
public class AttributeSet {
    protected short[] attributes;

    public AttributeSet() {
    }

    public AttributeSet(short[] attributes) {
        this.attributes = attributes;
    }

    public short[] getAttributes(Document doc) {
        return attributes;
    }

    public void setAttributes(short[] attributes) {
        this.attributes = attributes;
    }
}
