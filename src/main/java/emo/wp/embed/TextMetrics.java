package emo.wp.embed;

/** Stand-in for the engine's TextMetrics. */
public class TextMetrics {
}
