package emo.wp.embed;

/** Stand-in for the engine's ObjectView. */
public class ObjectView {
}
