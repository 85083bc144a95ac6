package emo.buffer.config;

/** Stand-in for the engine's ColorScheme. */
public class ColorScheme {
}
