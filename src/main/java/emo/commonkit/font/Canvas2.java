/*
 * Carries the engine's Graphics2D-style drawing onto an Android Canvas. Incremental transform
 * calls update the stored matrix and the canvas together. Calls that replace state (setTransform,
 * setClip, reset, restoreState, create) rebuild the canvas through apply, which drops back to this
 * graphics' save level and re-applies offset, clip and matrix. Colour, composite and XOR changes
 * go through applyPaint, which sets both the shared drawing Paint and the image Paint; each draw
 * call picks fill or stroke style on that Paint just before use. A created child shares the
 * canvas: while its save level is on it, the parent draws through the child's transform and clip.
 */
package emo.commonkit.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;

import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.af;
import com.android.a.a.ag;
import com.android.a.a.c_2;
import com.android.a.a.d.a;
import com.android.a.a.d.m_2;
import com.android.a.a.d_2;
import com.android.a.a.e.aj;
import com.android.a.a.e.e;
import com.android.a.a.e.f;
import com.android.a.a.f_2;
import com.android.a.a.g;
import com.android.a.a.j;
import com.android.a.a.o;
import com.android.a.a.q;
import com.android.a.a.w;
import com.android.a.a.z;

import emo.simpletext.common.TextEffect;
import emo.simpletext.common.TextStyle;

import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.Map;

/**
 * The engine's drawing surface: the Graphics2D calls of the AWT port carried out on an Android
 * {@link Canvas}. The clip is kept in canvas coordinates (those at creation), the transform in an
 * Android {@link Matrix}; both are put back on the canvas inside one save level of its own.
 */
public class Canvas2 extends com.android.a.a.p {

	/**
	 * Shared by getInstance and replaced whenever it is asked for another canvas or paint.
	 */
	private static Canvas2 instance;

	private Canvas canvas;
	private Paint paint;
	/** draws images: only the composite's alpha and rule apply */
	private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * The save count taken before this graphics changed the canvas; restoring to it drops its
	 * transform and clip along with anything saved later.
	 */
	private int base;
	/**
	 * The user transform, kept in step with what was concatenated on the canvas after offset and
	 * clip, so getTransform can answer without asking the canvas.
	 */
	private final Matrix matrix = new Matrix();
	/** for a created graphics, undoes the transform its parent held on the canvas at creation */
	private final Matrix offset = new Matrix();
	/** the clip in canvas coordinates, null when there is none */
	private af clip;
	private f_2 color = f_2.i;
	private f_2 background = f_2.a;
	/**
	 * The current paint; when it is not a colour, applyPaint takes the Android paint's colour from
	 * color instead.
	 */
	private z awtPaint = color;
	private ag stroke = new d_2(1);
	private j font;
	private g composite = c_2.d;
	private final ae hints = new ae(null);
	/**
	 * When set, applyPaint uses PorterDuff XOR in place of the composite's rule.
	 */
	private boolean xor;
	private int mode;
	/** the text outline colour of the current text effect */
	private z outlinePaint;
	/**
	 * Stack of saveState snapshots, created on the first save.
	 */
	private ArrayList<Object[]> states;

	private Canvas2(Canvas canvas, Paint paint) {
		this.canvas = canvas;
		this.paint = paint;
		// Saves first, so everything this graphics adds sits above base and can be dropped in one
		// restore.
		base = canvas.save();
	}

	public static Canvas2 create(Context context, Canvas canvas) {
		Canvas2 g = new Canvas2(canvas, new Paint(Paint.ANTI_ALIAS_FLAG));
		// Pushes the initial colour and composite into the new anti-aliased Paint.
		g.applyPaint();
		return g;
	}

	public static Canvas2 create(Context context, Bitmap bitmap) {
		return create(context, new Canvas(bitmap));
	}

	/** The shared instance over canvas, drawing with paint. */
	public static Canvas2 getInstance(Context context, Canvas canvas, Paint paint) {
		// Reuse needs the very same canvas and paint objects. A new instance does not call
		// applyPaint, so the given paint keeps its own colour until a setter runs, and each new
		// instance adds one save level to the canvas.
		if (instance == null || instance.canvas != canvas || instance.paint != paint) {
			instance = new Canvas2(canvas, paint);
		}
		return instance;
	}

	public static void disposeInstance() {
		// Only drops the reference; the canvas keeps the instance's save level until dispose runs.
		instance = null;
	}

	/** The values of t in the order of Matrix.setValues. */
	public static float[] createMatrix(a t) {
		// Row-major 3x3 values: t.b(), t.d(), t.f() form the first row, t.e(), t.c(), t.g() the
		// second, and the fixed last row 0, 0, 1 keeps the matrix affine.
		return new float[] {(float) t.b(), (float) t.d(), (float) t.f(), (float) t.e(), (float) t.c(), (float) t.g(), 0, 0, 1};
	}

	private static a toTransform(Matrix m) {
		float[] v = new float[9];
		m.getValues(v);
		// Hands the values over column by column: v0 and v3, then v1 and v4, then v2 and v5.
		return new a(v[0], v[3], v[1], v[4], v[2], v[5]);
	}

	/** The outline of s with its points mapped by m (none when m is null). */
	private static com.android.a.a.d.i outline(af s, Matrix m) {
		com.android.a.a.d.i path = new com.android.a.a.d.i();
		float[] pts = new float[6];
		// The iterator gets no transform, so points come back as stored and only m maps them; all
		// six slots are mapped even when a segment uses fewer.
		for (m_2 it = s.getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(pts);
			if (m != null) {
				m.mapPoints(pts);
			}
			if (type == 0) {
				path.a(pts[0], pts[1]);
			} else if (type == 1) {
				path.b(pts[0], pts[1]);
			} else if (type == 2) {
				path.a(pts[0], pts[1], pts[2], pts[3]);
			} else if (type == 3) {
				path.a(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5]);
			} else {
				path.b();
			}
		}
		return path;
	}

	private static Path toPath(af s) {
		Path path = new Path();
		float[] pts = new float[6];
		m_2 it = s.getPathIterator(null);
		// Winding rule 0 maps to EVEN_ODD and any other to WINDING. Coordinates stay untransformed
		// because the canvas applies the matrix when it draws.
		path.setFillType(it.getWindingRule() == 0 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
		for (; !it.isDone(); it.next()) {
			switch (it.currentSegment(pts)) {
				case 0:
					path.moveTo(pts[0], pts[1]);
					break;
				case 1:
					path.lineTo(pts[0], pts[1]);
					break;
				case 2:
					path.quadTo(pts[0], pts[1], pts[2], pts[3]);
					break;
				case 3:
					path.cubicTo(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5]);
					break;
				default:
					path.close();
			}
		}
		return path;
	}

	/** s in canvas coordinates; a rectangle stays an ad while the transform keeps it one. */
	private af toDevice(af s) {
		// Example: with scale 2 and translation (10, 0), ad(1, 2, 3, 4) maps to RectF(12, 4, 18,
		// 12) and comes back as ad(12, 4, 6, 8). A rotation that is not a multiple of 90 degrees
		// fails rectStaysRect and gives an outline path.
		if (s instanceof ad && matrix.rectStaysRect()) {
			ad r = (ad) s;
			RectF rf = new RectF(r.a, r.b, r.a + r.c, r.b + r.d);
			matrix.mapRect(rf);
			Rect ri = new Rect();
			rf.round(ri);
			return new ad(ri.left, ri.top, ri.width(), ri.height());
		}
		return outline(s, matrix);
	}

	/** Puts the clip and the transform back on the canvas. */
	private void apply() {
		// The offset goes first to reach the coordinates the clip is stored in, and the matrix
		// goes last so it does not transform the clip a second time.
		canvas.restoreToCount(base);
		base = canvas.save();
		canvas.concat(offset);
		if (clip != null) {
			canvas.clipPath(toPath(clip));
		}
		canvas.concat(matrix);
	}

	/** Sets the Android paint from the colour or paint, composite and XOR mode. */
	private void applyPaint() {
		// Example: a colour with alpha 200 under a composite alpha of 0.5 gives paint alpha 100,
		// while the image paint gets 128 (255 times 0.5, rounded).
		int argb = awtPaint instanceof f_2 ? ((f_2) awtPaint).d() : color.d();
		float alpha = 1;
		PorterDuff.Mode pd = null;
		if (composite instanceof c_2) {
			c_2 c = (c_2) composite;
			alpha = c.getAlpha();
			// Rule 3 leaves the Xfermode unset, so the canvas default applies. Composites that are
			// not c_2 keep alpha 1 and no mode.
			pd = c.getRule() == 3 ? null : PorterDuff.Mode.values()[RULES[c.getRule()]];
		}
		// XOR overrides the composite's rule, and the image paint takes the same mode.
		PorterDuffXfermode mode = xor ? new PorterDuffXfermode(PorterDuff.Mode.XOR) : pd == null ? null : new PorterDuffXfermode(pd);
		paint.setColor(argb);
		paint.setAlpha(Math.round((argb >>> 24) * alpha));
		paint.setXfermode(mode);
		imagePaint.setAlpha(Math.round(255 * alpha));
		imagePaint.setXfermode(mode);
	}

	/** PorterDuff.Mode ordinals of the AlphaComposite rules 1-12 (CLEAR ... XOR). */
	private static final int[] RULES = {3, 0, 1, 3, 4, 5, 6, 7, 8, 2, 9, 10, 11};

	private Paint strokePaint() {
		// Style is set on the shared Paint right before each use, so a fill never inherits stroke
		// style from an earlier call.
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}

	private Paint fillPaint() {
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public Canvas getAndroidCanvas() {
		return getCanvas();
	}

	public Paint getAndroidPaint() {
		return paint;
	}

	/** The drawing mode of the document (2 draws borders and text in black). */
	public int getMode() {
		return mode;
	}

	public int getAppMode() {
		return getMode();
	}

	public int getRenderMode() {
		return getMode();
	}

	public int getPaintMode() {
		return getMode();
	}

	public boolean isHighQuality() {
		return paint.isAntiAlias();
	}

	/** The graphics the drawing goes to: this one. */
	public Canvas2 getDelegate() {
		return this;
	}

	public Canvas2 getBaseGraphics() {
		return getDelegate();
	}

	public void drawBitmap(Bitmap bitmap, int x, int y, int width, int height, Paint p) {
		// Scales the whole bitmap into the rectangle with the caller's Paint, so this graphics'
		// colour, composite and XOR mode play no part.
		canvas.drawBitmap(bitmap, null, new Rect(x, y, x + width, y + height), p);
	}

	/** Saves the transform, clip, colours, font, stroke and composite for restoreState. */
	public void saveState() {
		if (states == null) {
			states = new ArrayList<Object[]>();
		}
		// The matrix is copied because it changes in place, while the other values are held by
		// reference. XOR mode, hints and the outline paint are not part of the snapshot.
		states.add(new Object[] {new Matrix(matrix), clip, color, awtPaint, stroke, font, composite, background});
	}

	public void restoreState() {
		// Must follow a matching saveState; with no snapshot the list access throws. Stroke and
		// font go back through their setters to reach the Paint, and a null saved font leaves the
		// current one.
		Object[] s = states.remove(states.size() - 1);
		matrix.set((Matrix) s[0]);
		clip = (af) s[1];
		color = (f_2) s[2];
		awtPaint = (z) s[3];
		setStroke((ag) s[4]);
		setFont((j) s[5]);
		composite = (g) s[6];
		background = (f_2) s[7];
		applyPaint();
		apply();
	}

	/** Drops the transform and clip. */
	public void reset() {
		// The offset stays, so a created graphics returns to its parent's untransformed
		// coordinates rather than to the raw canvas.
		matrix.reset();
		clip = null;
		apply();
	}

	public void release() {
		dispose();
	}

	public ad getClipRect(boolean copy) {
		return getClipBounds();
	}

	public void setClipRect(ad r, boolean copy) {
		setClip(r);
	}

	public void applyFont(j f, TextStyle style) {
		setFont(f);
	}

	/** Starts the text effect of the following text; its outline paint is set next, if any. */
	public void setTextEffect(TextEffect effect) {
		// Clears the outline, so text drawn under a new effect gets none unless setOutlinePaint is
		// called after this.
		outlinePaint = null;
	}

	public void setOutlinePaint(z p) {
		outlinePaint = p;
	}

	/**
	 * Draws an underline of the given type from (x, y), width long and thickness thick: 2 double,
	 * 3 thick, 4 dotted, 5 dashed, 6 wavy, others single.
	 */
	public void drawUnderline(float x, float y, float width, float thickness, int type, boolean vertical,
			boolean above, float scale) {
		Paint pt = fillPaint();
		// Thickness is at least 1 and is doubled for type 3. Example of type 2 at y 10 with
		// thickness 1: the bars cover 10-11 and 12-13, leaving a gap as thick as a bar.
		float t = Math.max(thickness, 1);
		if (type == 3) {
			t *= 2;
		}
		float x2 = vertical ? x + t : x + width;
		float y2 = vertical ? y + width : y + t;
		if (type == 2) {
			canvas.drawRect(x, y, x2, y2, pt);
			canvas.drawRect(vertical ? x + 2 * t : x, vertical ? y : y + 2 * t, vertical ? x2 + 2 * t : x2,
					vertical ? y2 : y2 + 2 * t, pt);
		} else if (type == 4 || type == 5 || type == 6) {
			pt = strokePaint();
			float w = pt.getStrokeWidth();
			pt.setStrokeWidth(t);
			// Dotted uses dashes of t with gaps of t, dashed uses 4t with gaps of 2t, and wavy has
			// no dash effect.
			pt.setPathEffect(type == 6 ? null : new DashPathEffect(type == 4 ? new float[] {t, t} : new float[] {4 * t, 2 * t}, 0));
			// Strokes run half the thickness in, along the middle of the band, so they cover the
			// same band as the solid rectangle.
			float cy = vertical ? 0 : t / 2, cx = vertical ? t / 2 : 0;
			if (type == 6) {
				canvas.drawPath(wave(x + cx, y + cy, width, 2 * t, vertical), pt);
			} else {
				canvas.drawLine(x + cx, y + cy, vertical ? x + cx : x2, vertical ? y2 : y + cy, pt);
			}
			pt.setStrokeWidth(w);
			// Replaces the underline's dash effect with the current stroke's own settings.
			setStroke(stroke);
		} else {
			canvas.drawRect(x, y, x2, y2, pt);
		}
	}

	/** A wave from (x, y) along the line, length long, one half wave every step. */
	private static Path wave(float x, float y, float length, float step, boolean vertical) {
		Path path = new Path();
		path.moveTo(x, y);
		float side = step;
		// Each control point sits step to alternate sides, so the curve swings by half a step, and
		// the last segment is cut at length. Example: length 5 with step 2 gives segments 0-2, 2-4
		// and 4-5 with control offsets +2, -2 and +2.
		for (float d = 0; d < length; d += step, side = -side) {
			float e = Math.min(d + step, length), m = (d + e) / 2;
			if (vertical) {
				path.quadTo(x + side, y + m, x, y + e);
			} else {
				path.quadTo(x + m, y + side, x + e, y);
			}
		}
		return path;
	}

	@Override
	public o create() {
		// The Paint is copied so the child's colour and stroke changes do not reach the parent,
		// and the constructor's save puts the child's level above the parent's.
		Canvas2 g = new Canvas2(canvas, new Paint(paint));
		g.matrix.set(matrix);
		// The canvas already holds the parent's matrix, so the child's offset is its inverse.
		// apply concatenates that offset to reach the clip's coordinates before adding the child's
		// copy of the matrix.
		matrix.invert(g.offset);
		g.clip = clip;
		g.color = color;
		g.awtPaint = awtPaint;
		g.stroke = stroke;
		g.font = font;
		g.composite = composite;
		g.background = background;
		g.mode = mode;
		g.apply();
		return g;
	}

	@Override
	public void dispose() {
		// Drops this graphics' transform and clip and every level saved above base, including
		// those of graphics created from it.
		canvas.restoreToCount(base);
	}

	@Override
	public void translate(int x, int y) {
		translate((double) x, y);
	}

	@Override
	public void translate(double tx, double ty) {
		// Pre-multiplied on both the matrix and the canvas, which keeps them in step without
		// apply; rotate, scale, shear and transform work the same way.
		matrix.preTranslate((float) tx, (float) ty);
		canvas.translate((float) tx, (float) ty);
	}

	@Override
	public void rotate(double theta) {
		float deg = (float) Math.toDegrees(theta);
		matrix.preRotate(deg);
		canvas.rotate(deg);
	}

	@Override
	public void rotate(double theta, double x, double y) {
		// Rotation about (x, y): moves the origin there, rotates, then moves it back.
		translate(x, y);
		rotate(theta);
		translate(-x, -y);
	}

	@Override
	public void scale(double sx, double sy) {
		matrix.preScale((float) sx, (float) sy);
		canvas.scale((float) sx, (float) sy);
	}

	@Override
	public void shear(double shx, double shy) {
		matrix.preSkew((float) shx, (float) shy);
		canvas.skew((float) shx, (float) shy);
	}

	@Override
	public void transform(a t) {
		Matrix m = new Matrix();
		m.setValues(createMatrix(t));
		matrix.preConcat(m);
		canvas.concat(m);
	}

	@Override
	public void setTransform(a t) {
		// Replaces rather than concatenates, so the canvas is rebuilt through apply.
		matrix.setValues(createMatrix(t));
		apply();
	}

	@Override
	public a getTransform() {
		return toTransform(matrix);
	}

	@Override
	public f_2 getColor() {
		return color;
	}

	@Override
	public void setColor(f_2 c) {
		// A null colour is ignored; a colour also replaces any non-colour paint.
		if (c != null) {
			color = c;
			awtPaint = c;
			applyPaint();
		}
	}

	@Override
	public void setPaint(z p) {
		if (p instanceof f_2) {
			setColor((f_2) p);
		} else if (p != null) {
			awtPaint = p;
		}
	}

	@Override
	public z getPaint() {
		return awtPaint;
	}

	@Override
	public void setPaintMode() {
		xor = false;
		applyPaint();
	}

	@Override
	public void setXORMode(f_2 c) {
		xor = true;
		applyPaint();
	}

	@Override
	public void setComposite(g comp) {
		// A composite other than c_2 gives alpha 1 and no transfer mode in applyPaint.
		composite = comp;
		applyPaint();
	}

	@Override
	public g getComposite() {
		return composite;
	}

	@Override
	public void setBackground(f_2 c) {
		background = c;
	}

	@Override
	public f_2 getBackground() {
		return background;
	}

	@Override
	public void setStroke(ag s) {
		stroke = s;
		if (s instanceof d_2) {
			d_2 b = (d_2) s;
			// Only d_2 strokes reach the Paint, with their cap and join codes taken as Paint.Cap
			// and Paint.Join ordinals.
			paint.setStrokeWidth(b.a());
			paint.setStrokeCap(Paint.Cap.values()[b.b()]);
			paint.setStrokeJoin(Paint.Join.values()[b.c()]);
			paint.setStrokeMiter(b.d());
			float[] dash = b.e();
			// DashPathEffect needs an even number of intervals, so an odd pattern is repeated
			// once: [2, 1, 4] becomes [2, 1, 4, 2, 1, 4].
			paint.setPathEffect(dash == null ? null : new DashPathEffect(dash.length % 2 == 0 ? dash : concat(dash), b.f()));
		}
	}

	private static float[] concat(float[] d) {
		float[] r = new float[d.length * 2];
		System.arraycopy(d, 0, r, 0, d.length);
		System.arraycopy(d, 0, r, d.length, d.length);
		return r;
	}

	@Override
	public ag getStroke() {
		return stroke;
	}

	@Override
	public j getFont() {
		return font;
	}

	@Override
	public void setFont(j f) {
		if (f != null) {
			font = f;
			// The low two bits of f.j() become the Typeface style and f.d() the family; a null
			// font is ignored.
			paint.setTypeface(Typeface.create(f.d(), f.j() & 3));
			paint.setTextSize(f.getSize2D());
		}
	}

	@Override
	public TextFontMetrics getFontMetrics(j f) {
		return new TextFontMetrics(f);
	}

	@Override
	public void setRenderingHint(ae.a key, Object value) {
		hints.put(key, value);
		if (key == ae.b) {
			// For key ae.b, any value other than ae.c turns anti-aliasing off.
			paint.setAntiAlias(value == ae.c);
		}
	}

	@Override
	public Object getRenderingHint(ae.a key) {
		return hints.get(key);
	}

	@Override
	public void setRenderingHints(Map<?, ?> h) {
		// Clearing the map leaves the Paint as it is, so anti-aliasing keeps its state unless the
		// new map sets ae.b.
		hints.clear();
		addRenderingHints(h);
	}

	@Override
	public void addRenderingHints(Map<?, ?> h) {
		for (Map.Entry<?, ?> en : h.entrySet()) {
			setRenderingHint((ae.a) en.getKey(), en.getValue());
		}
	}

	@Override
	public ae getRenderingHints() {
		// A clone, so the caller's changes do not reach this graphics.
		return (ae) hints.clone();
	}

	@Override
	public ad getClipBounds() {
		af c = getClip();
		if (c != null) return c.getBounds();
		// with no clip of its own, the clip is the canvas's
		Rect r = canvas.getClipBounds();
		// The canvas reports its bounds in its current local coordinates, which already include
		// the matrix.
		return new ad(r.left, r.top, r.width(), r.height());
	}

	@Override
	public af getClip() {
		if (clip == null) {
			return null;
		}
		// The clip is stored after the matrix, so the inverse brings it back to user space.
		// Example: with scale 2 and translation (10, 0), ad(12, 4, 6, 8) returns as ad(1, 2, 3,
		// 4).
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		if (clip instanceof ad && inverse.rectStaysRect()) {
			ad r = (ad) clip;
			RectF rf = new RectF(r.a, r.b, r.a + r.c, r.b + r.d);
			inverse.mapRect(rf);
			Rect ri = new Rect();
			rf.round(ri);
			return new ad(ri.left, ri.top, ri.width(), ri.height());
		}
		return outline(clip, inverse);
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		setClip(new ad(x, y, width, height));
	}

	@Override
	public void setClip(af s) {
		// Goes through apply because clipping a canvas only narrows it; restoring to base is what
		// lets a larger clip replace a smaller one.
		clip = s == null ? null : toDevice(s);
		apply();
	}

	@Override
	public void clipRect(int x, int y, int width, int height) {
		clip(new ad(x, y, width, height));
	}

	@Override
	public void clip(af s) {
		if (s == null) {
			setClip(null);
			return;
		}
		af d = toDevice(s);
		// The stored clip combines with the new one: two rectangles through ad.g, any other pair
		// through an area object.
		if (clip == null) {
			clip = d;
		} else if (clip instanceof ad && d instanceof ad) {
			clip = ((ad) clip).g((ad) d);
		} else {
			com.android.a.a.d.c area = new com.android.a.a.d.c(clip);
			area.c(new com.android.a.a.d.c(d));
			clip = area;
		}
		// The canvas already holds the matrix, so it clips with s in user coordinates. clipPath
		// narrows the current clip, so no apply is needed.
		canvas.clipPath(toPath(s));
	}

	@Override
	public boolean hit(ad rect, af s, boolean onStroke) {
		Path p = toPath(s);
		if (onStroke) {
			Path f = new Path();
			// With onStroke, the outline that the current stroke width, cap and join would paint
			// is tested instead of the filled shape; this leaves the Paint in stroke style.
			strokePaint().getFillPath(p, f);
			p = f;
		}
		p.transform(matrix);
		// rect is in canvas coordinates, since matrix moves the path there. Region.setPath returns
		// true when the shape and the rectangle share any pixel.
		return new Region().setPath(p, new Region(rect.a, rect.b, rect.a + rect.c, rect.b + rect.d));
	}

	@Override
	public q getDeviceConfiguration() {
		return com.android.a.a.s.getLocalGraphicsEnvironment().getScreenDevices()[0].a();
	}

	@Override
	public com.android.a.a.c.a getFontRenderContext() {
		return new com.android.a.a.c.a(getTransform(), paint.isAntiAlias(), true);
	}

	@Override
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
	}

	@Override
	public void draw(af s) {
		canvas.drawPath(toPath(s), strokePaint());
	}

	@Override
	public void fill(af s) {
		canvas.drawPath(toPath(s), fillPaint());
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, strokePaint());
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, strokePaint());
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, fillPaint());
	}

	@Override
	public void clearRect(int x, int y, int width, int height) {
		Paint pt = new Paint();
		// A fresh Paint, so composite, XOR and anti-aliasing play no part, and the background is
		// drawn over the area with its own alpha.
		pt.setColor(background.d());
		canvas.drawRect(x, y, x + width, y + height, pt);
	}

	@Override
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		// AWT arcs are full corner diameters while Android takes radii, so both are halved: an arc
		// of 10 gives a radius of 5.
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth / 2f, arcHeight / 2f, strokePaint());
	}

	@Override
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth / 2f, arcHeight / 2f, fillPaint());
	}

	@Override
	public void drawOval(int x, int y, int width, int height) {
		canvas.drawOval(new RectF(x, y, x + width, y + height), strokePaint());
	}

	@Override
	public void fillOval(int x, int y, int width, int height) {
		canvas.drawOval(new RectF(x, y, x + width, y + height), fillPaint());
	}

	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		// AWT angles run counterclockwise and Android's run clockwise, so both are negated: start
		// 90 with extent 45 becomes -90 and -45, the same arc at the top.
		canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, false, strokePaint());
	}

	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, true, fillPaint());
	}

	private static Path polygon(int[] xs, int[] ys, int n, boolean close) {
		Path path = new Path();
		// Only the first n points are used; an n of 0 gives an empty path.
		for (int k = 0; k < n; k++) {
			if (k == 0) {
				path.moveTo(xs[k], ys[k]);
			} else {
				path.lineTo(xs[k], ys[k]);
			}
		}
		if (close) {
			path.close();
		}
		return path;
	}

	@Override
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		canvas.drawPath(polygon(xPoints, yPoints, nPoints, false), strokePaint());
	}

	@Override
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		canvas.drawPath(polygon(xPoints, yPoints, nPoints, true), strokePaint());
	}

	@Override
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		canvas.drawPath(polygon(xPoints, yPoints, nPoints, true), fillPaint());
	}

	@Override
	public void drawString(String str, int x, int y) {
		drawString(str, (float) x, y);
	}

	@Override
	public void drawString(String str, float x, float y) {
		// The outline is stroked over the filled text with the current stroke width, and
		// afterwards the Paint's previous colour, alpha included, is put back.
		canvas.drawText(str, x, y, fillPaint());
		if (outlinePaint instanceof f_2) {
			int c = paint.getColor();
			paint.setColor(((f_2) outlinePaint).d());
			canvas.drawText(str, x, y, strokePaint());
			paint.setColor(c);
		}
	}

	@Override
	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		drawString(iterator, (float) x, y);
	}

	@Override
	public void drawString(AttributedCharacterIterator iterator, float x, float y) {
		StringBuilder sb = new StringBuilder();
		// Attributes are dropped; only the characters are drawn, in the current font and colour.
		for (char c = iterator.first(); c != AttributedCharacterIterator.DONE; c = iterator.next()) {
			sb.append(c);
		}
		drawString(sb.toString(), x, y);
	}

	@Override
	public void drawGlyphVector(com.android.a.a.c.d gv, float x, float y) {
		// The outline is filled at the origin, so the graphics moves to (x, y) for it and moves
		// back.
		translate(x, (double) y);
		fill(gv.getOutline());
		translate(-x, (double) -y);
	}

	@Override
	public boolean drawImage(w img, int x, int y, com.android.a.a.e.w observer) {
		return drawImage(img, x, y, null, observer);
	}

	@Override
	public boolean drawImage(w img, int x, int y, f_2 bgcolor, com.android.a.a.e.w observer) {
		return drawImage(img, x, y, img.getWidth(observer), img.getHeight(observer), bgcolor, observer);
	}

	@Override
	public boolean drawImage(w img, int x, int y, int width, int height, com.android.a.a.e.w observer) {
		return drawImage(img, x, y, width, height, null, observer);
	}

	@Override
	public boolean drawImage(w img, int x, int y, int width, int height, f_2 bgcolor, com.android.a.a.e.w observer) {
		return drawImage(img, x, y, x + width, y + height, 0, 0, img.getWidth(observer), img.getHeight(observer), bgcolor,
				observer);
	}

	@Override
	public boolean drawImage(w img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
			com.android.a.a.e.w observer) {
		return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
	}

	@Override
	public boolean drawImage(w img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
			f_2 bgcolor, com.android.a.a.e.w observer) {
		// Only images of type e have a bitmap to draw; any other returns false and draws nothing.
		if (!(img instanceof e)) {
			return false;
		}
		// The destination is normalized so it never has negative size; mirroring is handled
		// separately below.
		Rect dst = new Rect(Math.min(dx1, dx2), Math.min(dy1, dy2), Math.max(dx1, dx2), Math.max(dy1, dy2));
		if (bgcolor != null) {
			Paint bg = new Paint();
			bg.setColor(bgcolor.d());
			canvas.drawRect(dst, bg);
		}
		// The save and restore keep the mirroring scale from outlasting this call. Example: dx1
		// 100 and dx2 0 with source 0 to 50 runs backwards on one side only, so the scale is -1
		// about the centre and the image flips left to right.
		canvas.save();
		// a source or destination running backwards mirrors the image
		canvas.scale((sx2 < sx1) != (dx2 < dx1) ? -1 : 1, (sy2 < sy1) != (dy2 < dy1) ? -1 : 1, dst.exactCenterX(),
				dst.exactCenterY());
		canvas.drawBitmap(((e) img).c(), new Rect(Math.min(sx1, sx2), Math.min(sy1, sy2), Math.max(sx1, sx2),
				Math.max(sy1, sy2)), dst, imagePaint);
		canvas.restore();
		return true;
	}

	@Override
	public boolean drawImage(w img, a xform, com.android.a.a.e.w observer) {
		if (!(img instanceof e)) {
			return false;
		}
		Matrix m = new Matrix();
		// xform is applied on top of the current canvas transform, with the image paint's alpha
		// and mode.
		m.setValues(createMatrix(xform));
		canvas.drawBitmap(((e) img).c(), m, imagePaint);
		return true;
	}

	@Override
	public void drawImage(e img, f op, int x, int y) {
		drawImage(op == null ? img : op.filter(img, null), x, y, null);
	}

	@Override
	public void drawRenderedImage(aj img, a xform) {
		if (img instanceof e) {
			drawImage((e) img, xform, null);
		}
	}

	@Override
	public void drawRenderableImage(com.android.a.a.e.a.b img, a xform) {
	}
}
