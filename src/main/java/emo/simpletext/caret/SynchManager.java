/*
 * Keeps one shared registry of the text document registered for each sheet context and the image
 * source of each editor view. register fills both maps, registerdocSheetForWP adds a sheet entry
 * directly, and getDocFowWP reads the sheet map back, giving null for an unknown sheet.
 */
package emo.simpletext.caret;

import emo.core.text.model.Document;
import emo.core.text.view.ImageSource;
import emo.doors.DoorsContext;
import java.util.HashMap;

/** Stand-in for the engine's synch manager: the text document registered for each sheet and its editors. */
public class SynchManager {
    static final SynchManager INSTANCE = new SynchManager();
    protected final HashMap<DoorsContext, Document> docs = new HashMap<DoorsContext, Document>();
    protected final HashMap<EditorView, ImageSource> roots = new HashMap<EditorView, ImageSource>();

    public Document getDocFowWP(DoorsContext a) { return docs.get(a); }
    public void register(EditorView a, Document b, ImageSource c) {
        // A sheet entry is made only for a non-null document that has a sheet; a later
        // registration for the same sheet replaces the earlier document.
        if (b != null && b.getSysSheet() != null) docs.put(b.getSysSheet(), b);
        roots.put(a, c);
    }
    public void registerdocSheetForWP(Document a, DoorsContext b) { docs.put(b, a); }
}
