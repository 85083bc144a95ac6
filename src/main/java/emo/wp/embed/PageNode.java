package emo.wp.embed;

/** Stand-in for the engine's PageNode. */
public class PageNode {
}
