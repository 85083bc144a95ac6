package emo.wp.funcs.bookmark;

/** Stand-in for the engine's BookmarkHandler. */
public class BookmarkHandler {
}
