/*
 * Holds a view of a run in a paragraph: its host paragraph, offset, content size, four insets and
 * an accumulated extent. Only the host can be set, and only the host and the extent are read back.
 * The layout queries answer zero, the paint and registration methods do nothing, and copy carries
 * over the host alone.
 */
package emo.wp.embed;

import android.graphics.Canvas;
import emo.commonkit.font.Canvas2;
import emo.commonkit.paint.PaintInfo;
import emo.core.layout.view.PaintContext;
import emo.core.text.model.Paragraph;
import emo.simpletext.layout.TextLayoutContext;
import emo.simpletext.layout.TextPosition;
import emo.simpletext.model.AttributeSet2;
import emo.kernel.text.doc.TextRange;
import emo.text.anim.AnimatedView;

/** Stand-in for the engine's BreakSymbol (a view of a run that may break): keeps its offset, size and insets, paints nothing. */
public class BreakSymbol extends BaseView implements AnimatedView, PaintInfo {
    /**
     * The host is shared with copies, not cloned; setHost and the protected constructor are the
     * only writers.
     */
    protected Paragraph host;
    protected float offsetX, offsetY, contentWidth, contentHeight;
    protected float topInset, bottomInset, leftInset, rightInset;
    protected float accumulatedExtent;

    public BreakSymbol() { }
    protected BreakSymbol(Paragraph host) { this.host = host; }

    public float getSpacing() { return 0; }
    protected int nextBreakOffset(TextPosition a, TextRange b, TextLayoutContext c, boolean d) { return 0; }
    public float getMaxChildSpan() { return 0; }
    public float getAccumulatedExtent() { return accumulatedExtent; }
    public void ensureRegistered() { }
    public void setRegistered(boolean registered) { }
    public void setPaintInfo(PaintInfo pi) { }
    public PaintInfo getPaintInfo() { return null; }
    public void setHost(Paragraph paragraph) { host = paragraph; }
    /**
     * The copy starts with every offset, size, inset and extent at zero; only the paragraph
     * reference passes over.
     */
    public Object copy() { return new BreakSymbol(host); }
    public int getLineIndex() { return 0; }
    public void setLineIndex(int lineIndex) { }
    public void paintView(Canvas g, Canvas2 g2d, PaintContext context, float startX, float startY, float scale, boolean isIdle) { }
    public void paintTextAnimation(Canvas2 g2d, float x, float y, float scale, long p0, long p1, AttributeSet2 attr) { }
    public void paintTextAnimation(Canvas2 g2d, float x, float y, float scale, AttributeSet2 attr) { }
}
