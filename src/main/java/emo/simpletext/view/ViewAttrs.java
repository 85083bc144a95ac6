package emo.simpletext.view;

/** Stand-in for the engine's ViewAttrs. */
public class ViewAttrs {
    public int viewType;
}
