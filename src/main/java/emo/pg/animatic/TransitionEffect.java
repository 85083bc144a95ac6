package emo.pg.animatic;

/** Stand-in for the engine's TransitionEffect. */
public class TransitionEffect {
    public PlayTimer clock;
}
