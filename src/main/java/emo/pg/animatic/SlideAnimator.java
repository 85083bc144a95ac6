package emo.pg.animatic;

/** Stand-in for the engine's SlideAnimator. */
public class SlideAnimator {
}
