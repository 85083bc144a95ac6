package emo.wp.embed;

/** Stand-in for the engine's SelectionChecker. */
public class SelectionChecker {
}
