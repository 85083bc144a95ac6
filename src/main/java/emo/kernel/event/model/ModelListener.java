package emo.kernel.event.model;

/** Listener for changes of a document model. */
public interface ModelListener {

    void modelChanged(emo.core.model.event.ModelEvent event);
}
