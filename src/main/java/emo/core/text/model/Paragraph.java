package emo.core.text.model;

import emo.simpletext.model.Element;

/** Stand-in for the engine's Paragraph element of the text model. */
public class Paragraph extends Element {
    protected String text = "";

    public short[] getOtherAttr() { return null; }
    public String getText() { return text; }
    public byte getBidiDirection(Document a) { return 0; }
    public Object getAddress(Document doc) { return null; }
}
