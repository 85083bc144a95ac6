package emo.wp.model;

/** Stand-in for the engine's WPModelUtil. */
public class WPModelUtil {
}
