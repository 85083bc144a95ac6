package com.android.a.a.e;

import com.android.a.a.w;

/**
 * FilteredImageSource of the AWT port: a source image with the crop to apply to it.
 */
public class t {

	public final w a;
	public final k b;

	public t(w source, k filter) {
		a = source;
		b = filter;
	}
}
