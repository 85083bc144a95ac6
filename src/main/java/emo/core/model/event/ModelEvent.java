package emo.core.model.event;

/** Stand-in for the engine's ModelEvent. */
public class ModelEvent {
}
