package emo.simpletext.model;

/** Stand-in for the engine's TextSegment. */
public class TextSegment {
}
