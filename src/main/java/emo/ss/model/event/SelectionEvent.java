package emo.ss.model.event;

/**
 * Event object.
 */
public class SelectionEvent {
}
