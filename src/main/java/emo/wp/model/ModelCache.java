package emo.wp.model;

/** Stand-in for the engine's ModelCache. */
public class ModelCache {
}
