package emo.wp.embed;

/** Stand-in for the engine's ViewRegion. */
public class ViewRegion {
}
