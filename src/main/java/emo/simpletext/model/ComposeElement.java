package emo.simpletext.model;

import emo.core.text.model.Document;

/** Stand-in for the engine's ComposeElement. */
public class ComposeElement extends Element {
    public int getStartParaRow(Document a) { return 0; }
    public void setDataByPointer(Document a, Object b) { }
    public void setAttrsID(int a, Document b) { }
    public boolean getOffsetCol() { return false; }
}
