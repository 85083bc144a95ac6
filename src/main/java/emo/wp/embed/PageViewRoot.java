package emo.wp.embed;

/** Stand-in for the engine's PageViewRoot. */
public class PageViewRoot {
}
