package emo.pg.animatic;

/** Stand-in for the engine's PlaybackControl. */
public class PlaybackControl {
}
