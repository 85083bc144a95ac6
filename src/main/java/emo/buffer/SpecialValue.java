package emo.buffer;

/** Stand-in for the engine's SpecialValue. */
public class SpecialValue {
}
