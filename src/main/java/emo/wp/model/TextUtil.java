package emo.wp.model;

/** Stand-in for the engine's TextUtil. */
public class TextUtil {
}
