package emo.wp.embed;

/** Stand-in for the engine's Revision. */
public class Revision {
}
