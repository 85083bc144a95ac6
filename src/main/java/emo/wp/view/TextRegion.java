package emo.wp.view;

/** Stand-in for the engine's TextRegion. */
public class TextRegion {
}
