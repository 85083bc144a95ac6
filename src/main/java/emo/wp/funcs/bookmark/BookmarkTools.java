package emo.wp.funcs.bookmark;

import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.wp.embed.LayoutUtil;

import java.util.LinkedHashMap;

/** Stand-in for the engine's BookmarkTools: bookmarks by name, each with the page it was put on. */
public class BookmarkTools {
    private static final LinkedHashMap<String, Integer> marks = new LinkedHashMap<String, Integer>();

    /** the bookmark names in insertion order */
    public static String[] getBookmarkName() {
        return marks.keySet().toArray(new String[0]);
    }

    /** the page index of the named bookmark, or -1 when there is none */
    public static int getBookMarkScrollY(String name) {
        Integer page = marks.get(name);
        return page == null ? -1 : page;
    }

    /** puts a bookmark at the selection start of view (the active view when null) */
    public static void insertBookMark(String name, EditorView view) {
        if (view == null) {
            view = TextEditSupport.getActiveView();
        }
        marks.put(name, view == null ? 0 : LayoutUtil.getPageIndex(view.getSelectionStart(), false, view));
    }
}
