package emo.simpletext.record;

/** Stand-in for the engine's GradientRecord. */
public class GradientRecord {
}
