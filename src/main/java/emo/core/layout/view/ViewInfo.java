package emo.core.layout.view;

/** Stand-in for the engine's ViewInfo. */
public interface ViewInfo {
}
