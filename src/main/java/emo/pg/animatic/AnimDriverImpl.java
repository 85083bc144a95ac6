package emo.pg.animatic;

/** Stand-in for the engine's AnimDriverImpl. */
public class AnimDriverImpl {
}
