package emo.pg.view;

/**
 * Slide show settings.
 */
public class SlideShowConfig {

	/** Gap in pixels between slides (the page browser uses half of it). */
	public static final int PRESENTATION_DISTANCE = 40;
}
