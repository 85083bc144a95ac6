package emo.wp.embed;

/** Stand-in for the engine's RevisionBall. */
public class RevisionBall {
}
