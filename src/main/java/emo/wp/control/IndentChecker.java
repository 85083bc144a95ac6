package emo.wp.control;

import emo.core.text.model.Document;

/** Stand-in for the engine's IndentChecker: whether auto indent may apply at an offset. */
public class IndentChecker {
    public static boolean canAutoIndent(Document a, long b) { return true; }
}
