/*
 * Interface through which outline views read a layout view: its type, its links to child, next and
 * previous views, its offsets and paragraph element, its position, size and insets, and its
 * painting. Default methods give no-op flag setters, a Bounds built from the position and size,
 * and element offsets that fall back to the view's own.
 */
package emo.core.text.view;

import android.graphics.Canvas;
import emo.commonkit.font.Canvas2;
import emo.core.layout.view.PaintContext;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.view.layout.Bounds;

/** Stand-in for the engine's DocView: the layout view as seen by the outline views (ImageSource implements it). */
public interface DocView {
    int getType();
    ImageSource getChildView();
    ImageSource getNextView();
    ImageSource getPreView();
    long getStartOffset(Document doc);
    long getEndOffset(Document doc);
    Paragraph getElement();
    Document getDocument();
    int getX();
    int getY();
    float getWidth();
    float getHeight();
    int getLeftInset();
    int getTopInset();
    float getLayoutLocation(byte axis);
    float getLayoutSpan(byte axis);
    boolean isInPaintArea(float x, float y, float w, float h);
    void paint(Canvas c, Canvas2 g, PaintContext pc, float x, float y, float zoom);
    /**
     * isHidden and isInvalidate answer false, and their setters do nothing, unless an
     * implementation overrides them.
     */
    default boolean isHidden() { return false; }
    default void setHidden(boolean hidden) { }
    default boolean isInvalidate() { return false; }
    default void setInvalidate(boolean invalid) { }
    default void setX(float x) { }
    default void setY(float y) { }
    default void setTopInset(float inset) { }
    /**
     * Makes a new Bounds on each call rather than taking one from the pool.
     */
    default Bounds getBounds() { return new Bounds(getX(), getY(), getWidth(), getHeight()); }
    /** Start and end offsets of the view's paragraph. */
    default long getElemStart(Document doc) { Paragraph p = getElement(); return p == null ? getStartOffset(doc) : p.getStartOffset(doc); }
    /**
     * When getElement is null, the view's own end offset is used.
     */
    default long getElemEnd(Document doc) { Paragraph p = getElement(); return p == null ? getEndOffset(doc) : p.getEndOffset(doc); }
}
