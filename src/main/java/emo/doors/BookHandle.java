package emo.doors;

import java.util.Vector;

import emo.sheet.model.BookInfo;

/**
 * Workbook handle.
 */
public class BookHandle {

    public String getName() {
        return null;
    }

    public Vector<DoorsContext> getDocumentList() {
        return null;
    }

    public void close() {}

    public Object getFileInfo() {
        return null;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isModified() {
        return false;
    }

    public BookInfo getBookInfo() {
        return null;
    }

    public boolean isEditing() {
        return false;
    }

    public Object getBook() {
        return null;
    }

}
