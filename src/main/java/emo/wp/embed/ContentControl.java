package emo.wp.embed;

/** Stand-in for the engine's ContentControl. */
public class ContentControl {
}
