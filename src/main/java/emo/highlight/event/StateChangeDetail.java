package emo.highlight.event;

/** Stand-in for the engine's StateChangeDetail. */
public class StateChangeDetail {
}
