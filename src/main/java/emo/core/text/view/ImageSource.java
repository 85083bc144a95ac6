/*
 * A layout view that sits in the Node tree and serves as a DocView and LayoutRoot, with every
 * query answering an empty value: no children or neighbours, zero offsets, position, size and
 * insets, a null document and element, and painting that draws nothing. The caret overloads of
 * modelToView, getCaretBounds and modelToBounds pass through each other but end in the
 * three-argument modelToView, so they also give null.
 */
package emo.core.text.view;

import emo.core.view.layout.Bounds;
import android.graphics.Canvas;
import emo.commonkit.font.Canvas2;
import emo.core.text.model.Document;
import emo.core.layout.view.PaintContext;

/** Stand-in for the engine's text layout view base (named ImageSource by the renamer). */
public class ImageSource extends emo.kernel.text.layout.Node implements DocView, emo.kernel.text.layout.LayoutRoot {
    public ImageSource getLastChild() { return null; }
    public ImageSource getChildView(long a) { return null; }
    /**
     * The flag b is dropped; the lookup goes to getChildView(a), which gives null.
     */
    public ImageSource getChildView(long a, boolean b) { return getChildView(a); }
    public ImageSource getChildView() { return null; }
    /** sets child index of the view (this stand-in lays out no children, so none is kept) */
    public void setChildView(byte index, ImageSource child) { }
    public ImageSource getNextView() { return null; }
    public int getChildCount() { return 0; }
    public long getEndOffset(Document a) { return 0; }
    public ImageSource getPreView() { return null; }
    public long getStartOffset(Document a) { return 0; }
    public int getX() { return 0; }
    public int getY() { return 0; }
    public float getWidth() { return 0; }
    public float getHeight() { return 0; }
    public int getTopInset() { return 0; }
    public short getDirection() { return 0; }
    public int getType() { return 0; }
    public boolean containPosition(long a, boolean b) { return false; }
    public float getBottomInset() { return 0; }
    public ImageSource getParent() { return null; }
    public float getLayoutLocation(byte a) { return 0; }
    public Object getBorder() { return null; }
    public int getLeftInset() { return 0; }
    public int getRightInset() { return 0; }
    public float getLayoutSpan(byte a) { return 0; }
    public Document getDocument() { return null; }
    public emo.core.text.model.Paragraph getElement() { return null; }
    public boolean isInPaintArea(float a, float b, float c, float d) { return false; }
    public void paint(Canvas a, Canvas2 b, PaintContext c, float d, float e, float f) { }
    public Bounds modelToView(long a, boolean b, Object c) { return null; }
    /**
     * Maps every point to offset 0 and leaves the flags array c as it is.
     */
    public long viewToModel(float a, float b, boolean[] c, boolean d) { return 0; }
    public void setBounds(float a, float b, float c, float d) { }
    public Bounds modelToView(long a, Bounds b, boolean c, Bounds d) { return null; }
    /**
     * The view is the child view, so null here.
     */
    public ImageSource getView() { return getChildView(); }
    /**
     * Hands off to getCaretBounds, which calls modelToView(a, b, d) with three arguments; that
     * resolves to the overload taking an Object, not back to this one, so the chain cannot loop
     * and returns null, with c unused.
     */
    public Bounds modelToView(long a, boolean b, com.android.a.a.d.n.b c, Bounds d) { return getCaretBounds(a, b, c, d); }
    public Bounds getCaretBounds(long a, boolean b, com.android.a.a.d.n.b c, Bounds d) { return modelToView(a, b, d); }
    /**
     * Takes the same path as getCaretBounds, so it also returns null.
     */
    public Bounds modelToBounds(long a, boolean b, com.android.a.a.d.n.b c, Bounds d) { return getCaretBounds(a, b, c, d); }
    public void setSize(float w, float h) { }
}
