package emo.wp.funcs.bookmark;

/** Stand-in for the engine's Bookmark. */
public class Bookmark {
}
