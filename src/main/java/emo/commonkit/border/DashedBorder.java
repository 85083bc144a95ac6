/*
 * Draws one border line at a zoom factor, horizontally, vertically or along either diagonal, in a
 * style chosen by the stored type. The styles are a stroke pattern drawn with drawLine, stacked
 * solid bands filled with fillRect, bands in up to three colors, or line and image textures from
 * TexturePaintFactory. Callers set up the instance with setType, setPattern or setDashes,
 * setColors, setImageId and setSide, then call draw or drawOnSide. drawOnSide sizes the pixel
 * buffers, drawBorderSide scales dashes and gaps into them and dispatches on side, and both
 * diagonal paths rotate the canvas and reuse drawHorizontalDashes. The pixel buffers and
 * clipBounds are mutable scratch state shared by every draw on the instance.
 */
package emo.commonkit.border;

import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.af;
import com.android.a.a.ag;
import com.android.a.a.d.a;
import com.android.a.a.d_2;
import com.android.a.a.f_2;
import com.android.a.a.o;
import com.android.a.a.p;
import com.android.a.a.z;
import com.java.awt.TexturePaint;
import emo.commonkit.CellUtils;
import emo.commonkit.font.Canvas2;
import emo.graphics.util.CanvasMode;

public class DashedBorder implements Cloneable {
	/** 绘制方向: 0 水平; 1 竖直; 2 斜向下; 3 斜向上 */
	private int side;
	/** 边框线的类型 */
	private int type;
	/**
	 * Image identifier passed to TexturePaintFactory when the type selects an image or scaled
	 * image paint.
	 */
	private int imageId;
	/** 线段总长度 */
	protected float totalLength;
	/** 线段颜色   color */
	private f_2 color;
	/** 画线模式  */
	private d_2 pattern;
	/**
	 * Sum of the pattern's dash lengths as added up in setPattern; reset sets it back to zero.
	 */
	private float patternLength;
	/** 线段长度 */
	private float [] dashes;
	/** 空格长度 */
	private float [] gaps;
	/** 边框线的颜色 */
	private f_2 [] colors;
	/** 每一个线段的像素 */
	private int [] dashPixels;
	/**
	 * Zoomed, rounded gap widths in pixels, written by drawBorderSide; drawOnSide reallocates it
	 * with dashPixels whenever the source array lengths change.
	 */
	private int [] gapPixels;
	
	/**
	 * Scratch rectangle reused when a pattern line is clipped; its fields a, b, c and d receive x,
	 * y, width and height.
	 */
	private ad clipBounds = new ad();
	/**
	 * 绘制斜线
	 * @param g 画布
	 * @param x 开始坐标
	 * @param y 开始坐标
	 * @param w 水平长度
	 * @param h 竖直长度
	 * @param lineWidth 
	 * @param dashes 直线段长度
	 * @param gaps 间断线段间距
	 */
	private void drawSlantedSegment(o g, float x, float y, float w,
			float h, float lineWidth, int [] dashes, int[] gaps, d_2 pattern, float phase, af clip) {
		// The line runs along the diagonal, so its length is the hypotenuse: w 30 and h 40 give
		// 50, at an angle of atan(40 / 30), about 0.93 radians.
		double l = Math.sqrt(w * w + h * h);
		double arc = 0;
		// A width of zero or less leaves the angle at 0 instead of dividing by zero.
		if(w > 0)
			arc = Math.atan((double) h / w);
		
		af entryClip = ((p) g).getClip();
		// The clip is narrowed to the w by h bounding box, so the rotated band cannot spill past
		// the segment's rectangle.
		g.clipRect((int) x , (int) y, (int)w, (int )h);
		
		// 线段的起点
		p g_2 = (p) g;
		a origXForm = g_2.getTransform();

		// Moving the origin to (x, y) and rotating by the angle lets drawHorizontalDashes draw
		// along the local x axis, which lands on the diagonal to (x + w, y + h).
		g_2.translate(x, y);
		g_2.rotate(arc);
		
		// Both rendering hints are saved so that the values set next apply only to this slanted
		// draw.
		Object hint0 = g_2.getRenderingHint(ae.b);
		Object hint1 = g_2.getRenderingHint(ae.J);
		
		g_2.setRenderingHint(ae.b, ae.c);
		g_2.setRenderingHint(ae.J, ae.K);
		
		// A y of minus half the width centres the band's thickness on the diagonal; the rotated
		// clip is passed so the pattern branch combines it with the band's own rectangle.
		drawHorizontalDashes(g_2, 0,  - (int) (lineWidth / 2), (float) (l), lineWidth, dashes, gaps, pattern, phase, g_2.getClip());
		
		// Hints, transform and clip are restored in reverse order. The clip becomes the one the
		// canvas had on entry.
		g_2.setRenderingHint(ae.b, hint0);
		g_2.setRenderingHint(ae.J, hint1);
		
		g_2.setTransform(origXForm);
		g.setClip(entryClip);
	}

	/**
	 * 绘制水平的短横线
	 * @param g 画布
	 * @param x 开始坐标
	 * @param y 开始坐标
	 * @param length 直线长度
	 * @param lineWidth 
	 * @param dashes 直线段长度
	 * @param gaps 间断线段间距
	 * @param pattern
	 * @param phase
	 */
	private void drawHorizontalDashes(o g, float x, float y, float length,
			float lineWidth, int[] dashes, int[] gaps, d_2 pattern, float phase, af clip) {
		p canvas = (p) g;
		// In app mode 2 the fixed value f_2.j is used; otherwise the stored color, or
		// BeanUtil.ColorPalette when none is set.
		canvas.setColor(g instanceof Canvas2 && ((Canvas2) canvas).getAppMode() == 2 ? f_2.j
				: (color==null)?emo.ebeans.BeanUtil.ColorPalette:color);
		// With a caller clip, that clip is what gets restored at the end of the pattern branch.
		af oldClip = clip;
		if(pattern != null) {
			int linewdith = (int)lineWidth;
			// A width that truncates to 0 is raised to 1 so the clip band is never empty.
			linewdith = linewdith==0?1:linewdith;
			ag oldStroke = canvas.getStroke();
			canvas.setStroke(pattern);
			// Without a caller clip the current clip is saved and narrowed; a rectangular caller
			// clip is intersected with the band in clipBounds; any other clip shape is narrowed
			// with clipRect.
			if(clip == null) {
				oldClip = canvas.getClip();
				canvas.clipRect((int) x, (int) y, (int) (length + x) - (int) x, linewdith);
			}
			else if(clip instanceof ad) {
				clipBounds.a = (int) x;
				clipBounds.b = (int) y;
				// Width runs from the truncated start to the truncated end: x 2.6 and length 10
				// give 12 - 2 = 10 pixels.
				clipBounds.c = (int) (length + x) - (int) x;
				clipBounds.d = linewdith;
				CellUtils.intersect(clipBounds, (ad) clip);
				canvas.setClip(clipBounds);
			}
			else {
				canvas.clipRect((int) x, (int) y, (int) (length + x) - (int) x, linewdith);
			}
			// For lineWidth 5, y moves down by 2; the clip band set above stays where it was.
			y += ((int)lineWidth>1?(int)(lineWidth / 2):0); // 单实线不偏移
			if(!CanvasMode.isInsetClip(canvas)) {
			    // The start x is snapped down to a multiple of phase, the scaled pattern length,
			    // so the dash sequence lines up the same way for any x: x 23 with phase 10 starts
			    // the line at 20, and the clip hides the part before 23.
			    canvas.drawLine((int)((int)(x / phase) * phase), (int)(y ), (int) (x + length), (int)(y ));
			}
			else { // 先收缩裁剪区域再画线，画完后恢复
				// clipBounds is moved up and left by one pixel and made one pixel smaller for the
				// draw, then put back; here the line starts at x itself, not at the snapped x.
				if(CanvasMode.isInsetClip(canvas)) {
					clipBounds.a--;
					clipBounds.b--;
					clipBounds.c--;
					clipBounds.d--;
					canvas.setClip(clipBounds);
				}
	        	canvas.drawLine((int) x, (int)y, (int) (x + length), (int)(y));
	        	if(CanvasMode.isInsetClip(canvas)) {
					clipBounds.a++;
					clipBounds.b++;
					clipBounds.c++;
					clipBounds.d++;
					canvas.setClip(clipBounds);
				}
			}
			// The pattern branch ends here, so none of the type-based branches below run when a
			// pattern is set.
			canvas.setClip(oldClip);
			canvas.setStroke(oldStroke);
			return;
		}
		// Trace: type 25 becomes 0 and reaches the plain band branch at the end; types 20 and 21
		// go to paintDashSegments.
		int type = (this.type >= 22 && this.type < 64 ? 0 : this.type); // 22~63 之间的类型按 0 处理
		// Only types 20 and 21 pass this test, since 22 to 63 were mapped to 0 and 64 and above
		// fail the second check.
		if(type >= 20 && this.type < 64) {
			paintDashSegments(g, x, y, length, dashes, gaps, false);
		}
		else if((type >= 17 && type < 21) || this.type >= 64 && this.type !=211 && this.type !=212 && this.type !=213 && this.type !=214 && this.type!=222 && this.type!=223 && this.type!=224 && this.type!=225){
			// Texture branch for types 17 to 19, and for 64 and above other than 211 to 214 and
			// 222 to 225; TexturePaintFactory gets the stored color only in app mode 0, otherwise
			// f_2.i.
			int appMode = 0;
			if(g instanceof Canvas2) {
				appMode = ((Canvas2) g).getAppMode();
			}
			z paint = canvas.getPaint();
			a origXForm = canvas.getTransform();
			// Types below 64 tile a line paint; higher types use an image paint.
			if(type < 64) {
				TexturePaint texturePaint = TexturePaintFactory.getLinePaint(this.type, appMode == 0?this.color:f_2.i, false, lineWidth);
				canvas.setPaint(texturePaint);
				int dx = (int) x;
				int dy = (int) y;
				
				// After translating to the integer start, the rectangles are filled from 0, 0 in
				// the moved coordinates; the transform is restored after the branch.
				canvas.translate(dx, dy);

				if (dashes != null && dashes.length > 0) {
					// Bands stack downward, each starting after the previous band and its gap:
					// dashes {2, 1} with gaps {3} fill 2 rows at offset 0 and 1 row at offset 5.
					int penWidth = dashes[0];
					int fillWidth = (int) (length + x) - dx;
					g.fillRect(0, 0, fillWidth, penWidth);
					
					int last = dashes.length - 1;
					for (int i = 0, offset = 0; i < last; i++) {
						offset += dashes[i] + gaps[i];

						penWidth = dashes[i + 1];
						g.fillRect(0, offset, fillWidth, penWidth);
					}
				}
			}
			else {
				TexturePaint texturePaint = TexturePaintFactory.getImagePaint(this.type, this.imageId, appMode == 0?this.color:f_2.i, false, lineWidth, (int) length);
				if(texturePaint == null) {
					return;
				}
				// The image's j() value serves as the tile width: length 100 and width 30 give
				// count 3, a first run of 60 and a remainder of 40; for length 20 the count is 0
				// and the first run is -30.
				int width = texturePaint.getImage().j();
				float count = (int) (length / width);
				float startColLen = width * (count - 1);//第一次的图片缺省会有一个
				float lastColLen = length  - startColLen;
				canvas.setPaint(texturePaint);
				int dx = (int) x;
				int dy = (int) y;
				
				canvas.translate(dx, dy);

				if (dashes != null && dashes.length > 0) {
					int fillWidth = (int) (startColLen + x) - dx;
					g.fillRect(0, 0, fillWidth, dashes[0]);
				}
				
				// The transform is reset before the tail's scaled paint is set, so the tail is
				// placed from the original origin.
				canvas.setTransform(origXForm);
				// A remainder that exceeds one tile by more than a third of itself is halved: 40
				// with width 30 stays 40, while 70 gives 40 > 23.3 and becomes 35.
				lastColLen = lastColLen - width > lastColLen/3 ? lastColLen / 2 : lastColLen;
				canvas.setPaint(TexturePaintFactory.getScaledImagePaint(this.type, this.imageId, appMode == 0?this.color:f_2.i, false, lineWidth, lastColLen));
				// The tail starts where the first run ends, at x + startColLen, and reaches x +
				// startColLen + lastColLen.
				dx = (int) (x + startColLen);
				
				canvas.translate(dx, dy);

				if (dashes != null && dashes.length > 0) {
					int fillWidth = (int) (x + startColLen + lastColLen) - dx;
					g.fillRect(0, 0, fillWidth, dashes[0]);
				}
			}
			
			canvas.setTransform(origXForm);
			canvas.setPaint(paint);
		}
		else {
			// Types 222 to 225 fill a single band of the full length, dashes[0] thick, with a
			// paint scaled to that length.
			if(this.type == 222 || this.type == 223 || this.type == 224 || this.type == 225) {
				int appMode = 0;
				if(g instanceof Canvas2) {
					appMode = ((Canvas2) g).getAppMode();
				}
				z paint = canvas.getPaint();
				a origXForm = canvas.getTransform();
				canvas.setPaint(TexturePaintFactory.getScaledImagePaint(this.type, this.imageId, appMode == 0?this.color:f_2.i, false, lineWidth, length));
				int dx = (int) x;
				int dy = (int) y;		
				canvas.translate(dx, dy);
				int fillWidth = (int) (length + x) - dx;
				int fillHeight = dashes[0];
				g.fillRect(0, 0, fillWidth, fillHeight);
				canvas.setTransform(origXForm);
				
				canvas.setPaint(paint);
				
				return;
			}

			// Remaining types (0 to 16 and 211 to 214, plus 22 to 63 after the mapping) fill solid
			// bands in the color set at the top: dashes {1, 1} with gaps {2} at y 10 fill rows 10
			// and 13.
			if (dashes != null && dashes.length > 0) {
				int penWidth = dashes[0];
				int dx = (int) x;
				int dy = (int) y;
				int fillWidth = (int) (length + x) - dx;
				g.fillRect(dx, dy, fillWidth, penWidth);

				int last = dashes.length - 1;
				for (int i = 0, offset = 0; i < last; i++) {
					offset += dashes[i] + gaps[i];

					penWidth = dashes[i + 1];
					g.fillRect(dx, dy + offset, fillWidth, penWidth);
				}
			}
		}
	}
	
	/**
	 * 用多种颜色绘制多条平行线段
	 * @param g 画布
	 * @param x 开始坐标
	 * @param y 开始坐标
	 * @param length 直线长度
	 * @param dashes 直线段长度
	 * @param gaps 间断线段间距
	 * @param isVertical 是否竖直方向
	 */
	private void paintDashSegments(o g, float x,
			float y, float length, int[] dashes, int[] gaps, boolean isVertical) {
		// The canvas color on entry is put back at the end, after the bands have changed it.
		f_2 color = g.getColor();
		if (dashes != null && dashes.length > 0) {
			// Nothing is drawn when no colors array has been set.
			if(colors == null) {
				return;
			}
			// In app mode 2 a local array of f_2.j values is used instead of the stored colors.
			f_2[] colors = this.colors;
			if((g instanceof Canvas2) && ((Canvas2) g).getAppMode() == 2) {
				colors = new f_2[colors.length];
				for(int index = 0; index < colors.length; index++) {
					colors[index] = f_2.j;
				}
			}
			// For types other than 20 and 21, the first band uses colors[0] and every later band
			// colors[2], and the gaps stay unpainted, so colors needs at least three entries.
			if (type != 20 && type != 21) {
				if(!isVertical) {
					g.setColor(colors[0] == null ? emo.ebeans.BeanUtil.ColorPalette : colors[0]);
					int penWidth = dashes[0];
					int dx = (int) x;
					int dy = (int) y;
					int fillWidth = (int) (length + x) - dx;
					g.fillRect(dx, dy, fillWidth, penWidth);

					int last = dashes.length - 1;
					for (int i = 0, offset = 0; i < last; i++) {
						g.setColor(colors[2] == null ? emo.ebeans.BeanUtil.ColorPalette : colors[2]);
						offset += dashes[i] + gaps[i];

						penWidth = dashes[i + 1];
						g.fillRect(dx, dy + offset, fillWidth, penWidth);
					}
				}
				else {
					g.setColor(colors[0] == null ? emo.ebeans.BeanUtil.ColorPalette : colors[0]);
					int penWidth = dashes[0];
					int dx = (int) x;
					int dy = (int) y;
					int fillHeight = (int) (length + y) - dy;
					g.fillRect(dx, dy, penWidth, fillHeight);

					int last = dashes.length - 1;
					for (int i = 0, offset = 0; i < last; i++) {
						g.setColor(colors[2] == null ? emo.ebeans.BeanUtil.ColorPalette : colors[2]);
						offset += dashes[i] + gaps[i];

						penWidth = dashes[i + 1];
						g.fillRect(dx + offset, dy, penWidth, fillHeight);
					}
				}
			} else {
				// Types 20 and 21 paint the gaps too: colors[0] for the first band, then on each
				// step the gap in colors[1] and the next band in colors[2]; dashes {1, 1} with
				// gaps {1} at y 0 give rows 0, 1 and 2 in those three colors.
				if(!isVertical) {
					g.setColor(colors[0] == null ? emo.ebeans.BeanUtil.ColorPalette : colors[0]);
					int penWidth = dashes[0];
					int dx = (int) x;
					int dy = (int) y;
					int fillWidth = (int) (length + x) - dx;
					g.fillRect(dx, dy, fillWidth, penWidth);

					int last = dashes.length - 1;
					for (int i = 0, offset = 0; i < last; i++) {
						g.setColor(colors[1] == null ? emo.ebeans.BeanUtil.ColorPalette : colors[1]);
						offset += dashes[i];

						penWidth = gaps[i];
						g.fillRect(dx, dy + offset, fillWidth, penWidth);
						g.setColor(colors[2] == null ? emo.ebeans.BeanUtil.ColorPalette : colors[2]);
						offset += gaps[i];

						penWidth = dashes[i + 1];
						g.fillRect(dx, dy + offset, fillWidth, penWidth);
						g.setColor(color);
					}
				}
				else {
					// Vertical variant of the same stacking: offsets advance along x and every
					// band spans the full height.
					g.setColor(colors[0] == null ? emo.ebeans.BeanUtil.ColorPalette : colors[0]);
					int penWidth = dashes[0];
					int dx = (int) x;
					int dy = (int) y;
					int fillHeight = (int) (length + y) - dy;
					g.fillRect(dx, dy, penWidth, fillHeight);

					int last = dashes.length - 1;
					for (int i = 0, offset = 0; i < last; i++) {
						g.setColor(colors[1] == null ? emo.ebeans.BeanUtil.ColorPalette : colors[1]);
						offset += dashes[i];

						penWidth = gaps[i];
						g.fillRect(dx + offset, dy, penWidth, fillHeight);
						g.setColor(colors[2] == null ? emo.ebeans.BeanUtil.ColorPalette : colors[2]);
						offset += gaps[i];

						penWidth = dashes[i + 1];
						g.fillRect(dx + offset, dy, penWidth, fillHeight);
						g.setColor(color);
					}
				}
			}
		}
		g.setColor(color);
	}

	/**
	 * 绘制某个方向的边框线段
	 * @param g 画布
	 * @param x 开始位置
	 * @param y 开始位置
	 * @param w 宽度
	 * @param h 高度
	 * @param radio
	 * @param clip 裁剪区域
	 * @param side 绘制方向( 0 水平 1 竖直 2 斜向下 3 斜向上 )
	 */
	private void drawBorderSide(o g, float x, float y, float w, float h,
			float radio, af clip, int side) {
		// 按比例缩放后的位置和尺寸
		float w_2 = w * radio;
		float h_2 = h * radio;
		float x_2 = x * radio;
		float y_2 = y * radio;
		// 线段的宽度（厚度）
		float lineWidth = 0;
		// 画线模式中各段长度之和
		float phase = 0;
		d_2 p=null;
		
		// For a pattern, lineWidth is its width times radio (at least 1), and phase sums the
		// scaled dashes, each at least 1: dashes {3, 2} at radio 1.5 become {4.5, 3}, so phase is
		// 7.5.
		if(pattern!=null) {
			p = pattern;
			lineWidth = p.a()*radio;
			if (lineWidth < 1) {
				lineWidth = 1;
			}
			float [] thisDashes = p.e();			
			for(int index = thisDashes.length-1; index>=0; index--) {
				thisDashes[index] *= radio;
				if(thisDashes[index]<1) {
					thisDashes[index] = 1;
				}
				phase += thisDashes[index];
			}
			// A new d_2 is built from the scaled width and dashes, taking the remaining values
			// from the stored pattern's b(), c(), d() and f().
			p = new d_2(lineWidth, p.b(), p.c(), p.d(), thisDashes, p.f());
		}
		else {
			// Without a pattern, each dash and gap is scaled and rounded to the nearest pixel, at
			// least 1, and lineWidth is their total: dashes {1, 1} and gaps {1} at radio 2 give
			// {2, 2}, {2} and a width of 6.
			if (dashes != null) {
				int last = dashes.length;
				for (int i = 0; i < last; i++) {
					dashPixels[i] = (int) (dashes[i] * radio + 0.5f);
					// Type 18 forces dash widths to be even and at least 2: a scaled 3 becomes 2,
					// a 5 becomes 4 and a 1 becomes 2.
					if(type == 18) {
						if(dashPixels[i]/2.0f != dashPixels[i]/2) {
							dashPixels[i]--;
						}
						if(dashPixels[i]<2) {
							dashPixels[i] = 2;
						}
					}
					if (dashPixels[i] < 1) {
						dashPixels[i] = 1;
					}
					lineWidth += dashPixels[i];
				}
			}

			if (gaps != null) {
				int last = gaps.length;
				for (int index = 0; index < last; index++) {
					gapPixels[index] = (int) (gaps[index] * radio + 0.5f);
					if (gapPixels[index] < 1) {
						gapPixels[index] = 1;
					}
					lineWidth += gapPixels[index];
				}
			}
		}		
		// A side outside 0 to 3 draws nothing.
		if (side == 0) { // 水平线，起点左移一个 radio，长度相应加长
			drawHorizontalDashes(g, x_2 - radio, y_2, w_2 + radio, lineWidth, dashPixels, gapPixels,  p, phase, clip);
		} else if (side == 1) { // 竖直线
			drawVerticalDashes(g, x_2, y_2, h_2, lineWidth, dashPixels, gapPixels, p, phase, clip);
		} else if (side == 2) { // 从左上到右下的斜线
			drawSlantedSegment(g, x_2, y_2, w_2, h_2, lineWidth, dashPixels, gapPixels, p, phase, clip);
		} else if (side == 3) { // 从左下到右上的斜线
			drawSlantedSegmentUp(g, x_2, y_2, w_2, h_2, lineWidth, dashPixels, gapPixels, p, phase, clip);
		}
	}

	/**
	 * Draws the rising diagonal from (x, y + h) to (x + w, y): the origin moves to the lower left
	 * corner and the canvas turns by the negative angle, then drawHorizontalDashes draws along the
	 * rotated x axis; hints, transform and clip are restored afterwards.
	 */
	private void drawSlantedSegmentUp(o g, float x, float y, float w,
			float h, float lineWidth, int [] dashes, int [] gaps, d_2 pattern, float phase, af clip) {
		double length = Math.sqrt(w * w + h * h);//from (x,y) to (x + w, y + h)
		double arc = 0;
		if(w > 0)
			arc = Math.atan((double) h / w);
		
		af entryClip = ((p) g).getClip();
		g.clipRect((int) x , (int) y, (int)w, (int )h);
		
		// 线段的起点
		p g_2 = (p) g;
		a origXForm = g_2.getTransform();

		g_2.translate(x, y + h);
		g_2.rotate(-arc);
		
		Object hint0 = g_2.getRenderingHint(ae.b);
		Object hint1 = g_2.getRenderingHint(ae.J);
		
		g_2.setRenderingHint(ae.b, ae.c);
		g_2.setRenderingHint(ae.J, ae.K);
		
		drawHorizontalDashes(g, 0,  - (int) (lineWidth / 2), (float) (length), lineWidth, dashes, gaps, pattern, phase, g_2.getClip());
		
		g_2.setRenderingHint(ae.b, hint0);
		g_2.setRenderingHint(ae.J, hint1);
		
		g_2.setTransform(origXForm);
		g.setClip(entryClip);		
	}

	/**
	 * Vertical counterpart of drawHorizontalDashes with the same type dispatch; bands are stacked
	 * along x and run down the y axis for the given length.
	 */
	private void drawVerticalDashes(o g, float x, float y, float length,
			float lineWidth, int[] dashes, int[] gaps, d_2 pattern, float phase, af clip) {
		p canvas = (p) g;
		canvas.setColor(g instanceof Canvas2 && ((Canvas2) canvas).getAppMode() == 2 ? f_2.j : (color==null) ? emo.ebeans.BeanUtil.ColorPalette : color);
		af oldClip = clip;
		if(pattern != null) {
			ag oldStroke = canvas.getStroke();
			canvas.setStroke(pattern);
			int linewdith = (int)lineWidth;
			linewdith = linewdith==0?1:linewdith;
			if(clip == null) {
				oldClip = canvas.getClip();
				canvas.clipRect((int) x, (int) y, linewdith, (int)(y + length) - (int)y);		
			}
			else if(clip instanceof ad) {
				clipBounds.a = (int) x;
				clipBounds.b = (int) y;
				clipBounds.c = linewdith;
				clipBounds.d = (int) (y + length) - (int)y;		
				CellUtils.intersect(clipBounds, (ad) clip);
				canvas.setClip(clipBounds);
			}
			else {
				canvas.clipRect((int) x, (int) y, linewdith, (int)(y + length) - (int)y);
			}
			// x moves right by half of any width above 1, mirroring the horizontal y shift.
			x += ((int)lineWidth>1?(int)(lineWidth / 2):0);
			if(!CanvasMode.isInsetClip(canvas)) {
			    // The start y is snapped down to a multiple of phase, as in the horizontal case.
			    canvas.drawLine((int)x, (int)((int)(y / phase) * phase), (int)x , (int)(y + length));
			}
			else { // 先收缩裁剪区域再画线，画完后恢复
				if(CanvasMode.isInsetClip(canvas)) {
					clipBounds.a--;
					clipBounds.b--;
					clipBounds.c--;
					clipBounds.d--;
					canvas.setClip(clipBounds);
				}
	        	canvas.drawLine((int) x, (int) y, (int) x , (int) (y + length));
	        	if(CanvasMode.isInsetClip(canvas)) {
					clipBounds.a++;
					clipBounds.b++;
					clipBounds.c++;
					clipBounds.d++;
					canvas.setClip(clipBounds);
				}
			}
			canvas.setClip(oldClip);		
			canvas.setStroke(oldStroke);
			return;
		}
		int type = (this.type >= 22 && this.type < 64 ? 0 : this.type); // 22~63 之间的类型按 0 处理
		if(type >= 20 && this.type < 64) {
			paintDashSegments(g, x, y, length, dashes, gaps, true);
		}
		else if((type >= 17 && type < 21) || this.type >= 64 && this.type !=211 && this.type !=212 && this.type !=213 && this.type !=214 && this.type!=222 && this.type!=223 && this.type!=224 && this.type!=225) {
			int appMode = 0;
			if(g instanceof Canvas2) {
				appMode = ((Canvas2) g).getAppMode();
			}
			z paint;
			// A single band, dashes[0] wide, is filled with the vertical line paint.
			if(type < 64) {
				TexturePaint texturePaint = TexturePaintFactory.getLinePaint(this.type, appMode == 0 ? this.color : f_2.i, true, lineWidth);
				paint = canvas.getPaint();
				canvas.setPaint(texturePaint);
				
				a origXForm = canvas.getTransform();
				int dx = (int) x;
				int dy = (int) y;
				
				canvas.translate(dx, dy);

				if (dashes != null && dashes.length > 0) {
					int penWidth = dashes[0];
					int fillHeight = (int) (length + y) - dy;
					g.fillRect(0, 0, penWidth, fillHeight);
				}
				
				canvas.setTransform(origXForm);				
			}
			else {
				paint = canvas.getPaint();
				TexturePaint texturePaint = TexturePaintFactory.getImagePaint(this.type, this.imageId, appMode == 0?this.color:f_2.i, true, lineWidth, (int) length);
				if(texturePaint == null) {
					return;
				}
				canvas.setPaint(texturePaint);
				// The image's n() value serves as the tile height: length 100 and height 30 give a
				// first run of 60 and a remainder of 40.
				float height = texturePaint.getImage().n();
				float count = (int) (length / height);
				float startColLen = texturePaint.getImage().n() * (count - 1);//第一次的图片缺省会有一个
				float lastColLen = length  - startColLen;
				a origXForm = canvas.getTransform();
				int dx = (int) x;
				int dy = (int) y;
				
				canvas.translate(dx, dy);

				if (dashes != null && dashes.length > 0) {
					int penWidth = dashes[0];
					int fillHeight = (int) (startColLen + y) - dy;
					g.fillRect(0, 0, penWidth, fillHeight);
				}
				
				canvas.setTransform(origXForm);
				lastColLen = lastColLen - height > lastColLen/3 ? lastColLen / 2 : lastColLen;
				canvas.setPaint(TexturePaintFactory.getScaledImagePaint(this.type, this.imageId, appMode == 0?this.color:f_2.i, true, lineWidth, lastColLen));
				// The transform is read again after the reset, so the tail's translate is undone
				// exactly.
				origXForm = canvas.getTransform();
				dx = (int) x;
				dy = (int) (y + startColLen);
				
				canvas.translate(dx, dy);

				if (dashes != null && dashes.length > 0) {
					int penWidth = dashes[0];
					int fillHeight = (int) (y + startColLen + lastColLen) - dy;
					g.fillRect(0, 0, penWidth, fillHeight);
				}
				canvas.setTransform(origXForm);					
			}					
			canvas.setPaint(paint);
		}
		else {
			if(this.type == 222 || this.type == 223 || this.type == 224 || this.type == 225) {
				int appMode = 0;
				if(g instanceof Canvas2) {
					appMode = ((Canvas2) g).getAppMode();
				}
				z paint = canvas.getPaint();
				canvas.setPaint(TexturePaintFactory.getScaledImagePaint(this.type, this.imageId, appMode == 0?this.color:f_2.i, true, lineWidth, length));
				
				a origXForm = canvas.getTransform();
				int dx = (int) x;
				int dy = (int) y;
				
				canvas.translate(dx, dy);

				int penWidth = dashes[0];
				int fillHeight = (int) (length + y) - dy;
				g.fillRect(0, 0, penWidth, fillHeight);
				

				canvas.setTransform(origXForm);				
				canvas.setPaint(paint);
				return;
			}

			// dashes {2, 2} with gaps {1} at x 5 fill columns 5 to 6 and 8 to 9.
			if (dashes != null && dashes.length > 0) {
				int penWidth = dashes[0];
				int dx = (int) x;
				int dy = (int) y;
				int fillHeight = (int) (length + y) - dy;
				g.fillRect(dx, dy, penWidth, fillHeight);

				int last = dashes.length - 1;
				for (int i = 0, offset = 0; i < last; i++) {
					offset += dashes[i] + gaps[i];

					penWidth = dashes[i + 1];
					g.fillRect(dx + offset, dy, penWidth, fillHeight);
				}
			}
		}
	}
	
	/**
	 * Returns the line thickness at a zoom: a pattern width is truncated (at least 1); otherwise
	 * each dash and gap is rounded to nearest (at least 1) and summed, so dashes {1, 1} and gaps
	 * {1} at zoom 1.2 give 3.
	 */
	public float measurePixels(float zoom) {
		int pixels = 0;
		int temp;
		if(pattern!=null) {
			pixels = (int) (pattern.a()*zoom);
			if(pixels<1) {
				pixels = 1;
			}
		}
		else {
			if (dashes != null) {
				int last = dashes.length;
				for (int i = 0; i < last; i++) {
					temp = (int) (dashes[i] * zoom + 0.5f);
					if (temp < 1) {
						temp = 1;
					}
					pixels += temp;
				}
			}
			
			if (gaps != null) {
				int last = gaps.length;
				for (int i = 0; i < last; i++) {
					temp = (int) (gaps[i] * zoom + 0.5f);
					if (temp < 1) {
						temp = 1;
					}
					pixels += temp;
				}
			}
		}
		return pixels;
	}

	/**
	 * @return 颜色
	 */
	public f_2 getColor() {
		return color;
	}

	/**
	 * 设置绘制方向
	 * @param  side - 0 水平; 1 竖直; 2 斜向下; 3 斜向上
	 */
	public void setSide(int side) {
		this.side = side;
	}

	/**
	 * 设置画线模式
	 * 
	 * @param color
	 *            the pattern color 颜色
	 * @param dashes
	 *            横线长度
	 * @param gaps
	 *            间断线段间距
	 * @param pattern
	 */
	public void setPattern(f_2 color, float[] dashes, float[] gaps,
			d_2 pattern) {
		// setDashes runs first, so totalLength reflects dashes and gaps even when a pattern is
		// given.
		setDashes(dashes, gaps);
		this.color = color;
		this.pattern = pattern;
		if(pattern!=null) {
			// The pattern's dash lengths are added to the current patternLength.
			float [] thisDashes = pattern.e();
			for(int index = thisDashes.length-1; index>=0; index--) {
				patternLength += thisDashes[index];
			}
		}
	}

	/**
	 * 画边框线
	 * 
	 * @param g0
	 *            画布
	 * @param x
	 *            开始位置
	 * @param y
	 *            开始位置
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 * @param radio
	 * @param clip
	 *            裁剪区域
	 */
	public void draw(o g0, float x, float y, float w, float h,
			float radio, af clip) {
		// Draws on the side stored by setSide.
		drawOnSide(g0, x, y, w, h, radio, clip, side);
	}
	
	public void drawOnSide(o g0, float x, float y, float w, float h,
			float radio, af clip, int side) {
		f_2 oldColor = g0.getColor();
		// The pixel buffers are allocated when null or when their length differs from the
		// current arrays.
		if (dashes != null && (dashPixels == null || dashPixels.length != dashes.length)) {
			dashPixels = new int[dashes.length];
		}
		if (gaps != null && (gapPixels == null || gapPixels.length != gaps.length)) {
			gapPixels = new int[gaps.length];
		}
		// The buffers must exist first, because drawBorderSide writes scaled widths into them by
		// index.
		drawBorderSide(g0, x, y, w, h, radio, clip, side);
		
		g0.setColor(oldColor);
	}

	public void setDashes(float[] dashes, float[] gaps) {
		this.dashes = dashes;
		this.gaps = gaps;
		// totalLength sums the raw, unzoomed lengths; null arrays add nothing, so dashes {2, 1}
		// and gaps {3} give 6.
		totalLength = 0.0f;
		if (this.dashes != null) {
			for (int i = this.dashes.length - 1; i >= 0; --i) {
				totalLength += this.dashes[i];
			}
		}
		if (gaps != null) {
			for (int i = gaps.length - 1; i >= 0; --i) {
				totalLength += gaps[i];
			}
		}
	}

	public void setColors(f_2[] colors) {
		// The array itself is stored; paintDashSegments reads entries 0 to 2 from it.
		this.colors = colors;
	}

	/**
	 * Returns the drawn pixel total minus the exact zoomed total: a dash of 1 at zoom 1.3 rounds
	 * to 1, giving -0.3, and a gap of 0.2 at zoom 1 is raised to 1, giving +0.8.
	 */
	public float getRoundingError(float zoom) {
		float virtual = 0.0f;
		float real = 0.0f;
		float temp;
		float realTemp;
		if(pattern!=null) {
			temp = pattern.a() * zoom;
			virtual = temp;
			realTemp = (int) temp;
			real = (realTemp < 1) ? 1 : realTemp;
		}
		else {
			if (dashes != null) {
				int last = dashes.length;
				for (int i = 0; i < last; i++) {
					temp = dashes[i] * zoom;
					virtual += temp;
					realTemp = (int) (temp + 0.5f);
					if (realTemp < 1) {
						realTemp = 1.0f;
					}
					real += realTemp;
				}
			}
			
			if (gaps != null) {
				int last = gaps.length;
				for (int i = 0; i < last; i++) {
					temp = gaps[i] * zoom;
					virtual += temp;
					realTemp = (int) (temp + 0.5f);
					if (realTemp < 1) {
						realTemp = 1.0f;
					}
					real += realTemp;
				}
			}
		}
		return real - virtual;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public f_2 [] getColors() {
		return this.colors;
	}
	
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	/**
	 * @return dashes
	 */
	public float[] getDashes() {
		return dashes;
	}
	
	public Object clone() {
		try {
			// Object.clone makes a shallow copy, so the arrays, clipBounds and color are shared
			// with the copy; a failure returns null.
			return super.clone();
		} catch(Exception e) {
		}
		return null;
	}

	public int getDashCount() {
		if(dashes != null) {
			return dashes.length;
		}
		return 0;
	}

	/**
	 * @return gaps
	 */
	public float[] getGaps() {
		return gaps;
	}

	public boolean equals(Object oth) {
		if (oth == null) {
			return false;
		}
		if (oth == this) {
			return true;
		}
		if (oth instanceof DashedBorder) {
			DashedBorder obj = (DashedBorder) oth;
			// A border without a color is equal only to itself.
			return type == obj.type && totalLength == obj.totalLength
					&& color != null && obj.color != null && color.d() == obj.color
							.d();
		}
		return false;
	}

	public int getType() {
		return type;
	}

	public float getTotalLength() {
		return totalLength;
	}

	public boolean hasPattern() {
		// True for a stroke pattern, or for types 17 to 19, which the drawing code fills with a
		// line texture.
		return pattern!=null || (pattern==null && type>16 && type<20);
	}

	public void reset() {
		// Clears all settings and buffers back to their defaults; imageId keeps its value.
		color = null;
		pattern = null;
		patternLength = 0;
		dashes = null;
		gaps = null;
		totalLength = 0.0f;
		side = 0;
		type = 0;
		colors = null;
		dashPixels = null;
		gapPixels = null;
		// After reset, clipBounds is a fresh rectangle.
		clipBounds = new ad();
	}
}
