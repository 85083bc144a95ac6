package emo.wp.funcs.bookmark;

/** Stand-in for the engine's BookmarkHandler. */
public class BookmarkHandler {
    // Stand-in: no bookmarks are kept, so none is found.
    public Bookmark getBookmark(long offset, int kind) { return null; }
    public Bookmark[] getAllBookmark(int kind) { return null; }
    /** Whether bookmark covers the range start..end. */
    public boolean isContains(long start, long end, Bookmark bookmark) {
        return bookmark != null && bookmark.start <= start && end <= bookmark.end;
    }
}
