package emo.wp.model.cache;

/** Stand-in for the engine's CharCache. */
public class CharCache {
}
