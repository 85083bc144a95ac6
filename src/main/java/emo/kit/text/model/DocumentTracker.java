package emo.kit.text.model;

/** Stand-in for the engine's DocumentTracker. */
public interface DocumentTracker {
}
