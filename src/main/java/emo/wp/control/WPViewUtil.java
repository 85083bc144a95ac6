package emo.wp.control;

import emo.core.text.model.Document;
import emo.simpletext.caret.EditorView;

/** Stand-in for the engine's WPViewUtil: creates the text editor view; view caches are not kept. */
public class WPViewUtil {
    /** a normal-view (type 0) word editor over doc, with its view-mode installer as view state */
    public static EditorView createView(Document doc) {
        EditorView view = new WPEditView(doc, 0);
        view.setViewState(new ViewModeInstaller(view, 0));
        return view;
    }
    /** Guess: component types 8 and 11 are the slide text components. */
    public static boolean isSlideComponent(int componentType) { return componentType == 8 || componentType == 11; }
    public static boolean isValidOffset(EditorView view, long offset) { return offset >= 0; }
    public static void refreshLayout(EditorView view) { view.invalidate(); }
    public static void clear() { }
}
