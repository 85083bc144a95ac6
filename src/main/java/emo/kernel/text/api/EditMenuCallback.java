package emo.kernel.text.api;

/** Stand-in for the engine's EditMenuCallback. */
public interface EditMenuCallback {
}
