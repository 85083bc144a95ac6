package emo.ss.model.event;

/**
 * Listener interface.
 */
public interface SelectionListener {
}
