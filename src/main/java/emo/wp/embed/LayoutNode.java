package emo.wp.embed;

/** Stand-in for the engine's LayoutNode. */
public class LayoutNode {
}
