package emo.ss.undo;

/** Stand-in for the engine's Edit. */
public interface Edit {
}
