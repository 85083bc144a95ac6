package emo.wp.view;

/** Stand-in for the engine's PageRegion. */
public class PageRegion {
}
