package emo.simpletext.layout;

/** Stand-in for the engine's ViewFinder. */
public class ViewFinder {
}
