package emo.simpletext.layout;

/** Stand-in for the engine's CaretEvent. */
public class CaretEvent {
    protected int eventType;
    public int getEventType() { return eventType; }
}
