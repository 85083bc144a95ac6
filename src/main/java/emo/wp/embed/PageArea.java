package emo.wp.embed;

/** Stand-in for the engine's PageArea. */
public class PageArea {
}
