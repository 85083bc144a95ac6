package emo.pg.animatic;

/** Stand-in for the engine's AnimDriver. */
public class AnimDriver {
}
