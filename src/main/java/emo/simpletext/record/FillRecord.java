package emo.simpletext.record;

/** Stand-in for the engine's FillRecord. */
public class FillRecord {
}
