package emo.core.text.model;

/** Stand-in for the engine's DocTracker. */
public interface DocTracker {
}
