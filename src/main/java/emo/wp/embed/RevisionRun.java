package emo.wp.embed;

/** Stand-in for the engine's RevisionRun. */
public class RevisionRun {
}
