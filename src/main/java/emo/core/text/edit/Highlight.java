package emo.core.text.edit;

/** Stand-in for the engine's Highlight. */
public interface Highlight {
}
