/*
 * An abstract drawing surface with the calls of java.awt.Graphics. State (colour, font, clip,
 * paint mode), shapes, text and images are abstract, and the concrete methods here reduce
 * convenience calls to those. Rectangles, 3D rectangles and ac polygons become polygon or fill
 * calls, char and byte text becomes drawString, and the clip helpers are built on getClipBounds,
 * where a null result means no clip.
 */
package com.android.a.a;

import emo.commonkit.font.TextFontMetrics;

import java.text.AttributedCharacterIterator;

/**
 * Graphics of the AWT port: the drawing calls of java.awt.Graphics. The Android implementation is
 * emo.commonkit.font.Canvas2; EMFGraphics2D writes the calls to a metafile.
 */
public abstract class o {

	protected o() {
	}

	public abstract o create();

	public abstract void translate(int x, int y);

	public abstract f_2 getColor();

	public abstract void setColor(f_2 c);

	public abstract void setPaintMode();

	public abstract void setXORMode(f_2 c);

	public abstract j getFont();

	public abstract void setFont(j font);

	public TextFontMetrics getFontMetrics() {
		return getFontMetrics(getFont());
	}

	public abstract TextFontMetrics getFontMetrics(j f);

	public abstract ad getClipBounds();

	public abstract void clipRect(int x, int y, int width, int height);

	public abstract void setClip(int x, int y, int width, int height);

	public abstract af getClip();

	public abstract void setClip(af clip);

	public abstract void copyArea(int x, int y, int width, int height, int dx, int dy);

	public abstract void drawLine(int x1, int y1, int x2, int y2);

	public abstract void fillRect(int x, int y, int width, int height);

	public void drawRect(int x, int y, int width, int height) {
		// Outlines the four corners (x, y), (x + w, y), (x + w, y + h), (x, y + h) as a closed
		// polygon, so the far edges lie at x + width and y + height.
		drawPolygon(new int[] {x, x + width, x + width, x}, new int[] {y, y, y + height, y + height}, 4);
	}

	public abstract void clearRect(int x, int y, int width, int height);

	public abstract void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	public abstract void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	public void draw3DRect(int x, int y, int width, int height, boolean raised) {
		// raised is not read, so this draws the same outline as drawRect.
		drawRect(x, y, width, height);
	}

	public void fill3DRect(int x, int y, int width, int height, boolean raised) {
		fillRect(x, y, width, height);
	}

	public abstract void drawOval(int x, int y, int width, int height);

	public abstract void fillOval(int x, int y, int width, int height);

	public abstract void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle);

	public abstract void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle);

	public abstract void drawPolyline(int[] xPoints, int[] yPoints, int nPoints);

	public abstract void drawPolygon(int[] xPoints, int[] yPoints, int nPoints);

	public void drawPolygon(ac p) {
		// Passes p's fields b, c and a as the x array, y array and point count.
		drawPolygon(p.b, p.c, p.a);
	}

	public abstract void fillPolygon(int[] xPoints, int[] yPoints, int nPoints);

	public void fillPolygon(ac p) {
		fillPolygon(p.b, p.c, p.a);
	}

	public abstract void drawString(String str, int x, int y);

	public abstract void drawString(AttributedCharacterIterator iterator, int x, int y);

	public void drawChars(char[] data, int offset, int length, int x, int y) {
		// Copies length chars starting at offset into a String.
		drawString(new String(data, offset, length), x, y);
	}

	public void drawBytes(byte[] data, int offset, int length, int x, int y) {
		// The String constructor with high byte 0 maps each byte to the char of the same value
		// 0..255, with no charset decoding.
		drawString(new String(data, 0, offset, length), x, y);
	}

	public abstract boolean drawImage(w img, int x, int y, com.android.a.a.e.w observer);

	public abstract boolean drawImage(w img, int x, int y, int width, int height, com.android.a.a.e.w observer);

	public abstract boolean drawImage(w img, int x, int y, f_2 bgcolor, com.android.a.a.e.w observer);

	public abstract boolean drawImage(w img, int x, int y, int width, int height, f_2 bgcolor, com.android.a.a.e.w observer);

	public abstract boolean drawImage(w img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
			com.android.a.a.e.w observer);

	public abstract boolean drawImage(w img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
			f_2 bgcolor, com.android.a.a.e.w observer);

	public abstract void dispose();

	public ad getClipRect() {
		return getClipBounds();
	}

	public boolean hitClip(int x, int y, int width, int height) {
		ad clip = getClipBounds();
		// With no clip everything counts as visible; otherwise the clip's e test against the
		// rectangle decides.
		return clip == null || clip.e(new ad(x, y, width, height));
	}

	public ad getClipBounds(ad r) {
		ad clip = getClipBounds();
		// Copies the clip's four fields into r; with no clip, r is returned unchanged.
		if (clip != null) {
			r.a = clip.a;
			r.b = clip.b;
			r.c = clip.c;
			r.d = clip.d;
		}
		return r;
	}
}
