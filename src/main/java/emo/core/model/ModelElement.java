package emo.core.model;

/** Stand-in for the engine's ModelElement. */
public class ModelElement {
}
