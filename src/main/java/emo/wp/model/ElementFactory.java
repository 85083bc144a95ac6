package emo.wp.model;

/** Stand-in for the engine's ElementFactory. */
public class ElementFactory {
}
