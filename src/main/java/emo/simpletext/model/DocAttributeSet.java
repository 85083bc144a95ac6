package emo.simpletext.model;

/** Stand-in for the engine's DocAttributeSet. */
public class DocAttributeSet {
}
