package emo.simpletext.caret.cache;

/** Stand-in for the engine's CaretCache. */
public class CaretCache {
}
