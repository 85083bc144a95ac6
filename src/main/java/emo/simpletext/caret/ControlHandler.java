package emo.simpletext.caret;

/** Stand-in for the engine's ControlHandler. */
public class ControlHandler {
}
