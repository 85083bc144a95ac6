package emo.pg.model;

/** Stand-in for the engine's MediaServer. */
public class MediaServer {
}
