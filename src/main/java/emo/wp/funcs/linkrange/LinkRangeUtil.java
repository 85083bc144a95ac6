package emo.wp.funcs.linkrange;

/** Stand-in for the engine's LinkRangeUtil. */
public class LinkRangeUtil {
}
