package emo.kernel.view.word;

/** Stand-in for the engine's WordContext. */
public class WordContext {

    /** the word-processor view this context shows */
    public emo.simpletext.caret.EditorView getWord() {
        return null;
    }
}
