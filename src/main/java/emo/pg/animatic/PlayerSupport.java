package emo.pg.animatic;

/** Stand-in for the engine's PlayerSupport. */
public class PlayerSupport {
}
