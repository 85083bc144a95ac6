package emo.ss1.merge;

/**
 * Stand-in for the engine's MergeEdits (merge undo edits).
 */
public class MergeEdits {
}
