package emo.core.text.model;

import emo.simpletext.model.Element;

/** The engine's Paragraph element of the text model: a paragraph, leaf (run) or section, by offsets. */
public class Paragraph extends Element {
    protected String text = "";

    public Paragraph() { }

    public Paragraph(long start, long end, short[] attributes) {
        this.start = start;
        this.end = end;
        this.attributes = attributes;
    }

    public short[] getOtherAttr() { return null; }
    public String getText() { return text; }
    public byte getBidiDirection(Document a) { return 0; }
    public Object getAddress(Document doc) { return null; }
}
