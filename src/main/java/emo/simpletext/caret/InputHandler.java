package emo.simpletext.caret;

/** Stand-in for the engine's InputHandler. */
public class InputHandler {
}
