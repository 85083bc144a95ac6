package emo.format.convert.anim;

/** Stand-in for the engine's AnimEvent. */
public class AnimEvent {
}
