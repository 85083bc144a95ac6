package emo.simpletext.support.zoom;

/** Stand-in for the engine's ZoomData. */
public class ZoomData {
}
