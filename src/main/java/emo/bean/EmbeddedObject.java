package emo.bean;

/**
 * Stand-in for the engine's EmbeddedObject (embedded OLE/media object).
 */
public class EmbeddedObject implements emo.core.shape.ObjectContent {

    public boolean isPlayable() {
        return false;
    }

}
