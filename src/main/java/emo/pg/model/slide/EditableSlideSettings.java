package emo.pg.model.slide;

/** Stand-in for the engine's EditableSlideSettings. */
public class EditableSlideSettings {
}
