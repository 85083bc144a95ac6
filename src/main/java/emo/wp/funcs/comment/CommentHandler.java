package emo.wp.funcs.comment;

/** Stand-in for the engine's CommentHandler. */
public class CommentHandler {
}
