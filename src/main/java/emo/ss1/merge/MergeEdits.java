package emo.ss1.merge;

import emo.doors.edit.DoorsEdit;
import emo.sheet.model.BookInfo;

/**
 * Stand-in for the engine's MergeEdits (merge undo edits).
 */
public class MergeEdits {

    /** Undo of a merge table change: keeps a copy of the entries' positions as they were. */
    public static class MergeEdit extends DoorsEdit {
        private final BookInfo book;
        private final Object[][] merge;
        private final int[][] saved;

        public MergeEdit(BookInfo book, Object[][] merge) {
            this.book = book;
            this.merge = merge;
            saved = new int[merge.length][];
            for (int i = 0; i < merge.length; i++) {
                saved[i] = ((int[]) merge[i][0]).clone();
            }
        }
    }
}
