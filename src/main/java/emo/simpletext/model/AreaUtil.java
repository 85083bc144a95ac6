package emo.simpletext.model;

/** Stand-in for the engine's AreaUtil. */
public class AreaUtil {
}
