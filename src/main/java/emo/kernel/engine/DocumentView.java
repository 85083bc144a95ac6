package emo.kernel.engine;

/**
 * Stand-in for the engine's DocumentView.
 * The model a text document belongs to (slide show, word document ...), as the engine sees it.
 */
public interface DocumentView {

    /** lays out and repaints the model's views again */
    void refresh();

    default emo.core.text.model.Document getUpDocument() {
        return null;
    }
}
