package emo.pg.ptext;

/** Stand-in for the engine's PGActionManager. */
public class PGActionManager extends emo.wp.control.ActionManager {
}
