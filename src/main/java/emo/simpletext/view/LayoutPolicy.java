package emo.simpletext.view;

/** Stand-in for the engine's LayoutPolicy. */
public class LayoutPolicy {
}
