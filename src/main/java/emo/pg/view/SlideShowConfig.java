package emo.pg.view;

/**
 * Slide show settings.
 */
public class SlideShowConfig {

	/** Gap in pixels between slides (the page browser uses half of it). */
	public static final int PRESENTATION_DISTANCE = 40;

	private String playMode;

	/** the play mode; "play+" also paints the screen size */
	public String getPlayMode() {
		return playMode;
	}
}
