package emo.ss.model.listener;

/**
 * Listener interface.
 */
public interface SelectionListener {
}
