package emo.simpletext.record;

/** Stand-in for the engine's ImageRecord. */
public class ImageRecord {
}
