package emo.wp.embed;

import emo.text.base.view.LeafView;

/** Stand-in for the engine's TextLeaf (a text run view, type 19): keeps its kind and font. */
public class TextLeaf extends LeafView {
    protected int leafKind;
    protected Object leafFont;

    public int getLeafKind() { return leafKind; }
    public Object getLeafFont() { return leafFont; }
}
