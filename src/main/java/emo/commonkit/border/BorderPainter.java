/*
 * Paints a border either as one filled block or as two or three separate line pieces, depending on
 * how many cells were configured. Callers set the geometry and colors through configure,
 * setBaseSize, setColors, setStyle and setVersion, then call paint with a position and a scale,
 * and paint picks the solid, two-cell or three-cell path. The cell paths scale and round each cell
 * and each gap into the reusable boxes array. They then pass those boxes to a per-style switch
 * that fills rectangles on the graphics object. computeWidth and computeHeight use the same
 * round-and-clamp rule, so callers can size the border before drawing it.
 */
package emo.commonkit.border;

import com.android.a.a.f_2;
import com.android.a.a.z;
import com.android.a.a.ad;
import com.java.awt.TexturePaint;
import emo.commonkit.font.Canvas2;
import emo.ebeans.BeanUtil;

/**
 * 边框类：绘制实线边框，或由两至三条线组成的边框
 */
public class BorderPainter implements Cloneable {
    /**
     * Size of the single block drawn when there are no cells. paint uses it only when both this
     * and baseHeight are above zero, and paintSolid and fillSolid later raise each size to at
     * least one pixel.
     */
    protected float baseWidth;
    protected float baseHeight;
    /**
     * Fill color for the solid and cell paths. Null falls back to BeanUtil.ColorPalette, and a
     * Canvas2 in mode 2 overrides it with black. The texture branch of fillSolid receives it as
     * is.
     */
    private f_2 borderColor;
    /**
     * Per-line cell data. The code treats a and b as offsets from the border's corner and c and d
     * as extents along x and y. configure stores the caller's array by reference, so later changes
     * to it show up in the next paint.
     */
    private com.android.a.a.d.p.b[] cells;
    /**
     * Per-piece colors read only by paintCellsDirect, at indexes 0 to 2. A null array or a null
     * entry falls back to BeanUtil.ColorPalette.
     */
    private f_2[] edgeColors;
    /**
     * Colors for the line pieces in paintCellsDirect, with the same index range and fallback as
     * edgeColors.
     */
    private f_2[] lineColors;
    /**
     * Taken from the array length in configure. paint draws the solid block for 0, the two- or
     * three-line layouts for 2 and 3, and nothing for any other count.
     */
    private int cellCount;
    /**
     * Layout selector for the cell switches, where each case from 0 to 10 picks which pieces are
     * filled and any other value draws no cell pieces. fillSolid passes style + 4 to
     * TexturePaintFactory.
     */
    private int style;
    /**
     * Scratch output of the scaled layout. paintTwoCells and paintThreeCells overwrite every
     * element they use before drawing, so nothing in it carries meaning between calls.
     */
    private ad[] boxes;
    /**
     * Compared against fixed thresholds at paint time: 64 and above selects the textured solid
     * fill, and exactly 20 or 21 routes two-cell borders to paintCellsDirect. reset puts it back
     * to 0.
     */
    private int version;

    /**
     * Fills the solid block at (x, y) after rounding width and height to whole pixels with at
     * least one pixel each way. Example: a width of 0.3 rounds to 0 and is raised to 1, while 2.6
     * becomes 3.
     */
    private void fillSolid(com.android.a.a.o deviceGraphics, float x, float y, float width, float height) {
        // Saved so that both the early return on a missing texture and the normal end put the
        // caller's color back.
        f_2 color = deviceGraphics.getColor();
        boolean isCanvas = deviceGraphics instanceof Canvas2;
        deviceGraphics.setColor(isCanvas && ((Canvas2) deviceGraphics).getMode() == 2 ? f_2.BLACK : (this.borderColor == null ? BeanUtil.ColorPalette : this.borderColor));
        // Adding 0.5 before truncating rounds to the nearest pixel. A zero or negative size still
        // ends up as 1 through the clamps below.
        int fillWidth = (int) (width + 0.5f);
        int fillHeight = (int) (height + 0.5f);
        if (fillWidth < 1) {
            fillWidth = 1;
        }
        if (fillHeight < 1) {
            fillHeight = 1;
        }
        // 版本 64 及以上用纹理填充
        if (this.version >= 64) {
            // The graphics object must also be a com.android.a.a.p here because the cast is
            // unconditional. Outside a Canvas2 the mode counts as 0.
            com.android.a.a.p g2d = (com.android.a.a.p) deviceGraphics;
            int mode = isCanvas ? ((Canvas2) g2d).getMode() : 0;
            // Mode 0 passes borderColor directly, and any other mode passes f_2.black.
            TexturePaint texturePaint = TexturePaintFactory.create(this.version, this.style + 4, mode == 0 ? this.borderColor : f_2.black, false, fillWidth, fillWidth);
            // Without a texture nothing is drawn. Only the color needs restoring, because the
            // paint and transform have not been touched yet.
            if (texturePaint == null) {
                deviceGraphics.setColor(color);
                return;
            }
            // The paint and transform are saved so the texture and the translation below do not
            // leak into later drawing on the same graphics object.
            z paint = g2d.getPaint();
            g2d.setPaint(texturePaint);
            com.android.a.a.d.a affineTransform = g2d.getTransform();
            // Translating to the corner and filling from 0,0 moves the texture's user-space origin
            // to the block's corner instead of leaving it at the device origin.
            g2d.translate((int) x, (int) y);
            deviceGraphics.fillRect(0, 0, fillWidth, fillHeight);
            g2d.setTransform(affineTransform);
            g2d.setPaint(paint);
        } else {
            // Below version 64 the block is a plain fill in the current color, with x and y
            // truncated to whole pixels.
            deviceGraphics.fillRect((int) x, (int) y, fillWidth, fillHeight);
        }
        deviceGraphics.setColor(color);
    }

    /**
     * Draws the two-line layout from two prepared boxes, where width and height are the overall
     * extent measured from the first box's corner. Each case fills only the pieces its style
     * needs, at integer offsets from (x, y). The caller's color is restored at the end for every
     * style, including values outside 0 to 10, which draw nothing.
     */
    private void fillCells(com.android.a.a.o deviceGraphics, float x, float y, float width, float height, ad[] rects) {
        f_2 color = deviceGraphics.getColor();
        // This one border color is what the style switch uses. The version 20 and 21 path sets its
        // own colors piece by piece, and the saved color is still restored afterwards.
        deviceGraphics.setColor(deviceGraphics instanceof Canvas2 && ((Canvas2) deviceGraphics).getMode() == 2 ? f_2.BLACK : (this.borderColor == null ? BeanUtil.ColorPalette : this.borderColor));
        // 版本 20、21 按线分色绘制
        if ((this.version >= 22 ? 0 : this.version) >= 20) {
            // The test maps 22 and above to 0, so only versions 20 and 21 reach this branch. For
            // example, 21 stays 21 and passes, 25 becomes 0 and fails, and 19 fails directly.
            this.paintCellsDirect((com.android.a.a.p) deviceGraphics, x, y, width, height, rects);
        } else {
            switch (this.style) {
                // Style 0 fills a full-height strip as wide as the first box, then a top strip
                // across the rest of the width, then the second box at its own offsets.
                case 0: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, rects[0].c, (int) height);
                    deviceGraphics.fillRect(left + rects[0].c, top, ((int) width) - rects[0].c, rects[0].d);
                    deviceGraphics.fillRect(left + rects[1].a, top + rects[1].b, rects[1].c, rects[1].d);
                    break;
                }
                // Style 1 fills a full-width top strip, then the second box stretched up to meet
                // that strip, then a piece as wide as the first box, level with the second box.
                case 1: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, (int) width, rects[0].d);
                    deviceGraphics.fillRect(left + rects[1].a, top + rects[0].d, rects[1].c, rects[1].d + rects[1].b - rects[0].d);
                    deviceGraphics.fillRect(left, top + rects[1].b, rects[0].c, rects[1].d);
                    break;
                }
                // Style 2 fills a full-height left strip, then a horizontal run at the second
                // box's height that reaches its far edge, then a top piece above the second box.
                case 2: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, rects[0].c, (int) height);
                    deviceGraphics.fillRect(left + rects[0].c, top + rects[1].b, rects[1].c + rects[1].a - rects[0].c, rects[1].d);
                    deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[0].d);
                    break;
                }
                case 3: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                    deviceGraphics.fillRect(left, top + rects[1].b, (int) width, rects[1].d);
                    deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[1].b);
                    break;
                }
                // Style 4 fills two full-height strips, the second at the second box's x offset.
                // Style 5 below does the same with full-width strips.
                case 4: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, rects[0].c, (int) height);
                    deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, (int) height);
                    break;
                }
                case 5: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, (int) width, rects[0].d);
                    deviceGraphics.fillRect(left, top + rects[1].b, (int) width, rects[1].d);
                    break;
                }
                case 6: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, (int) width, rects[0].d);
                    deviceGraphics.fillRect(left, top + rects[1].b, rects[0].c, rects[1].d);
                    deviceGraphics.fillRect(left + rects[1].a, top + rects[1].b, rects[1].c, rects[1].d);
                    break;
                }
                case 7: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, rects[0].c, (int) height);
                    deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[0].d);
                    deviceGraphics.fillRect(left + rects[1].a, top + rects[1].b, rects[1].c, rects[1].d);
                    break;
                }
                case 8: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                    deviceGraphics.fillRect(left, top + rects[1].b, rects[0].c, rects[1].d);
                    deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, (int) height);
                    break;
                }
                case 9: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                    deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[0].d);
                    deviceGraphics.fillRect(left, top + rects[1].b, (int) width, rects[1].d);
                    break;
                }
                // Style 10 fills four corner pieces: the first box's size at the top-left, with
                // the second box's offsets placing the other three.
                case 10: {
                    int left = (int) x;
                    int top = (int) y;
                    deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                    deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[0].d);
                    deviceGraphics.fillRect(left, top + rects[1].b, rects[0].c, rects[1].d);
                    deviceGraphics.fillRect(left + rects[1].a, top + rects[1].b, rects[1].c, rects[1].d);
                }
            }
        }
        deviceGraphics.setColor(color);
    }

    /**
     * Scales the position and base size unless scale is within a thousandth of 1, then fills.
     * Because 1000 * scale is truncated, 1.0005 gives 1000 and draws at base size, while 0.9995
     * gives 999 and is scaled.
     */
    private void paintSolid(com.android.a.a.o deviceGraphics, float x, float y, float scale) {
        float width;
        float height;
        if ((int) (1000.0f * scale) != 1000) {
            x *= scale;
            y *= scale;
            width = this.baseWidth * scale;
            height = this.baseHeight * scale;
            // A scaled size below one pixel is raised to one, so a very small zoom still shows the
            // border.
            if (width < 1.0f) {
                width = 1.0f;
            }
            if (height < 1.0f) {
                height = 1.0f;
            }
        } else {
            // In this branch x and y are used unscaled, and fillSolid still does the rounding and
            // clamping of the size.
            width = this.baseWidth;
            height = this.baseHeight;
        }
        this.fillSolid(deviceGraphics, x, y, width, height);
    }

    /**
     * Three-line counterpart of fillCells. It draws each style's pieces from three prepared boxes,
     * with width and height as the overall extent, and restores the caller's color afterwards. It
     * has no per-version branch, so every piece uses the one border color.
     */
    private void paintCells(com.android.a.a.o deviceGraphics, float x, float y, float width, float height, ad[] rects) {
        int left;
        int top;
        f_2 color = deviceGraphics.getColor();
        deviceGraphics.setColor(deviceGraphics instanceof Canvas2 && ((Canvas2) deviceGraphics).getMode() == 2 ? f_2.BLACK : (this.borderColor == null ? BeanUtil.ColorPalette : this.borderColor));
        switch (this.style) {
            case 0: {
                left = (int) x;
                // Style 0 fills the top and middle horizontal runs starting where the first and
                // second vertical strips end, then the two vertical strips down to the bottom,
                // then the third box at its offsets.
                int topLeft = rects[0].c + left;
                top = (int) y;
                int right = (int) width;
                deviceGraphics.fillRect(topLeft, top, right - rects[0].c, rects[0].d);
                deviceGraphics.fillRect(rects[1].a + left + rects[1].c, rects[1].b + top, right - (rects[1].a + rects[1].c), rects[1].d);
                deviceGraphics.fillRect(left, top, rects[0].c, (int) height);
                deviceGraphics.fillRect(rects[1].a + left, rects[1].b + top, rects[1].c, ((int) height) - rects[1].b);
                deviceGraphics.fillRect(left + rects[2].a, top + rects[2].b, rects[2].c, rects[2].d);
                break;
            }
            case 1: {
                left = (int) x;
                top = (int) y;
                deviceGraphics.fillRect(left, top, (int) width, rects[0].d);
                deviceGraphics.fillRect(left, rects[1].b + top, rects[1].a + rects[1].c, rects[1].d);
                deviceGraphics.fillRect(left, rects[2].b + top, rects[0].c, rects[2].d);
                deviceGraphics.fillRect(rects[2].a + left, rects[0].d + top, rects[2].c, ((int) height) - rects[0].d);
                deviceGraphics.fillRect(left + rects[1].a, top + rects[1].b + rects[1].d, rects[1].c, ((int) height) - (rects[1].b + rects[1].d));
                break;
            }
            case 2: {
                left = (int) x;
                top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, (int) height);
                deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[1].b + rects[1].d);
                deviceGraphics.fillRect(left + rects[2].a, top, rects[2].c, rects[0].d);
                deviceGraphics.fillRect(left + rects[1].a + rects[1].c, top + rects[1].b, ((int) width) - (rects[1].a + rects[1].c), rects[1].d);
                deviceGraphics.fillRect(left + rects[0].c, top + rects[2].b, ((int) width) - rects[0].c, rects[2].d);
                break;
            }
            case 3: {
                left = (int) x;
                top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                deviceGraphics.fillRect(left, rects[1].b + top, rects[1].a + rects[1].c, rects[1].d);
                deviceGraphics.fillRect(left, top + rects[2].b, (int) width, rects[2].d);
                deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[1].b);
                deviceGraphics.fillRect(left + rects[2].a, top, rects[2].c, ((int) height) - rects[2].d);
                break;
            }
            // Styles 4 and 5 each fill three strips at the boxes' offsets, full height for style 4
            // and full width for style 5.
            case 4: {
                left = (int) x;
                top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, (int) height);
                deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, (int) height);
                deviceGraphics.fillRect(left + rects[2].a, top, rects[2].c, (int) height);
                break;
            }
            case 5: {
                left = (int) x;
                top = (int) y;
                deviceGraphics.fillRect(left, top, (int) width, rects[0].d);
                deviceGraphics.fillRect(left, top + rects[1].b, (int) width, rects[1].d);
                deviceGraphics.fillRect(left, top + rects[2].b, (int) width, rects[2].d);
                break;
            }
            case 6: {
                left = (int) x;
                top = (int) y;
                deviceGraphics.fillRect(left, top, (int) width, rects[0].d);
                deviceGraphics.fillRect(left, top + rects[1].b, (int) width, rects[1].d);
                deviceGraphics.fillRect(left, top + rects[2].b, rects[0].c, rects[2].d);
                deviceGraphics.fillRect(left + rects[1].a, top + rects[1].b + rects[1].d, rects[1].c, ((int) height) - (rects[1].b + rects[1].d));
                deviceGraphics.fillRect(left + rects[2].a, top + rects[2].b, rects[2].c, rects[2].d);
                break;
            }
            case 7: {
                left = (int) x;
                top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, (int) height);
                deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, (int) height);
                deviceGraphics.fillRect(left + rects[2].a, top, rects[2].c, rects[0].d);
                deviceGraphics.fillRect(left + rects[1].a + rects[1].c, top + rects[1].b, ((int) width) - (rects[1].a + rects[1].c), rects[1].d);
                deviceGraphics.fillRect(left + rects[2].a, top + rects[2].b, rects[2].c, rects[2].d);
                break;
            }
            case 8: {
                left = (int) x;
                top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, (int) height);
                deviceGraphics.fillRect(left + rects[2].a, top, rects[2].c, (int) height);
                deviceGraphics.fillRect(left, top + rects[1].b, rects[1].a, rects[1].d);
                deviceGraphics.fillRect(left, top + rects[2].b, rects[0].c, rects[2].d);
                break;
            }
            case 9: {
                left = (int) x;
                top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[1].b);
                deviceGraphics.fillRect(left + rects[2].a, top, rects[2].c, rects[0].d);
                deviceGraphics.fillRect(left, top + rects[1].b, (int) width, rects[1].d);
                deviceGraphics.fillRect(left, top + rects[2].b, (int) width, rects[2].d);
                break;
            }
            case 10: {
                left = (int) x;
                top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, (int) height);
                deviceGraphics.fillRect(left + rects[2].a, top, rects[2].c, rects[0].d);
                deviceGraphics.fillRect(left, top + rects[1].b, rects[1].a, rects[1].d);
                deviceGraphics.fillRect(left + rects[1].a + rects[1].c, top + rects[1].b, ((int) width) - (rects[1].a + rects[1].c), rects[1].d);
                deviceGraphics.fillRect(left, top + rects[2].b, rects[0].c, rects[2].d);
                deviceGraphics.fillRect(left + rects[2].a, top + rects[2].b, rects[2].c, rects[2].d);
            }
        }
        deviceGraphics.setColor(color);
    }

    /**
     * Scales the two cells into boxes, rounding each size and the gap between the lines separately
     * and raising each to at least one pixel, so both lines and the space between them stay
     * visible at small scales. Example at scale 1.5 with cells[0].c = 2 and cells[1].a = 5: the
     * first width is (int)(3 + 0.5) = 3 and the gap is (int)((5 - 2) * 1.5 + 0.5) = 5, so
     * boxes[1].a becomes 8.
     */
    private void paintTwoCells(com.android.a.a.o deviceGraphics, float x, float y, float scale) {
        x *= scale;
        y *= scale;
        for (int i = 0; i < 2; ++i) {
            // setRect places each box at offset 0. The first box stays at the corner, and the
            // second box's offsets are replaced further down.
            this.boxes[i].setRect(0.0, 0.0, (int) (this.cells[i].c * scale + 0.5f), (int) (this.cells[i].d * scale + 0.5f));
            if (this.boxes[i].c < 1) {
                this.boxes[i].c = 1;
            }
            if (this.boxes[i].d < 1) {
                this.boxes[i].d = 1;
            }
            if (i <= 0) continue;
            // 第二条线相对第一条线的间距，至少 1
            int gapX = (int) ((this.cells[i].a - this.cells[0].c) * scale + 0.5f);
            if (gapX < 1) {
                gapX = 1;
            }
            // The offset builds on the already-rounded first box plus a gap of at least one, so
            // rounding cannot make the lines touch or overlap.
            this.boxes[i].a = this.boxes[0].c + gapX;
            int gapY = (int) ((this.cells[i].b - this.cells[0].d) * scale + 0.5f);
            if (gapY < 1) {
                gapY = 1;
            }
            this.boxes[i].b = this.boxes[0].d + gapY;
        }
        // The overall extent is the far edge of the second box, which fillCells needs for its
        // full-width and full-height strips.
        this.fillCells(deviceGraphics, x, y, this.boxes[1].a + this.boxes[1].c, this.boxes[1].b + this.boxes[1].d, this.boxes);
    }

    /**
     * Same scheme as paintTwoCells for three cells, except each gap runs from the end of the
     * previous cell, offset included, and each box is chained onto the previous rounded box.
     * Example at scale 1 with c values 2, 1, 2 and a values 0, 4, 7: the offsets come out as 0, 4
     * and 7 and the overall width as 9, which is what computeWidth returns for the same cells.
     */
    private void paintThreeCells(com.android.a.a.o deviceGraphics, float x, float y, float scale) {
        x *= scale;
        y *= scale;
        for (int i = 0; i < 3; ++i) {
            this.boxes[i].setRect(0.0, 0.0, (int) (this.cells[i].c * scale + 0.5f), (int) (this.cells[i].d * scale + 0.5f));
            if (this.boxes[i].c < 1) {
                this.boxes[i].c = 1;
            }
            if (this.boxes[i].d < 1) {
                this.boxes[i].d = 1;
            }
            if (i <= 0) continue;
            // 与前一条线的间距，至少 1
            int gapX = (int) ((this.cells[i].a - this.cells[i - 1].a - this.cells[i - 1].c) * scale + 0.5f);
            if (gapX < 1) {
                gapX = 1;
            }
            // Chaining onto the rounded previous box, not the unscaled offset, keeps every gap at
            // least one pixel after rounding.
            this.boxes[i].a = this.boxes[i - 1].a + this.boxes[i - 1].c + gapX;
            int gapY = (int) ((this.cells[i].b - this.cells[i - 1].b - this.cells[i - 1].d) * scale + 0.5f);
            if (gapY < 1) {
                gapY = 1;
            }
            this.boxes[i].b = this.boxes[i - 1].b + this.boxes[i - 1].d + gapY;
        }
        // The far edge of the third box gives paintCells the overall extent.
        this.paintCells(deviceGraphics, x, y, this.boxes[2].a + this.boxes[2].c, this.boxes[2].b + this.boxes[2].d, this.boxes);
    }

    /**
     * Returns the pixel width the border takes at a given scale, without drawing anything. With no
     * cells it is the rounded base width, at least 1. With cells it is the sum of each rounded
     * cell extent and each rounded gap to the previous cell, each raised to 1, which matches the
     * layout paintThreeCells builds. With no cells and a base width of zero or less, the loop does
     * not run and the result is 0.
     */
    public float computeWidth(float scale) {
        if (this.cellCount == 0 && this.baseWidth > 0.0f) {
            int part = (int) (this.baseWidth * scale + 0.5f);
            if (part < 1) {
                part = 1;
            }
            return part;
        }
        int total = 0;
        for (int i = 0; i < this.cellCount; ++i) {
            int part = (int) (this.cells[i].c * scale + 0.5f);
            if (part < 1) {
                part = 1;
            }
            total += part;
            if (i <= 0) continue;
            // Same gap as paintThreeCells: the space between the end of the previous cell and the
            // start of this one.
            part = (int) ((this.cells[i].a - this.cells[i - 1].a - this.cells[i - 1].c) * scale + 0.5f);
            if (part < 1) {
                part = 1;
            }
            total += part;
        }
        return total;
    }

    public int getStyle() {
        return this.style;
    }

    /**
     * Only the solid path reads these sizes. cells and cellCount are left alone, so while cells
     * are configured this has no visible effect on painting.
     */
    public void setBaseSize(float width, float height) {
        this.baseWidth = width;
        this.baseHeight = height;
    }

    /**
     * Replaces the geometry, style and border color in one call. A null cells array gives
     * cellCount 0, which selects the solid path. The paintCellsDirect colors, the version and the
     * scratch boxes are kept.
     */
    public void configure(float width, float height, int style, f_2 color, com.android.a.a.d.p.b[] cells) {
        this.cellCount = 0;
        this.cells = cells;
        if (cells != null) {
            this.cellCount = cells.length;
        }
        this.borderColor = color;
        this.style = style;
        this.baseWidth = width;
        this.baseHeight = height;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Passing null brings back the palette default for the plain fills.
     */
    public void setBorderColor(f_2 color) {
        this.borderColor = color;
    }

    /**
     * Picks the layout from cellCount and draws at (x, y) given in unscaled units, since each path
     * applies the scale to the position itself.
     */
    public void paint(com.android.a.a.o deviceGraphics, float x, float y, float scale) {
        if (this.cellCount == 2) {
            // boxes is scratch space reused by every paint. It keeps the length it gets here until
            // reset() clears it or a three-cell paint needs a longer one.
            if (this.boxes == null) {
                this.boxes = new ad[2];
                for (int i = 0; i < 2; ++i) {
                    this.boxes[i] = new ad();
                }
            }
            this.paintTwoCells(deviceGraphics, x, y, scale);
            return;
        }
        if (this.cellCount == 3) {
            // A two-element buffer left by an earlier two-cell paint is too short here, so it is
            // replaced.
            if (this.boxes == null || this.boxes.length < 3) {
                this.boxes = new ad[3];
                for (int i = 0; i < 3; ++i) {
                    this.boxes[i] = new ad();
                }
            }
            this.paintThreeCells(deviceGraphics, x, y, scale);
            return;
        }
        // A solid border needs both base sizes above zero. Cell counts other than 0, 2 and 3 fall
        // through and draw nothing.
        if (this.cellCount == 0 && this.baseWidth > 0.0f && this.baseHeight > 0.0f) {
            this.paintSolid(deviceGraphics, x, y, scale);
        }
    }

    /**
     * Draws the two-line layout piece by piece in its own colors from edgeColors and lineColors,
     * not in one border color. Every style except 9 records its last piece in fillX, fillY,
     * fillWidth and fillHeight, and the single fillRect after the switch draws that piece. The
     * graphics color is not restored here, so a direct caller is left with the last color set.
     * fillCells calls this only for versions 20 and 21, where the version < 22 extras always run.
     */
    public void paintCellsDirect(com.android.a.a.p deviceGraphics, float x, float y, float width, float height, ad[] rects) {
        int fillX;
        int fillY;
        int fillWidth;
        int fillHeight;
        // In mode 2, every entry of both color arrays is overwritten with black in place. Because
        // setColors keeps the caller's arrays, those entries stay black for later paints and for
        // the caller. Both arrays must have been set before a mode-2 paint, since their lengths
        // are read here.
        if (deviceGraphics instanceof Canvas2 && ((Canvas2) deviceGraphics).getMode() == 2) {
            for (int i = 0; i < this.edgeColors.length; ++i) {
                this.edgeColors[i] = f_2.BLACK;
            }
            for (int i = 0; i < this.lineColors.length; ++i) {
                this.lineColors[i] = f_2.BLACK;
            }
        }
        switch (this.style) {
            case 0: {
                // Each lookup falls back to BeanUtil.ColorPalette when the array or the entry is
                // null. Indexes up to 2 are read, so any non-null array needs at least three
                // entries.
                deviceGraphics.setColor(this.lineColors != null && this.lineColors[0] != null ? this.lineColors[0] : BeanUtil.ColorPalette);
                int left = (int) x;
                int top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, (int) height);
                // The top strip spans from the first line's right edge to the second box's far
                // edge.
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                int spanWidth = rects[1].c + rects[1].a - rects[0].c;
                deviceGraphics.fillRect(left + rects[0].c, top, spanWidth, rects[0].d);
                // Below version 22, the band between the two lines is filled too, using
                // edgeColors[1] and lineColors[1]. From 22 on, only the lines themselves are
                // drawn.
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left + rects[0].c, top + rects[0].d, spanWidth, rects[1].b - rects[0].d);
                    deviceGraphics.setColor(this.lineColors != null && this.lineColors[1] != null ? this.lineColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left + rects[0].c, top + rects[1].b, rects[1].a - rects[0].c, rects[1].d);
                }
                // The second box is drawn last, by the shared fillRect after the switch, in this
                // color.
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                fillX = left + rects[1].a;
                fillY = top + rects[1].b;
                fillWidth = rects[1].c;
                fillHeight = rects[1].d;
                break;
            }
            case 1: {
                // Style 1 starts with the vertical line in lineColors[2], beginning below the top
                // strip so the two pieces do not overlap.
                deviceGraphics.setColor(this.lineColors != null && this.lineColors[2] != null ? this.lineColors[2] : BeanUtil.ColorPalette);
                int left = (int) x;
                int lineX = left + rects[1].a;
                int top = (int) y;
                deviceGraphics.fillRect(lineX, top + rects[0].d, rects[1].c, rects[1].d + rects[1].b - rects[0].d);
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                deviceGraphics.fillRect(left, top, (int) width, rects[0].d);
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left, top + rects[0].d, rects[1].a, rects[1].b - rects[0].d);
                    deviceGraphics.setColor(this.lineColors != null && this.lineColors[1] != null ? this.lineColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left + rects[0].c, top + rects[1].b, rects[1].a - rects[0].c, rects[1].d);
                }
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                fillX = left;
                fillY = top + rects[1].b;
                fillWidth = rects[0].c;
                fillHeight = rects[1].d;
                break;
            }
            case 2: {
                deviceGraphics.setColor(this.lineColors != null && this.lineColors[0] != null ? this.lineColors[0] : BeanUtil.ColorPalette);
                int left = (int) x;
                int top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, (int) height);
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                int lineX = left + rects[0].c;
                int lineY = top + rects[1].b;
                int right = (int) width;
                deviceGraphics.fillRect(lineX, lineY, right - rects[0].c, rects[1].d);
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left + rects[0].c, top + rects[0].d, right - rects[0].c, rects[1].b - rects[0].d);
                    deviceGraphics.setColor(this.lineColors != null && this.lineColors[1] != null ? this.lineColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left + rects[0].c, top, rects[1].a - rects[0].c, rects[0].d);
                }
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                fillX = left + rects[1].a;
                fillY = top;
                fillWidth = rects[1].c;
                fillHeight = rects[0].d;
                break;
            }
            case 3: {
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                int left = (int) x;
                int top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left, top + rects[0].d, rects[1].a, rects[1].b - rects[0].d);
                    deviceGraphics.setColor(this.lineColors != null && this.lineColors[1] != null ? this.lineColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left + rects[0].c, top, rects[1].a - rects[0].c, rects[0].d);
                }
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                deviceGraphics.fillRect(left, top + rects[1].b, rects[1].a, rects[1].d);
                // Style 3 ends with lineColors[2], not an edge color, for the full-height piece
                // that the shared fill draws.
                deviceGraphics.setColor(this.lineColors != null && this.lineColors[2] != null ? this.lineColors[2] : BeanUtil.ColorPalette);
                fillX = left + rects[1].a;
                fillY = top;
                fillWidth = rects[1].c;
                fillHeight = (int) height;
                break;
            }
            case 4: {
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                int left = (int) x;
                int top = (int) y;
                int bottom = (int) height;
                deviceGraphics.fillRect(left, top, rects[0].c, bottom);
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left + rects[0].c, top, rects[1].a - rects[0].c, bottom);
                }
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                fillX = left + rects[1].a;
                fillY = top;
                fillWidth = rects[1].c;
                fillHeight = bottom;
                break;
            }
            case 5: {
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                int left = (int) x;
                int top = (int) y;
                int right = (int) width;
                deviceGraphics.fillRect(left, top, right, rects[0].d);
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left, top + rects[0].d, right, rects[1].b - rects[0].d);
                }
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                fillX = left;
                fillY = top + rects[1].b;
                fillWidth = right;
                fillHeight = rects[1].d;
                break;
            }
            case 6: {
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                int left = (int) x;
                int top = (int) y;
                int right = (int) width;
                deviceGraphics.fillRect(left, top, right, rects[0].d);
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left, top + rects[0].d, right, rects[1].b - rects[0].d);
                    deviceGraphics.fillRect(left + rects[0].c, top + rects[1].b, rects[1].a - rects[0].c, rects[1].d);
                }
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                deviceGraphics.fillRect(left, top + rects[1].b, rects[0].c, rects[1].d);
                fillX = left + rects[1].a;
                fillY = top + rects[1].b;
                fillWidth = rects[1].c;
                fillHeight = rects[1].d;
                break;
            }
            case 7: {
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                int left = (int) x;
                int top = (int) y;
                int bottom = (int) height;
                deviceGraphics.fillRect(left, top, rects[0].c, bottom);
                deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[0].d);
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left + rects[1].a, top + rects[0].d, rects[1].c, rects[1].b - rects[0].d);
                    deviceGraphics.fillRect(left + rects[0].c, top, rects[1].a - rects[0].c, bottom);
                }
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                fillX = left + rects[1].a;
                fillY = top + rects[1].b;
                fillWidth = rects[1].c;
                fillHeight = rects[1].d;
                break;
            }
            case 8: {
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                int left = (int) x;
                int top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                deviceGraphics.fillRect(left, top + rects[1].b, rects[0].c, rects[1].d);
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left, top + rects[0].d, rects[1].c, rects[1].b - rects[0].d);
                    deviceGraphics.fillRect(left + rects[0].c, top, rects[1].a - rects[0].c, (int) height);
                }
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                fillX = left + rects[1].a;
                fillY = top;
                fillWidth = rects[1].c;
                fillHeight = (int) height;
                break;
            }
            case 9: {
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                int left = (int) x;
                int top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[0].d);
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left, top + rects[0].d, (int) width, rects[1].b - rects[0].d);
                    // The band runs from the first box's right edge to width minus the second
                    // box's extent. Each edge is truncated separately from the float position, and
                    // the sizes are differences of those truncated edges.
                    deviceGraphics.fillRect((int) (x + rects[0].c), top, (int) (width - rects[1].c + x) - (int) (x + rects[0].c), (int) (y + rects[0].d) - top);
                }
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                deviceGraphics.fillRect(left, top + rects[1].b, (int) width, rects[1].d);
                // Style 9 draws its last piece itself and returns, so the shared fill after the
                // switch does not run.
                return;
            }
            case 10: {
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                int left = (int) x;
                int top = (int) y;
                deviceGraphics.fillRect(left, top, rects[0].c, rects[0].d);
                deviceGraphics.fillRect(left + rects[1].a, top, rects[1].c, rects[0].d);
                if (this.version < 22) {
                    deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[1] != null ? this.edgeColors[1] : BeanUtil.ColorPalette);
                    deviceGraphics.fillRect(left, top + rects[0].d, (int) width, rects[1].b - rects[0].d);
                    deviceGraphics.fillRect(left + rects[0].c, top, rects[1].a - rects[0].c, rects[0].d);
                    deviceGraphics.fillRect(left + rects[0].c, top + rects[1].b, rects[1].a - rects[0].c, rects[1].d);
                }
                // Style 10 goes back to edgeColors[0] for the lower-left piece before the final
                // piece in edgeColors[2].
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[0] != null ? this.edgeColors[0] : BeanUtil.ColorPalette);
                deviceGraphics.fillRect(left, top + rects[1].b, rects[0].c, rects[1].d);
                deviceGraphics.setColor(this.edgeColors != null && this.edgeColors[2] != null ? this.edgeColors[2] : BeanUtil.ColorPalette);
                fillX = left + rects[1].a;
                fillY = top + rects[1].b;
                fillWidth = rects[1].c;
                fillHeight = rects[1].d;
                break;
            }
            default:
                // An unknown style draws nothing and leaves whatever color was current when the
                // method was called.
                return;
        }
        // Each case that breaks has assigned all four values, so this draws that case's last piece
        // in the color set last.
        deviceGraphics.fillRect(fillX, fillY, fillWidth, fillHeight);
    }

    /**
     * Stores both arrays by reference. paintCellsDirect reads them and, in mode 2, overwrites
     * their entries with black.
     */
    public void setColors(f_2[] edgeColors, f_2[] lineColors) {
        this.edgeColors = edgeColors;
        this.lineColors = lineColors;
    }

    /**
     * Vertical counterpart of computeWidth, using b offsets and d extents. Example at scale 2 with
     * d values 1 and 1 and b values 0 and 3: 2 + 2 plus a gap of (int)((3 - 0 - 1) * 2 + 0.5) = 4
     * gives 8.
     */
    public float computeHeight(float scale) {
        if (this.cellCount == 0 && this.baseHeight > 0.0f) {
            int part = (int) (this.baseHeight * scale + 0.5f);
            if (part < 1) {
                part = 1;
            }
            return part;
        }
        int total = 0;
        for (int i = 0; i < this.cellCount; ++i) {
            int part = (int) (this.cells[i].d * scale + 0.5f);
            if (part < 1) {
                part = 1;
            }
            total += part;
            if (i <= 0) continue;
            part = (int) ((this.cells[i].b - this.cells[i - 1].b - this.cells[i - 1].d) * scale + 0.5f);
            if (part < 1) {
                part = 1;
            }
            total += part;
        }
        return total;
    }

    /**
     * Returns every field to its default value. Dropping boxes means the next cell paint allocates
     * a buffer of exactly the length it needs.
     */
    public void reset() {
        this.baseWidth = 0.0f;
        this.baseHeight = 0.0f;
        this.borderColor = null;
        this.cells = null;
        this.edgeColors = null;
        this.lineColors = null;
        this.cellCount = 0;
        this.style = 0;
        this.version = 0;
        this.boxes = null;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Shallow copy from Object.clone, so the clone shares the cells, the color arrays and the
     * scratch boxes with the original. Painting either object reuses the same boxes. Returns null
     * if cloning throws.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Exception exception) {
            return null;
        }
    }
}
