/*
 * Holds the borders drawn around a rectangle of laid-out content and paints them: four edge
 * borders inherited from the base class (content, before, above, after), up to eight corner
 * pieces, optional inner segments and per-side fallback flags. Instances come from a static pool
 * of at most 300 through create or obtain. reset returns the instance to that pool and also resets
 * every border the instance holds, so an instance must not be used after reset. The layout helpers
 * turn the same edge widths into pixel bounds and corner areas. drawDecorations takes one of two
 * drawing paths, chosen by the rtl field, and caches measured widths in locals where -1 means not
 * yet measured.
 */
package emo.commonkit.border;

import com.android.a.a.af;
import com.android.a.a.f_2;
import com.android.a.a.o;
import emo.core.view.layout.Bounds;

import java.util.ArrayList;

/**
 * 修饰是对文档内容的特殊处理。
 */
public class TextDecoration extends DecorationBase {

    // 复用对象池，最多保存 300 个
    static ArrayList<TextDecoration> pool = new ArrayList<TextDecoration>(300);
    /**
     * Mirror of pool.size(), kept volatile so acquire and recycle can skip the lock when the pool
     * is plainly empty or full. Both methods re-check the real size inside the synchronized block,
     * so a stale read only costs a lock or a new allocation.
     */
    static volatile int poolSize;
    /**
     * Set to true by acquire when an instance is handed out and to false by recycle when it is
     * stored back. An instance that recycle turns away because the pool is full keeps its previous
     * value.
     */
    boolean pooled;

    /**
     * Inner borders drawn by drawSegments inside the area left between the four edges, and only on
     * the right-to-left path. Index 0 is drawn as side 2 and index 1 as side 3; any further
     * entries are only reset, never drawn.
     */
    private DashedBorder[] segments;

    /**
     * Corner pieces, set in pairs through the setters below; reset resets and releases all eight.
     * On the left-to-right path the start piece of each pair is drawn as a corner, while the end
     * piece only widens that corner through a measure helper. topEnd feeds measureBottom,
     * bottomEnd feeds measureEnd, overEnd feeds measureStart, and underEnd feeds measureTop.
     */
    private DashedBorder topStart;
    private DashedBorder topEnd;
    private DashedBorder bottomStart;
    private DashedBorder bottomEnd;
    private DashedBorder overStart;
    private DashedBorder overEnd;
    private DashedBorder underStart;
    private DashedBorder underEnd;

    /**
     * Only stored and returned by the accessors. measureWidth takes its own offset parameter and
     * does not read this field.
     */
    private float offset;
    /**
     * Read only on the right-to-left drawing path, where a missing content or after border makes
     * the drawn area grow outward by a fixed amount.
     */
    private boolean fullLine;
    /**
     * Selects which of the two paths drawDecorations takes; reset sets it back to false.
     */
    private boolean rtl = false;
    /**
     * Bit set indexed like the sides: bit 0 goes with before, 1 with above, 2 with content and 3
     * with after. When a side has no border, a set bit gives it a one-pixel fallback line while
     * drawing, or a one-pixel adjustment in the measure and layout helpers.
     */
    private int flags = 0;

    // 为 true 时，未设置边框但设置了标志位的边以细线绘制
    private boolean fallbackDraw;

    /**
     * Pair for the corner where the after edge meets the above edge. On the left-to-right path
     * drawOver draws topStart there, and topStart also lengthens the above edge past the after
     * edge.
     */
    public void setStrike(DashedBorder topStart, DashedBorder topEnd) {
        this.topStart = topStart;
        this.topEnd = topEnd;
    }

    /**
     * Pair for the corner where the content edge meets the before edge. drawUnder draws
     * bottomStart there, and the widths of before and bottomEnd decide how far the content edge is
     * inset at that end.
     */
    public void setBottom(DashedBorder bottomStart, DashedBorder bottomEnd) {
        this.bottomStart = bottomStart;
        this.bottomEnd = bottomEnd;
    }

    /**
     * Pair for the corner where the after edge meets the before edge. drawBottom draws overStart
     * there, but only when the after edge or its fallback line was drawn.
     */
    public void setOver(DashedBorder overStart, DashedBorder overEnd) {
        this.overStart = overStart;
        this.overEnd = overEnd;
    }

    /**
     * Pair for the corner where the content edge meets the above edge. drawTop draws underStart
     * there, but only when the above edge or its fallback line was drawn.
     */
    public void setUnder(DashedBorder underStart, DashedBorder underEnd) {
        this.underStart = underStart;
        this.underEnd = underEnd;
    }

    /**
     * Empties the pool under its lock and zeroes the counter in the same step, so the unlocked
     * checks in acquire and recycle see an empty pool. Instances already handed out are unaffected
     * and can still be recycled later.
     */
    public static void clearPool() {
        synchronized (pool) {
            pool.clear();
            poolSize = 0;
        }
    }

    /**
     * Returns a pooled or new instance without assigning any edge border; callers fill it through
     * the setters.
     */
    public static TextDecoration create() {
        return acquire();
    }

    /**
     * Like create, but then init assigns the four edge borders, tells each its side and sets the
     * joined flag.
     */
    public static TextDecoration obtain(DashedBorder before, DashedBorder content, DashedBorder above, DashedBorder after, boolean joined) {
        TextDecoration decoration = acquire();
        decoration.init(before, content, above, after, joined);
        return decoration;
    }

    /**
     * Takes the most recently recycled instance from the end of the list, so the ArrayList never
     * shifts elements. If another thread emptied the pool between the unlocked check and the lock,
     * a new instance is created instead.
     */
    private static TextDecoration acquire() {
        TextDecoration decoration;

        if (poolSize > 0) {
            synchronized (pool) {
                int size = pool.size();
                if (size > 0) {
                    decoration = pool.remove(size - 1);
                    poolSize--;
                } else {
                    decoration = new TextDecoration();
                }
                decoration.pooled = true;
            }
        } else {
            decoration = new TextDecoration();
            decoration.pooled = true;
        }

        return decoration;
    }

    /**
     * Called only from reset. Stores the instance while fewer than 300 are pooled and otherwise
     * simply drops it. The unlocked poolSize test is only a shortcut; the limit is enforced by the
     * locked pool.size() test.
     */
    private static void recycle(TextDecoration decoration) {
        if (poolSize < 300) {
            synchronized (pool) {
                if (pool.size() < 300) {
                    poolSize++;
                    pool.add(decoration);
                    decoration.pooled = false;
                }
            }
        }
    }

    /**
     * Assigns each edge border and tells it which side it belongs to. content and after get side
     * 0, and before and above get side 1, which matches the side argument drawDecorations later
     * passes to drawOnSide for those edges. The setContent-style setters below skip this step.
     */
    void init(DashedBorder before, DashedBorder content, DashedBorder above, DashedBorder after, boolean joined) {
        this.content = content;
        if (this.content != null) {
            this.content.setSide(0);
        }
        this.before = before;
        if (this.before != null) {
            this.before.setSide(1);
        }
        this.after = after;
        if (this.after != null) {
            this.after.setSide(0);
        }
        this.above = above;
        if (this.above != null) {
            this.above.setSide(1);
        }
        setJoined(joined);
    }

    /**
     * Resets every border this instance holds, drops the references, clears all drawing state and
     * then hands the instance back to the pool. The caller must drop its own reference afterwards,
     * because a later acquire may give the same object to someone else.
     */
    @Override
    public void reset() {
        // Base-class state goes first; the fields cleared below are the ones only this class
        // holds.
        super.reset();

        if (overStart != null) {
            overStart.reset();
            overStart = null;
        }
        if (overEnd != null) {
            overEnd.reset();
            overEnd = null;
        }

        if (topStart != null) {
            topStart.reset();
            topStart = null;
        }
        if (topEnd != null) {
            topEnd.reset();
            topEnd = null;
        }

        if (bottomStart != null) {
            bottomStart.reset();
            bottomStart = null;
        }
        if (bottomEnd != null) {
            bottomEnd.reset();
            bottomEnd = null;
        }

        if (underStart != null) {
            underStart.reset();
            underStart = null;
        }
        if (underEnd != null) {
            underEnd.reset();
            underEnd = null;
        }

        // Each non-null segment is reset and nulled inside the array itself before the array is
        // dropped. The array passed to setSegments therefore ends up holding only nulls.
        if (segments != null) {
            for (int i = 0, n = segments.length; i < n; i++) {
                if (segments[i] != null) {
                    segments[i].reset();
                    segments[i] = null;
                }
            }
        }
        segments = null;

        fallbackDraw = false;

        rtl = false;
        flags = 0;
        fullLine = false;
        offset = 0f;

        // Restores the base-class styleMask to 15, binary 1111, so bits 0 to 3 are all set again.
        styleMask = 15;

        // Must stay the last step: once recycled, another thread can acquire this instance, so
        // nothing may touch its fields after this call.
        recycle(this);
    }

    /**
     * Does nothing for this class; all clearing happens in reset.
     */
    @Override
    public void clearState() {
    }

    /**
     * Unlike init, these four setters do not call setSide on the border they receive.
     */
    @Override
    public void setContent(DashedBorder content) {
        this.content = content;
    }

    @Override
    public void setBefore(DashedBorder before) {
        this.before = before;
    }

    @Override
    public void setAfter(DashedBorder after) {
        this.after = after;
    }

    @Override
    public void setAbove(DashedBorder above) {
        this.above = above;
    }

    public void setFullLine(boolean fullLine) {
        this.fullLine = fullLine;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public float getOffset() {
        return offset;
    }

    /**
     * Keeps the array itself rather than a copy; reset later resets and nulls each entry inside
     * this same array.
     */
    public void setSegments(DashedBorder[] segments) {
        this.segments = segments;
    }

    /**
     * Sets or clears bit which. Example: with flags 0b0101, setFlag(1, true) ORs in 1 << 1 and
     * gives 0b0111; then setFlag(0, false) ANDs with ~1 and gives 0b0110. Callers here use 0 to 3;
     * Java uses only the low five bits of an int shift count, so 32 would act like 0.
     */
    public void setFlag(int which, boolean flag) {
        flags = flag ? (1 << which) | flags : (~(1 << which)) & flags;
    }

    /**
     * Shifts the wanted bit down to bit 0 and tests it. With flags 0b0110, hasFlag(2) computes
     * (0b0110 >>> 2) & 1 = 1 and returns true.
     */
    public boolean hasFlag(int which) {
        return ((flags >>> which) & 0x1) == 1;
    }

    public void setRtl(boolean isRtl) {
        rtl = isRtl;
    }

    /**
     * Stores the fallback choice on the instance, because drawDecorations reads the field rather
     * than a parameter, then delegates to the base draw. The value stays set until the next draw
     * or reset.
     */
    public void draw(o canvas, float xOffset, float yOffset, float xScale, float yScale, float pixScale, af paint, boolean fallbackDraw) {
        this.fallbackDraw = fallbackDraw;
        super.draw(canvas, xOffset, yOffset, xScale, yScale, pixScale, paint);
    }

    /**
     * Returns the start-side width in pixels. With a before border, the letter space plus the
     * border width in base units times beforeScale is truncated to a whole number, scaled back to
     * pixels, and the border's own pixel width is added. Example: letterSpace 2, scale 2, border 4
     * px and beforeScale 0.5 give (int)(2 + 4 / 2 * 0.5) = 3, then 3 * 2 + 4 = 10. Without a
     * border the plain letter space is used, plus half a pixel when beforeFlag and flag 0 are both
     * set.
     */
    public float measureLeft(float letterSpace, float scale, boolean beforeFlag) {
        float beforeW;
        if (before != null) {
            beforeW = before.measurePixels(scale);
            int beforeIntW = (int) ((letterSpace + beforeW / scale * beforeScale));
            beforeW = beforeIntW * scale + beforeW;
        } else {
            if (beforeFlag && hasFlag(0)) {
                beforeW = letterSpace * scale - 0.5f + 1.0f;
            } else {
                beforeW = letterSpace * scale;
            }
        }
        return beforeW;
    }

    /**
     * Letter space in pixels plus the content border's pixel width. Without that border, one extra
     * pixel is added only when afterFlag and flag 2 are both set. Example: letterSpace 3, scale 2,
     * no border and both conditions true give 7.
     */
    public float measureSpan(float letterSpace, float scale, boolean afterFlag) {
        if (content != null) {
            return letterSpace * scale + content.measurePixels(scale);
        }
        return afterFlag && hasFlag(2) ? letterSpace * scale + 1 : letterSpace * scale;
    }

    /**
     * Uses the offset parameter, which shadows the field. Without an above border, both remaining
     * branches subtract half a pixel, so aboveFlag and flag 1 change nothing here, and the final
     * +1 leaves a net half pixel. Example: letterSpace 3, offset 1, scale 2 and no border give 8 -
     * 0.5 + 1 = 8.5. With a border, its pixel width times aboveScale is added instead.
     */
    public float measureWidth(float letterSpace, float offset, float scale, boolean aboveFlag) {
        float abovePadding;
        if (above != null) {
            abovePadding = (letterSpace + offset) * scale + above.measurePixels(scale) * aboveScale;
        } else if (aboveFlag && hasFlag(1)) {
            abovePadding = (letterSpace + offset) * scale - 0.5f;
        } else {
            abovePadding = (letterSpace + offset) * scale - 0.5f;
        }

        return abovePadding + 1;
    }

    /**
     * Fills reuse with the rectangle left inside the borders, in pixels, and returns that same
     * object. Each side moves inward by its border's pixel width. Without a border, directionRtl
     * together with that side's flag moves it in by one pixel instead. letterSpacing acts as the
     * width from xOffset, and topPadding + bottomPadding gives the bottom.
     */
    public Bounds layoutBounds(Bounds reuse, float xOffset, float topPadding, float letterSpacing, float bottomPadding, float pixScale, boolean directionRtl) {
        float top;
        if (content != null) {
            top = topPadding * pixScale + content.measurePixels(pixScale);
        } else {
            // Without a content border, both paddings shift by the same constant in opposite
            // directions. Their sum, which the bottom uses below, is therefore unchanged, and only
            // the top edge moves.
            if (directionRtl && hasFlag(2)) {
                topPadding -= 0.6666768f;
                bottomPadding += 0.6666768f;

                top = topPadding * pixScale + 1;
            } else {
                topPadding -= 0.6666768f;
                bottomPadding += 0.6666768f;
                top = topPadding * pixScale;
            }
        }
        float bottom;
        if (after != null) {
            // Only this branch truncates the bottom to a whole pixel.
            float v = topPadding + bottomPadding - after.measurePixels(pixScale) / pixScale;
            bottom = (int) (v * pixScale);
        } else {
            // Adds the constant on top of bottomPadding, which already carries one shift when the
            // content border is null.
            if (directionRtl && hasFlag(3)) {
                var bottomPaddingOffset = bottomPadding + 0.6666768f;
                var v = topPadding + bottomPaddingOffset;
                bottom = v * pixScale - 1;
            } else {
                var v = topPadding + (bottomPadding + 0.6666768f);
                bottom = v * pixScale;
            }
        }
        float left;
        if (before != null) {
            left = before.measurePixels(pixScale) + (xOffset * pixScale);
        } else {
            if (directionRtl && hasFlag(0)) {
                left = (xOffset * pixScale) + 1;
            } else {
                left = xOffset * pixScale;
            }
        }
        float right;
        if (above != null) {
            var v = (xOffset + letterSpacing - above.measurePixels(pixScale) / pixScale);
            right = v * pixScale;
        } else {
            if (directionRtl && hasFlag(1)) {
                right = ((xOffset + letterSpacing) * pixScale - 1);
            } else {
                right = ((xOffset + letterSpacing) * pixScale);
            }
        }

        reuse.set(left, top, right, bottom);
        return reuse;
    }

    /**
     * 计算终端角的区域，不需要时返回 null。
     */
    public Bounds layoutEndCorner(Bounds reuse, float x, float y, float width, float scale, boolean aboveFlag, byte sides) {
        // A shape on the above side decides the result alone: only type 2 yields bounds, and any
        // other type returns null without trying the corner-piece branch. The rectangle's last
        // coordinate is always 0, and its second sits below y by the shape height times
        // contentScale + 1.
        if (aboveShape != null) {
            if (aboveShape.getType() == 2) {
                float cornerWidth = aboveShape.getWidth(scale);
                float cornerHeight = aboveShape.getHeight(scale);
                float right = (x + width) * scale;
                float left = cornerWidth * aboveScale + right;
                if (above != null) {
                    right += above.measurePixels(scale) * (aboveScale + 1.0f);
                } else if (aboveFlag && hasFlag(1)) {
                    right -= 0.5f;
                }
                reuse.set(left, y * scale + cornerHeight * (contentScale + 1.0f), right, 0.0f);
                return reuse;
            }
        } else if ((sides & 2) > 0 && underStart != null && underStart == content) {
            float cornerWidth = measureTop(scale);
            float cornerHeight = underStart.measurePixels(scale);
            float right = (x + width) * scale;
            reuse.set(cornerWidth * scale * (aboveScale + 1.0f) + right, y * scale + cornerHeight * (contentScale + 1.0f), right + 0.5f, 0.0f);
            return reuse;
        }
        return null;
    }

    /**
     * 计算始端角的区域，不需要时返回 null。
     */
    public Bounds layoutStartCorner(Bounds reuse, float x, float y, float scale, boolean beforeFlag, byte sides) {
        // Mirrors layoutEndCorner for the start side: only a before shape of type 3 yields bounds,
        // and any other type returns null.
        if (beforeShape != null) {
            if (beforeShape.getType() == 3) {
                float cornerWidth = beforeShape.getWidth(scale);
                float top = y * scale + beforeShape.getHeight(scale);
                // The first coordinate is past the before border times beforeScale + 1 when that
                // border exists. Otherwise it is x plus half a pixel when beforeFlag and flag 0
                // are both set, or plain x.
                reuse.set(before != null ? before.measurePixels(scale) * (beforeScale + 1.0f) + x * scale
                                : beforeFlag && hasFlag(0) ? x * scale - 0.5f + 1.0f : x * scale, top,
                        cornerWidth * (beforeScale + 1.0f) + x * scale, 0.0f);
                return reuse;
            }
        } else if ((sides & 1) > 0 && bottomStart != null && bottomStart == content) {
            float cornerWidth = measureEnd(scale);
            float top = y * scale + bottomStart.measurePixels(scale);
            float left = x * scale;
            reuse.set(cornerWidth * scale * beforeScale + left, top, left, 0.0f);
            return reuse;
        }
        return null;
    }

    /**
     * The right-to-left path draws content, after, before and above, then the segments. The
     * left-to-right path draws content, before, after and above, with each corner piece placed
     * after the edges it touches. An enabled edge that has a border is drawn by drawOnSide, inset
     * or extended at each end by its neighbours' shapes or borders scaled by the Scale fields. An
     * edge without a border gets a one-pixel line in color f_2.c only when fallbackDraw and its
     * flag are set.
     */
    @Override
    protected void drawDecorations(o canvas, float xOffset, float yOffset, float letterSpacing, float lineHeight, float pixScale, af paint) {
        boolean rtl = this.rtl;
        // Filled only by the left-to-right after edge and passed to drawOver, which measures for
        // itself while it is still -1.
        float topStartWidth = -1.0f;
        // Extra length of the above edge below the after edge. It stays 0 unless topShape,
        // topStart or the after border supplies one.
        float afterInset = 0.0f;
        //绘制四条边以及分隔线
        if (rtl) {
            // 整行时，缺少上/下边框则向外扩展绘制区域
            if (fullLine) {
                // For a full line, the area grows outward by a fixed amount on each side whose
                // border is missing: upward when content is null and downward when after is null.
                // Every edge drawn below uses these adjusted values.
                if (content == null) {
                    yOffset -= 0.6666768f;
                    lineHeight += 0.6666768f;
                }
                if (after == null) {
                    lineHeight += 0.6666768f;
                }
            }
            float contentWidth;
            boolean contentLineDrawn;
            float aboveWidth;
            float beforeWidth;
            // pl is the inset at the before end, pt shifts the line down by contentScale times its
            // own width, and pr extends it past the above end. The line spans letterSpacing - pl +
            // pr.
            if (content != null && isSideEnabled(2)) {
                float pl;
                if (beforeShape != null) {
                    pl = beforeShape.getWidth(pixScale) / pixScale * (beforeScale + 1.0f);
                    beforeWidth = -1.0f;
                } else if (before != null && beforeScale != 0.0f) {
                    beforeWidth = before.measurePixels(pixScale) / pixScale;
                    pl = beforeScale * beforeWidth;
                } else {
                    pl = 0.0f;
                    beforeWidth = -1.0f;
                }
                float pt;
                if (contentScale != 0.0f) {
                    contentWidth = content.measurePixels(pixScale) / pixScale;
                    pt = contentScale * contentWidth;
                } else {
                    pt = 0.0f;
                    contentWidth = -1.0f;
                }
                float pr;
                if (aboveShape != null) {
                    pr = aboveShape.getWidth(pixScale) / pixScale * aboveScale;
                    aboveWidth = -1.0f;
                } else if (above != null && aboveScale + 1.0f != 0.0f) {
                    aboveWidth = above.measurePixels(pixScale) / pixScale;
                    pr = (aboveScale + 1.0f) * aboveWidth;
                } else {
                    pr = 0.0f;
                    aboveWidth = -1.0f;
                }
                content.drawOnSide(canvas, xOffset + pl, yOffset + pt, letterSpacing - pl + pr, lineHeight, pixScale, paint, 0);
                // Only a fallback line counts as drawn for the segment area below; a real border
                // instead has its width subtracted there.
                contentLineDrawn = false;
            } else {
                // Fallback one-pixel line at the content position, with the canvas color saved and
                // restored around it. When pr is zero, the end point is pulled back one pixel.
                if (fallbackDraw && hasFlag(2)) {
                    float pl;
                    if (before != null) {
                        beforeWidth = before.measurePixels(pixScale) / pixScale;
                        pl = (beforeScale + 1.0f) * beforeWidth;
                    } else {
                        beforeWidth = -1.0f;
                        pl = 0.0f;
                    }
                    float pr;
                    if (above != null) {
                        aboveWidth = above.measurePixels(pixScale) / pixScale;
                        pr = aboveScale * aboveWidth;
                    } else {
                        aboveWidth = -1.0f;
                        pr = 0.0f;
                    }
                    // 1 / pixScale is one device pixel in base units, so the line shifts by
                    // contentScale pixels.
                    float pt = contentScale != 0.0f ? 1.0f / pixScale * contentScale : 0.0f;
                    int endX = (int) ((letterSpacing + xOffset + pr) * pixScale);
                    int iToX = pr == 0.0f ? (int) (endX - 1.0f) : endX;
                    int iy = (int) ((pt + yOffset) * pixScale);
                    f_2 cr = canvas.getColor();
                    canvas.setColor(f_2.c);
                    canvas.drawLine((int) ((xOffset + pl) * pixScale), iy, iToX, iy);
                    canvas.setColor(cr);
                    contentLineDrawn = true;
                } else {
                    beforeWidth = -1.0f;
                    aboveWidth = -1.0f;
                    contentLineDrawn = false;
                }
                // Cleared because this branch measured no content width; later steps measure on
                // demand.
                contentWidth = -1.0f;
            }
            float afterWidth;
            boolean afterLineDrawn;
            // The after edge sits at yOffset + lineHeight. Its insets are worked out like the
            // content edge, but from afterShape, before, topShape and above. Widths cached by the
            // content edge are reused when present.
            if (after != null && isSideEnabled(3)) {
                float pl;
                if (afterShape != null) {
                    pl = afterShape.getWidth(pixScale) / pixScale * (beforeScale + 1.0f);
                } else if (beforeScale != 0.0f && before != null) {
                    if (beforeWidth == -1.0f) {
                        beforeWidth = before.measurePixels(pixScale) / pixScale;
                    }
                    pl = beforeScale * beforeWidth;
                } else {
                    pl = 0.0f;
                }
                afterWidth = after.measurePixels(pixScale) / pixScale;
                float pt = afterScale * afterWidth;
                float pr;
                if (topShape != null) {
                    pr = topShape.getWidth(pixScale) / pixScale * aboveScale;
                } else if (aboveScale + 1.0f == 0.0f || above == null) {
                    pr = 0.0f;
                } else {
                    if (aboveWidth == -1.0f) {
                        aboveWidth = above.measurePixels(pixScale) / pixScale;
                    }
                    pr = above.measurePixels(pixScale) / pixScale * (aboveScale + 1.0f);
                }
                after.drawOnSide(canvas, xOffset + pl, yOffset + lineHeight + pt, letterSpacing - pl + pr, lineHeight, pixScale, paint, 0);
                afterLineDrawn = false;
            } else {
                // Fallback line at the bottom, shifted down by afterScale pixels and pulled back
                // one pixel at the end when pr is zero.
                if (fallbackDraw && hasFlag(3)) {
                    float pl;
                    if (before != null) {
                        if (beforeWidth == -1.0f) {
                            beforeWidth = before.measurePixels(pixScale) / pixScale;
                        }
                        pl = (beforeScale + 1.0f) * beforeWidth;
                    } else {
                        pl = 0.0f;
                    }
                    float pr;
                    if (above != null) {
                        if (aboveWidth == -1.0f) {
                            aboveWidth = above.measurePixels(pixScale) / pixScale;
                        }
                        pr = aboveScale * aboveWidth;
                    } else {
                        pr = 0.0f;
                    }
                    float pt = 1.0f / pixScale * afterScale;
                    float endX = (letterSpacing + xOffset + pr) * pixScale;
                    float toX = pr == 0.0f ? endX - 1.0f : endX;
                    int iy = (int) ((yOffset + lineHeight + pt) * pixScale);
                    f_2 cr = canvas.getColor();
                    canvas.setColor(f_2.c);
                    canvas.drawLine((int) ((xOffset + pl) * pixScale), iy, (int) toX, iy);
                    canvas.setColor(cr);
                    afterLineDrawn = true;
                } else {
                    afterLineDrawn = false;
                }
                afterWidth = -1.0f;
            }
            // Only the fallback branch sets this, as with the other LineDrawn flags.
            boolean aboveLineDrawn = false;
            boolean beforeLineDrawn;
            // Before edge, drawn as a vertical side 1 at xOffset. It starts below the content
            // edge, by beforeShape's height or the content width times contentScale + 1, and ends
            // pb past the bottom.
            if (before != null && isSideEnabled(0)) {
                float pl;
                if (beforeScale == 0.0f) {
                    pl = 0.0f;
                } else {
                    if (beforeWidth == -1.0f) {
                        beforeWidth = before.measurePixels(pixScale) / pixScale;
                    }
                    pl = beforeScale * beforeWidth;
                }
                float pt;
                if (beforeShape != null) {
                    pt = beforeShape.getHeight(pixScale) / pixScale * (contentScale + 1.0f);
                } else if (content != null) {
                    if (contentWidth == -1.0f) {
                        contentWidth = content.measurePixels(pixScale) / pixScale;
                    }
                    pt = (contentScale + 1.0f) * contentWidth;
                } else {
                    pt = 0.0f;
                }
                float pb;
                if (afterShape != null) {
                    pb = afterShape.getHeight(pixScale) / pixScale * afterScale;
                } else if (after != null) {
                    if (afterWidth == -1.0f) {
                        afterWidth = after.measurePixels(pixScale) / pixScale;
                    }
                    pb = afterScale * afterWidth;
                } else {
                    pb = 0.0f;
                }
                before.drawOnSide(canvas, xOffset + pl, yOffset + pt, letterSpacing, lineHeight - pt + pb, pixScale, paint, 1);
                beforeLineDrawn = false;
            } else {
                // Fallback vertical line on the start side, offset by beforeScale pixels; its end
                // is pulled up one pixel.
                if (fallbackDraw && hasFlag(0)) {
                    float pl = 1.0f / pixScale * beforeScale;
                    float pt;
                    if (content != null) {
                        if (contentWidth == -1.0f) {
                            contentWidth = content.measurePixels(pixScale) / pixScale;
                        }
                        pt = (contentScale + 1.0f) * contentWidth;
                    } else {
                        pt = 0.0f;
                    }
                    float pb;
                    if (after != null) {
                        if (afterWidth == -1.0f) {
                            afterWidth = after.measurePixels(pixScale) / pixScale;
                        }
                        pb = afterScale * afterWidth;
                    } else {
                        pb = 0.0f;
                    }
                    int ix = (int) ((xOffset + pl) * pixScale);
                    int iToY = (int) ((yOffset + lineHeight + pb) * pixScale) - 1;
                    f_2 cr = canvas.getColor();
                    canvas.setColor(f_2.c);
                    canvas.drawLine(ix, (int) ((pt + yOffset) * pixScale), ix, iToY);
                    canvas.setColor(cr);
                    beforeLineDrawn = true;
                } else {
                    beforeLineDrawn = false;
                }
            }
            // Above edge, drawn as a vertical side at xOffset + letterSpacing, moved further by
            // its own width times aboveScale. afterInset lengthens it past the after edge.
            if (above != null && isSideEnabled(1)) {
                float pl = above.measurePixels(pixScale) / pixScale * aboveScale;
                float pt;
                if (aboveShape != null) {
                    pt = aboveShape.getHeight(pixScale) / pixScale * (contentScale + 1.0f);
                } else if (content != null) {
                    if (contentWidth == -1.0f) {
                        contentWidth = content.measurePixels(pixScale) / pixScale;
                    }
                    pt = (contentScale + 1.0f) * contentWidth;
                } else {
                    pt = 0.0f;
                }
                if (topShape != null) {
                    afterInset = topShape.getHeight(pixScale) / pixScale * afterScale;
                } else if (after != null) {
                    if (afterWidth == -1.0f) {
                        afterWidth = after.measurePixels(pixScale) / pixScale;
                    }
                    afterInset = afterWidth * afterScale;
                }
                above.drawOnSide(canvas, xOffset + letterSpacing + pl, yOffset + pt, letterSpacing, lineHeight - pt + afterInset, pixScale, paint, 1);
            } else if (fallbackDraw && hasFlag(1)) {
                float pl = 1.0f / pixScale * aboveScale;
                float pt;
                if (content != null) {
                    if (contentWidth == -1.0f) {
                        contentWidth = content.measurePixels(pixScale) / pixScale;
                    }
                    pt = (contentScale + 1.0f) * contentWidth;
                } else {
                    pt = 0.0f;
                }
                if (after != null) {
                    if (afterWidth == -1.0f) {
                        afterWidth = after.measurePixels(pixScale) / pixScale;
                    }
                    afterInset = afterWidth * afterScale;
                }
                int ix = (int) ((xOffset + letterSpacing + pl) * pixScale);
                int iToY = (int) ((yOffset + lineHeight + afterInset) * pixScale) - 1;
                f_2 cr = canvas.getColor();
                canvas.setColor(f_2.c);
                canvas.drawLine(ix, (int) ((pt + yOffset) * pixScale), ix, iToY);
                canvas.setColor(cr);
                aboveLineDrawn = true;
            }
            // Segments fill the area inside the four edges. Each side of that area is inset by its
            // border's width when a real border is there. Only the left side moves in by one pixel
            // when its fallback line was drawn. Example: xOffset 10, pixScale 2, before width 3
            // and no above border with letterSpacing 40 give left 26, right 100 and width 74 after
            // truncation.
            if (segments != null) {
                float left = beforeLineDrawn ? xOffset * pixScale + 1.0f
                        : before == null ? xOffset * pixScale
                        : (xOffset + (beforeWidth == -1.0f ? before.measurePixels(pixScale) / pixScale : beforeWidth)) * pixScale;
                float right = (!aboveLineDrawn && above != null
                        ? xOffset + letterSpacing - (aboveWidth == -1.0f && above != null ? above.measurePixels(pixScale) / pixScale : aboveWidth)
                        : xOffset + letterSpacing) * pixScale;
                float top = !contentLineDrawn && content != null
                        ? (yOffset + (contentWidth == -1.0f && content != null ? content.measurePixels(pixScale) / pixScale : contentWidth)) * pixScale
                        : yOffset * pixScale;
                float bottom = !afterLineDrawn && after != null
                        ? yOffset + lineHeight - (afterWidth == -1.0f ? after.measurePixels(pixScale) / pixScale : afterWidth)
                        : yOffset + lineHeight;
                int ix = (int) left;
                int iy = (int) top;
                // Width and height are differences of truncated ints, so both ends snap to whole
                // pixels first. bottom is still in base units here and is scaled inside the call.
                drawSegments(ix, iy, (int) right - ix, (int) (bottom * pixScale) - iy, paint, canvas, pixScale);
            }
        } else {
            // Left-to-right path. Corner pieces take the place of the neighbouring borders as
            // insets, and their widths come from the measure helpers, which never return 0.
            float bottomStartWidth;
            float underStartWidth;
            // The before-end inset is measureEnd times beforeScale + 1, and the above-end
            // extension is measureTop times aboveScale. With no underStart, the line still extends
            // by aboveScale device pixels.
            if (isSideEnabled(2)) {
                if (content != null) {
                    float pl;
                    if (beforeShape != null) {
                        pl = beforeShape.getWidth(pixScale) / pixScale * (beforeScale + 1.0f);
                        bottomStartWidth = -1.0f;
                    } else if (bottomStart != null) {
                        bottomStartWidth = measureEnd(pixScale);
                        pl = (beforeScale + 1.0f) * bottomStartWidth;
                    } else {
                        pl = 0.0f;
                        bottomStartWidth = -1.0f;
                    }
                    float pt = content.measurePixels(pixScale) / pixScale * contentScale;
                    float pr;
                    if (aboveShape != null) {
                        pr = aboveShape.getWidth(pixScale) / pixScale * aboveScale;
                        underStartWidth = -1.0f;
                    } else if (underStart != null) {
                        underStartWidth = measureTop(pixScale);
                        pr = aboveScale * underStartWidth;
                    } else {
                        pr = aboveScale * 1.0f / pixScale;
                        underStartWidth = -1.0f;
                    }
                    content.drawOnSide(canvas, xOffset + pl, yOffset + pt, letterSpacing - pl + pr, lineHeight, pixScale, paint, 0);
                } else if (fallbackDraw && hasFlag(2)) {
                    float pl;
                    if (beforeShape != null) {
                        pl = beforeShape.getWidth(pixScale) / pixScale * (beforeScale + 1.0f);
                        bottomStartWidth = -1.0f;
                    } else if (bottomStart != null) {
                        bottomStartWidth = measureEnd(pixScale);
                        pl = (beforeScale + 1.0f) * bottomStartWidth;
                    } else {
                        pl = 0.0f;
                        bottomStartWidth = -1.0f;
                    }
                    float pt = 1.0f / pixScale * contentScale;
                    float pr;
                    if (aboveShape != null) {
                        pr = aboveShape.getWidth(pixScale) / pixScale * aboveScale;
                        underStartWidth = -1.0f;
                    } else if (underStart != null) {
                        underStartWidth = measureTop(pixScale);
                        pr = aboveScale * underStartWidth;
                    } else {
                        pr = 0.0f;
                        underStartWidth = -1.0f;
                    }
                    f_2 cr = canvas.getColor();
                    canvas.setColor(f_2.c);
                    int iy = (int) ((yOffset + pt) * pixScale);
                    canvas.drawLine((int) ((xOffset + pl) * pixScale - (pl == 0.0f ? 0.5f : 0.0f)), iy,
                            (int) ((xOffset + letterSpacing + pr) * pixScale - (pr == 0.0f ? 1.0f : 0.0f)), iy);
                    canvas.setColor(cr);
                } else {
                    // Both corner widths stay -1, so drawUnder and drawTop measure for themselves.
                    bottomStartWidth = -1.0f;
                    underStartWidth = -1.0f;
                }
            } else {
                bottomStartWidth = -1.0f;
                underStartWidth = -1.0f;
            }

            // Before edge, drawn vertically. It starts below bottomStart or beforeShape scaled by
            // contentScale + 1 and is extended by overStart times afterScale.
            if (isSideEnabled(0)) {
                if (before != null) {
                    float pl = before.measurePixels(pixScale) / pixScale * beforeScale;
                    float pt;
                    if (beforeShape != null) {
                        pt = beforeShape.getHeight(pixScale) / pixScale * (contentScale + 1.0f);
                    } else if (bottomStart == null) {
                        pt = 0.0f;
                    } else {
                        pt = bottomStart.measurePixels(pixScale) / pixScale * (contentScale + 1.0f);
                    }
                    float pb;
                    if (afterShape != null) {
                        pb = afterShape.getHeight(pixScale) / pixScale * afterScale;
                    } else if (overStart == null || afterScale == 0.0f) {
                        pb = 0.0f;
                    } else {
                        pb = overStart.measurePixels(pixScale) / pixScale * afterScale;
                    }
                    before.drawOnSide(canvas, xOffset + pl, yOffset + pt, letterSpacing, lineHeight - pt + pb, pixScale, paint, 1);
                } else if (fallbackDraw && hasFlag(0)) {
                    // beforeScale is used directly in pixels here, 1.0f being one pixel, and is
                    // added after xOffset is scaled.
                    float pl = beforeScale * 1.0f;
                    float pt;
                    if (beforeShape != null) {
                        pt = beforeShape.getHeight(pixScale) / pixScale * (contentScale + 1.0f);
                    } else if (bottomStart == null) {
                        pt = 0.0f;
                    } else {
                        pt = bottomStart.measurePixels(pixScale) / pixScale * (contentScale + 1.0f);
                    }
                    float pb;
                    if (afterShape != null) {
                        pb = afterShape.getHeight(pixScale) / pixScale * afterScale;
                    } else if (overStart == null || afterScale == 0.0f) {
                        pb = 0.0f;
                    } else {
                        pb = overStart.measurePixels(pixScale) / pixScale * afterScale;
                    }
                    f_2 cr = canvas.getColor();
                    canvas.setColor(f_2.c);
                    int ix = (int) (xOffset * pixScale + pl);
                    canvas.drawLine(ix, (int) ((yOffset + pt) * pixScale), ix, (int) ((yOffset + lineHeight + pb) * pixScale) - 1);
                    canvas.setColor(cr);
                }
            }

            // The top-left corner is drawn whenever bottomStart is set, whether or not the content
            // or before edge was drawn. It reuses the width cached by the content edge.
            if (bottomStart != null) {
                drawUnder(bottomStartWidth, pixScale, canvas, xOffset, yOffset, lineHeight, paint);
            }

            // Tracks where the after edge ends up, so that drawBottom can place the bottom-left
            // corner on it.
            float bottomY = yOffset + lineHeight;
            boolean drawEndCorners;
            float overStartWidth;
            boolean afterDrawn;
            // After edge, inset at the start by overStart or afterShape and extended at the end by
            // topStart or topShape. Both the border and the fallback line move bottomY by the
            // afterScale shift.
            if (isSideEnabled(3)) {
                if (after != null) {
                    float pl;
                    if (afterShape != null) {
                        pl = afterShape.getWidth(pixScale) / pixScale * (beforeScale + 1.0f);
                        overStartWidth = -1.0f;
                    } else if (overStart != null) {
                        overStartWidth = measureStart(pixScale);
                        pl = (beforeScale + 1.0f) * overStartWidth;
                    } else {
                        pl = 0.0f;
                        overStartWidth = -1.0f;
                    }
                    float pt = after.measurePixels(pixScale) / pixScale * afterScale;
                    float pr;
                    if (topShape != null) {
                        pr = topShape.getWidth(pixScale) / pixScale * aboveScale;
                    } else if (topStart != null) {
                        topStartWidth = measureBottom(pixScale);
                        pr = aboveScale * topStartWidth;
                    } else {
                        pr = 0.0f;
                    }
                    bottomY += pt;
                    drawEndCorners = true;
                    after.drawOnSide(canvas, xOffset + pl, bottomY, letterSpacing - pl + pr, lineHeight, pixScale, paint, 0);
                    afterDrawn = true;
                } else {
                    // Set provisionally whatever happens on the after side; only the above edge
                    // decides it below.
                    drawEndCorners = true;
                    if (!fallbackDraw || !hasFlag(3)) {
                        afterDrawn = false;
                        overStartWidth = -1.0f;
                    } else {
                        float pl;
                        if (afterShape != null) {
                            pl = afterShape.getWidth(pixScale) / pixScale * (beforeScale + 1.0f);
                            overStartWidth = -1.0f;
                        } else if (overStart != null) {
                            overStartWidth = measureStart(pixScale);
                            pl = (beforeScale + 1.0f) * overStartWidth;
                        } else {
                            pl = 0.0f;
                            overStartWidth = -1.0f;
                        }
                        float pt = 1.0f / pixScale * afterScale;
                        float pr;
                        if (topShape != null) {
                            pr = topShape.getWidth(pixScale) / pixScale * aboveScale;
                        } else if (topStart != null) {
                            topStartWidth = measureBottom(pixScale);
                            pr = aboveScale * topStartWidth;
                        } else {
                            pr = 0.0f;
                        }
                        bottomY += pt;
                        f_2 cr = canvas.getColor();
                        canvas.setColor(f_2.c);
                        float y = (yOffset + pt + lineHeight) * pixScale;
                        // The fallback line sits one pixel above the shifted bottom.
                        canvas.drawLine((int) ((xOffset + pl) * pixScale - (pl == 0.0f ? 0.5f : 0.0f)), (int) (y - 1.0f),
                                (int) ((xOffset + letterSpacing + pr) * pixScale - 0.0f), (int) y - 1);
                        canvas.setColor(cr);
                        afterDrawn = true;
                    }
                }
            } else {
                drawEndCorners = true;
                afterDrawn = false;
                overStartWidth = -1.0f;
            }

            // The bottom-left corner is drawn only when the after edge or its fallback line was
            // drawn.
            if (afterDrawn && overStart != null) {
                drawBottom(overStartWidth, pixScale, xOffset, bottomY, lineHeight, paint, canvas);
            }

            // Above edge, starting below underStart or aboveShape scaled by contentScale + 1.
            if (isSideEnabled(1)) {
                if (above != null) {
                    float pl = above.measurePixels(pixScale) / pixScale * aboveScale;
                    float pt;
                    if (aboveShape != null) {
                        pt = aboveShape.getHeight(pixScale) / pixScale * (contentScale + 1.0f);
                    } else if (underStart == null) {
                        pt = 0.0f;
                    } else {
                        pt = underStart.measurePixels(pixScale) / pixScale * (contentScale + 1.0f);
                    }
                    if (topShape != null) {
                        afterInset = topShape.getHeight(pixScale) / pixScale * afterScale;
                    } else if (topStart != null && afterScale != 0.0f) {
                        afterInset = topStart.measurePixels(pixScale) / pixScale * afterScale;
                    }
                    above.drawOnSide(canvas, xOffset + letterSpacing + pl, yOffset + pt, letterSpacing, lineHeight - pt + afterInset, pixScale, paint, 1);
                } else if (fallbackDraw && hasFlag(1)) {
                    float pt;
                    if (aboveShape != null) {
                        pt = aboveShape.getHeight(pixScale) / pixScale * (contentScale + 1.0f);
                    } else if (underStart == null) {
                        pt = 0.0f;
                    } else {
                        pt = underStart.measurePixels(pixScale) / pixScale * (contentScale + 1.0f);
                    }
                    if (topShape != null) {
                        afterInset = topShape.getHeight(pixScale) / pixScale * afterScale;
                    } else if (topStart != null && afterScale != 0.0f) {
                        afterInset = topStart.measurePixels(pixScale) / pixScale * afterScale;
                    }
                    f_2 cr = canvas.getColor();
                    canvas.setColor(f_2.c);
                    // Fallback line half a pixel inside the end boundary, its end pulled up one
                    // pixel.
                    int ix = (int) ((xOffset + letterSpacing) * pixScale - 0.5f);
                    canvas.drawLine(ix, (int) ((yOffset + pt) * pixScale), ix, (int) ((yOffset + afterInset + lineHeight) * pixScale) - 1);
                    canvas.setColor(cr);
                } else {
                    // With no above border and no fallback line, the end-side corner pieces are
                    // skipped as well.
                    drawEndCorners = false;
                }
            } else {
                drawEndCorners = false;
            }

            // End-side corners follow the above edge: they are drawn only when that edge or its
            // fallback line was drawn.
            if (drawEndCorners) {
                if (underStart != null) {
                    drawTop(underStartWidth, pixScale, xOffset, yOffset, letterSpacing, lineHeight, paint, canvas);
                }
                if (topStart != null) {
                    drawOver(topStartWidth, pixScale, xOffset, yOffset, letterSpacing, lineHeight, paint, canvas);
                }
            }
        }
    }

    /**
     * Draws underStart where the content edge meets the above edge: past x + w by the width times
     * aboveScale, and at the content edge's contentScale shift vertically. A wid of -1 means the
     * caller did not measure, so measureTop supplies it.
     */
    private void drawTop(float wid, float pixScale, float x, float y, float w, float h, af paint, o canvas) {
        if (wid == -1f) {
            wid = measureTop(pixScale);
        }
        float left = aboveScale * wid + x + w;
        float top = contentScale != 0f && content != null ? y + content.measurePixels(pixScale) / pixScale * contentScale : y;

        underStart.drawOnSide(canvas, left, top, wid, h, pixScale, paint, 0);
    }

    /**
     * Draws bottomStart at the start of the content edge, ending at x: left is x minus wid times
     * beforeScale + 1. Example: x 10, wid 2 and beforeScale 0 give left 8.
     */
    private void drawUnder(float wid, float pixScale, o canvas, float x, float y, float h, af paint) {
        if (wid == -1f) {
            wid = measureEnd(pixScale);
        }
        float left = -wid * (beforeScale + 1) + x;
        float top = contentScale != 0f && content != null ? y + content.measurePixels(pixScale) / pixScale * contentScale : y;

        bottomStart.drawOnSide(canvas, left, top, wid, h, pixScale, paint, 0);
    }

    /**
     * Draws topStart where the after edge meets the above edge. When afterScale and the after
     * border are both non-zero, top lies below y + h by that border's width times afterScale,
     * matching the after edge's shift.
     */
    private void drawOver(float wid, float pixScale, float x, float y, float w, float h, af paint, o canvas) {
        if (wid == -1f) {
            wid = measureBottom(pixScale);
        }
        float left = aboveScale * wid + x + w;
        float top = afterScale != 0f && after != null ? y + h + after.measurePixels(pixScale) / pixScale * afterScale : y + h;

        topStart.drawOnSide(canvas, left, top, wid, h, pixScale, paint, 0);
    }

    /**
     * Draws overStart at the start of the after edge. y is the caller's bottomY, already shifted
     * with the after edge, so no further vertical offset is added.
     */
    private void drawBottom(float wid, float pixScale, float x, float y, float h, af paint, o canvas) {
        if (wid == -1f) {
            wid = measureStart(pixScale);
        }
        overStart.drawOnSide(canvas, -wid * (beforeScale + 1) + x, y, wid, h, pixScale, paint, 0);
    }

    // 位置与尺寸以像素传入，绘制时换算回原单位
    private void drawSegments(float x, float y, float w, float h, af paint, o canvas, float pixScale) {
        // x, y, w and h arrive in whole pixels and are divided by pixScale because drawOnSide
        // takes base units. Segment 0 is drawn as side 2 and segment 1 as side 3, each only when
        // the array is long enough and the entry is non-null.
        f_2 cr = canvas.getColor();
        if (segments != null && segments.length >= 1 && segments[0] != null) {
            segments[0].drawOnSide(canvas, x / pixScale, y / pixScale, w / pixScale, h / pixScale, pixScale, paint, 2);
        }
        if (segments != null && segments.length >= 2 && segments[1] != null) {
            segments[1].drawOnSide(canvas, x / pixScale, y / pixScale, w / pixScale, h / pixScale, pixScale, paint, 3);
        }

        // Restores the color that was current on entry, so whatever color the segment drawing
        // leaves on the canvas does not carry over.
        canvas.setColor(cr);
    }

    /**
     * Width of the underStart corner in base units: the larger of the above border and underEnd.
     * If neither exists or both measure zero, one device pixel is returned instead, for example
     * 0.5 at pixScale 2.
     */
    private float measureTop(float pixScale) {
        float result = 0;
        if (above != null) {
            result = above.measurePixels(pixScale) / pixScale;
        }
        if (underEnd != null) {
            result = Math.max(result, underEnd.measurePixels(pixScale) / pixScale);
        }
        return result == 0f ? 1 / pixScale : result;
    }

    /**
     * Same rule for the topStart corner, taken from the above border and topEnd.
     */
    private float measureBottom(float pixScale) {
        float result = 0;
        if (above != null) {
            result = above.measurePixels(pixScale) / pixScale;
        }
        if (topEnd != null) {
            result = Math.max(result, topEnd.measurePixels(pixScale) / pixScale);
        }
        return result == 0f ? 1 / pixScale : result;
    }

    /**
     * Width of the bottomStart corner, taken from the before border and bottomEnd. Example: before
     * 3 px and bottomEnd 5 px at pixScale 2 give max(2.5, 1.5) = 2.5.
     */
    private float measureEnd(float pixScale) {
        float e1 = 0;
        if (before != null) {
            e1 = before.measurePixels(pixScale) / pixScale;
        }
        if (bottomEnd != null) {
            e1 = Math.max(bottomEnd.measurePixels(pixScale) / pixScale, e1);
        }

        return e1 == 0f ? 1 / pixScale : e1;
    }

    /**
     * Same rule for the overStart corner, taken from the before border and overEnd; zero again
     * becomes one device pixel.
     */
    private float measureStart(float pixScale) {
        float e1 = 0;
        if (before != null) {
            e1 = before.measurePixels(pixScale) / pixScale;
        }
        if (overEnd != null) {
            e1 = Math.max(overEnd.measurePixels(pixScale) / pixScale, e1);
        }

        return e1 == 0f ? 1 / pixScale : e1;
    }
}
