package com.android.a.a;

/**
 * GraphicsDevice of the AWT port: the screen.
 */
public class r {

	private final q configuration = new q();

	/** getDefaultConfiguration */
	public q a() {
		return configuration;
	}
}
