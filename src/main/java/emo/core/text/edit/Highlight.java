package emo.core.text.edit;

import android.graphics.Canvas;
import com.android.a.a.f_2;
import emo.core.shape.SolidObject;
import emo.core.text.view.ImageSource;
import emo.core.view.layout.Bounds;

/** Stand-in for the engine's Highlight: the selection highlighter of an editor (SelectionControl). */
public interface Highlight {
    int indexOfRange(long start, long end);
    void initRanges();
    void removeRange(int index);
    void drawHandles(Canvas g);
    void setHighlightColor(f_2 color);
    void paintHighlights(com.android.a.a.o g);
    void paintSelection(com.android.a.a.o g, long start, long end, Bounds apnt, ImageSource theShape, float offsetX, float offsetY, float zoom);
    void setEnabled(boolean enabled);
    void updateRange(boolean forward, long start, long end, boolean replace, boolean special);
    void setHighlightRects(boolean sflag, Bounds[] ret, int kind);
    void setRanges(long[] ranges);
    boolean hitHandle(float x, float y, boolean deep);
    void detach();
    void setReadOnly(boolean readOnly);
    void resetRanges(long[] ranges);
    void clearRanges();
    void setFullRange(boolean fullRange);
    void clearSelection();
    void setSuspended(boolean suspended);
    long[] getRanges();
    Bounds[] getHighlightRects();
    int getHighlightType();
    void resetDragRange();
    void dispose();
    void removeMultiHighlights();
    int getHighlightedShapeIndex();
    void setShapeHighlight(boolean flag);
    void selectShape(boolean select, SolidObject shape, int index);
    void setHighlightLocked(boolean locked);
    void setDirty(boolean dirty);
    /** drops the extra highlight rectangles (find results, multi-selection) */
    default void removeHighlights() { removeMultiHighlights(); }
    /** drops the highlight of a single find; the marks of all matches stay until removeHighlights or the next find-all */
    default void clearFind(boolean repaint) { }
    /** drops the selection and every highlight */
    default void removeAll() { clearSelection(); removeMultiHighlights(); }
}
