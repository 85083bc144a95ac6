package emo.simpletext.model;

/** Stand-in for the engine's AttributeHelper. */
public class AttributeHelper {
}
