package emo.ss.model.event;

/**
 * Listener interface.
 */
public interface DataListener extends java.util.EventListener {
}
