package emo.simpletext.feature.field;

/** Stand-in for the engine's Field. */
public class Field {
}
