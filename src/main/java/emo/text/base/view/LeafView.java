package emo.text.base.view;

/** Stand-in for the engine's LeafView. */
public class LeafView {
}
