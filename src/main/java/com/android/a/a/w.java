package com.android.a.a;

/**
 * Image of the AWT port. The only kind in use is the bitmap-backed com.android.a.a.e.e.
 */
public abstract class w {

	public abstract int getWidth(com.android.a.a.e.w observer);

	public abstract int getHeight(com.android.a.a.e.w observer);

	/** The image the pixels come from; a bitmap image is its own source. */
	public w getSource() {
		return this;
	}
}
