/*
 * Records a layout node's paragraph, text block, box, table cell, transform and flags as callers
 * set them, and answers hit tests from the stored box. Layout, position mapping and painting
 * return null or -1 or do nothing. getRoot climbs the parent chain to the enclosing RootView.
 */
package emo.wp.embed;

import android.graphics.Canvas;
import com.android.a.a.f_2;
import emo.api.text.layout.LayoutContext;
import emo.commonkit.border.BorderInfo;
import emo.commonkit.font.Canvas2;
import emo.core.layout.view.PaintContext;
import emo.core.layout.view.ViewInfo;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.text.view.ImageSource;
import emo.core.view.layout.Bounds;
import emo.doors.DoorsContext;
import emo.kernel.text.doc.TextRange;
import emo.simpletext.caret.EditorView;
import emo.simpletext.layout.TextLayoutContext;
import emo.simpletext.layout.TextPosition;
import emo.simpletext.model.TextBlock;
import emo.wp.model.AttributeSetter;
import java.util.Vector;

/** Stand-in for the engine's BaseView (WP layout view base): keeps the state callers set, lays out and paints nothing. */
public class BaseView extends ImageSource {
    /**
     * Set only by the BaseView(Paragraph) constructor, so it is null after the no-argument
     * constructor.
     */
    protected Paragraph elem;
    /**
     * Written by buildView and returned by getTextBlock whatever document is passed.
     */
    protected TextBlock textBlock;
    protected BorderInfo border;
    protected boolean isWrap;
    /**
     * Set by dispose and never cleared, so once a view is disposed, isAlive stays false for it.
     */
    protected boolean isDispose;
    protected boolean invalidate;
    protected int hiddenStatus;
    protected short direction;
    /**
     * The box that layoutContains tests. All four start at 0, and an empty box hits no point,
     * since x < this.x + 0 cannot hold when x >= this.x.
     */
    protected float x, y, width, height;
    protected int row, col;
    protected Object object;
    protected Object container;
    protected byte relativeDiff;
    protected com.android.a.a.d.n transform;

    public void setHiddenParaStatus(int a) { hiddenStatus = a; }
    public void setOffset(int a) { }
    public Paragraph getElement() { return elem; }
    public Object getContainer() { return container; }
    /**
     * Recurses up the parents: a RootView parent is returned, a BaseView parent is asked in turn,
     * and any other parent, or none, gives null. For a line inside a paragraph view under a
     * RootView, the root is found in two steps.
     */
    public RootView getRoot() { ImageSource p = getParent(); return p instanceof RootView ? (RootView) p : p instanceof BaseView ? ((BaseView) p).getRoot() : null; }
    public BNView getBNView() { return null; }
    public boolean isFrag() { return false; }
    public boolean isWrap() { return isWrap; }
    /**
     * Always the opposite of isWrap.
     */
    public boolean isInline() { return !isWrap; }
    /**
     * Only tb is kept, and every other argument is ignored.
     */
    public void buildView(Document doc, DoorsContext ctx, LayoutContext lc, boolean hidden, float hiddenSpan, TextBlock tb, short zorder) { textBlock = tb; }
    public BNView createBNView(Document doc, Paragraph parent, float spanX, float spanY, float baseL, short zorder,
                               byte direction, TextPosition textPos, TextRange textRange, TextLayoutContext textLC, int dGap) { return null; }
    public void dispose() { isDispose = true; }
    /**
     * The flag is ignored here and in getY, and the stored coordinate is returned.
     */
    public float getX(boolean flag) { return x; }
    public float getY(boolean flag) { return y; }
    public void setX(float x) { this.x = x; }
    public void setLocation(float x, float y) { this.x = x; this.y = y; }
    public void setXY(float x, float y, boolean flag) { setLocation(x, y); }
    /**
     * The matrix argument is not stored; transform changes only through setTransform.
     */
    public void setXY(com.android.a.a.d.n newMtrs, float x, float y) { setLocation(x, y); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    /**
     * The content size equals the outer size, because no margins or borders are taken off.
     */
    public float getContentWidth() { return width; }
    public float getContentHeight() { return height; }
    public int getRow() { return row; }
    public void setRow(int row) { this.row = row; }
    public int getCol() { return col; }
    public void setCol(int col) { this.col = col; }
    public Object getObject() { return object; }
    public void setObject(Object o) { object = o; }
    public byte getRelativeDiff() { return relativeDiff; }
    public void setRelativeDiff(byte relativeDiff) { this.relativeDiff = relativeDiff; }
    public com.android.a.a.d.n getTransform() { return transform; }
    public void setTransform(com.android.a.a.d.n transform) { this.transform = transform; }
    public com.android.a.a.d.p.b getObjBounds() { return null; }
    public float getObjViewMargin(byte type) { return 0; }
    public ViewInfo getInfo() { return null; }
    public ImageSource getLockChildView() { return null; }
    public void unlockChild() { }
    public TextBlock getTextBlock(Document doc) { return textBlock; }
    /**
     * The document argument is ignored, and only the disposed flag decides the result.
     */
    public boolean isAlive(Document page) { return !isDispose; }
    /**
     * The box is half-open, so the left and top edges hit and the right and bottom edges miss.
     * With x = 10 and width = 5, a point at 10 or 14.9 hits and one at 15 misses.
     */
    public boolean layoutContains(float x, float y) { return x >= this.x && y >= this.y && x < this.x + width && y < this.y + height; }
    /**
     * Always returns null, so callers get no laid-out bounds from this view.
     */
    public Bounds layout(Document page, TextLayoutContext landC, TextRange layoutRange, TextPosition layoutPos, Vector outLine, Vector floatView,
                         Bounds rootLayout, long maxWidth, long pageEnd, long rowStart, short rowHigh, int dGap, float pageLeft) { return null; }
    public Bounds modelToView(long pos, boolean bias, Bounds origin) { return null; }
    /**
     * Returns -1 for every input, so no next caret position is ever found; the outline variant
     * below does the same.
     */
    public long getNextVisualPosition(long offset, boolean direction, boolean[] newLine, byte positionBias, float x, float y, boolean isOuter, boolean isRealFirst) { return -1; }
    public long getNextVisualPositionForOuline(long offset, boolean direction, boolean[] newLine, byte bias, float x, float y, AttributeSetter as, boolean isFirst) { return -1; }
    protected void initShading(short[] borderData, f_2 sc, f_2 ec, int ds) { }
    protected void initBorders(ImageSource pv, BorderInfo bi, float left, float right, boolean sf, boolean first) { }
    /**
     * Nothing is drawn, whatever canvas or ratio is passed.
     */
    public void paint(EditorView t, Canvas sysG, Canvas2 g, PaintContext paintArea, float ratio) { }
    protected void paintBorder(Canvas sysG, Canvas2 g, float objX, float objY, float objW, float objH, float ratio, com.android.a.a.af oldClip) { }
    public void paintBreakSymbol(Canvas2 g2d, float pX, float pY, float ratio, byte n, short nFont, byte fColor, float height, BreakSymbol breakSymbol) { }
    public void paintForOutline(Canvas sysG, Canvas2 g, PaintContext pC, float xadj, float yadj, float ratio, AttributeSetter as) { }
    public void paintTrackLine(Document doc, Canvas2 g, float x, float y, float scale, int DIR) { }
    /**
     * Kept apart from hiddenStatus: setHiddenParaStatus does not change this flag, and setHidden
     * does not change that one.
     */
    protected boolean hidden;
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean b) { hidden = b; }
    public boolean isInvalidate() { return invalidate; }
    public void setInvalidate(boolean b) { invalidate = b; }
    public void setY(float y) { this.y = y; }
    /**
     * Replaces both width and height; setWidth below changes only the width.
     */
    public void setSize(float w, float h) { width = w; height = h; }
    public boolean isBorderAttributeSame4Normal(emo.simpletext.model.AttributeSet2 a, BorderInfo b, float left, float right) { return false; }
    /**
     * Written by setFragOffset, which ignores its document argument.
     */
    protected long fragOffset;
    /** The view starts at offset inside its paragraph (a fragment of a split paragraph). */
    public void setFragOffset(long offset, Document doc) { fragOffset = offset; }
    public Object getCacheObj() { return null; }
    public BaseView() { }
    /**
     * The paragraph is kept as elem, which getElement returns.
     */
    public BaseView(Paragraph p) { elem = p; }
    /** the layout run in progress, shared by all views (callers hold their own lock) */
    protected static final LayoutState layoutState = new LayoutState();
    public void setWidth(float w) { width = w; }
    /** lays the view's lines out again (nothing is laid out in this stand-in) */
    protected void buildLine() { }
    /**
     * The same half-open test as layoutContains.
     */
    public boolean contains(float x, float y) { return layoutContains(x, y); }
    public Object getBorder() { return border; }
}
