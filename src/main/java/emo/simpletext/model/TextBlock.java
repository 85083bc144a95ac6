package emo.simpletext.model;

/** Stand-in for the engine's TextBlock. */
public class TextBlock {
}
