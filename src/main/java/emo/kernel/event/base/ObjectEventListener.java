package emo.kernel.event.base;

/** Stand-in for the engine's ObjectEventListener. */
public interface ObjectEventListener {

    void handleEvent(ObjectEvent event);

}
