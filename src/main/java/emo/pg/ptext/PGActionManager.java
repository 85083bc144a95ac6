package emo.pg.ptext;

/** Stand-in for the engine's PGActionManager. */
public class PGActionManager {
}
