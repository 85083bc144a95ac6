package emo.ss.editor.text;

/**
 * Text target.
 */
public class TextTarget {

    public Object getEditor() {
        return null;
    }

    public Object getTextOffset() {
        return null;
    }

    public Object getTextAttributes() {
        return null;
    }

}
