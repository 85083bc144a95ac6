package emo.pg.model.slide;

/** Stand-in for the engine's EditableSlideSettings: slide settings that record whether the slide was viewed. */
public class EditableSlideSettings extends SlideSettings {
    private boolean viewed;

    public void setViewed(boolean v) {
        viewed = v;
    }
}
