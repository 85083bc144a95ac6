package emo.wp.embed;

import emo.core.model.event.ModelEvent;

/** Listener of a layout view for changes of its model. */
public interface ViewListener {
    void onModelChanged(ModelEvent e);
}
