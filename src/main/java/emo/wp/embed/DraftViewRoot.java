package emo.wp.embed;

/** Stand-in for the engine's DraftViewRoot. */
public class DraftViewRoot {
}
