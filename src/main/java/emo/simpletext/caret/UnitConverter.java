package emo.simpletext.caret;

/** Stand-in for the engine's UnitConverter. */
public class UnitConverter {
}
