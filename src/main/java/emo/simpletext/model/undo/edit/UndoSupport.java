/*
 * Gives each document one EditUndoManager: getUndoManager looks up the view's document in a static
 * weak map and creates the manager on the first request, so views of the same document share one
 * undo history.
 */
package emo.simpletext.model.undo.edit;

import emo.core.text.model.Document;
import emo.doors.undo.EditUndoManager;
import emo.simpletext.caret.EditorView;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the engine's UndoSupport: one undo manager per document, shared by its views. */
public class UndoSupport {
    private static final Map<Document, EditUndoManager> managers = new WeakHashMap<Document, EditUndoManager>();

    public static synchronized EditUndoManager getUndoManager(EditorView view) {
        // Null when there is no view or it has no document, so callers must check the result.
        if (view == null || view.getDocument() == null) {
            return null;
        }
        EditUndoManager m = managers.get(view.getDocument());
        if (m == null) {
            m = new EditUndoManager();
            managers.put(view.getDocument(), m);
        }
        return m;
    }
}
