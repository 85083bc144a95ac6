package emo.simpletext.caret;

/** Stand-in for the engine's NumberFormatter. */
public class NumberFormatter {
}
