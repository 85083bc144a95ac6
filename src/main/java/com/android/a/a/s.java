package com.android.a.a;

/**
 * GraphicsEnvironment of the AWT port: one screen device.
 */
public class s {

	private static final s LOCAL = new s();

	private final r[] devices = {new r()};

	public static s getLocalGraphicsEnvironment() {
		return LOCAL;
	}

	public r[] getScreenDevices() {
		return devices.clone();
	}
}
