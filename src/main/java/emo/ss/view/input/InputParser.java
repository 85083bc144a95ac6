package emo.ss.view.input;

/**
 * Stand-in for the engine's InputParser (file reading/writing).
 */
public class InputParser {
}
