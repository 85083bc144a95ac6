package emo.kernel.view.word;

/** Stand-in for the engine's WordContext. */
public class WordContext {
}
