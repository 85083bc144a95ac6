package emo.simpletext.view;

/** Stand-in for the engine's PlainRootView. */
public class PlainRootView {
}
