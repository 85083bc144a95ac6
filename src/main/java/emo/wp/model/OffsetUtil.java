package emo.wp.model;

/** Stand-in for the engine's OffsetUtil. */
public class OffsetUtil {
}
