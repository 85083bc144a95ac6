/*
 * Callback told of changed selected ranges or typed reference text.
 */
package emo.ss.model.event;

/**
 * Listener interface.
 */
public interface SelectionListener extends java.util.EventListener {

    void changeSelectRange(SelectionEvent event);
}
