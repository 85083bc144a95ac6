package emo.kit.text.view;

/** Stand-in for the engine's IRoot. */
public interface IRoot {
}
