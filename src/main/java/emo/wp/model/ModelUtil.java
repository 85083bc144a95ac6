package emo.wp.model;

/** Stand-in for the engine's ModelUtil. */
public class ModelUtil {
}
