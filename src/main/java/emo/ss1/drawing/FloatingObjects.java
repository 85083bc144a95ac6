package emo.ss1.drawing;

/**
 * Stand-in for the engine's FloatingObjects (floating objects layer).
 */
public class FloatingObjects {
}
