package emo.wp.funcs.bookmark;

import emo.core.text.model.Document;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.wp.embed.LayoutUtil;

import java.util.LinkedHashMap;
import java.util.WeakHashMap;

/** The engine's BookmarkTools: the bookmarks of each document by name, each at an offset of its text. */
public class BookmarkTools {
    private static final WeakHashMap<Document, LinkedHashMap<String, Long>> marks = new WeakHashMap<Document, LinkedHashMap<String, Long>>();

    /** the bookmarks of doc, name to offset, in insertion order */
    public static LinkedHashMap<String, Long> getBookmarks(Document doc) {
        LinkedHashMap<String, Long> m = marks.get(doc);
        if (m == null) marks.put(doc, m = new LinkedHashMap<String, Long>());
        return m;
    }

    /** the bookmark names of the active document in insertion order */
    public static String[] getBookmarkName() {
        EditorView view = TextEditSupport.getActiveView();
        return view == null ? new String[0] : getBookmarks(view.getDocument()).keySet().toArray(new String[0]);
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
        final LinkedHashMap<String, Long> m = view == null ? null : getBookmarks(view.getDocument());
        final Long at = m == null ? null : m.remove(name);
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
        if (view == null) return;
        final LinkedHashMap<String, Long> m = getBookmarks(view.getDocument());
        final String n = name;
        final long at = view.getSelectionStart();
        m.put(n, at);
        view.record(new emo.doors.undo.EditAction() {
            @Override
            public void undo() { m.remove(n); }
            @Override
            public void redo() { m.put(n, at); }
        });
    }
}
