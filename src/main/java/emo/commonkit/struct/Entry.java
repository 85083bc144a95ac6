package emo.commonkit.struct;

/** Stand-in for the engine's Entry. */
public class Entry {
}
