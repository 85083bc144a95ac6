package emo.wp.funcs.track;

/** Stand-in for the engine's TrackHandler. */
public class TrackHandler {
}
