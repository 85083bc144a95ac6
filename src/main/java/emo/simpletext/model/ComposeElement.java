package emo.simpletext.model;

import emo.core.text.model.Document;

/** Stand-in for the engine's ComposeElement. */
public class ComposeElement extends emo.core.text.model.Paragraph {
    public int getStartParaRow(Document a) { return 0; }
    public void setDataByPointer(Document a, Object b) { }
    /** the column of the element's text in the aux sheet; -1 when it has none */
    public int getOffsetCol() { return -1; }
}
