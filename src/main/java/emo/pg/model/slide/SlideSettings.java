/*
 * Timing and sound values of a slide; each getter here returns zero or false, whatever the slide.
 */
package emo.pg.model.slide;

/** Stand-in for the engine's SlideSettings. */
public class SlideSettings {

    public int getDuration() {
        return 0;
    }

    public int getSoundIndex() {
        return 0;
    }

    public int getSpeed() {
        return 0;
    }

    public boolean isSoundLooping() {
        return false;
    }
}
