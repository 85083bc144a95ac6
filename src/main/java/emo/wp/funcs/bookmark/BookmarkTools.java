package emo.wp.funcs.bookmark;

import emo.core.text.model.Document;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.wp.embed.LayoutUtil;
import emo.wp.model.WPDocument;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** The engine's BookmarkTools: the bookmarks of each word document by name, each a position of its text that follows its edits. */
public class BookmarkTools {
    private static final WeakHashMap<Document, LinkedHashMap<String, Integer>> marks = new WeakHashMap<Document, LinkedHashMap<String, Integer>>();

    /** the bookmarks of doc, name to position mark of the document's position manager, in insertion order */
    private static LinkedHashMap<String, Integer> marks(Document doc) {
        LinkedHashMap<String, Integer> m = marks.get(doc);
        if (m == null) marks.put(doc, m = new LinkedHashMap<String, Integer>());
        return m;
    }

    /** the bookmarks of doc, name to its offset now, in insertion order */
    public static LinkedHashMap<String, Long> getBookmarks(Document doc) {
        LinkedHashMap<String, Long> r = new LinkedHashMap<String, Long>();
        for (Map.Entry<String, Integer> e : marks(doc).entrySet()) r.put(e.getKey(), ((WPDocument) doc).getPM2().toOffset(e.getValue()));
        return r;
    }

    /** puts bookmark name at offset at of doc, in place of one of that name (a word document's; others keep none) */
    public static void putBookmark(Document doc, String name, long at) {
        if (doc instanceof WPDocument) marks(doc).put(name, ((WPDocument) doc).getPM2().toPosition(at, false));
    }

    /** the bookmark names of the active document in insertion order */
    public static String[] getBookmarkName() {
        EditorView view = TextEditSupport.getActiveView();
        return view == null ? new String[0] : marks(view.getDocument()).keySet().toArray(new String[0]);
    }

    /** the page index of the named bookmark of the active document, or -1 when there is none */
    public static int getBookMarkScrollY(String name) {
        EditorView view = TextEditSupport.getActiveView();
        Long at = view == null ? null : getBookmarks(view.getDocument()).get(name);
        return at == null ? -1 : LayoutUtil.getPageIndex(at, false, view);
    }

    /** removes the named bookmark of view's document (the active view when null), undoably */
    public static void deleteBookMark(final String name, EditorView view) {
        if (view == null) view = TextEditSupport.getActiveView();
        final LinkedHashMap<String, Integer> m = view == null ? null : marks(view.getDocument());
        final Integer at = m == null ? null : m.remove(name);
        if (at == null) return;
        view.record(new emo.doors.undo.EditAction() {
            @Override
            public void undo() { m.put(name, at); }
            @Override
            public void redo() { m.remove(name); }
        });
    }

    /** puts a bookmark at the selection start of view (the active view when null), undoably */
    public static void insertBookMark(String name, EditorView view) {
        if (view == null) {
            view = TextEditSupport.getActiveView();
        }
        if (view == null || !(view.getDocument() instanceof WPDocument)) return;
        final LinkedHashMap<String, Integer> m = marks(view.getDocument());
        final String n = name;
        final Integer at = ((WPDocument) view.getDocument()).getPM2().toPosition(view.getSelectionStart(), false);
        final Integer old = m.put(n, at);
        view.record(new emo.doors.undo.EditAction() {
            @Override
            public void undo() {
                if (old != null) m.put(n, old);
                else m.remove(n);
            }
            @Override
            public void redo() { m.put(n, at); }
        });
    }
}
