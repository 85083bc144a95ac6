package emo.wp.embed;

/** Stand-in for the engine's LayoutHelper. */
public class LayoutHelper {
}
