package emo.wp.embed;

/** Stand-in for the engine's SelectionAdjuster. */
public class SelectionAdjuster {
}
