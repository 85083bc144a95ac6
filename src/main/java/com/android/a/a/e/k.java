package com.android.a.a.e;

/**
 * CropImageFilter of the AWT port: the rectangle to keep of a source image.
 */
public class k {

	public final int a;
	public final int b;
	public final int c;
	public final int d;

	public k(int x, int y, int width, int height) {
		a = x;
		b = y;
		c = width;
		d = height;
	}
}
