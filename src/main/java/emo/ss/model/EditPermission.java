package emo.ss.model;

/**
 * Edit permission.
 */
public class EditPermission {

    /** whether the area of the book's sheet may be edited; no range of the stand-in's books is held back */
    public static boolean canEdit(String bookName, int sheetId, int r0, int c0, int r1, int c1) {
        return true;
    }
}
