package com.android.a.a.e;

/**
 * RenderedImage of the AWT port, implemented by the bitmap image {@link e}.
 */
public interface aj {
}
