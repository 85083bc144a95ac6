package emo.text.anim;

/** Stand-in for the engine's AnimatedView. */
public class AnimatedView {
}
