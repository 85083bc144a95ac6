package emo.wp.model;

/** Stand-in for the engine's RangeUtil. */
public class RangeUtil {
}
