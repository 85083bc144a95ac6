package com.android.a.a.e;

/**
 * BufferedImageOp of the AWT port: filters one image into another.
 */
public interface f {

	e filter(e src, e dest);
}
