package emo.pg.animatic;

/** Stand-in for the engine's SlideAnimDriver. */
public class SlideAnimDriver {
}
