package emo.pg.animatic;

/** Stand-in for the engine's PGPlayActivity. */
public class PGPlayActivity {
}
