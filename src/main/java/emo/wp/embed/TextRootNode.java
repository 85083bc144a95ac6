/*
 * A text root view node over the image source base: its constructors, layout, drawing and document
 * methods take their arguments and do nothing, and it keeps only the children given to setChild.
 */
package emo.wp.embed;

import emo.commonkit.font.Canvas2;
import emo.core.text.model.Document;
import emo.core.text.view.ImageSource;

/** Stand-in for the engine's TextRootNode. */
public class TextRootNode extends ImageSource {
    /**
     * Eight child slots, indexed by the byte passed to setChild; each starts null.
     */
    private final TextRootNode[] children = new TextRootNode[8];

    public TextRootNode() { }
    public TextRootNode(TextRootNode parent, short direction, short type) { }
    public TextRootNode(Object range, TextRootNode parent, short direction, short type) { }
    /** a root over a section of doc, shown in container */
    public TextRootNode(emo.core.text.model.Paragraph section, emo.core.text.view.DocView container, Document doc, short direction, short type, boolean flag) { }
    /**
     * The index must be 0 to 7; a negative byte or 8 or more throws
     * ArrayIndexOutOfBoundsException, and a repeated index replaces the earlier child.
     */
    public void setChild(byte index, TextRootNode child) { children[index] = child; }
    public ImageSource getChildView() { return null; }

    public void resetDocument(Document a) { }
    public void relayout() { }
    public void restoreDocument(Document a) { }
    public void invalidateLayout() { }
    public void setDocument(Document a) { }
    public void redraw() { }
    public void setShowMode(int a) { }
    public void bind(Document a) { }
    public void setWidth(float a) { }
    public void setHeight(float a) { }
    public void setDirection(short a) { }
    public void setWrapType(short a, short b) { }
    public void refresh() { }
    public void setFlags(int a) { }
    public void paint(Object a, Canvas2 b, Object c, float d, float e, float f) { }
    public ImageSource getLastChild() { return null; }
    public long getStartOffset(Document a) { return 0; }
}
