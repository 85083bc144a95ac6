package emo.wp.model.cache;

/** Stand-in for the engine's StyleCache. */
public class StyleCache {
}
