package emo.simpletext.model;

import emo.core.text.model.Document;

/** Stand-in for the engine's text model Element: an offset range with its attribute records. */
public class Element extends emo.doors.DoorsObject {
    protected long start;
    protected long end;
    protected int attrsID;
    protected short[] attributes;

    public long getStartOffset(Document doc) { return start; }
    public long getEndOffset(Document doc) { return end; }
    public long getLength(Document doc) { return end - start; }
    public int getAttrsID() { return attrsID; }
    public void setAttrsID(int id) { attrsID = id; }
    public void setAttrsID(int id, Document doc) { attrsID = id; }
    public AttributeSet2 getAttributes() { return new AttributeSet2(attributes); }
}
