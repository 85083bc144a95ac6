package emo.ss1;

/**
 * Listener interface.
 */
public interface BookModelListener {
}
