package emo.app;

/**
 * Touch settings.
 */
public class TouchConfig {

	/** Zoom step of a touch zoom (read from the string resource a0000_TOUCH_ZOOM). */
	public static float touchZoom = 1.0f;
}
