package emo.simpletext.caret;

/** Stand-in for the engine's InputAttrManager. */
public class InputAttrManager {
    public void refresh() { }
}
