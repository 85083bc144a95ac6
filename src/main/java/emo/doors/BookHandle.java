package emo.doors;

import java.util.Vector;

import emo.sheet.model.BookInfo;

/**
 * Workbook handle.
 */
public class BookHandle extends DoorsTable {

    private final Vector<DoorsContext> documents = new Vector<DoorsContext>();
    private String name = "";
    private FileInfo fileInfo;

    /** A handle of a new document: one empty document context. */
    public BookHandle() {
        documents.add(new DoorsContext());
        documents.get(0).book = this;
    }

    /** A handle titled name, read from fileInfo's file (null for a new document). */
    public BookHandle(String name, FileInfo fileInfo) {
        this();
        this.name = name;
        this.fileInfo = fileInfo;
    }

    public String getName() {
        return name;
    }

    public Vector<DoorsContext> getDocumentList() {
        return documents;
    }

    public void close() {}

    /** Null for a document not read from a file. */
    public FileInfo getFileInfo() {
        return fileInfo;
    }

    /** the file the document was last written to */
    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public boolean isReadOnly() {
        return false;
    }

    private boolean modified;

    /** whether the document changed since it was read or last saved */
    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    private BookInfo book;

    /** the workbook read into the handle (a sheet document); null for other documents */
    public BookInfo getBookInfo() {
        return book;
    }

    public void setBookInfo(BookInfo book) {
        this.book = book;
    }

    public boolean isEditing() {
        return false;
    }

    public BookInfo getBook() {
        return getBookInfo();
    }

    private boolean selectionDirty;

    /** Marks the selection as changed since the book was last saved. */
    public void setSelectionDirty(boolean dirty) {
        selectionDirty = dirty;
    }

    /** The document context with this ID, or null. */
    public DoorsContext getSheet(int id) {
        for (DoorsContext c : documents) {
            if (c.getID() == id) {
                return c;
            }
        }
        return null;
    }

    private final SheetAttributeSet sheetAttributes = new SheetAttributeSet();

    /** the attribute set used while painting the book's sheets */
    public SheetAttributeSet getSheetAttributes() {
        return sheetAttributes;
    }

    private final emo.doors.undo.SheetUndoSupport undoSupport = new emo.doors.undo.SheetUndoSupport();
    private SheetAttributeSet attributeSet;

    /** the document context at index, or null */
    public DoorsContext getContext(int index) {
        return index >= 0 && index < documents.size() ? documents.get(index) : null;
    }

    public emo.doors.undo.SheetUndoSupport getUndoSupport() {
        return undoSupport;
    }

    public SheetAttributeSet getAttributeSet() {
        if (attributeSet == null) {
            attributeSet = new SheetAttributeSet();
        }
        return attributeSet;
    }

    /** A handle is its own book: not embedded in a host book. */
    public boolean isEmbedded() {
        return false;
    }

    public BookHandle getHostBook() {
        return this;
    }

    public int getBookId() {
        return System.identityHashCode(this);
    }

    public int getId() {
        return getBookId();
    }

    public BookInfo getWorkbook() {
        return getBookInfo();
    }

    /** Stand-in: no book model, layout or render context is kept. */
    public Object getBookModel() {
        return null;
    }

    public Object getRenderContext() {
        return null;
    }

    public void updateLayout() {
    }

    public void fireChanged() {
    }
}
