package emo.wp.control;

/** Stand-in for the engine's WPManager. */
public class WPManager {
}
