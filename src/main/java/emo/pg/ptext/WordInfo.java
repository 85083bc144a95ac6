package emo.pg.ptext;

/** Stand-in for the engine's WordInfo. */
public class WordInfo {
}
