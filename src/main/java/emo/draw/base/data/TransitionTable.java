package emo.draw.base.data;

/** Stand-in for the engine's TransitionTable. */
public class TransitionTable {
    public static int[] entries = {};
}
