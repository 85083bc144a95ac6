package emo.pg.model.listener;

/** Stand-in for the engine's PresentationListener. */
public interface PresentationListener {
}
