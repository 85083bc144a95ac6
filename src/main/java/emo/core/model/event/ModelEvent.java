package emo.core.model.event;

/** Stand-in for the engine's ModelEvent: a change notice of one type from a model. */
public class ModelEvent {
    private Object source;
    private int type;

    public ModelEvent() {
    }

    public ModelEvent(Object source, int type) {
        this.source = source;
        this.type = type;
    }

    public Object getSource() {
        return source;
    }

    public int getType() {
        return type;
    }
}
