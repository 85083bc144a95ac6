package emo.simpletext.funcs.field;

/** Stand-in for the engine's FieldRange. */
public class FieldRange {
}
