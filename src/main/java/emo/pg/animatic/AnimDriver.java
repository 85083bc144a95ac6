package emo.pg.animatic;

/** Stand-in for the engine's AnimDriver: drives the animation of a player. */
public interface AnimDriver {
}
