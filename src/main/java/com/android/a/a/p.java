/*
 * Declares, as abstract methods with no state of their own, the two-dimensional drawing contract a
 * concrete graphics context must fulfil on top of o. The contract covers drawing and filling
 * shapes, images and text, and reading or changing the composite, paint, stroke, rendering hints,
 * transform, background and clip. Callers work through a p reference, and a subclass does the
 * actual rendering.
 */
package com.android.a.a;

import com.android.a.a.d.a;
import com.android.a.a.e.aj;
import com.android.a.a.e.e;
import com.android.a.a.e.f;

import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Graphics2D of the AWT port: shapes, paint, stroke, transform, composite and rendering hints on
 * top of {@link o}.
 */
public abstract class p extends o {

	/**
	 * Protected so that only subclasses create instances, and those subclasses must implement
	 * every abstract method.
	 */
	protected p() {
	}

	public abstract void draw(af s);

	public abstract void fill(af s);

	public abstract boolean hit(ad rect, af s, boolean onStroke);

	public abstract boolean drawImage(w img, a xform, com.android.a.a.e.w observer);

	public abstract void drawImage(e img, f op, int x, int y);

	public abstract void drawRenderedImage(aj img, a xform);

	public abstract void drawRenderableImage(com.android.a.a.e.a.b img, a xform);

	public abstract void drawString(String str, float x, float y);

	public abstract void drawString(AttributedCharacterIterator iterator, float x, float y);

	public abstract void drawGlyphVector(com.android.a.a.c.d g, float x, float y);

	/**
	 * Returns the configuration type q, which is the same type that a screen device r hands out
	 * from its a method.
	 */
	public abstract q getDeviceConfiguration();

	public abstract void setComposite(g comp);

	public abstract g getComposite();

	public abstract void setPaint(z paint);

	public abstract z getPaint();

	public abstract void setStroke(ag s);

	public abstract ag getStroke();

	public abstract void setRenderingHint(ae.a hintKey, Object hintValue);

	public abstract Object getRenderingHint(ae.a hintKey);

	public abstract void setRenderingHints(Map<?, ?> hints);

	public abstract void addRenderingHints(Map<?, ?> hints);

	public abstract ae getRenderingHints();

	public abstract void translate(double tx, double ty);

	public abstract void rotate(double theta);

	public abstract void rotate(double theta, double x, double y);

	public abstract void scale(double sx, double sy);

	public abstract void shear(double shx, double shy);

	public abstract void transform(a t);

	public abstract void setTransform(a t);

	public abstract a getTransform();

	public abstract void setBackground(f_2 color);

	public abstract f_2 getBackground();

	public abstract void clip(af s);

	public abstract com.android.a.a.c.a getFontRenderContext();
}
