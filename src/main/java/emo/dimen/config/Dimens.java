package emo.dimen.config;

/**
 * Engine dimensions in pixels.
 */
public class Dimens {

	/** Height of the sheet tab bar (the sheet pinch snapshot leaves it out). */
	public static int tabBarHeight = 0;
}
