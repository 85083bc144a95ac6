package emo.simpletext.model;

/** Stand-in for the engine's AttributeHolder. */
public class AttributeHolder {
}
