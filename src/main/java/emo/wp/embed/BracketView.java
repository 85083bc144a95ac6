/*
 * Paints a pair of symbols from Brackets.SYMBOLS on either side of a group of child views, and
 * passes layout, hit testing and text animation on to those children. glyphIndex picks the symbol
 * pair, and the bits of decorationFlags decide which of the two symbols appear: bits 0 and 1 are
 * read when direction is 0 or 1, and bits 2 and 3 for every other direction. paintView draws the
 * symbols through paintDecorationsLegacy and then paints each child that meets the clip. The two
 * paintTextAnimation methods instead use paintDecorations, which can take font and color from an
 * attribute set and draw only one side. Sizes come from the children plus the four insets, and
 * offsets, bounds and hit tests are found by walking the sibling chain that starts at
 * getChildView().
 */
package emo.wp.embed;

import android.graphics.Canvas;

import com.android.a.a.ad;
import com.android.a.a.f_2;
import com.android.a.a.j;
import com.android.a.a.z;

import emo.commonkit.PaintFactory;
import emo.commonkit.font.AbstractCanvasI;
import emo.commonkit.font.Canvas2;
import emo.commonkit.font.FontConfig;
import emo.commonkit.font.FontInfo;
import emo.commonkit.font.FontUtil;
import emo.commonkit.paint.PaintInfo;
import emo.doors.config.DoorsConfig;
import emo.simpletext.common.BitFlags;
import emo.simpletext.common.TextEffect;
import emo.simpletext.layout.TextLayoutContext;
import emo.simpletext.layout.TextPosition;
import emo.kernel.text.doc.TextRange;
import emo.simpletext.common.TextStyle;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.caret.TextEditSupport;
import emo.style.FontResolver;
import emo.text.anim.AnimatedView;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.view.layout.Bounds;
import emo.core.text.view.ImageSource;
import emo.text.base.view.LeafView;
import emo.core.layout.view.PaintContext;
import emo.wp.embed.RootView;
import emo.wp.render.RectDrawer;
import emo.wp.model.AttributeSetter;

/**
 * Draws an opening and a closing symbol around its child views.
 */
public class BracketView extends BreakSymbol {

    /**
     * Bit indices into decorationFlags that are read when direction is 0 or 1: bit 0 enables the
     * opening symbol and bit 1 the closing one.
     */
    private static final int LEFT_LINE_BEGIN = 0;
    private static final int LEFT_LINE_END = 1;

    /**
     * Bit indices read for every other direction value: bit 2 enables the opening symbol and bit 3
     * the closing one.
     */
    private static final int HORI_LINE_BEGIN = 2;
    private static final int HORI_LINE_END = 3;

    /**
     * Holds the four enable bits above; it is written through setDecorationFlag and cleared to 0
     * by dispose.
     */
    private byte decorationFlags;
    /**
     * Selects a symbol pair: SYMBOLS[glyphIndex * 2] opens and SYMBOLS[glyphIndex * 2 + 1] closes,
     * so glyphIndex 3 uses entries 6 and 7. Any negative value, including the initial -1, makes
     * both paint methods return before touching the canvas.
     */
    private int glyphIndex = -1;
    /**
     * Added to left (for direction values other than 0 and 1) or to top (for 0 and 1) before the
     * symbols are placed; copy carries it over and dispose resets it.
     */
    private float extraOffset;
    /**
     * Only stored and returned by the line index accessors; copy does not carry it over.
     */
    private int lineIndex;
    /**
     * Starts true, so ensureRegistered does nothing until setRegistered(false) has been called.
     */
    protected boolean registered = true;
    /**
     * Kept as given, and handed by reference to views made by copy.
     */
    private PaintInfo paintInfo;

    protected BracketView(Paragraph paragraph) {
        super(paragraph);

    }

    /**
     * Registers this view with the view cache once.
     **/
    @Override
    public void ensureRegistered() {

        // Setting the flag right after registering means repeated calls register this view once
        // per setRegistered(false).
        if (!registered) {
            ViewCache.bracketViews.register(this);
            registered = true;
        }

    }

    @Override
    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setExtraOffset(float extraOffset) {
        this.extraOffset = extraOffset;
    }

    /**
     * Sets or clears one bit of decorationFlags through BitFlags; the byte cast keeps only the low
     * eight bits, which is enough for the indices 0 to 3 defined above.
     */
    public void setDecorationFlag(int index, boolean apply) {
        this.decorationFlags = (byte) BitFlags.set(decorationFlags,
                index, apply);
    }

    public void setGlyphIndex(int glyphIndex) {
        this.glyphIndex = glyphIndex;
    }

    @Override
    public void setPaintInfo(PaintInfo pi) {
        this.paintInfo = pi;
    }

    @Override
    public PaintInfo getPaintInfo() {
        return this.paintInfo;
    }

    /**
     * Resolves the color used to fill the inset bands behind the symbols. It returns null when
     * there is no root view, and both paint methods then skip the band fill. The flags passed to
     * LayoutUtil come from the root type, the document content type, the complex font mode and
     * whether the canvas is an AbstractCanvasI.
     */
    public f_2 getDecorationColor(Canvas2 canvas, LeafView leaf) {

        RootView root = getRoot();
        if (root == null)
            return null;
        int rootType = root.getType();

        Document doc = getDocument();
        int contentType = doc.getContentType();
        boolean isTextDoc = TextEditSupport.isTextContent(contentType);
        boolean isOutlineDoc = TextEditSupport.isOutlineContent(contentType);

        // True either when the root type is 14 and the configuration reports the other view, or
        // when the document is not text content and the root type is anything but 14.
        boolean isInOtherView = (rootType == 14 && DoorsConfig.isOtherView())
                || !isTextDoc && rootType != 14;

        boolean allowPaintFontComplex = DoorsConfig.getComplexFontMode() == 1;

        boolean deviceForPaint = canvas instanceof AbstractCanvasI;

        f_2 decorationColor = LayoutUtil.resolveDecorationColor(
                (AttributeSetter) doc.getAttributeStyleManager(),
                isOutlineDoc, isInOtherView, leaf,
                allowPaintFontComplex, false, deviceForPaint);

        return decorationColor;
    }

    /**
     * Paints the opening and closing symbols, their background bands and their underlines for
     * paintView, using the leaf's own font and color and any text effect. The first LeafView found
     * by descending through first children supplies style and color. If there is none, or that
     * leaf has no element, nothing is drawn. Clip, font and color are saved first and restored at
     * the end, so the caller gets the canvas back unchanged. isIdle is not read.
     */
    private void paintDecorationsLegacy(Canvas g,
                                        Canvas2 g2d, float startX, float startY, float scale,
                                        boolean isIdle) {

        if (glyphIndex < 0)
            return;

        // Top left corner of this view in the caller's coordinates; startX and startY are the
        // origin of the parent.
        float left = startX + offsetX;
        float top = startY + offsetY;

        ImageSource ei = getChildView();
        // Descends through first children only, never siblings, until it reaches a LeafView.
        while (ei != null && !(ei instanceof LeafView)) {
            ei = ei.getChildView();
        }

        if (ei == null || ei.getElement() == null)
            return;

        j font = g2d.getFont();
        f_2 oldColor = g2d.getColor();

        ImageSource parent = getParent();

        // Captured before clipRect narrows the clip, so the final setClip can restore it.
        ad originalClip = g2d.getClipBounds();
        LeafView ch = (LeafView) ei;

        TextStyle fs = ch.getTextStyle();

        short parentDirection;
        if (parent != null) {
            // For direction values other than 0 and 1, the grandparent's direction is read and the
            // clip is narrowed from startX * scale over the parent's axis 0 layout span, keeping
            // fields b and d of the original clip. Content type 15 skips the narrowing.
            if (direction != 0 && direction != 1) {
                if (parent.getParent() != null) {
                    parentDirection = parent.getParent().getDirection();
                } else {
                    parentDirection = 0;
                }
                float childMaxLineSpan = parent.getLayoutSpan((byte) 0);
                if (getDocument().getContentType() != 15) {
                    g2d.clipRect((int) (startX * scale),
                            originalClip.b,
                            (int) (childMaxLineSpan * scale),
                            originalClip.d);
                }
            } else {
                // For direction 0 or 1, the narrowing runs from startY * scale over the parent's
                // axis 1 span, keeping fields a and c, and the parent direction is taken as 0.
                float childMaxLineSpan = parent.getLayoutSpan((byte) 1);
                if (getDocument().getContentType() != 15) {
                    g2d.clipRect(originalClip.a, (int) (startY * scale),
                            originalClip.c,
                            (int) (childMaxLineSpan * scale));
                }
                parentDirection = 0;
            }
        } else {
            parentDirection = 0;
        }

        TextLeaf textLeaf;
        j baseFont;
        // A type 19 leaf whose kind is 2 supplies its font through its FontConfig; every other
        // leaf uses the base font from its font info.
        if (ch.getType() == 19
                && (textLeaf = (TextLeaf) ch).getLeafKind() == 2) {

            baseFont = ((FontConfig) textLeaf.getLeafFont()).createFont();
        } else {
            baseFont = ch.getFontInfo().getBaseFont();
        }

        //get the composite Font,its size is decreased by a factor of 2
        j newFont = FontUtil.deriveFont(baseFont, 2.0F);
        FontInfo fontInfo = FontUtil.getFontInfo(newFont);
        // Scale is applied only to the font set on the canvas; fontInfo keeps unscaled metrics,
        // and scale is passed separately to the drawing calls below.
        j scaledFont = scale != 1.0F ? FontUtil.deriveFont(newFont, scale) : newFont;

        z paint = ch.getShading();

        g2d.applyFont(scaledFont, fs);

        f_2 foreColor = ch.getForeColor();
        TextEffect effect = ch.getTextEffect();
        int renderMode = g2d.getRenderMode();
        // Text effects are applied only when the render mode is 0; otherwise, or with no effect,
        // the symbols use the leaf's foreground color.
        if (effect != null && renderMode == 0) {
            // gradient angles are turned to the text direction while the effect is applied
            float savedAngle;
            // The gradient fill's angle is turned for the direction before the effect is handed to
            // the canvas, and restored in the type 2 branch below. This is needed because the
            // angle is written into the leaf's own TextEffect object.
            if (effect.fill != null && effect.fill.type == 2 && effect.fill.gradient != null) {
                savedAngle = effect.fill.gradient.angle;
                effect.fill.gradient.angle = LayoutUtil.adjustAngle(direction, savedAngle);
            } else {
                savedAngle = 0.0F;
            }
            g2d.setTextEffect(effect);
            // The outline gradient angle is turned only long enough to build the outline paint
            // over the scaled content bounds, and then written back.
            if (effect.outline != null && effect.outline.gradient != null) {
                float outlineAngle = effect.outline.gradient.angle;
                effect.outline.gradient.angle = LayoutUtil.adjustAngle(direction, outlineAngle);
                g2d.setOutlinePaint(PaintFactory.createGradientPaint(effect.outline.gradient,
                        FontUtil.scaledBounds(offsetX, offsetY, contentWidth, contentHeight, scale)));
                effect.outline.gradient.angle = outlineAngle;
            }
            // Fill type 1 uses its solid paint, or the foreground color when that paint is null.
            // Type 3 builds a texture paint over the scaled content bounds, type 4 builds a
            // pattern paint, and type 2 only restores the saved angle. Fill type 0, or no fill,
            // falls back to the foreground color.
            if (effect.fill != null && effect.fill.type > 0) {
                z fillPaint;
                if (effect.fill.type == 1) {
                    if (effect.fill.solid.paint == null) {
                        g2d.setPaint(foreColor);
                    } else {
                        fillPaint = effect.fill.solid.paint;
                        g2d.setPaint(fillPaint);
                    }
                } else if (effect.fill.type == 2) {
                    if (effect.fill.gradient != null) {
                        effect.fill.gradient.angle = savedAngle;
                    }
                } else if (effect.fill.type == 3) {
                    ad bounds = FontUtil.scaledBounds(offsetX, offsetY, contentWidth, contentHeight, scale);
                    fillPaint = PaintFactory.createTexturePaint(effect.fill.texture, bounds);
                    g2d.setPaint(fillPaint);
                } else if (effect.fill.type == 4) {
                    fillPaint = PaintFactory.createPatternPaint(effect.fill.pattern);
                    g2d.setPaint(fillPaint);
                }
            } else {
                g2d.setColor(foreColor);
            }
        } else {
            g2d.setColor(foreColor);
        }

        // The line height comes from the derived font's metrics with the leaf style. It sets the
        // underline thickness (5 percent of it) and the symbol and underline offsets below.
        float lineHeight = fontInfo.metrics.getLineHeight(fs);
        //Text decoration color
        f_2 decorColor = getDecorationColor(g2d, ch);

        // The bands take their width and height from the parent, not from this view.
        float width = parent.getWidth();
        float height = parent.getHeight();

        if (direction != 0 && direction != 1) {

            int align;
            // Align 3 is chosen when the grandparent direction is 0, and align 1 otherwise; the
            // value goes to drawText and also decides where the symbols and underlines sit.
            if (parentDirection == 0) {
                align = 3;
            } else {
                align = 1;
            }

            float x = left + extraOffset;
            float lineX;
            float lineY;
            // With align 3 the text position moves down by one line height plus twice the style
            // spacing, while the underline keeps the old top; for example top 10, line height 12
            // and spacing 1 give 24. With align 1 the underline sits one line height to the left
            // and 0.2 line heights below top.
            if (align == 3) {
                float textY = top + (lineHeight + fs.spacing * 2.0F);
                lineX = x;
                lineY = top;
                top = textY;
            } else {
                lineX = x - lineHeight;
                lineY = top + 0.2F * lineHeight;
            }

            // paint the opening symbol
            if (BitFlags.isSet(decorationFlags, HORI_LINE_BEGIN)) {

                //paint the background
                if (paint != null) {
                    // Shading is drawn as a band as wide as the parent and topInset tall, at this
                    // view's corner; the foreground color is set again after each band so the
                    // symbol is drawn in it.
                    RectDrawer.drawScaledRect(g, g2d,
                            startX + offsetX, startY + offsetY,
                            width, topInset, scale, paint);
                    g2d.setColor(foreColor);
                }
                if (decorColor != null) {
                    g2d.setColor(decorColor);
                    // The decoration color band covers the same area, with each coordinate scaled
                    // and truncated to int on its own.
                    g2d.fillRect((int) ((startX + offsetX) * scale),
                            (int) ((startY + offsetY) * scale),
                            (int) (width * scale),
                            (int) (topInset * scale));
                    g2d.setColor(foreColor);

                }
                // With align 3 the opening symbol is placed below this view's height and top
                // inset, measured from the shifted text position.
                LayoutUtil.drawText(Brackets.SYMBOLS[glyphIndex * 2], 1,
                        x, align == 3 ? top
                                + getHeight() + topInset
                                : top,
                        g2d, fontInfo, null,
                        0, 0, direction,
                        (byte) align,
                        true, 0, ch.getTextAttributes(), scale);

                //Paint the underline
                if (fs.underlineType > 1) {
                    g2d.setColor(fs.underlineColor);

                    // Underline types above 1 draw a line as wide as the symbol's first character
                    // and 5 percent of the line height thick, in the style's underline color.
                    g2d.drawUnderline(lineX, lineY,
                            fontInfo.metrics.charWidth(Brackets.SYMBOLS[glyphIndex * 2][0], fs, true, 0),
                            lineHeight * 0.05F, fs.underlineType, false, true, scale);
                    g2d.setColor(foreColor);
                }
                // Moves the underline origin to the symbol's x and the shifted top, so the closing
                // underline is measured from there.
                lineX = x;
                lineY = top;
            }
            // paint the closing symbol
            if (BitFlags.isSet(decorationFlags, HORI_LINE_END)) {

                float underlineY;
                // With align 1, the closing symbol moves down past this view's height, its top
                // inset and the scaled largest child span, and its underline moves one more line
                // height to the left. With align 3, the underline is placed at lineY plus the view
                // height, minus a line height, plus the bottom inset.
                if (align != 3) {
                    top += getHeight() + topInset + getMaxChildSpan() * scale;
                    lineX -= lineHeight;
                    underlineY = top;
                } else {
                    underlineY = lineY + (getHeight() - lineHeight + bottomInset);
                }

                if (paint != null) {
                    // The closing band is bottomInset tall and starts below this view's height
                    // plus bottomInset.
                    RectDrawer.drawScaledRect(g, g2d,
                            startX + offsetX,
                            startY + offsetY + getHeight()
                                    + bottomInset, width,
                            bottomInset, scale, paint);

                    g2d.setColor(foreColor);
                }
                if (decorColor != null) {
                    g2d.setColor(decorColor);

                    g2d.fillRect((int) ((startX + offsetX) * scale),
                            (int) ((startY + offsetY + getHeight()
                                    + bottomInset) * scale),
                            (int) (width * scale),
                            (int) (bottomInset * scale));
                    g2d.setColor(foreColor);
                }
                LayoutUtil.drawText(Brackets.SYMBOLS[glyphIndex * 2 + 1],
                        1,
                        x,
                        top,
                        g2d, fontInfo, null,
                        0, 0, direction,
                        (byte) align,
                        true, 0, ch.getTextAttributes(), scale);

                //Paint the underline
                if (fs.underlineType > 1) {
                    g2d.setColor(fs.underlineColor);

                    g2d.drawUnderline(lineX, underlineY,
                            fontInfo.metrics.charWidth(Brackets.SYMBOLS[glyphIndex * 2 + 1][0],
                                    fs, true, 0),
                            lineHeight * 0.05F, fs.underlineType, false, true, scale);
                    g2d.setColor(foreColor);
                }
            }
        } else {

            // For direction 0 or 1 both symbols share this y, shifted by extraOffset; only their x
            // differs.
            float y = top + extraOffset;

            // paint the opening symbol
            if (BitFlags.isSet(decorationFlags, LEFT_LINE_BEGIN)) {

                // The opening band is leftInset wide and as tall as the parent, at this view's
                // left edge.
                if (paint != null) {

                    RectDrawer.drawScaledRect(g, g2d,
                            startX + offsetX, startY + offsetY,
                            leftInset, height, scale, paint);
                    g2d.setColor(foreColor);
                }

                if (decorColor != null) {
                    g2d.setColor(decorColor);

                    g2d.fillRect((int) ((startX + offsetX) * scale),
                            (int) ((startY + offsetY) * scale),
                            (int) (leftInset * scale),
                            (int) (height * scale));
                    g2d.setColor(foreColor);

                }
                LayoutUtil.drawText(Brackets.SYMBOLS[glyphIndex * 2], 1,
                        left, y, g2d,
                        fontInfo, null, 0, 0, direction,
                        (byte) 0,
                        true, 0, ch.getTextAttributes(), scale);

                // underline
                if (fs.underlineType > 1) {
                    // The underline sits one thickness below y; with vertical align 1 it is raised
                    // by the fourth metrics offset times the line height.
                    float thickness = lineHeight * 0.05F;
                    float underlineY = y + thickness;
                    if (fs.verticalAlign == 1) {
                        underlineY -= fontInfo.metrics.getOffsets()[3] * lineHeight;
                    }
                    g2d.setColor(fs.underlineColor);

                    g2d.drawUnderline(left, underlineY,
                            fontInfo.metrics.charWidth(Brackets.SYMBOLS[glyphIndex * 2][0], fs, true, 0),
                            thickness, fs.underlineType, false, false, scale);
                    g2d.setColor(foreColor);
                }
            }
            // paint the closing symbol
            if (BitFlags.isSet(decorationFlags, LEFT_LINE_END)) {

                // The closing symbol starts right after this view's width and left inset.
                float x = left + (getWidth() + leftInset);
                float rightEdge = startX + offsetX + getWidth() + leftInset;
                // widen the band so it also covers the overhang of the children
                float overlap = Math.max(getMaxChildSpan(), getRightInset());
                float bandX = rightEdge - overlap;
                float bandWidth = rightInset + overlap;

                if (paint != null) {

                    RectDrawer.drawScaledRect(g, g2d,
                            bandX, startY + offsetY,
                            bandWidth, height, scale, paint);
                    g2d.setColor(foreColor);
                }
                if (decorColor != null) {

                    g2d.setColor(decorColor);
                    g2d.fillRect(
                            (int) (bandX * scale),
                            (int) ((startY + offsetY) * scale),
                            (int) (bandWidth * scale),
                            (int) (height * scale));
                    g2d.setColor(foreColor);
                }
                LayoutUtil.drawText(Brackets.SYMBOLS[glyphIndex * 2 + 1], 1,
                        x, y, g2d,
                        fontInfo, null, 0, 0, direction,
                        (byte) 0, true, 0,
                        ch.getTextAttributes(), scale);

                // paint the underline
                if (fs.underlineType > 1) {
                    float thickness = lineHeight * 0.05F;
                    float underlineY = y + thickness;
                    if (fs.verticalAlign == 1) {
                        underlineY -= lineHeight * fontInfo.metrics.offsets[3];
                    }
                    g2d.setColor(fs.underlineColor);

                    g2d.drawUnderline(x, underlineY,
                            fontInfo.metrics.charWidth(Brackets.SYMBOLS[glyphIndex * 2 + 1][0], fs, true, 0),
                            thickness, fs.underlineType, false, false, scale);
                    g2d.setColor(foreColor);
                }
            }
        }
        // Restoring clip, font and color here hands the canvas back in the state the caller passed
        // it.
        g2d.setClip(originalClip);
        g2d.setFont(font);
        g2d.setColor(oldColor);

    }

    /**
     * Counterpart of paintDecorationsLegacy, used by the animation paints. When set is non-null,
     * the font is resolved from it and attribute -303 supplies the font color. No text effect is
     * applied, the closing band is not widened for child overhang, and doVerLeft and doVerRight
     * gate the opening and closing symbols separately. Both callers pass null for g, which is only
     * handed on to RectDrawer.
     */
    private void paintDecorations(Canvas g,
                                  Canvas2 g2d, float startX, float startY, float scale,
                                  AttributeSet2 set, boolean doVerLeft, boolean doVerRight) {

        if (glyphIndex < 0)
            return;

        Document doc = this.getDocument();
        AttributeSetter attrSetter = (AttributeSetter) doc
                .getAttributeStyleManager();

        float left = startX + offsetX;
        float top = startY + offsetY;

        ImageSource ei = getChildView();
        while (ei != null && !(ei instanceof LeafView)) {
            ei = ei.getChildView();
        }

        if (ei == null || ei.getElement() == null)
            return;

        j font = g2d.getFont();
        f_2 color = g2d.getColor();

        ImageSource parent = getParent();

        ad originalClip = g2d.getClipBounds();
        LeafView ch = (LeafView) ei;

        TextStyle fs = ch.getTextStyle();

        short parentDirection;
        if (parent != null) {
            if (direction != 0 && direction != 1) {

                parentDirection = parent.getParent() != null ? parent.getParent().getDirection() : (short) 0;

                float childMaxLineSpan = parent.getLayoutSpan((byte) 0);

                if (getDocument().getContentType() != 15) {

                    g2d.clipRect((int) (startX * scale),
                            originalClip.b, (int) (childMaxLineSpan * scale),
                            originalClip.d);
                }
            } else {

                float childMaxLineSpan = parent.getLayoutSpan((byte) 1);

                if (getDocument().getContentType() != 15) {
                    g2d.clipRect(originalClip.a, (int) (startY * scale),
                            originalClip.c,
                            (int) (childMaxLineSpan * scale));
                }
                parentDirection = 0;
            }
        } else {
            parentDirection = 0;
        }
        FontInfo fontInfo = null;
        j baseFont;
        TextLeaf textLeaf;
        if (ch.getType() == 19
                && (textLeaf = (TextLeaf) ch).getLeafKind() == 2) {

            FontConfig leafFont = (FontConfig) textLeaf.getLeafFont();
            // With an attribute set, the font is resolved against the document from the leaf font
            // or from the font info's FontConfig; without one, the choice is the same as in
            // paintDecorationsLegacy.
            baseFont = set != null ? FontResolver.resolveFont(leafFont, doc, set) : leafFont.createFont();
        } else {
            fontInfo = ch.getFontInfo();
            baseFont = set != null ? FontResolver.resolveFont((FontConfig) fontInfo.getFont(), doc, set)
                    : fontInfo.getBaseFont();
        }

        j newFont = FontUtil.deriveFont(baseFont, 2.0F);

        f_2 leafColor = ch.getForeColor();

        // Attribute -303 in the set overrides the leaf's foreground color; without the set, or
        // without that attribute, the leaf color is used.
        f_2 fontColor = set != null
                && set.hasAttribute(-303) ? attrSetter.getFontColor(set) : leafColor;

        FontInfo compositeInfo = FontUtil.getFontInfo(newFont);
        // The line height comes from the leaf's own font info when it was read above. For type 19
        // kind 2 leaves that info stays null, so the derived composite font's metrics are used.
        // Drawing and character widths always use compositeInfo.
        float lineHeight = (fontInfo != null ? fontInfo : compositeInfo).metrics.getLineHeight(fs);

        j scaledFont = scale != 1.0F ? FontUtil.deriveFont(newFont, scale) : newFont;

        z paint = ch.getShading();

        g2d.applyFont(scaledFont, fs);

        g2d.setColor(fontColor);

        f_2 decorColor = getDecorationColor(g2d, ch);

        float width = parent.getWidth();
        float height = parent.getHeight();

        if (direction != 0 && direction != 1) {

            int align;
            if (parentDirection == 0) {
                align = 3;
            } else {
                align = 1;
            }

            // Unlike the legacy method, top stays fixed and textY carries the text position: align
            // 3 gives lineHeight + 2 * spacing + top, and align 1 gives top itself.
            float x = left + extraOffset;
            float textY;
            float lineY;
            float lineX;
            if (align == 3) {
                textY = lineHeight + fs.spacing * 2.0F + top;
                lineY = top;
                lineX = x;
            } else {
                lineX = x - lineHeight;
                lineY = top + 0.2F * lineHeight;
                textY = top;
            }

            // paint the opening symbol & bgcolor
            if (BitFlags.isSet(decorationFlags, HORI_LINE_BEGIN)
                    && doVerLeft) {

                if (paint != null) {

                    RectDrawer.drawScaledRect(g, g2d,
                            startX + offsetX, startY + offsetY,
                            width, topInset, scale, paint);

                    g2d.setColor(fontColor);

                }
                if (decorColor != null) {

                    g2d.setColor(decorColor);

                    g2d.fillRect((int) ((startX + offsetX) * scale),
                            (int) ((startY + offsetY) * scale),
                            (int) (width * scale),
                            (int) (topInset * scale));
                    g2d.setColor(fontColor);

                }

                LayoutUtil.drawText(Brackets.SYMBOLS[glyphIndex * 2], 1,
                        x, align == 3 ? textY
                                + getHeight() + topInset
                                : textY,
                        g2d, compositeInfo, null,
                        0, 0, direction,
                        (byte) align,
                        true, 0, ch.getTextAttributes(), scale);

                if (fs.underlineType > 1) {
                    g2d.setColor(fs.underlineColor);

                    g2d.drawUnderline(lineX, lineY,
                            compositeInfo.metrics.charWidth(Brackets.SYMBOLS[glyphIndex * 2][0], fs, true, 0),
                            lineHeight * 0.05F, fs.underlineType, false, true, scale);

                    g2d.setColor(fontColor);
                }
                lineX = x;
                lineY = textY;
            }

            // paint the closing symbol
            if (BitFlags.isSet(decorationFlags, HORI_LINE_END)
                    && doVerRight) {

                float underlineY;
                if (align != 3) {
                    // Same placement as the legacy method, applied to textY. With align 1, a view
                    // 40 high with top inset 2, largest child span 5 and scale 2 moves the closing
                    // symbol down by 40 + 2 + 10 = 52.
                    textY += getHeight() + topInset + getMaxChildSpan() * scale;
                    lineX -= lineHeight;
                    underlineY = textY;
                } else {
                    underlineY = lineY + (getHeight() - lineHeight + bottomInset);
                }

                if (paint != null) {
                    RectDrawer.drawScaledRect(g, g2d,
                            startX + offsetX,
                            startY + offsetY + getHeight()
                                    + bottomInset, width,
                            bottomInset, scale, paint);

                    g2d.setColor(fontColor);
                }
                if (decorColor != null) {
                    g2d.setColor(decorColor);

                    g2d.fillRect((int) ((startX + offsetX) * scale),
                            (int) ((startY + offsetY + getHeight()
                                    + bottomInset) * scale),
                            (int) (width * scale),
                            (int) (bottomInset * scale));
                    g2d.setColor(fontColor);
                }
                LayoutUtil.drawText(Brackets.SYMBOLS[glyphIndex * 2 + 1],
                        1,
                        x,
                        textY,
                        g2d, compositeInfo, null,
                        0, 0, direction,
                        (byte) align,
                        true, 0, ch.getTextAttributes(), scale);

                if (fs.underlineType > 1) {
                    g2d.setColor(fs.underlineColor);

                    g2d.drawUnderline(lineX, underlineY,
                            compositeInfo.metrics.charWidth(Brackets.SYMBOLS[glyphIndex * 2 + 1][0],
                                    fs, true, 0),
                            lineHeight * 0.05F, fs.underlineType, false, true, scale);
                    g2d.setColor(fontColor);
                }
            }
        } else {

            float y = top + extraOffset;

            if (BitFlags.isSet(decorationFlags, LEFT_LINE_BEGIN)
                    && doVerLeft) {

                if (paint != null) {

                    RectDrawer.drawScaledRect(g, g2d,
                            startX + offsetX, startY + offsetY,
                            leftInset, height, scale, paint);
                    g2d.setColor(fontColor);
                }

                if (decorColor != null) {
                    g2d.setColor(decorColor);

                    g2d.fillRect((int) ((startX + offsetX) * scale),
                            (int) ((startY + offsetY) * scale),
                            (int) (leftInset * scale),
                            (int) (height * scale));
                    g2d.setColor(fontColor);
                }

                LayoutUtil.drawText(Brackets.SYMBOLS[glyphIndex * 2], 1,
                        left, y, g2d, compositeInfo, null, 0, 0, direction,
                        (byte) 0,
                        true, 0, ch.getTextAttributes(), scale);

                if (fs.underlineType > 1) {
                    float thickness = lineHeight * 0.05F;
                    float underlineY = y + thickness;
                    if (fs.verticalAlign == 1) {
                        underlineY -= compositeInfo.metrics.getOffsets()[3] * lineHeight;
                    }
                    g2d.setColor(fs.underlineColor);

                    g2d.drawUnderline(left, underlineY,
                            compositeInfo.metrics.charWidth(Brackets.SYMBOLS[glyphIndex * 2][0], fs, true, 0),
                            thickness, fs.underlineType, false, false, scale);
                    g2d.setColor(fontColor);
                }
            }
            if (BitFlags
                    .isSet(decorationFlags, LEFT_LINE_END)
                    && doVerRight) {

                // The closing band here is exactly rightInset wide and starts after this view's
                // width and left inset.
                float x = left + (getWidth() + leftInset);

                if (paint != null) {

                    RectDrawer
                            .drawScaledRect(
                                    g,
                                    g2d,
                                    startX + offsetX
                                            + getWidth()
                                            + leftInset, startY
                                            + offsetY, rightInset,
                                    height, scale, paint);
                    g2d.setColor(fontColor);
                }
                if (decorColor != null) {

                    g2d.setColor(decorColor);
                    g2d.fillRect(
                            (int) ((startX + offsetX + getWidth() + leftInset) * scale),
                            (int) ((startY + offsetY) * scale),
                            (int) (rightInset * scale),
                            (int) (height * scale));
                    g2d.setColor(fontColor);
                }

                LayoutUtil.drawText(Brackets.SYMBOLS[glyphIndex * 2 + 1],
                        1, x,
                        y, g2d, compositeInfo, null, 0, 0, direction,
                        (byte) 0,
                        true, 0, ch.getTextAttributes(), scale);

                if (fs.underlineType > 1) {
                    float thickness = lineHeight * 0.05F;
                    float underlineY = y + thickness;
                    if (fs.verticalAlign == 1) {
                        underlineY -= lineHeight * compositeInfo.metrics.offsets[3];
                    }
                    g2d.setColor(fs.underlineColor);

                    g2d.drawUnderline(x,
                            underlineY,
                            compositeInfo.metrics.charWidth(Brackets.SYMBOLS[
                                            glyphIndex * 2 + 1][0],
                                    fs,
                                    true, 0),
                            thickness, fs.underlineType, false, false, scale);
                    g2d.setColor(fontColor);
                }
            }
        }

        // Restores the canvas state captured at the start, as the legacy method does.
        g2d.setClip(originalClip);
        g2d.setFont(font);
        g2d.setColor(color);

    }

    /**
     * Draws the symbols first and the children afterwards, so children paint over the bands. Each
     * child is painted relative to this view's corner, and only if it reports itself inside the
     * clip area converted to local, unscaled units.
     */
    @Override
    public synchronized void paintView(Canvas g, Canvas2 g2d, PaintContext context,
                                       float startX, float startY, float scale, boolean isIdle) {

        paintDecorationsLegacy(g, g2d, startX, startY, scale, isIdle);

        ad clipBounds = g2d.getClipBounds();
        float left = startX + offsetX;
        float top = startY + offsetY;

        // clip area in the local coordinates of this view
        ad area = new ad(clipBounds);
        // Example: clip field a of 100, left 20 and scale 2 give 100 - 40 = 60, which becomes 30
        // after dividing by scale and is then clamped to 0..contentWidth. Fields c and d are only
        // divided by scale and rounded with +0.5, not shifted.
        area.a = (int) (area.a - left * scale);
        area.b = (int) (area.b - top * scale);
        area.a = (int) LayoutUtil.clamp(0.0F, contentWidth, area.a / scale);
        area.b = (int) LayoutUtil.clamp(0.0F, contentHeight, area.b / scale);
        area.c = (int) (area.c / scale + 0.5F);
        area.d = (int) (area.d / scale + 0.5F);

        for (ImageSource child = getChildView(); child != null; child = child.getNextView()) {
            if (child.isInPaintArea(area.a, area.b, area.c, area.d)) {
                child.paint(g, g2d, context, left, top, scale);
            }
        }
    }

    /**
     * Line breaking is handed to the child with the largest span; that child must be a
     * BreakSymbol.
     */
    @Override
    protected int nextBreakOffset(TextPosition pos, TextRange endPos,
                                  TextLayoutContext ctx, boolean forward) {

        BreakSymbol largestChild = (BreakSymbol) findLargestChild();

        return largestChild.nextBreakOffset(pos, endPos, ctx, forward);

    }

    /**
     * Returns the widest child when direction is neither 2 nor 3, and the tallest child otherwise.
     * The comparison is strict, so the first of equal children wins, and when no child's span is
     * above 0 the first child is returned; with no children the result is null.
     */
    protected ImageSource findLargestChild() {

        ImageSource ei = getChildView();
        ImageSource largestChild = ei;

        float maxSpan = 0;

        if (direction != 2 && direction != 3) {
            while (ei != null) {
                // choose the text having the max span in the column
                if (maxSpan < ei.getWidth()) {
                    maxSpan = ei.getWidth();
                    largestChild = ei;
                }
                ei = ei.getNextView();
            }
        } else {
            while (ei != null) {
                // choose the text having the max span in the column
                if (maxSpan < ei.getHeight()) {
                    maxSpan = ei.getHeight();
                    largestChild = ei;
                }
                ei = ei.getNextView();
            }
        }
        return largestChild;
    }

    @Override
    public void setHost(Paragraph paragraph) {
        // Stores the paragraph straight into the inherited host field.
        this.host = paragraph;
    }

    @Override
    public synchronized void dispose() {
        // Clears the decoration state after the inherited disposal; glyphIndex -1 makes later
        // paints draw no symbols.
        super.dispose();
        decorationFlags = 0;
        glyphIndex = -1;
        extraOffset = 0;
    }

    @Override
    public float getMaxChildSpan() {
        float maxSpan = 0;

        ImageSource ei = getChildView();
        while (ei != null) {
            maxSpan = Math.max(maxSpan,
                    ((BreakSymbol) ei).getMaxChildSpan());
            ei = ei.getNextView();
        }
        return maxSpan;
    }

    public boolean hasSingleChild() {
        return getChildCount() == 1;
    }

    @Override
    public Object copy() {
        // The new view shares host and paintInfo and gets the flags, glyph index and extra offset.
        // Children and line index are not copied, and registered starts as true.
        BracketView clone = new BracketView(this.host);
        clone.setPaintInfo(paintInfo);
        clone.decorationFlags = decorationFlags;
        clone.glyphIndex = glyphIndex;
        clone.extraOffset = extraOffset;
        return clone;
    }

    @Override
    public long getEndOffset(Document doc) {

        // Takes the end offset of the last child, so at least one child is needed.
        return getLastChild().getEndOffset(doc);

    }

    @Override
    public float getHeight() {
        return this.contentHeight;
    }

    @Override
    public float getLayoutSpan(byte axis) {
        // With direction neither 2 nor 3, axis 1 spans of the children add up and axis 0 takes the
        // maximum; directions 2 and 3 swap the two. Example: children with axis 1 spans 10 and 15
        // give 25 plus top and bottom insets. Any other axis yields 0.
        ImageSource ei = getChildView();

        float span = 0;
        if (direction != 2 && direction != 3) {
            while (ei != null) {
                if (axis == 1) {
                    span += ei.getLayoutSpan(axis);
                } else if (axis == 0) {
                    span = Math.max(span, ei.getLayoutSpan(axis));
                }
                ei = ei.getNextView();
            }
        } else {

            while (ei != null) {
                if (axis == 0) {
                    span += ei.getLayoutSpan(axis);
                } else if (axis == 1) {
                    span = Math.max(span, ei.getLayoutSpan(axis));
                }
                ei = ei.getNextView();
            }
        }
        switch (axis) {
            case 0:
                return span + (leftInset + rightInset);

            case 1:

                getChildCount();

                return span + (topInset + bottomInset);

        }
        return span;
    }

    @Override
    public long getStartOffset(Document doc) {

        // Takes the start offset of the first child, so at least one child is needed.
        return getChildView().getStartOffset(doc);
    }

    @Override
    public int getType() {

        // Constant type code returned for every BracketView.
        return 41;
    }

    @Override
    public float getWidth() {

        return this.contentWidth;
    }

    @Override
    public float getAccumulatedExtent() {

        // With a single child the extent starts from that child's extent and is adjusted by
        // direction. Direction 0 adds the child's top inset minus the gap between its height and
        // its extent, direction 3 adds the child width, direction 2 adds the child's right inset,
        // and direction 1 keeps the child value. The result is also stored in accumulatedExtent.
        if (this.hasSingleChild()) {
            ImageSource child = getChildView();
            accumulatedExtent = ((BreakSymbol) child).getAccumulatedExtent();
            if (direction == 0) {

                // Example: a child extent of 8, height 12 and top inset 2 give 8 + 2 - (12 - 8) =
                // 6.
                accumulatedExtent += child.getTopInset()
                        - (child.getHeight() - accumulatedExtent);
            } else if (direction == 3) {
                accumulatedExtent += child.getWidth();
            } else if (direction == 2) {
                accumulatedExtent += child.getRightInset();
            }
            return accumulatedExtent;
        }
        // With several children the extent is the sum of the first and the last child's extents,
        // and middle children are not counted; for example 7 and 9 give 16.
        float topPart = ((BreakSymbol) getChildView()).getAccumulatedExtent();
        float bottomPart = ((BreakSymbol) getLastChild()).getAccumulatedExtent();
        accumulatedExtent = topPart + bottomPart;
        return accumulatedExtent;
    }

    @Override
    public Bounds modelToView(long pos, boolean forward, Bounds alloc) {

        // Picks the first child that contains the position, falls back to the first child, and
        // with no children returns a zero-size box at this view's offset, reusing alloc when one
        // is given.
        ImageSource ei = getChildView();
        while (ei != null) {
            if (ei.containPosition(pos, forward)) {

                break;
            }
            ei = ei.getNextView();

        }
        if (ei == null) {

            ei = getChildView();
        }
        if (ei == null) {

            if (alloc == null) {
                return new Bounds(offsetX, offsetY, 0, 0);
            } else {
                alloc.setBounds(offsetX, offsetY, 0, 0);
                return alloc;
            }
        }

        Bounds bounds = ei.modelToView(pos, forward, alloc == null ? new Bounds(
                offsetX, offsetY, 0, 0)
                : alloc);
        // The child's bounds are relative to this view, so the view offset is added to move them
        // into the parent's coordinates.
        if (bounds != null) {
            bounds.x += offsetX;
            bounds.y += offsetY;
        }

        Document doc = getDocument();
        if (doc == null)
            return bounds;

        // a position at or after the end is placed on the edge of this view
        if (bounds != null && getEndOffset(doc) <= pos) {

            if (direction == 0 || direction == 1) {
                bounds.y = offsetY;
                bounds.height = contentHeight;
            } else {
                bounds.x = offsetX;
                bounds.width = contentWidth;
            }
        }
        return bounds;
    }

    @Override
    public synchronized long viewToModel(float x, float y, boolean[] bias, boolean nearest) {

        // Turns the point into this view's local coordinates, picks a child along the stacking
        // axis, and passes cx and cy to that child. It returns 0 only when there is no child at
        // all.
        float cx = x - offsetX;
        float cy = y - offsetY;

        float contextWidth = contentWidth;
        float contentHeight = this.contentHeight;

        ImageSource en = null;
        float endPosition = 0f;

        if (direction == 0 || direction == 1) {
            // For direction 0 or 1, points above the view go to the first child and points below
            // it go to the last. Points in between go to the first child whose running total of
            // height plus insets is above cy: for example, children 10 high with insets 1 and 1
            // end at 12 and 24, so cy 15 picks the second.
            if (cy <= 0) {

                en = getChildView();

            } else if (cy > contentHeight) {

                en = getLastChild();

            } else {

                en = getChildView();
                while (en != null) {
                    endPosition += en.getHeight() + en.getTopInset()
                            + en.getBottomInset();
                    if (cy < endPosition)
                        break;
                    en = en.getNextView();
                }

                if (en == null)

                    en = getChildView();
            }

        } else if (direction == 2) {
            // Direction 2 treats the order as reversed: a point at or before the left edge picks
            // the last child, and a point past the content width picks the first.
            if (cx <= 0) {
                en = getLastChild();
            } else if (cx > contextWidth) {
                en = getChildView();
            } else {
                en = getChildView();
                while (en != null) {
                    endPosition += en.getWidth() + en.getLeftInset()
                            + en.getRightInset();
                    if (cx > endPosition)
                        break;
                    en = en.getNextView();
                }
            }

            if (en == null)
                en = getLastChild();
        } else {
            // For other directions, a point at or before the left edge picks the first child, a
            // point past the width picks the last, and otherwise the first child whose running
            // total of width plus insets reaches cx.
            if (cx <= 0) {
                en = getChildView();
            } else if (cx > contextWidth) {
                en = getLastChild();
            } else {
                en = getChildView();
                while (en != null) {
                    endPosition += en.getWidth() + en.getLeftInset()
                            + en.getRightInset();
                    if (cx <= endPosition)
                        break;
                    en = en.getNextView();
                }
            }

            if (en == null)
                en = getChildView();

        }
        if (en == null)

            return 0;

        // The child receives local coordinates, not the caller's x and y.
        long offset = en.viewToModel(cx, cy, bias, nearest);

        return offset;
    }

    @Override
    public int getLineIndex() {
        return this.lineIndex;
    }

    @Override
    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    @Override
    public void paintTextAnimation(Canvas2 g2d, float startX, float startY,
                                   float scale, long p0, long p1,
                                   AttributeSet2 attr) {

        // Animates the span of p1 positions starting at p0. The opening symbol is drawn when this
        // view's start lies in [p0, p0 + p1), and the closing symbol when its end lies in (p0, p0
        // + p1]. offsetX and offsetY are subtracted because paintDecorations adds them back.
        ImageSource ei = this.getChildView();
        Document doc = getDocument();
        float begin = this.getStartOffset(doc);
        float end = this.getEndOffset(doc);
        float from = p0;

        if (from <= begin && begin < p0 + p1) {
            paintDecorations(null, g2d, startX - this.offsetX, startY
                            - offsetY, scale, attr,
                    true, false);
        }
        if (from < end && end <= p0 + p1) {

            paintDecorations(null, g2d, startX - this.offsetX, startY
                            - offsetY, scale, attr,
                    false, true);
        }

        long pos = p0 + p1;

        // Each animated child gets the part of the span from its own start, for example p0 5, p1
        // 10 and a child starting at 8 give start 8 and length 7. The clamped p0 carries on to the
        // next child. The loop stops at the first child that is not an AnimatedView, or once p0
        // passes the end.
        while (ei != null && ei instanceof AnimatedView) {
            long start = ei.getStartOffset(doc);
            if (p0 < start) {
                p0 = start;
            }
            if (p0 <= pos) {
                ((AnimatedView) ei).paintTextAnimation(g2d, startX
                                + ei.getX(), startY + ei.getY(),
                        scale, p0, pos - p0, attr);
            } else {
                break;
            }
            ei = ei.getNextView();
        }

    }

    @Override
    public void paintTextAnimation(Canvas2 g2d,
                                   float startX, float startY, float scale, AttributeSet2 attr) {

        // Draws both symbols with the attribute set and then animates each leading AnimatedView
        // child in full at its own position, stopping at the first child that is not one.
        paintDecorations(null, g2d, startX - this.offsetX, startY - this.offsetY, scale,
                attr, true, true);

        ImageSource ei = this.getChildView();

        while (ei != null && ei instanceof AnimatedView) {
            ((AnimatedView) ei).paintTextAnimation(g2d, startX
                            + ei.getX(), startY + ei.getY(), scale,
                    attr);

            ei = ei.getNextView();
        }

    }

}
