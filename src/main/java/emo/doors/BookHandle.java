package emo.doors;

import java.util.Vector;

import emo.sheet.model.BookInfo;

/**
 * Workbook handle.
 */
public class BookHandle {

    private final Vector<DoorsContext> documents = new Vector<DoorsContext>();

    /** A handle of a new document: one empty document context. */
    public BookHandle() {
        documents.add(new DoorsContext());
    }

    public String getName() {
        return null;
    }

    public Vector<DoorsContext> getDocumentList() {
        return documents;
    }

    public void close() {}

    /** Null for a document not read from a file. */
    public FileInfo getFileInfo() {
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

    private boolean selectionDirty;

    /** Marks the selection as changed since the book was last saved. */
    public void setSelectionDirty(boolean dirty) {
        selectionDirty = dirty;
    }

}
