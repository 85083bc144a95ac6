/*
 * Paints a solid object's outline, fill layers and image-fill borders onto a graphics wrapper at a
 * given scale and offset. `paintShape` reads fill and line attributes, picks a stroke and one or
 * two layer colors, and gets layer paths from `computePaths`. It then draws either image layers
 * into those path bounds or vector paths through `drawStrokeLayers` and `drawWithColor`. A lazily
 * created shared instance owns the only state, a path cache that `computePaths` builds on demand
 * and `clearCache` or `release` discard. Both painting entry points push a translate and scale
 * onto the graphics before drawing and undo them afterwards.
 */
package emo.h.render;

import com.android.a.a.ad;
import com.android.a.a.af;
import com.android.a.a.ag;
import com.android.a.a.d_2;
import com.android.a.a.f_2;

import emo.buffer.ImageContent;
import emo.chart.attr.FillAttributes;
import emo.chart.attr.LineAttributes;
import emo.chart.draw.ShapeTypes;
import emo.chart.style.ChartContext;
import emo.chart.style.shape.ShapeProperties;
import emo.commonkit.ColorFactory;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.ImageAttrUtil;
import emo.commonkit.ShapeHelper;
import emo.doc.view.paint.DisplayColors;
import emo.doors.SheetAttributeSet;
import emo.effect.line.StrokeFactory;
import emo.core.shape.ObjectContent;
import emo.core.shape.SolidObject;
import emo.render.PathUtils;

/**
 * One shared instance is created on first use by getInstance and dropped by release; its only
 * per-instance state is the path cache.
 */
public class ShapeRenderer {
    /**
     * Null until the first getInstance call, and null again after release.
     */
    private static ShapeRenderer instance;
    /**
     * Built by the first computePaths call whose fill type passes the support check; clearCache
     * sets it to null, so the next such call starts an empty cache.
     */
    private PathCache pathCache;

    public static ShapeRenderer getInstance() {
        if (instance == null) {
            instance = new ShapeRenderer();
        }
        return instance;
    }

    /**
     * Translates by offset when given, scales, refreshes the painter's shape from the context
     * geometry when the painter reports dirty, then paints. The scale is undone with reciprocals,
     * so both factors must be nonzero: scaleX 2 is undone by 0.5.
     */
    public static final void drawScaled(com.android.a.a.o graphics, SolidObject object, ShapePainter painter, double scaleX, double scaleY, com.android.a.a.d.n offset, boolean selected, int mode, boolean outlineOnly) {
        com.android.a.a.p g2d = (com.android.a.a.p)graphics;
        if(offset != null) {
            g2d.translate(offset.a(), offset.b());
        }

        g2d.scale(scaleX, scaleY);
        // Rebuilding only when dirty lets the painter reuse its prepared shape across repeated
        // paints.
        if(painter.isDirty()) {
            painter.update(object.toShape(object.getContext().getGeometry(object)), object);
        }

        painter.paint(g2d, selected, mode, scaleX, scaleY, offset, outlineOnly);
        // Undo runs in reverse order, scale before translation, because the translation was
        // applied first.
        g2d.scale(1.0D / scaleX, 1.0D / scaleY);
        if(offset != null) {
            g2d.translate(-offset.a(), -offset.b());
        }

    }

    /**
     * Object types 1, 2, 7, 28, 18, 10, 15 and 21 without an outline effect get only the shape's
     * outline through drawWithColor. Other types draw the shape, then either the stroked shape
     * when given or the outline when the line is visible. Type 2 with an outline effect draws
     * nothing here. An inner shape is drawn in every case when non-null.
     */
    private void drawStrokeLayers(com.android.a.a.p graphics, int objectType, boolean outlineEffect, boolean lineVisible, af shape, af strokedShape, af innerShape, f_2 color, boolean solidColors) {
        // The paint is set first so every drawShape and draw call below uses this color.
        graphics.setPaint(color);
        if(objectType != 1 && objectType != 2 && objectType != 7 && objectType != 28 && objectType != 18 && objectType != 10 && objectType != 15 && objectType != 21 || outlineEffect) {
            if(strokedShape != null) {
                if(objectType != 2) {
                    ShapeTypes.drawShape(graphics, -1, color, shape, solidColors, false);
                    ShapeTypes.drawShape(graphics, -1, color, strokedShape, solidColors, false);
                }
            } else if(objectType != 2) {
                ShapeTypes.drawShape(graphics, -1, color, shape, solidColors, false);
                if(lineVisible) {
                    this.drawWithColor(graphics, shape, color, solidColors);
                }
            }
        } else {
            this.drawWithColor(graphics, shape, color, solidColors);
        }

        if(innerShape != null) {
            ShapeTypes.drawShape(graphics, -1, color, innerShape, solidColors, false);
        }

    }

    /**
     * When solidColors is set and the color's alpha component g() is not 255, the outline is drawn
     * with an opaque copy built from c(), e() and f(), and the original color is then restored for
     * later calls.
     */
    private void drawWithColor(com.android.a.a.p graphics, af shape, f_2 color, boolean solidColors) {
        if(solidColors && color.g() != 255) {
            graphics.setColor(ColorFactory.createColor(color.c(), color.e(), color.f()));
            graphics.draw(shape);
            graphics.setColor(color);
        } else {
            graphics.draw(shape);
        }
    }

    /**
     * Clears the cache before dropping the instance; the next getInstance builds a fresh renderer.
     */
    public static void release() {
        if(instance != null) {
            instance.clearCache();
            instance = null;
        }

    }

    /**
     * Returns without drawing when there is no outline effect, no visible line and no image fill,
     * or when the fill type is unsupported or 20. Otherwise it saves the transform, stroke and
     * composite, translates and scales, and draws either the image-fill branch or the vector
     * branch.
     */
    public void paintShape(com.android.a.a.o graphics, SolidObject object, double scaleX, double scaleY, com.android.a.a.d.n offset, int mode, boolean solidColors) {
        SheetAttributeSet attributes = object.getAttributes();
        int objectType = object.getObjectType();
        int shapeType = object.getShapeType();
        int propertySheet = object.getPropertySheet();
        boolean outlineEffect = ImageAttrUtil.isEffectEnabled(attributes, propertySheet, object.getOutlineIndex());
        int lineVisibleIndex = object.getLineVisibleIndex();
        boolean lineVisible = ImageAttrUtil.isEffectEnabled(attributes, propertySheet, lineVisibleIndex);
        boolean imageFill = FillHelper.hasImageFill(object);
        if(!outlineEffect && !lineVisible && !imageFill) {
            return;
        }

        int fillSheet = object.getFillSheet();
        int fillIndex = object.getFillIndex();
        int fillType = FillAttributes.getFillType(attributes, fillSheet, fillIndex);
        // Type 20 is excluded even when FillSupport accepts it; computePaths applies the same
        // test.
        if(FillSupport.isSupported(object, fillType) && fillType != 20) {
            // A border fill forces the outline-effect path even when the outline flag is off.
            if(!outlineEffect && FillAttributes.hasBorderFill(attributes, fillSheet, fillIndex)) {
                outlineEffect = true;
            }

            af shape = object.getShape();
            int lineSheet = object.getLineSheet();
            int lineIndex = object.getLineIndex();
            // Content type 11 never draws a separate line.
            if(object.getContentType() == 11) {
                lineVisible = false;
            }

            com.android.a.a.p g2d = (com.android.a.a.p)graphics;
            // The transform, stroke and composite captured here are reapplied after drawing.
            com.android.a.a.d.a transform = g2d.getTransform();
            ag stroke = g2d.getStroke();
            if(offset != null) {
                g2d.translate(offset.a(), offset.b());
            }

            g2d.scale(scaleX, scaleY);
            com.android.a.a.g composite = g2d.getComposite();
            int transparency = FillAttributes.getTransparency(attributes, fillSheet, fillIndex);
            // Line width is scaled by 4/3, so 0.75 becomes 1.0 and 1.5 becomes 2.0.
            float lineWidth = LineAttributes.getLineWidth(attributes, lineSheet, lineIndex) * 4.0F / 3.0F;
            // A thin line is dropped when an outline effect is present: width 1.2 becomes 1.6,
            // which is at most 1.7, so lineVisible becomes false.
            if(lineVisible && lineWidth <= 1.7 && outlineEffect) {
                lineVisible = false;
            }

            // Hidden lines still need a stroke, so they use the fixed width 1.7.
            if(!lineVisible) {
                lineWidth = 1.7F;
            }

            ChartContext context = object.getContext();
            int dashStyle = LineAttributes.getDashStyle(attributes, lineSheet, lineIndex);
            int strokeOutline;
            d_2 lineStroke;
            // With an outline effect, the stroke uses dash style 0. strokeOutline 1 means the
            // paths are later passed through lineStroke.a and drawn as shapes. This happens only
            // when the object type is not 2 and the transparency lies in 0..254; otherwise the
            // stroke is set on the graphics here.
            if(outlineEffect) {
                int lineColor = LineAttributes.getLineColor(attributes, lineSheet, lineIndex);
                // A line color of -1 means the context's default line color is used.
                lineStroke = StrokeFactory.createStroke(0, lineWidth, lineColor == -1?object.getContext().getDefaultLineColor():lineColor, LineAttributes.getCompoundType(attributes, lineSheet, lineIndex));
                if(objectType != 2 && transparency >= 0 && transparency < 255) {
                    strokeOutline = 1;
                } else {
                    PathUtils.applyStroke(dashStyle + 100, lineStroke, g2d);
                    strokeOutline = 0;
                }
            } else {
                int lineColor = LineAttributes.getLineColor(attributes, lineSheet, lineIndex);
                int color = lineColor == -1?context.getDefaultLineColor():lineColor;
                lineStroke = StrokeFactory.createStroke(LineAttributes.getDashStyle(attributes, lineSheet, lineIndex), lineWidth, color, LineAttributes.getCompoundType(attributes, lineSheet, lineIndex));
                PathUtils.applyStroke(dashStyle + 100, lineStroke, g2d);
                strokeOutline = 0;
            }

            f_2 primaryColor = FillHelper.resolveColor(attributes, object, FillAttributes.getFillColor(attributes, fillSheet, fillIndex, object.getFillSource() == null?null:object.getFillSource().getColor(), mode), transparency, fillType, mode, FillHelper.resolveColorOption(attributes, object, fillType, mode));
            f_2 secondaryColor;
            // Only fill types 12, 16 and 17 get a second, lighter layer color.
            if(fillType != 12 && fillType != 16 && fillType != 17) {
                secondaryColor = null;
            } else {
                // Lightened copy of the primary color for the second layer
                int red = primaryColor.c() + 102;
                int green = primaryColor.e() + 102;
                int blue = primaryColor.f() + 102;
                // Each channel is raised by 102 and capped at 255, with alpha kept: (200, 50, 0)
                // becomes (255, 152, 102).
                secondaryColor = ColorFactory.createColorWithAlpha(red > 255?255:red, green > 255?255:green, blue > 255?255:blue, primaryColor.g());
            }

            // Mode 2 replaces the colors with fixed display colors. The primary becomes
            // DisplayColors.PRIMARY only for a single layer whose alpha is exactly 128, and f_2.i
            // otherwise. The secondary is replaced only when it exists.
            if(mode == 2) {
                if(primaryColor.g() != 128 || secondaryColor != null) {
                    primaryColor = f_2.i;
                } else {
                    primaryColor = DisplayColors.PRIMARY;
                }

                if(secondaryColor == null) {
                    secondaryColor = null;
                } else {
                    secondaryColor = DisplayColors.SECONDARY;
                }
            }

            // For type 2 with solidColors, both colors are rebuilt from red, green and blue only,
            // which drops their alpha.
            if(solidColors && objectType == 2) {
                primaryColor = primaryColor == null?null:ColorFactory.createColor(primaryColor.c(), primaryColor.e(), primaryColor.f());
                secondaryColor = secondaryColor == null?null:ColorFactory.createColor(secondaryColor.c(), secondaryColor.e(), secondaryColor.f());
            }

            // The image branch runs only without an outline effect; image fills with an outline
            // effect go through the vector branch below.
            if(imageFill && !outlineEffect) {
                ObjectContent content = object.getContent();
                ImageContent imageContent;
                // Content that is not ImageContent draws nothing in this branch.
                if(content instanceof ImageContent) {
                    imageContent = (ImageContent)content;
                } else {
                    imageContent = null;
                }

                if(imageContent != null) {
                    imageContent.setScale(scaleX, scaleY);
                    imageContent.setBounds(0.0F, 0.0F, object.getWidth(), object.getHeight());
                    com.android.a.a.e.e image = imageContent.getImage();
                    if(image != null) {
                        imageContent.setTint((f_2)null);
                        double rotation = object.getRotation();
                        // Degrees are converted to radians, so 90 becomes about 1.5708.
                        float angle = (float)(rotation * 3.141592653589793D / 180.0D);
                        com.android.a.a.d.p flip = object.getFlip();
                        // A negative flip component on an axis mirrors the image along that axis.
                        boolean flipX = flip.d() < 0.0D;
                        boolean flipY = flip.c() < 0.0D;
                        boolean drawBorder = lineVisible;
                        float borderWidth;
                        if(drawBorder) {
                            // The border width is at least 1 and otherwise rounded: 0.6 gives 1,
                            // 2.4 gives 2 and 2.5 gives 3.
                            borderWidth = lineWidth < 1.0F?1.0F:(float)Math.round(lineWidth);
                        } else {
                            borderWidth = 0.0F;
                        }

                        // One image is produced per layer, indexed like the paths below.
                        com.android.a.a.e.e[] images = object.createImages(image, primaryColor, secondaryColor);
                        // Paths are computed on the unrotated shape; the graphics is rotated before drawing
                        com.android.a.a.d.a unrotate = ShapeHelper.createTransform();
                        ad bounds = shape.getBounds();
                        // The rotation is by -angle about the point bounds.o(), bounds.p().
                        unrotate.a(-angle, bounds.o(), bounds.p());
                        af[] paths = this.computePaths(object, unrotate.a(shape));
                        if(paths == null) {
                            return;
                        }

                        // The inset is half of (1 + border width), truncated: border 2 gives 1 and
                        // border 0 gives 0.
                        int inset = (int)((1.0F + borderWidth) / 2.0F);
                        PathUtils.applyStroke(dashStyle + 100, lineStroke, g2d);

                        // The loop runs backwards so layer 0, the primary, is drawn last and ends
                        // up on top.
                        for(int index = paths.length - 1; index >= 0; --index) {
                            ad pathBounds = paths[index].getBounds();
                            // Layers with zero width or height are skipped.
                            if(pathBounds.c > 0 && pathBounds.d > 0) {
                                // The graphics is rotated once, on the first layer drawn, about
                                // that layer's bounds; the remaining layers inherit the rotation.
                                if(angle != 0.0F && index == paths.length - 1) {
                                    g2d.rotate(angle, pathBounds.o(), pathBounds.p());
                                }

                                // A flipped axis moves the origin to the far edge and negates the
                                // size, so drawImage mirrors: x 10, width 40 with flipX becomes x
                                // 50, width -40.
                                pathBounds.b((double)(pathBounds.a + (flipX?pathBounds.c:0)), (double)(pathBounds.b + (flipY?pathBounds.d:0)), (double)(flipX?-pathBounds.c:pathBounds.c), (double)(flipY?-pathBounds.d:pathBounds.d));
                                g2d.drawImage(images[index], pathBounds.a, pathBounds.b, pathBounds.c, pathBounds.d, null);
                                // Bounds are fetched again because pathBounds was just rewritten
                                // for the image.
                                ad borderBounds = paths[index].getBounds();
                                // The rectangle is shifted out by the inset and widened by the
                                // border width: with border 2, x - 1 and width + 2.
                                borderBounds.b(borderBounds.a - inset, borderBounds.b - inset, borderBounds.c + borderWidth, borderBounds.d + borderWidth);
                                if(drawBorder) {
                                    // Layer 0 uses the primary color and every other layer uses
                                    // the secondary.
                                    g2d.setColor(index == 0?primaryColor:secondaryColor);
                                    g2d.draw(borderBounds);
                                }
                            }
                        }
                    } else if(lineVisible) {
                        imageContent.setTint((f_2)null);
                        float borderWidth;
                        if(ImageAttrUtil.isEffectEnabled(attributes, propertySheet, lineVisibleIndex)) {
                            borderWidth = lineWidth < 1.0F?1.0F:(float)Math.round(lineWidth);
                        } else {
                            borderWidth = 0.0F;
                        }

                        af[] paths = this.computePaths(object, shape);
                        if(paths == null) {
                            return;
                        }

                        int inset = (int)((borderWidth + 1.0F) / 2.0F);
                        // This path passes the raw dash style, while every other applyStroke call
                        // here passes dashStyle + 100.
                        PathUtils.applyStroke(dashStyle, lineStroke, g2d);

                        for(int index = paths.length - 1; index >= 0; --index) {
                            ad pathBounds = paths[index].getBounds();
                            if(pathBounds.c > 0 && pathBounds.d > 0) {
                                pathBounds.b(pathBounds.a - inset, pathBounds.b - inset, pathBounds.c + borderWidth, pathBounds.d + borderWidth);
                                g2d.setColor(index == 0?primaryColor:secondaryColor);
                                g2d.draw(pathBounds);
                            }
                        }
                    }
                }
            } else {
                if(imageFill) {
                    ((ImageContent)object.getContent()).setTint((f_2)null);
                    if(lineVisible) {
                        // With a visible line, the shape is replaced by lineStroke.a applied to
                        // it.
                        shape = lineStroke.a(shape);
                    }
                }

                af[] paths;
                // The labeled block chooses one source for the layer paths; break skips the
                // open-shape and line-shape handling.
                computed: {
                    if(ShapeTypes.isCustomShape(shapeType, false)) {
                        // This cast requires the context of a custom shape to be ShapeProperties.
                        ShapeProperties properties = (ShapeProperties)context;
                        if(properties.isCustomPath() || outlineEffect) {
                            shape = object.toShape(properties.getPathGeometry());
                            paths = this.computePaths(object, shape);
                            break computed;
                        }
                    }

                    // Open and line shapes swap the outline effect for a regular dashed stroke and
                    // clear the flag, so drawStrokeLayers treats them as plain outlines. Their
                    // paths come from the outer geometry.
                    if(GraphicsUtil.isOpenShape(shapeType) || GraphicsUtil.isLineShape(shapeType, false)) {
                        if(outlineEffect) {
                            int lineColor = LineAttributes.getLineColor(attributes, lineSheet, lineIndex);
                            lineStroke = StrokeFactory.createStroke(dashStyle, lineWidth, lineColor == -1?context.getDefaultLineColor():lineColor, LineAttributes.getCompoundType(attributes, lineSheet, lineIndex));
                            PathUtils.applyStroke(dashStyle + 100, lineStroke, g2d);
                            outlineEffect = false;
                        }

                        paths = this.computePaths(object, object.toShape(context.getOuterGeometry(object)));
                    } else {
                        paths = this.computePaths(object, shape);
                    }
                }

                boolean innerLine = context.hasInnerLine();
                af[] innerPaths;
                if(innerLine) {
                    if(paths != null) {
                        // Each path is replaced by a copy before the cache is queried again.
                        for(int index = 0; index < paths.length; ++index) {
                            paths[index] = (af)((com.android.a.a.d.i)paths[index]).clone();
                        }
                    }

                    innerPaths = this.computePaths(object, object.toShape(context.getInnerGeometry()));
                } else {
                    innerPaths = null;
                }

                boolean outerLine = ShapeTypes.hasOuterLine(shapeType);
                // Outer lines need width above 1.7. When they are suppressed, the inner line is
                // too, and innerPaths are then ignored because the draws test innerLine.
                if(outerLine && lineWidth <= 1.7F) {
                    outerLine = false;
                    innerLine = false;
                }

                af[] outerPaths;
                if(outerLine) {
                    if(innerLine) {
                        if(innerPaths != null) {
                            for(int index = 0; index < innerPaths.length; ++index) {
                                innerPaths[index] = (af)((com.android.a.a.d.i)innerPaths[index]).clone();
                            }
                        }
                    } else if(paths != null) {
                        for(int index = 0; index < paths.length; ++index) {
                            paths[index] = (af)((com.android.a.a.d.i)paths[index]).clone();
                        }
                    }

                    outerPaths = this.computePaths(object, object.toShape(context.getOuterGeometry(object)));
                } else {
                    outerPaths = null;
                }

                // Null paths mean nothing is drawn, but the saved graphics state is still
                // reapplied.
                if(paths != null) {
                    // With two layers, index 1 (secondary) is drawn before index 0 (primary), so
                    // paths must then hold at least two entries.
                    if(secondaryColor != null) {
                        af strokedSecond = strokeOutline != 0?lineStroke.a(paths[1]):null;
                        this.drawStrokeLayers(g2d, objectType, outlineEffect, lineVisible, paths[1], strokedSecond, innerLine && innerPaths != null?innerPaths[1]:null, secondaryColor, solidColors);
                        af strokedFirst = strokeOutline != 0?lineStroke.a(paths[0]):null;
                        this.drawStrokeLayers(g2d, objectType, outlineEffect, lineVisible, paths[0], strokedFirst, innerLine && innerPaths != null?innerPaths[0]:null, primaryColor, solidColors);
                        // Outer lines are drawn after the layer fills with a fresh stroke in the
                        // line color, secondary first and primary on top.
                        if(outerLine && outerPaths != null) {
                            int lineColor = LineAttributes.getLineColor(attributes, lineSheet, lineIndex);
                            PathUtils.applyStroke(dashStyle + 100, StrokeFactory.createStroke(dashStyle, lineWidth, lineColor == -1?context.getDefaultLineColor():lineColor, LineAttributes.getCompoundType(attributes, lineSheet, lineIndex)), g2d);
                            this.drawWithColor(g2d, outerPaths[1], secondaryColor, solidColors);
                            this.drawWithColor(g2d, outerPaths[0], primaryColor, solidColors);
                        }
                    } else {
                        // Unlike the two-layer case, this single-layer case checks paths[0] for
                        // null before passing it through lineStroke.a.
                        af strokedFirst = strokeOutline != 0 && paths[0] != null?lineStroke.a(paths[0]):null;
                        this.drawStrokeLayers(g2d, objectType, outlineEffect, lineVisible, paths[0], strokedFirst, innerLine && innerPaths != null?innerPaths[0]:null, primaryColor, solidColors);
                        if(outerLine && outerPaths != null) {
                            int lineColor = LineAttributes.getLineColor(attributes, lineSheet, lineIndex);
                            PathUtils.applyStroke(dashStyle + 100, StrokeFactory.createStroke(dashStyle, lineWidth, lineColor == -1?context.getDefaultLineColor():lineColor, LineAttributes.getCompoundType(attributes, lineSheet, lineIndex)), g2d);
                            this.drawWithColor(g2d, outerPaths[0], primaryColor, solidColors);
                        }
                    }
                }
            }

            // The saved composite, transform and stroke are put back so later painting on this
            // graphics is unaffected.
            g2d.setComposite(composite);
            g2d.setTransform(transform);
            g2d.setStroke(stroke);
        }
    }

    /**
     * Returns null for a null object or shape, or for an unsupported fill type or type 20.
     * Otherwise it returns the cache's layer paths for a com.android.a.a.d.i wrapping the shape.
     * It can replace entries of the returned array in place.
     */
    public af[] computePaths(SolidObject object, af shape) {
        af[] paths = null;
        if(object != null && shape != null) {
            SheetAttributeSet attributes = object.getAttributes();
            int fillSheet = object.getFillSheet();
            int fillIndex = object.getFillIndex();
            int fillType = FillAttributes.getFillType(attributes, fillSheet, fillIndex);
            if(FillSupport.isSupported(object, fillType) && fillType != 20) {
                // The cache is created only when a supported fill first needs paths.
                if(this.pathCache == null) {
                    this.pathCache = new PathCache();
                }

                paths = this.pathCache.getPaths(object, new com.android.a.a.d.i(shape), attributes, fillSheet, fillIndex, fillType);
                int shapeType = object.getShapeType();
                // Only non-custom, non-line shapes with a border fill and at least one cached path
                // are combined with the shape.
                if(!ShapeTypes.isCustomShape(shapeType, true) && !GraphicsUtil.isLineShape(shapeType, false) && paths != null && paths.length > 0 && FillAttributes.hasBorderFill(attributes, fillSheet, fillIndex)) {
                    int propertySheet = object.getPropertySheet();
                    int outlineIndex = object.getOutlineIndex();
                    // Combining is skipped only when the outline effect is enabled and its opacity
                    // is 0.
                    if(!ImageAttrUtil.isEffectEnabled(attributes, propertySheet, outlineIndex) || ImageAttrUtil.getOpacity(attributes, propertySheet, outlineIndex) != 0) {
                        for(int index = paths.length - 1; index >= 0; --index) {
                            // Each path becomes an area built from it and combined, through
                            // area.b, with an area of the whole shape.
                            com.android.a.a.d.c area = new com.android.a.a.d.c(paths[index]);
                            area.b(new com.android.a.a.d.c(shape));
                            paths[index] = area;
                        }
                    }
                }
            }
        }

        return paths;
    }

    /**
     * Dropping the cache means the next computePaths call rebuilds every path from scratch.
     */
    public void clearCache() {
        this.pathCache = null;
    }
}
