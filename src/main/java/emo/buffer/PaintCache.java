/*
 * Keeps three paint values computed from a sheet attribute set at a position (x, y): a general
 * paint of type z, and a fill and a stroke value of type f_2. Each is recomputed only when its own
 * dirty flag is set. The setter methods write attributes through ImageAttrUtil and raise all three
 * flags, so the next getter call recomputes. Each getter compares the requested option or style,
 * key and position with the ones it last saw, and also recomputes whenever
 * ImageAttrUtil.isFillAllowed is true for the position. getPaintWithFlags can re-fit a cached
 * texture, bounded or gradient paint to new shape bounds instead of building it again.
 */
package emo.buffer;

import com.android.a.a.f_2;
import com.android.a.a.z;
import com.android.a.a.ad;
import com.android.a.a.af;
import com.java.awt.TexturePaint;

import emo.buffer.key.PaintKey;
import emo.commonkit.CommonKitConfig;
import emo.commonkit.DisplayModes;
import emo.commonkit.ImageAttrUtil;
import emo.doors.SheetAttributeSet;
import emo.render.PathUtils;
import emo.graphics.gradient.BoundedPaint;
import emo.gradient.GradientPaint;
import emo.core.DocumentModelFactory;
import emo.resource.object.format.TextureConstantsObj;

public class PaintCache
{

	/**
	 * Raises the dirty flags only when the position has a fill and its stroke type is 0; in every
	 * other case the cached paints stay valid after the write.
	 */
	public int computeIndex(SheetAttributeSet attrs, int x, int y, int index)
	{
		if (ImageAttrUtil.hasFill(attrs, x, y) && ImageAttrUtil.getStrokeType(attrs, x, y) == 0)
		{
			needsRebuild = true;
			needsRedraw = true;
			needsUpdate = true;
		}
		return ImageAttrUtil.setFillIndex(attrs, x, y, index);
	}

	/**
	 * Like the other attribute setters, this sets all three dirty flags before delegating, so no
	 * getter can return a value cached before the write.
	 */
	public int computeStroke(SheetAttributeSet attrs, int x, int y, int type, f_2 color, int colorValue, f_2 secondColor, 
			int style, int variant, int angle, int focus)
	{
		needsRebuild = true;
		needsRedraw = true;
		needsUpdate = true;
		return ImageAttrUtil.setDualFillAttrs(attrs, x, y, type, color, colorValue, secondColor, style, variant, angle, focus);
	}

	public int computeFill(SheetAttributeSet attrs, int x, int y, int type, f_2 color, int colorValue, int style, 
			int variant, int angle, int focus)
	{
		needsRebuild = true;
		needsRedraw = true;
		needsUpdate = true;
		return ImageAttrUtil.setSolidFillAttrs(attrs, x, y, type, color, colorValue, style, variant, angle, focus);
	}

	public int computeGradient(SheetAttributeSet attrs, int x, int y, int type, f_2 colors[], float positions[], 
			int style, int variant, int angle, int focus)
	{
		needsRebuild = true;
		needsRedraw = true;
		needsUpdate = true;
		return ImageAttrUtil.setColorStopAttrs(attrs, x, y, type, colors, positions, style, variant, angle, focus);
	}

	public int computeColor(SheetAttributeSet attrs, int x, int y, f_2 color)
	{
		needsRebuild = true;
		needsRedraw = true;
		needsUpdate = true;
		return ImageAttrUtil.setFillColor(attrs, x, y, color);
	}

	public int computeShader(SheetAttributeSet attrs, int x, int y, z paint)
	{
		needsRebuild = true;
		needsRedraw = true;
		needsUpdate = true;
		return ImageAttrUtil.setPaintAttr(attrs, x, y, paint);
	}

	public int computeFlag(SheetAttributeSet attrs, int x, int y, boolean flag)
	{
		needsRebuild = true;
		needsRedraw = true;
		needsUpdate = true;
		return ImageAttrUtil.setFlag(attrs, x, y, flag);
	}

	/**
	 * Returns cachedStroke unless something changed since the last call; needsUpdate is the dirty
	 * flag for this value.
	 */
	public f_2 getStrokePaint(SheetAttributeSet attrs, int x, int y, PaintKey key, int option)
	{
		// A changed option takes precedence, and in that case strokeKey is not updated; a key
		// change arriving in the same call is then noticed on the following call. The key test
		// treats two nulls as equal and one null as a change.
		if (strokeOptionValue != option)
		{
			needsUpdate = true;
			strokeOptionValue = option;
		} else
		if ((strokeKey != null || key != null) && (strokeKey == null || key == null || !strokeKey.equals(key)))
		{
			needsUpdate = true;
			strokeKey = key;
		}
		// With the same option and key, moving to another position, for example x from 3 to 4,
		// still forces a recompute, as does isFillAllowed returning true.
		if (!needsUpdate && (strokeX != x || strokeY != y || ImageAttrUtil.isFillAllowed(attrs, x, y)))
			needsUpdate = true;
		// The position is stored unconditionally so the next call compares against this one.
		strokeX = x;
		strokeY = y;
		if (!needsUpdate)
		{
			return cachedStroke;
		} else
		{
			// The flag is cleared so later calls with unchanged inputs return the cached stroke.
			needsUpdate = false;
			cachedStroke = ImageAttrUtil.getFillColorPaint(attrs, x, y, key, option);
			return cachedStroke;
		}
	}

	/**
	 * Uses the same change test as getStrokePaint, but with fillOption, fillKey, fillX and fillY
	 * and the needsRedraw flag. mode is passed on to getFillPaintByMode but is not compared, so a
	 * call that changes only mode returns the earlier fill.
	 */
	public f_2 getFillPaint(SheetAttributeSet attrs, int x, int y, PaintKey key, int option, int mode)
	{
		if (fillOption != option)
		{
			needsRedraw = true;
			fillOption = option;
		} else
		if ((fillKey != null || key != null) && (fillKey == null || key == null || !fillKey.equals(key)))
		{
			needsRedraw = true;
			fillKey = key;
		}
		if (!needsRedraw && (fillX != x || fillY != y || ImageAttrUtil.isFillAllowed(attrs, x, y)))
			needsRedraw = true;
		fillX = x;
		fillY = y;
		if (!needsRedraw)
		{
			return cachedFill;
		} else
		{
			needsRedraw = false;
			cachedFill = ImageAttrUtil.getFillPaintByMode(attrs, x, y, key, option, mode);
			return cachedFill;
		}
	}

	/**
	 * Uses fixed defaults: no flags, a null key, style 0 and mode 0.
	 */
	public z getPaint(SheetAttributeSet attrs, int x, int y, af shape)
	{
		return getPaintWithOptions(attrs, x, y, shape, false, null, 0, false, 0);
	}

	public z getPaintWithOptions(SheetAttributeSet attrs, int x, int y, af shape, boolean flag, 
			PaintKey key, int style, boolean altFlag, int mode)
	{
		return getPaintWithFlags(attrs, x, y, shape, flag, key, style, altFlag, mode, false);
	}

	/**
	 * A rebuild goes through ImageAttrUtil.getPaintWithOptions. Otherwise the cached paint is
	 * returned or adjusted to the bounds of shape, which are remembered in boundsX, boundsY,
	 * boundsWidth and boundsHeight.
	 */
	public z getPaintWithFlags(SheetAttributeSet attrs, int x, int y, af shape, boolean flag, 
			PaintKey key, int style, boolean altFlag, int mode, boolean extraFlag)
	{
		// Style and key are only compared while no rebuild is pending. Either change also stores
		// the other value, so both stay in step with cachedPaint.
		if (!needsRebuild && cachedStyle != style)
		{
			needsRebuild = true;
			cachedStyle = style;
			paintKey = key;
		} else
		if (!needsRebuild && (paintKey != null || key != null) && (paintKey == null || key == null || !paintKey.equals(key)))
		{
			needsRebuild = true;
			paintKey = key;
			cachedStyle = style;
		}
		if (!needsRebuild && (cachedX != x || cachedY != y || ImageAttrUtil.isFillAllowed(attrs, x, y)))
			needsRebuild = true;
		cachedX = x;
		cachedY = y;
		// A shape that is already an ad is used as the bounds directly. A null shape leaves bounds
		// null.
		ad bounds = null;
		if (shape != null)
			bounds = shape instanceof ad ? (ad)shape : shape.getBounds();
		int fillType = ImageAttrUtil.getStrokeType(attrs, x, y);
		// Fill types 1 and 3 always rebuild, unless image loading is disabled, in which case no
		// paint is returned.
		if (fillType == 1 || fillType == 3)
		{
			if (DocumentModelFactory.isImageLoadingDisabled())
				return null;
			needsRebuild = true;
		}
		// A null cached paint forces a rebuild; reset depends on this.
		if (cachedPaint == null)
			needsRebuild = true;
		if (!needsRebuild)
		{
			// These styles always draw with a plain color
			if (style == 2 || style == DisplayModes.SOLID_MODE)
			{
				// Mode 2 picks the alternate solid paint. The stored bounds are not touched.
				cachedPaint = mode != 2 ? f_2.DEFAULT_SOLID : f_2.ALTERNATE_SOLID;
				return cachedPaint;
			}
			// Without bounds, or with a zero stored width or height, nothing can be re-fitted.
			// Only a BoundedPaint is given the new bounds, and the stored bounds stay unchanged.
			if (cachedPaint == null || bounds == null || boundsWidth == 0 || boundsHeight == 0)
				if (cachedPaint != null && bounds != null && (boundsWidth == 0 || boundsHeight == 0) && (cachedPaint instanceof BoundedPaint))
				{
					BoundedPaint boundedPaint = (BoundedPaint)cachedPaint;
					boundedPaint.setBounds(bounds);
					cachedPaint = boundedPaint;
					return cachedPaint;
				} else
				{
					return cachedPaint;
				}
			// From here on bounds is non-null and the stored width and height are non-zero.
			int imageType = -1;
			if (fillType == 3)
				imageType = ImageAttrUtil.getImageType(attrs, x, y);
			// Texture paints are rebuilt for the new bounds, reusing the old image where it is large enough
			if (cachedPaint instanceof TexturePaint && (fillType == 0 || fillType == 1 || fillType == 3))
			{
				// Identical bounds mean the cached texture still fits.
				if (bounds.a == boundsX && bounds.b == boundsY && bounds.c == boundsWidth && bounds.d == boundsHeight)
					return cachedPaint;
				TexturePaint texturepaint = (TexturePaint)cachedPaint;
				if (bounds.a != boundsX || bounds.b != boundsY || bounds.c != boundsWidth || bounds.d != boundsHeight)
					if (bounds.c <= boundsWidth && bounds.d <= boundsHeight)
					{
						// When the new bounds are no larger than the stored ones in both width and
						// height, the image of the existing texture is reused rather than loaded
						// again.
						com.android.a.a.e.e image = texturepaint.getImage();
						if (fillType == 1 && imageType != 3 || fillType == 3 && imageType == 1)
						{
							boundsX = bounds.a;
							boundsY = bounds.b;
							// Offsets are scaled and rounded half up. For example, an offset of 3
							// at scale 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
							cachedPaint = ImageAttrUtil.createTiledImagePaint(image, bounds, (int)(ImageAttrUtil.getOffsetLeft(attrs, x, y) * CommonKitConfig.scale + 0.5F), (int)(ImageAttrUtil.getOffsetTop(attrs, x, y) * CommonKitConfig.scale + 0.5F), ImageAttrUtil.getScaleX(attrs, x, y), ImageAttrUtil.getScaleY(attrs, x, y), ImageAttrUtil.getTileAlign(attrs, x, y), ImageAttrUtil.getTileFlip(attrs, x, y));
							return cachedPaint;
						}
						if (imageType == 2)
						{
							boundsX = bounds.a;
							boundsY = bounds.b;
							boundsWidth = bounds.c;
							boundsHeight = bounds.d;
							// The stored bounds are updated first, so the fitted rectangle is
							// computed from the new size.
							ad fitted = new ad(boundsX, boundsY, boundsWidth, boundsHeight);
							fitted = ImageAttrUtil.fitImageToBounds(fitted, image);
							cachedPaint = new TexturePaint(image, fitted);
							return cachedPaint;
						}
						// Crop values are percentages of the bounds. For example, cropLeft 12.5
						// with width 200 gives 25.0 pixels, and the later int cast truncates
						// fractions. A zero value skips the multiplication.
						float cropLeft = ImageAttrUtil.getCropLeft(attrs, x, y);
						if (cropLeft != 0.0F)
							cropLeft = (bounds.c * cropLeft) / 100F;
						float cropRight = ImageAttrUtil.getCropRight(attrs, x, y);
						if (cropRight != 0.0F)
							cropRight = (bounds.c * cropRight) / 100F;
						float cropTop = ImageAttrUtil.getCropTop(attrs, x, y);
						if (cropTop != 0.0F)
							cropTop = (bounds.d * cropTop) / 100F;
						float cropBottom = ImageAttrUtil.getCropBottom(attrs, x, y);
						if (cropBottom != 0.0F)
							cropBottom = (bounds.d * cropBottom) / 100F;
						int left = (int)cropLeft;
						int right = (int)cropRight;
						int top = (int)cropTop;
						int bottom = (int)cropBottom;
						// The option and alpha of the old texture carry over to the new one.
						int option = texturepaint.getOption();
						int alpha = texturepaint.getAlpha();
						cachedPaint = ImageAttrUtil.createTiledPaint(image, bounds, left, right, top, bottom, option, alpha);
					} else
					if (fillType == 0 || fillType == 1 && imageType != 3 || fillType == 3 && imageType == 1)
					{
						if (fillType == 0)
						{
							// A pattern image is generated again for the new bounds.
							cachedPaint = new TexturePaint(PathUtils.createPatternImage(attrs, x, y, shape, key, style, false), bounds);
						} else
						{
							com.android.a.a.e.e picture = null;
							if (fillType == 1)
								picture = ImageAttrUtil.getFillPaintImage(attrs, x, y);
							else
							if (fillType == 3)
							{
								boolean embedded = ImageAttrUtil.getImageSourceMode(attrs, x, y) == 0;
								picture = ImageAttrUtil.loadImage(ImageAttrUtil.getImageUrl(attrs, x, y), ImageAttrUtil.getImageName(attrs, x, y), embedded);
							}
							if (picture != null)
							{
								if (style == 1)
								{
									// For style 1 the picture is converted onto a blank image of
									// the same size, created with type constant 6.
									com.android.a.a.e.e blank = new com.android.a.a.e.e(picture.getWidth(), picture.getHeight(), 6);
									picture = DocumentModelFactory.convertImage(picture, blank, true);
								}
								cachedPaint = ImageAttrUtil.createTiledImagePaint(picture, bounds, (int)(ImageAttrUtil.getOffsetLeft(attrs, x, y) * CommonKitConfig.scale + 0.5F), (int)(ImageAttrUtil.getOffsetTop(attrs, x, y) * CommonKitConfig.scale + 0.5F), ImageAttrUtil.getScaleX(attrs, x, y), ImageAttrUtil.getScaleY(attrs, x, y), ImageAttrUtil.getTileAlign(attrs, x, y), ImageAttrUtil.getTileFlip(attrs, x, y));
							}
						}
					} else
					{
						boolean embedded = ImageAttrUtil.getImageSourceMode(attrs, x, y) == 0;
						com.android.a.a.e.e loaded = ImageAttrUtil.loadImage(ImageAttrUtil.getImageUrl(attrs, x, y), ImageAttrUtil.getImageName(attrs, x, y), embedded);
						if (loaded != null)
						{
							com.android.a.a.e.e adjusted = ImageAttrUtil.applyImageEffects(loaded, attrs, x, y);
							ad target = bounds;
							if (imageType == 2)
								target = new ad(bounds.a, bounds.b, bounds.c, bounds.d);
							if (imageType == 2)
								target = ImageAttrUtil.fitImageToBounds(target, adjusted);
							com.android.a.a.e.e source;
							// If the target fits inside the stored size, the image of the old
							// texture is reused instead of the newly loaded one.
							if (target.c <= boundsWidth && target.d <= boundsHeight)
							{
								source = texturepaint.getImage();
							} else
							if (style == 1)
							{
								com.android.a.a.e.e blank = new com.android.a.a.e.e(adjusted.getWidth(), adjusted.getHeight(), 6);
								source = DocumentModelFactory.convertImage(adjusted, blank, true);
							} else
							{
								source = adjusted;
							}
							float cropLeft = ImageAttrUtil.getCropLeft(attrs, x, y);
							if (cropLeft != 0.0F)
								cropLeft = (bounds.c * cropLeft) / 100F;
							float cropRight = ImageAttrUtil.getCropRight(attrs, x, y);
							if (cropRight != 0.0F)
								cropRight = (bounds.c * cropRight) / 100F;
							float cropTop = ImageAttrUtil.getCropTop(attrs, x, y);
							if (cropTop != 0.0F)
								cropTop = (bounds.d * cropTop) / 100F;
							float cropBottom = ImageAttrUtil.getCropBottom(attrs, x, y);
							if (cropBottom != 0.0F)
								cropBottom = (bounds.d * cropBottom) / 100F;
							// Unlike the shrink path above, this path passes alpha 0 and imageType
							// as the option rather than copying them from the old texture.
							int alpha = 0;
							int left = (int)cropLeft;
							int right = (int)cropRight;
							int top = (int)cropTop;
							int bottom = (int)cropBottom;
							cachedPaint = ImageAttrUtil.createTiledPaint(source, target, left, right, top, bottom, imageType, alpha);
						}
					}
				// Every path through the texture branch that did not return early records the new
				// bounds here.
				boundsX = bounds.a;
				boundsY = bounds.b;
				boundsWidth = bounds.c;
				boundsHeight = bounds.d;
				return cachedPaint;
			}
			// For texture mode 3, changed bounds create a new pattern texture. This path does not
			// update the stored bounds.
			if (cachedPaint instanceof TexturePaint && ImageAttrUtil.getTextureMode(attrs, x, y) == 3)
			{
				if (bounds.a == boundsX && bounds.b == boundsY && bounds.c == boundsWidth && bounds.d == boundsHeight)
					return cachedPaint;
				TexturePaint texturepaint1 = (TexturePaint)cachedPaint;
				if (bounds.a != boundsX || bounds.b != boundsY || bounds.c != boundsWidth || bounds.d != boundsHeight)
				{
					texturepaint1 = new TexturePaint(PathUtils.createPatternImage(attrs, x, y, shape, key, style, false), bounds);
				}
				cachedPaint = texturepaint1;
				return cachedPaint;
			}
			// Bounded and gradient paints are adjusted in place to the new bounds instead of being
			// rebuilt.
			if (cachedPaint instanceof BoundedPaint)
			{
				BoundedPaint boundedPaint = (BoundedPaint)cachedPaint;
				boundedPaint.setBounds(bounds);
				cachedPaint = boundedPaint;
				return cachedPaint;
			}
			if (cachedPaint instanceof GradientPaint)
			{
				GradientPaint gradientpaint = (GradientPaint)cachedPaint;
				gradientpaint.setBounds(bounds);
				cachedPaint = gradientpaint;
				return cachedPaint;
			}
		} else
		{
			// This is the full rebuild; strokeOption equal to 1 is passed on as a flag.
			cachedPaint = ImageAttrUtil.getPaintWithOptions(attrs, x, y, shape, flag, key, style, altFlag, mode, strokeOption == 1, 
					false, extraFlag);
			// Clearing the flag and recording style and key lets the next call with the same
			// inputs take the cached path.
			needsRebuild = false;
			cachedStyle = style;
			paintKey = key;
			// Bounds are remembered only when a shape was given, so a rebuild without a shape
			// keeps the previous ones.
			if (bounds != null)
			{
				boundsX = bounds.a;
				boundsY = bounds.b;
				boundsWidth = bounds.c;
				boundsHeight = bounds.d;
			}
		}
		// This is reached after a rebuild, or when the cached paint is none of the types handled
		// above.
		return cachedPaint;
	}

	public void invalidate()
	{
		needsRebuild = true;
		needsRedraw = true;
		needsUpdate = true;
	}

	/**
	 * When the position has no fill, it is recorded as current for the paint and fill caches, so
	 * moving there does not by itself trigger a rebuild. The stroke position is not touched. The
	 * return value is the hasFill result.
	 */
	public boolean updateOrigin(SheetAttributeSet attrs, int x, int y)
	{
		boolean flag = ImageAttrUtil.hasFill(attrs, x, y);
		if (!flag)
		{
			cachedX = x;
			cachedY = y;
			fillX = x;
			fillY = y;
		}
		return flag;
	}

	/**
	 * This is an attribute setter: it stores a line attribute index and marks all caches stale.
	 */
	public int measureWidth(SheetAttributeSet attrs, int x, int y, int index)
	{
		needsRebuild = true;
		needsRedraw = true;
		needsUpdate = true;
		return ImageAttrUtil.setLineAttrIndex(attrs, x, y, index);
	}

	/**
	 * This stores a flag through setFlagWithDefault and marks all caches stale.
	 */
	public int measureHeight(SheetAttributeSet attrs, int x, int y, boolean flag)
	{
		needsRebuild = true;
		needsRedraw = true;
		needsUpdate = true;
		return ImageAttrUtil.setFlagWithDefault(attrs, x, y, flag);
	}

	/**
	 * Marks the fill and stroke colors stale; the null cachedPaint alone forces the next
	 * getPaintWithFlags to rebuild.
	 */
	public void reset()
	{
		needsRedraw = true;
		needsUpdate = true;
		paintKey = null;
		cachedPaint = null;
		fillKey = null;
		cachedFill = null;
		strokeKey = null;
		cachedStroke = null;
	}

	/**
	 * Writes a texture fill as a block of attributes and commits it at (x, y), returning the
	 * commit result. For example, index 5 allocates 6 entries including key109[5], while index 40
	 * allocates 4 entries and has no texture entry.
	 */
	public int encodeTexture(SheetAttributeSet attrs, int x, int y, int textureIndex)
	{
		needsRebuild = true;
		needsRedraw = true;
		needsUpdate = true;
		// Predefined textures (0..31) need room for the texture entry
		int handle = textureIndex < 0 || textureIndex >= 32 ? 4 : 6;
		handle = attrs.allocateAttributes(handle);
		attrs.setIntAttribute(handle, -233, 1);
		attrs.setIntAttribute(handle, -480, 0);
		attrs.setIntAttribute(handle, -104, 0);
		// Only indices below 32, other than -1, get a texture object.
		if (textureIndex != -1 && textureIndex < 32)
		{
			attrs.setIntAttribute(handle, -231, 1);
			attrs.setObjectAttribute(handle, 117, TextureConstantsObj.key109[textureIndex], 0x20000036);
		}
		// The index itself is stored whether or not a texture object was written.
		attrs.setIntAttribute(handle, -220, textureIndex);
		return attrs.commitAttributes(handle, x, y);
	}

	/**
	 * The -1 sentinels make the first getter call count as a change unless it passes -1 itself.
	 */
	public PaintCache()
	{
		cachedStyle = -1;
		cachedX = -1;
		cachedY = -1;
		fillOption = -1;
		fillX = -1;
		fillY = -1;
		strokeOptionValue = -1;
		strokeX = -1;
		strokeY = -1;
	}

	private PaintKey paintKey;
	private z cachedPaint;
	/**
	 * These are the bounds cachedPaint was last built or fitted for; zero width or height disables
	 * re-fitting.
	 */
	private int boundsX;
	private int boundsY;
	private int boundsWidth;
	private int boundsHeight;
	private int cachedStyle;
	private int cachedX;
	private int cachedY;
	private PaintKey fillKey;
	private f_2 cachedFill;
	private int fillOption;
	private int fillX;
	private int fillY;
	private PaintKey strokeKey;
	private f_2 cachedStroke;
	private int strokeOption;
	private int strokeOptionValue;
	private int strokeX;
	private int strokeY;
	/**
	 * needsRebuild guards cachedPaint, needsRedraw guards cachedFill, and needsUpdate guards
	 * cachedStroke.
	 */
	private boolean needsRebuild;
	private boolean needsUpdate;
	private boolean needsRedraw;
}
