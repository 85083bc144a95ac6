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

	private int playType;
	private boolean enabled = true;

	/** the play type: 1 from the first slide, 2 automatic */
	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int v) {
		playType = v;
	}

	/** whether slide timings are used */
	public boolean isEnabled() {
		return enabled;
	}

	private boolean interactive;

	/** whether the slides are shown for interaction, with placeholder texts painted plainly */
	public boolean isInteractive() {
		return interactive;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}
}
