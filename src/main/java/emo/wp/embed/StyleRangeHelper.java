package emo.wp.embed;

/** Stand-in for the engine's StyleRangeHelper. */
public class StyleRangeHelper {
}
