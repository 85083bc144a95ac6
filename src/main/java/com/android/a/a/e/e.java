package com.android.a.a.e;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.a.a.o;
import com.android.a.a.p;

import emo.commonkit.font.Canvas2;

/**
 * BufferedImage of the AWT port, kept in an Android bitmap. The image type of the AWT calls is
 * accepted but every image is ARGB_8888.
 */
public class e extends com.android.a.a.w implements aj {

	private Bitmap bitmap;
	private Canvas canvas;

	public e(int width, int height, int type) {
		this(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), width, height, type);
	}

	public e(Bitmap bitmap, int width, int height, int type) {
		this.bitmap = bitmap;
	}

	/** The pixels; getBitmap() is the same. */
	public Bitmap c() {
		return bitmap;
	}

	public Bitmap getBitmap() {
		return c();
	}

	/** A canvas drawing into the bitmap. */
	public Canvas d() {
		if (canvas == null) {
			canvas = new Canvas(bitmap);
		}
		return canvas;
	}

	/** createGraphics(): a new Canvas2 drawing into the bitmap. */
	public p i() {
		return Canvas2.create(null, new Canvas(bitmap));
	}

	public o getGraphics() {
		return i();
	}

	/** Width in pixels; getWidth() is the same. */
	public int j() {
		return bitmap.getWidth();
	}

	/** Height in pixels; getHeight() is the same. */
	public int n() {
		return bitmap.getHeight();
	}

	public int getWidth() {
		return j();
	}

	public int getHeight() {
		return n();
	}

	@Override
	public int getWidth(w observer) {
		return j();
	}

	@Override
	public int getHeight(w observer) {
		return n();
	}

	/** Frees the pixels. */
	public void flush() {
		bitmap.recycle();
	}
}
