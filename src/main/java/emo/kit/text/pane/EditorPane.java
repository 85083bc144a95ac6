package emo.kit.text.pane;

import emo.simpletext.caret.EditorView;

/** Stand-in for the engine's EditorPane: a text pane with one view, or an upper and a lower view when split. */
public interface EditorPane {
    EditorView getEditorView();
    EditorView getCurrentView();
    EditorView getUpperView();
    EditorView getLowerView();
    boolean isSingleView();
    boolean isSplit();
    com.android.a.a.i getViewSize(EditorView view);
}
