package emo.wp.embed;

/** Stand-in for the engine's LayoutRegion. */
public class LayoutRegion {
}
