package emo.simpletext.caret;

import java.util.EventObject;

/** Caret update event handed to caret listeners; its source is the editor view. */
public class CaretUpdate extends EventObject {
    public CaretUpdate(Object source) {
        super(source);
    }
}
