/*
 * Turns drawing calls into a stream of numbered records written through an EMFTag, with an
 * EMFTagInfo holding each record's arguments and an EMFPathConstructor writing shape outlines. The
 * class keeps its own copy of the graphics state (colour, paint, font, hints, transform, clip and
 * fill rule) and writes a record only when a call changes what the output must contain. A writer
 * must call initEnverioment, then beginWriter, then the drawing calls, then endFile. Children made
 * by create share the parent's stream but get their own tag and path writer, and dispose closes
 * what create opened.
 */
package emo.commonkit.image.plugin.emf.writer;

import com.android.a.a.ac;
import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.af;
import com.android.a.a.ag;
import com.android.a.a.ah;
import com.android.a.a.c_2;
import com.android.a.a.d.a;
import com.android.a.a.d.b;
import com.android.a.a.d.c;
import com.android.a.a.d.k;
import com.android.a.a.d.r;
import com.android.a.a.d_2;
import com.android.a.a.e.aj;
import com.android.a.a.e.e;
import com.android.a.a.e.f;
import com.android.a.a.e.t;
import com.android.a.a.f_2;
import com.android.a.a.g;
import com.android.a.a.j;
import emo.commonkit.font.TextFontMetrics;
import com.android.a.a.o;
import com.android.a.a.p;
import com.android.a.a.q;
import com.android.a.a.s;
import com.android.a.a.w;
import com.android.a.a.z;
import com.java.awt.MediaTracker;
import com.java.awt.TexturePaint;

import emo.commonkit.image.plugin.common.MetaFileStream;
import emo.diagnostics.ErrorLogger;

import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Paths, clips, images and text end up as records, and transform changes are written with their
 * offsets multiplied by zoomIn. Operations it cannot express only print a message and write
 * nothing.
 */
public class EMFGraphics2D extends p {

	private MetaFileStream stream;

	private int width;
	private int height;

	/**
	 * Stored and returned as given; only hit reads it, and no stroke record is written from it
	 * here.
	 */
	private ag currentStroke;
	private f_2 currentColor;
	/**
	 * 最近一次写入的文本颜色.
	 */
	private f_2 textColor;
	private f_2 backColor;
	private z currentPaint;
	private a currentTransform;
	private ae currentHints;
	private j currentFont;
	private g currentComposite;

	/**
	 * Copied into children by value, so later changes on either side stay separate.
	 */
	private int gdiObjNum;
	/**
	 * Fill rule last written by writePath; it lets writePath skip the fill-rule record when the
	 * rule is unchanged.
	 */
	private boolean evenOdd;

	/**
	 * Clip kept in the transformed space, as clip and setClip store it. A null value means no
	 * clip, so getClip and getClipBounds return null and hitClip returns true.
	 */
	private c userClip;
	/**
	 * True only for children from create, so dispose writes its closing record once and only for
	 * them.
	 */
	private boolean doRestoreOnDispose;

	private EMFTagInfo tagInfo;
	private EMFTag tag;
	private EMFPathConstructor pathWriter;

	/**
	 * Factor applied to transform offsets and to toUnit values, for example a translation of (3,
	 * 4) is written as (6, 8).
	 */
	private static final int zoomIn = 2;

	private static final float zoomOut = 0.5f;

	/**
	 * These constructors leave tag, tagInfo and pathWriter null, so initEnverioment must run
	 * before any drawing call or beginWriter.
	 */
	protected EMFGraphics2D(MetaFileStream stream) {
		this(stream, 1024, 768);
	}

	protected EMFGraphics2D(MetaFileStream stream, int width, int height) {
		this.stream = stream;

		this.width = width;
		this.height = height;
	}

	/**
	 * Used only by create. The child shares the parent's stroke, colours, paint, font, composite
	 * and the same hints object, so hint changes made through either one affect both. It gets a
	 * new transform and clip object built from the parent's, and it falls back to the full width x
	 * height canvas when the parent has no clip.
	 */
	private EMFGraphics2D(EMFGraphics2D g, boolean doRestoreOnDispose) {
		this.currentStroke = g.currentStroke;
		this.currentColor = g.currentColor;
		this.textColor = g.textColor;
		this.backColor = g.backColor;
		this.currentPaint = g.currentPaint;
		this.currentTransform = new a(g.currentTransform);
		this.currentHints = g.currentHints;
		this.currentFont = g.currentFont;
		this.currentComposite = g.currentComposite;

		this.stream = g.stream;
		this.width = g.width;
		this.height = g.height;
		this.gdiObjNum = g.gdiObjNum;
		this.evenOdd = g.evenOdd;
		this.userClip = (g.userClip != null) ? new c(g.userClip) : new c(new ad(0, 0, width, height));
		this.doRestoreOnDispose = doRestoreOnDispose;

		this.tagInfo = new EMFTagInfo();
		this.tag = new EMFTag(tagInfo, stream, this);
		this.pathWriter = new EMFPathConstructor(this);
	}

	private void drawLine(double x1, double y1, double x2, double y2) {
		draw(new k.a(x1, y1, x2, y2));
	}

	/**
	 * Hands the failure to ErrorLogger. Callers use it and then return a failure value, so
	 * exceptions from writing do not reach the drawing code.
	 */
	private void printException(String functionName, String info, Exception e) {
		String message = "write emf file exception : " + functionName;
		if (info != null) {
			message += " : " + info;
		}
		ErrorLogger.logException(message, e);
	}

	/**
	 * Prints to standard output only; unsupported operations use it in place of writing records.
	 */
	private void printInfo(String functionName, String info) {
		System.out.print(functionName);
		if (info != null) {
			System.out.println(" : " + info);
		} else {
			System.out.println(" : The method has not content.");
		}
	}

	/**
	 * Writes the shape's outline as a path, then record 67 with the given mode. clip passes 1 and
	 * setClip passes 5. It does not change userClip, so callers keep the field in step themselves.
	 */
	private void writeClip(af clip, int regionMode) {
		if (clip == null) return;
		writePath(clip);
		tagInfo.setIntValue(regionMode);
		tag.write(67);
	}

	/**
	 * Returns false without writing anything for a null image or an image with no positive size.
	 * Any other image is first drawn into a new e of the same size. The records are bracketed by
	 * record 33 and record 34 with -1, so the transform written between them does not stay in
	 * force after the image.
	 */
	private boolean writeImage(w image, a transform, f_2 backcolor) {
		if (image == null) {
			return false;
		}
		e bufferedImage;
		if (image instanceof e) {
			bufferedImage = (e) image;
		} else {
			int imgWidth = image.getWidth(null);
			int imgHeight = image.getHeight(null);
			if (imgWidth <= 0 || imgHeight <= 0) {
				return false;
			}
			bufferedImage = new e(imgWidth, imgHeight, 6);
			bufferedImage.getGraphics().drawImage(image, 0, 0, null);
		}

		tag.write(33);

		// 图像按上下翻转后的坐标写出
		a imageTransform = new a(1.0, 0.0, 0.0, -1.0, 0.0, bufferedImage.n());
		// The flip is combined with the caller's transform; the result is rebuilt with its last
		// two components multiplied by zoomIn, as every other transform record is.
		imageTransform.c(transform);
		imageTransform = new a(imageTransform.b(), imageTransform.e(), imageTransform.d(), imageTransform.c(),
				imageTransform.f() * zoomIn, imageTransform.g() * zoomIn);


		tagInfo.setObject(imageTransform);
		tagInfo.setIntValue(2);
		tag.write(36);

		// A null background colour falls back to f_2.b, so record 114 always gets a value.
		int _bkMode = (backcolor == null) ? f_2.b.d() : backcolor.d();
		tagInfo.setIntValue(_bkMode);
		tagInfo.setObject(bufferedImage);
		tag.write(114);

		tagInfo.setIntValue(-1);
		tag.write(34);

		return true;
	}

	/**
	 * The iterator's winding rule decides the fill rule: 0 makes evenOdd true and writes 1, any
	 * other value writes 2. The record goes out only on a change, so repeated paths with the same
	 * rule add no records.
	 */
	private void writePath(af path) {
		int winding = path.getPathIterator(null).getWindingRule();
		// 0 为奇偶填充规则
		boolean _evenOdd = (winding == 0);
		if (_evenOdd != evenOdd) {
			evenOdd = _evenOdd;
			tagInfo.setIntValue((!(evenOdd)) ? 2 : 1);
			tag.write(19);
		}

		tag.write(59);
		pathWriter.writePath(path);
		tag.write(60);
	}

	@Override
	public void addRenderingHints(Map<?, ?> hints) {
		currentHints.putAll(hints);
	}

	/**
	 * Writes the fixed header records. The width and height are written twice, each time after a
	 * 0, 0 pair. It writes fill rule 2 to match evenOdd being false after initEnverioment, then
	 * the current transform and clip through setTransform and setClip.
	 */
	protected void beginWriter() {
		tagInfo.setIntValue(8);
		tag.write(17);

		tagInfo.setIntValues(new int[] { 0, 0 });
		tag.write(12);

		tagInfo.setIntValues(new int[] { width, height });
		tag.write(11);

		tagInfo.setIntValues(new int[] { 0, 0 });
		tag.write(10);

		tagInfo.setIntValues(new int[] { width, height});
		tag.write(9);

		tagInfo.setIntValue(24);
		tag.write(22);

		tagInfo.setIntValue(0);
		tag.write(24);

		tagInfo.setIntValue(2);
		tag.write(19);

		setTransform(currentTransform);
		setClip(userClip);

		tagInfo.setIntValue(1);
		tag.write(18);
	}

	@Override
	public void clearRect(int x, int y, int width, int height) {
		// The old paint and colour go back straight into the fields instead of through setPaint.
		// setPaint and setColor ignore null, so a null previous value could not be restored that
		// way.
		z oldPaint = getPaint();
		f_2 oldColor = getColor();
		setPaint(getBackground());
		fillRect(x, y, width, height);
		currentPaint = oldPaint;
		currentColor = oldColor;
	}

	@Override
	public void clip(af s) {
		// The transformed shape joins the stored userClip, while writeClip gets the untransformed
		// shape. Both are kept in step because the stored clip is in transformed space.
		af shape = getTransform().a(s);
		if (userClip != null) {
			if (shape != null) {
				userClip.c(new c(shape));
			} else {
				setClip(null);
			}
		} else {
			userClip = ((shape != null) ? new c(shape) : null);
		}
		int regionMode = 1;
		writeClip(s, regionMode);
	}

	@Override
	public void clipRect(int x, int y, int width, int height) {
		clip(new ad(x, y, width, height));
	}

	@Override
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
		printInfo("copyArea(int x, int y, int width, int height, int dx, int dy)", null);
	}

	@Override
	public o create() {
		// Record 33 goes to this graphics' stream before the child exists; the child's dispose
		// writes the matching record 34. Any exception yields null and no child.
		try {
			tag.write(33);
			return new EMFGraphics2D(this, true);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void dispose() {
		// The flag is cleared after the first call, so a second dispose writes nothing.
		if (doRestoreOnDispose) {
			tagInfo.setIntValue(-1);
			tag.write(34);
			doRestoreOnDispose = false;
		}
	}

	@Override
	public void draw(af path) {
		if (path == null) return;

		// Selects the pen from tag.getPenIndex with record 37, writes the outline, then record 64
		// strokes it.
		tag.write(95);

		tagInfo.setIntValue(tag.getPenIndex());
		tag.write(37);

		writePath(path);
		tag.write(64);
	}

	@Override
	public void draw3DRect(int x, int y, int width, int height, boolean raised) {
		printInfo("draw3DRect(int x, int y, int width, int height, boolean raised)", null);
	}

	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		draw(new b.a(x, y, width, height, startAngle, arcAngle, 0));
	}

	@Override
	public void drawBytes(byte[] data, int offset, int length, int x, int y) {
		drawString(new String(data, offset, length), x, y);
	}

	@Override
	public void drawChars(char[] data, int offset, int length, int x, int y) {
		drawString(new String(data, offset, length), x, y);
	}

	@Override
	public void drawGlyphVector(com.android.a.a.c.d g, float x, float y) {
		fill(g.getOutline(x, y));
	}

	@Override
	public void drawImage(e img, f op, int x, int y) {
		drawImage(op.filter(img, null), x, y, null);
	}

	@Override
	public boolean drawImage(w img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
							 com.android.a.a.e.w observer) {
		return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
	}

	@Override
	public boolean drawImage(w img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
							 f_2 bgcolor, com.android.a.a.e.w observer) {
		w destImage = img;
		int sw, sh, dw, dh;

		// The source size is measured from the smaller corner, so swapped corners give the same
		// size. A crop image is made only when the source rectangle differs from the whole image,
		// and MediaTracker waits for it to load. An interruption during that wait is ignored.
		try {
			int sx = Math.min(sx1, sx2);
			int sy = Math.min(sy1, sy2);
			sw = Math.abs(sx2 - sx1);
			sh = Math.abs(sy2 - sy1);
			dw = Math.abs(dx2 - dx1);
			dh = Math.abs(dy2 - dy1);

			// 只取源图像的一部分时先裁剪
			if (sx != 0 || sy != 0 || sw != img.getWidth(observer) || sh != img.getHeight(observer)) {
				com.android.a.a.e.k cropFilter = new com.android.a.a.e.k(sx, sy, sw, sh);
				destImage = ah.i().a(new t(img.getSource(), cropFilter));
				MediaTracker tracker = new MediaTracker();
				tracker.addImage(destImage, 0);
				try {
					tracker.waitForAll();
				} catch (InterruptedException e) {
				}
			}
		} catch (Exception e) {
			printException("drawImage", "write image fail", e);
			return false;
		}

		// A mirror is needed when exactly one of the source and destination spans is reversed on
		// an axis. Example: sx1=0, sx2=100, dx1=200, dx2=0 gives sw=100, dw=200 and an x mirror,
		// so destX is 200 and scaleX is -2.
		boolean isXRevert = sx2 < sx1 ^ dx2 < dx1;
		boolean isYRevert = sy2 < sy1 ^ dy2 < dy1;
		double destX = isXRevert ? Math.max(dx1, dx2) : Math.min(dx1, dx2);
		double destY = isYRevert ? Math.max(dy1, dy2) : Math.min(dy1, dy2);
		double scaleX = dw / (double) sw;
		scaleX = isXRevert ? -scaleX : scaleX;
		double scaleY = dh / (double) sh;
		scaleY = isYRevert ? -scaleY : scaleY;
		try {
			writeImage(destImage, new a(scaleX, 0, 0, scaleY, destX, destY),
					bgcolor);
			return true;
		} catch (Exception e) {
			printException("drawImage", "write image fail", e);

			return false;
		}
	}

	@Override
	public boolean drawImage(w img, int x, int y, int width, int height, com.android.a.a.e.w observer) {
		return drawImage(img, x, y, width, height, null, observer);
	}

	@Override
	public boolean drawImage(w image, int x, int y, int width, int height, f_2 bgcolor,
							 com.android.a.a.e.w observer) {
		// The whole source image is scaled into the x, y, width, height box, for example a 50x40
		// image drawn at (10, 10, 100, 80) is scaled by 2 on each axis.
		int sImgWidth = image.getWidth(observer);
		int sImgHeight = image.getHeight(observer);
		return drawImage(image, x, y, x + width, y + height, 0, 0, sImgWidth, sImgHeight, bgcolor, observer);
	}

	@Override
	public boolean drawImage(w img, int x, int y, com.android.a.a.e.w observer) {
		return drawImage(img, x, y, null, observer);
	}

	@Override
	public boolean drawImage(w img, int x, int y, f_2 bgcolor, com.android.a.a.e.w observer) {

		// Draws at natural size: the source and destination spans are both the image's own width
		// and height, so the scale is 1.
		int imgWidth = img.getWidth(observer);
		int imgHeight = img.getHeight(observer);
		return drawImage(img, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, bgcolor, observer);
	}

	@Override
	public boolean drawImage(w img, a xform, com.android.a.a.e.w observer) {
		return writeImage(img, xform, null);
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		drawLine((double) x1, y1, x2, y2);
	}

	@Override
	public void drawOval(int x, int y, int width, int height) {
		draw(new com.android.a.a.d.g.a(x, y, width, height));
	}

	@Override
	public void drawPolygon(ac p) {
		drawPolygon(p.b, p.c, p.a);
	}

	@Override
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		draw(pathWriter.createShape(xPoints, yPoints, nPoints, true));
	}

	@Override
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		draw(pathWriter.createShape(xPoints, yPoints, nPoints, false));
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		draw(new ad(x, y, width, height));
	}

	@Override
	public void drawRenderableImage(com.android.a.a.e.a.b img, a xform) {
		printInfo("drawRenderableImage(RenderableImage img, AffineTransform xform)", "has not display " + img);
	}

	/**
	 * Only e instances are written; other rendered images are printed and skipped.
	 */
	@Override
	public void drawRenderedImage(aj img, a xform) {
		if (img instanceof e) {
			drawImage((e) img, xform, null);
		} else {
			printInfo("drawRenderedImage(RenderedImage img, AffineTransform xform)", "has not display " + img);
		}
	}

	@Override
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		draw(new r.a(x, y, width, height, arcWidth, arcHeight));
	}

	@Override
	public void drawString(String str, float x, float y) {
		// beginWriter writes text colour 0 but leaves textColor null, so the first drawString
		// always writes record 24. Later calls write it only when currentColor differs from the
		// last colour sent.
		if (textColor == null || !textColor.equals(currentColor)) {
			tagInfo.setIntValue(currentColor.d());
			tag.write(24);
			textColor = currentColor;
		}

		a stringTransform;
		boolean needTranslate = tag.getGdiFont().needTranslate();
		// When the GDI font needs it, the font's TextAttribute.TRANSFORM (or a new a when absent)
		// is written between records 33 and 34, its offsets multiplied by zoomIn, so it applies to
		// this text record only.
		if (needTranslate) {
			Object obj = getFont().a().get(TextAttribute.TRANSFORM);
			if (obj != null) {
				stringTransform = ((com.android.a.a.c.j) obj).a();
			} else {
				stringTransform = new a();
			}
			tag.write(33);

			a transform = new a(stringTransform.b(), stringTransform.e(), stringTransform.d(),
					stringTransform.c(), stringTransform.f() * zoomIn, stringTransform.g() * zoomIn);

			tagInfo.setIntValue(2);
			tagInfo.setObject(transform);
			tag.write(36);

		}

		// The x and y coordinates are boxed as Float inside the Object array passed with record
		// 84.
		tagInfo.setObject(new Object[] { str, x, y });
		tag.write(84);

		if (needTranslate) {
			tagInfo.setIntValue(-1);
			tag.write(34);
		}
	}

	@Override
	public void drawString(String str, int x, int y) {
		drawString(str, (float) x, (float) y);
	}

	@Override
	public void drawString(AttributedCharacterIterator iterator, float x, float y) {
		printInfo("drawString(AttributedCharacterIterator iterator, float x, float y)", null);
	}

	@Override
	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		drawString(iterator, (float) x, (float) y);
	}

	/**
	 * Writes record 35 with a transform built from 1, 0, 0, 1, 0, 0, the same values setTransform
	 * treats as needing no further record.
	 */
	protected void endFile() {
		tagInfo.setObject(new a(1f, 0, 0, 1f, 0, 0));
		tag.write(35);
	}

	@Override
	public void fill(af shape) {
		if (shape == null) return;
		// A brush index of zero or more selects that brush and fills the path with record 62. A
		// negative index falls back to clipping to the shape and drawing an image over its bounds.
		tag.write(39);

		int brushIndex = tag.getBrushIndex();
		boolean isDefaultSelectedBrush = !(brushIndex < 0);
		if (isDefaultSelectedBrush) {
			tagInfo.setIntValue(brushIndex);
			tag.write(37);

			writePath(shape);
			tag.write(62);
		} else {
			// 无可用画刷时，以图形为裁剪区域绘制填充图像
			ad shapeBounds = shape.getBounds();
			if (shapeBounds == null) return;
			// Shapes whose bounds have zero or negative c or d are skipped, since no image of that
			// size can be built.
			if (shapeBounds.c <= 0 || shapeBounds.d <= 0) return;
			af clipShape = getClip();
			boolean oldEvenOdd = evenOdd;
			// With no clip, record 33 opens a scope that record 34 closes afterwards. With a clip,
			// the old clip is written again with mode 5 instead.
			if (clipShape == null) tag.write(33);
			writeClip(shape, 1);
			e brushImage = tag.getBrushImage();
			// If the tag gives no brush image, one the size of the bounds is painted with the
			// current paint, so texture and gradient paints are still rendered.
			if (brushImage == null && getPaint() != null) {
				brushImage = new e(shapeBounds.c, shapeBounds.d, 6);
				p brushGraphics = (p) brushImage.getGraphics();
				brushGraphics.setPaint(getPaint());
				brushGraphics.fillRect(0, 0, shapeBounds.c, shapeBounds.d);
			}
			drawImage(brushImage, (int) shapeBounds.a(), (int) shapeBounds.b(), null);
			if (clipShape == null) {
				tagInfo.setIntValue(-1);
				tag.write(34);
				// writeClip may have changed evenOdd, but the restore record returns the output to
				// its earlier state, so the field is set back to match.
				evenOdd = oldEvenOdd;
			} else {
				writeClip(clipShape, 5);
			}
		}
	}

	@Override
	public void fill3DRect(int x, int y, int width, int height, boolean raised) {
		printInfo("fill3DRect(int x, int y, int width, int height, boolean raised)", null);
	}

	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		fill(new b.a(x, y, width, height, startAngle, arcAngle, 0));
	}

	@Override
	public void fillOval(int x, int y, int width, int height) {
		fill(new com.android.a.a.d.g.a(x, y, width, height));
	}

	@Override
	public void fillPolygon(ac p) {
		fillPolygon(p.b, p.c, p.a);
	}

	@Override
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		fill(pathWriter.createShape(xPoints, yPoints, nPoints, true));
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		fill(new ad(x, y, width, height));
	}

	@Override
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		fill(new r.a(x, y, width, height, arcWidth, arcHeight));
	}

	@Override
	public f_2 getBackground() {
		return backColor;
	}

	@Override
	public af getClip() {
		if (userClip == null) return null;
		try {
			// Maps the stored clip back through currentTransform.k(); any exception from that is
			// reported as no clip.
			return currentTransform.k().a(userClip);
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public ad getClipBounds() {
		return (userClip == null) ? null : getClip().getBounds();
	}

	@Override
	public ad getClipBounds(ad r) {
		// With a clip, its bounds are copied into r and r is returned. With no clip, r comes back
		// unchanged, and a null r throws.
		ad realRect = getClipBounds();

		if (realRect != null) {
			r.a = realRect.a;
			r.b = realRect.b;
			r.c = realRect.c;
			r.d = realRect.d;
		} else if (r == null) {
			throw new NullPointerException("null rectangle parameter");
		}

		return r;
	}

	@Override
	public ad getClipRect() {
		return getClipBounds();
	}

	@Override
	public f_2 getColor() {
		return currentColor;
	}

	@Override
	public g getComposite() {
		return currentComposite;
	}

	@Override
	public q getDeviceConfiguration() {
		// Uses the first screen device's configuration and returns null when there is no
		// environment or no device.
		s environment = s.getLocalGraphicsEnvironment();
		if (environment != null) {
			com.android.a.a.r[] devices = environment.getScreenDevices();
			if (devices != null && devices.length > 0) {
				return devices[0].a();
			}
		}
		return null;
	}

	@Override
	public j getFont() {
		return currentFont;
	}

	@Override
	public TextFontMetrics getFontMetrics() {
		return getFontMetrics(currentFont);
	}

	@Override
	public TextFontMetrics getFontMetrics(j f) {
		return ah.i().a(f);
	}

	@Override
	public com.android.a.a.c.a getFontRenderContext() {
		// A new context on each call with the 1, 0, 0, 1, 0, 0 transform and both flags true,
		// independent of currentTransform.
		return new com.android.a.a.c.a(new a(1.0F, 0, 0, 1.0F, 0, 0), true, true);
	}

	protected int getGdiObjNum() {
		return gdiObjNum;
	}

	protected int getHeight() {
		return height;
	}

	/**
	 * Reports the count of records the tag has written so far.
	 */
	protected int getMaxRecord() {
		return tag.getTagCount();
	}

	@Override
	public z getPaint() {
		return currentPaint;
	}

	@Override
	public Object getRenderingHint(ae.a hintKey) {
		return currentHints.get(hintKey);
	}

	@Override
	public ae getRenderingHints() {
		return currentHints;
	}

	@Override
	public ag getStroke() {
		return currentStroke;
	}

	protected EMFTag getTag() {
		return tag;
	}

	protected EMFTagInfo getTagInfo() {
		return tagInfo;
	}

	@Override
	public a getTransform() {
		// Returns a new a built from currentTransform, so callers changing it do not alter this
		// graphics' state.
		return new a(currentTransform);
	}

	protected int getWidth() {
		return width;
	}

	@Override
	public boolean hit(ad rect, af s, boolean onStroke) {
		// With onStroke, the stroke's outline of s is tested instead of s itself. The shape is
		// then transformed and cut by userClip before the test against rect.
		if (onStroke && getStroke() != null) {
			s = getStroke().a(s);
		}

		s = getTransform() != null ? getTransform().a(s) : s;

		c area = new c(s);
		if (userClip != null) area.c(new c(userClip));

		return area.intersects(rect);
	}

	@Override
	public boolean hitClip(int x, int y, int width, int height) {
		ad r = getClipBounds();
		if (r == null) {
			return true;
		}
		return r.intersects(x, y, width, height);
	}

	/**
	 * Creates the tag, tag info and path writer and resets every state field to defaults. The
	 * full-canvas clip here is what beginWriter then writes. It also zeroes the static
	 * EMFTag.gdiIndex, which every instance shares.
	 */
	protected void initEnverioment() {
		tagInfo = new EMFTagInfo();
		tag = new EMFTag(tagInfo, stream, this);
		pathWriter = new EMFPathConstructor(this);

		currentStroke = new d_2(1, 2, 0, 10f, null, 0.0f);
		currentColor = f_2.j;
		backColor = new f_2(255, 255, 255, 0);
		currentTransform = new a();
		currentHints = new ae(null);
		currentFont = new j("Dialog", 0, 12);
		userClip = new c(new ad(0, 0, width, height));
		currentComposite = c_2.a(3);
		evenOdd = false;
		EMFTag.gdiIndex = 0;
	}

	@Override
	public void rotate(double theta) {
		// Record 36 gets only the rotation, cos and sin of theta with no offset, while
		// currentTransform is updated in step.
		currentTransform.c(theta);
		double sin = Math.sin(theta);
		double cos = Math.cos(theta);
		tagInfo.setIntValue(2);
		tagInfo.setObject(new a(cos, sin, -sin, cos, 0, 0));
		tag.write(36);
	}

	@Override
	public void rotate(double theta, double x, double y) {
		// A zero angle returns early, so no translate records are written either. Otherwise three
		// records move the origin to (x, y), rotate and move back.
		if (theta == 0) {
			return;
		}
		translate(x, y);
		rotate(theta);
		translate(-x, -y);
	}

	@Override
	public void scale(double sx, double sy) {

		// Truncation skips near-identity scales: 1.0005 gives 1000 and is skipped, while 0.9999
		// gives 999 and is written.
		if ((int) (sx * 1000) == 1000 && (int) (sy * 1000) == 1000)
			return;

		currentTransform.h(sx, sy);
		tagInfo.setIntValue(2);
		tagInfo.setObject(new a(sx, 0, 0, sy, 0, 0));
		tag.write(36);

	}

	@Override
	public void setBackground(f_2 color) {
		backColor = color;
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		setClip(new ad(x, y, width, height));
	}

	@Override
	public void setClip(af clip) {
		// Clearing the clip writes the whole width x height canvas, as beginWriter does, mapped
		// back through the transform like any other clip.
		if (clip == null) {
			userClip = new c(new ad(0, 0, width, height));
			writeClip(getClip(), 5);
			userClip = null;
		} else {
			// The stored clip is the transformed shape while writeClip gets the raw one, the same
			// split clip uses.
			af shape = getTransform().a(clip);
			userClip = new c(shape);
			int regionMode = 5;
			writeClip(clip, regionMode);
		}
	}

	@Override
	public void setColor(f_2 color) {
		if (color == null) {
			return;
		}
		// Setting a colour also replaces the paint, so a later fill uses the colour rather than an
		// earlier texture or gradient.
		currentColor = color;
		currentPaint = currentColor;
	}

	@Override
	public void setComposite(g comp) {
		currentComposite = comp;
	}

	@Override
	public void setFont(j font) {
		if (font != null) {
			currentFont = font;
		}
	}

	@Override
	public void setPaint(z paint) {
		if(paint == null) {
			return ;
		}
		else if(paint.equals(getPaint())) {
			return ;
		}
		else if (paint instanceof f_2) {
			setColor((f_2)paint);
		}
		else if(paint instanceof TexturePaint) {
			currentPaint = paint;
		} else if(paint instanceof emo.effect.gradient.GradientFillPaint) {
			currentPaint = paint;
			
		} else {
			printInfo("setPaint(Paint paint)", paint.toString());
		}
	}

	@Override
	public void setPaintMode() {
		printInfo("setPaintMode()", null);
	}

	@Override
	public void setRenderingHint(ae.a hintKey, Object hintValue) {
		// The hint is stored only when hintKey.a(hintValue) returns true; otherwise the call does
		// nothing.
		if (hintKey.a(hintValue)) {
			currentHints.put(hintKey, hintValue);
		}
	}

	@Override
	public void setRenderingHints(Map<?, ?> hints) {
		currentHints.clear();
		currentHints.putAll(hints);
	}

	@Override
	public void setStroke(ag s) {
		currentStroke = s;
	}

	/**
	 * 设置当前变换矩阵，并写出对应的世界坐标变换
	 */
	@Override
	public void setTransform(a t) {
		// Record 35 is always written first. The method stops there for the 1, 0, 0, 1, 0, 0
		// transform; any other t follows as record 36 with offsets doubled, for example an offset
		// of (10, 5) is written as (20, 10). Exceptions are logged, not thrown.
		currentTransform.a(t);
		try {
			a transform;
			transform = a.e(0.5d, 0.5d);
			tagInfo.setObject(transform);
			tag.write(35);

			if (t.b() == 1.0d && t.e() == 0.0d && t.d() == 0.0d && t.c() == 1.0d
					&& t.f() == 0.0d && t.g() == 0.0d) {
				return;
			}
			t = new a(t.b(), t.e(), t.d(), t.c(), t.f() * 2, t.g() * 2);
			tagInfo.setIntValue(2);
			tagInfo.setObject(t);
			tag.write(36);
		} catch (Exception ex) {
			printException("setTransform", "", ex);
		}
	}

	@Override
	public void setXORMode(f_2 c1) {
		printInfo("setXORMode(Color c1)", null);
	}

	@Override
	public void shear(double shx, double shy) {
		// The record carries shy and shx in the second and third positions, the order the other
		// transform records use.
		currentTransform.i(shx, shy);
		tagInfo.setIntValue(2);
		tagInfo.setObject(new a(1, shy, shx, 1, 0, 0));
		tag.write(36);
	}

	protected int toUnit(double num) {
		// Truncates after scaling, for example 3.7 gives 7.
		return (int) (num * zoomIn);
	}

	/**
	 * 根据矩阵刷新渲染变化（合并矩阵）
	 */
	@Override
	public void transform(a t) {
		// The transform is combined into currentTransform and the same t is written with its
		// offsets multiplied by zoomIn, so output and state stay in step.
		currentTransform.b(t);

		a transform = new a(t.b(), t.e(), t.d(), t.c(), t.f() * zoomIn, t.g()
				* zoomIn);
		tagInfo.setIntValue(2);
		tagInfo.setObject(transform);
		tag.write(36);
	}

	@Override
	public void translate(double tx, double ty) {

		// Truncation toward zero skips moves under 0.01 on both axes, for example tx = 0.004 and
		// ty = -0.009 both give 0 and write nothing.
		if ((int) (tx * 100) == 0
				&& (int) (ty * 100) == 0)
			return;

		currentTransform.g(tx, ty);
		tagInfo.setIntValue(2);
		tagInfo.setObject(new a(1, 0, 0, 1, tx * zoomIn, ty * zoomIn));
		tag.write(36);

	}

	@Override
	public void translate(int x, int y) {
		translate((double) x, (double) y);
	}
}
