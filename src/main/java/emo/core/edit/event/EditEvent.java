package emo.core.edit.event;

/** Stand-in for the engine's EditEvent: an edit notice of one type from a model. */
public class EditEvent extends emo.core.model.event.ModelEvent {

    public EditEvent(Object source, int type) {
        super(source, type);
    }
}
