package emo.core.layout.view;

/** Stand-in for the engine's ViewHost. */
public interface ViewHost {
}
