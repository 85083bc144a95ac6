package emo.pg.animatic;

/** Stand-in for the engine's Animatable. */
public interface Animatable {

}
