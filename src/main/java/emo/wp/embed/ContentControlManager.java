package emo.wp.embed;

/** Stand-in for the engine's ContentControlManager. */
public class ContentControlManager {
}
