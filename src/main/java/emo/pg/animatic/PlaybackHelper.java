package emo.pg.animatic;

/** Stand-in for the engine's PlaybackHelper. */
public class PlaybackHelper {
}
