package emo.simpletext.model;

/** Stand-in for the engine's DocumentChangeEvent. */
public class DocumentChangeEvent {
}
