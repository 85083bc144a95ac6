package emo.simpletext.common;

/** Stand-in for the engine's BitFlags. */
public class BitFlags {
}
