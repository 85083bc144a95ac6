package emo.simpletext.model;

/** Stand-in for the engine's SimpleAttributes. */
public class SimpleAttributes {
}
