package emo.wp.funcs;

/** Stand-in for the engine's FUtilities. */
public class FUtilities {
}
