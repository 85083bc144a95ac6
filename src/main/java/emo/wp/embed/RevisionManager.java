package emo.wp.embed;

/** Stand-in for the engine's RevisionManager. */
public class RevisionManager {
}
