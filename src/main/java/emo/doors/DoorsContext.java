package emo.doors;

import emo.buffer.chart.ChartRecord;
import emo.pg.model.slide.Slide;

/**
 * Stand-in for the engine's DoorsContext (document container/context (book, records, attributes, ids)).
 */
public class DoorsContext {

    /** the presentation read into this context (POI's slide show), or null */
    public org.apache.poi.sl.usermodel.SlideShow<?, ?> slideShow;

    public Object getValue(int a0, int a1) {
        return null;
    }

    public Object getObject(int a0, int a1) {
        return null;
    }

    public int getID() {
        return 0;
    }

    /** the book handle holding this context (set by the handle) */
    BookHandle book;

    public BookHandle getBook() {
        return book;
    }

    public Object getObjectById(int a0, int a1) {
        return null;
    }

    public int indexOf(int a0, Slide a1) {
        return 0;
    }

    public void setPainting(boolean a0) {}

    public DoorsContext getOwner() {
        return null;
    }

    public int addObject(int a0, String a1) {
        return 0;
    }

    public DoorsContext getMainContext() {
        return null;
    }

    public int getDocumentId() {
        return 0;
    }

    public int getViewId() {
        return 0;
    }

    public int getColumnSize(int a0) {
        return 0;
    }

    public int getCellCount(int a0) {
        return 0;
    }

    // Cells and attributes: values kept by (row, column).
    private final java.util.HashMap<Long, Object> cells = new java.util.HashMap<Long, Object>();
    private final java.util.HashMap<Long, Object> attributes = new java.util.HashMap<Long, Object>();

    private static Long key(int row, int column) {
        return ((long) row << 32) | (column & 0xFFFFFFFFL);
    }

    public Object getCell(int a0, int a1) {
        return cells.get(key(a0, a1));
    }

    public int getSheetType() {
        return 0;
    }

    // Records: stored Object[] rows; a record's id is its position + 1, so 0 means none.
    private final java.util.ArrayList<Object[]> records = new java.util.ArrayList<Object[]>();

    public Object[] getRecord(int a0) {
        return a0 > 0 && a0 <= records.size() ? records.get(a0 - 1) : null;
    }

    public int addRecord(Object[] a0) {
        records.add(a0);
        return records.size();
    }

    private void setItem(int id, int index, Object value) {
        Object[] r = getRecord(id);
        if (r != null && index >= 0 && index < r.length) r[index] = value;
    }

    public void updateRecordItem(int a0, int a1, Boolean a2) {
        setItem(a0, a1, a2);
    }

    public void setRecordItem(int a0, int a1, Boolean a2) {
        setItem(a0, a1, a2);
    }

    public void setRecordItem(int a0, int a1, Integer a2) {
        setItem(a0, a1, a2);
    }

    public void setRecordItem(int a0, int a1, String a2) {
        setItem(a0, a1, a2);
    }

    public void setRecordItem(int a0, int a1, String[] a2) {
        setItem(a0, a1, a2);
    }

    public void setRecordItem(int a0, int a1, int[][] a2) {
        setItem(a0, a1, a2);
    }

    public void setRecordItem(int a0, int a1, Byte a2) {
        setItem(a0, a1, a2);
    }

    public void setRecordItem(int a0, int a1, CellRange a2) {
        setItem(a0, a1, a2);
    }

    public void setCell(int a0, int a1, Object a2) {
        cells.put(key(a0, a1), a2);
    }

    /** the context of the document this one belongs to (itself for a main document) */
    public DoorsContext getBaseContext() {
        return getMainContext() != null ? getMainContext() : this;
    }

    public void updateRecordItem(int a0, int a1, int[] a2) {
        setItem(a0, a1, a2);
    }

    public void setRecordItem(int a0, int a1, int[] a2) {
        setItem(a0, a1, a2);
    }

    public void setAttribute(int a0, int a1, Object a2) {
        attributes.put(key(a0, a1), a2);
    }

    public Object getAttribute(int a0, int a1) {
        return attributes.get(key(a0, a1));
    }

    public void setAttribute(int a0, int a1, int[] a2) {
        setAttribute(a0, a1, (Object) a2);
    }

    public void setAttribute(int a0, int a1, int a2) {
        setAttribute(a0, a1, (Object) a2);
    }

    /** removes the attributes of the block: rowCount rows from row, columnCount columns from column */
    public void removeAttributes(int row, int column, int rowCount, int columnCount) {
        for (int r = row; r < row + rowCount; r++) {
            for (int c = column; c < column + columnCount; c++) {
                attributes.remove(key(r, c));
            }
        }
    }

    public void setAttribute(int a0, int a1, byte[] a2) {
        setAttribute(a0, a1, (Object) a2);
    }

    public int getIndex() {
        return 0;
    }

    private final java.util.ArrayList<Object[]> objectLists = new java.util.ArrayList<Object[]>();

    public int addObjects(ChartRecord[] a0) {
        return addObjects((Object[]) a0);
    }

    /** keeps the objects and returns their index */
    public int addObjects(Object[] a0) {
        objectLists.add(a0);
        return objectLists.size() - 1;
    }

    public Object[] getObjects(int index) {
        return index >= 0 && index < objectLists.size() ? objectLists.get(index) : null;
    }

    public void removeData(int index) {
        if (index >= 0 && index < objectLists.size()) {
            objectLists.set(index, null);
        }
    }

    public int getSheetIndex() {
        return getIndex();
    }

    /** the sheet shown of the book holding this context */
    public emo.sheet.model.SheetModel getOwnerSheet() {
        return book.getBookInfo().getSheet();
    }


    protected int sheetFlag;

    public int getSheetFlag() {
        return sheetFlag;
    }

    public emo.sheet.model.BookInfo getModel() {
        return null;
    }

    private final emo.buffer.config.DisplayOptions viewSettings = new emo.buffer.config.DisplayOptions();

    public emo.buffer.config.DisplayOptions getViewSettings() {
        return viewSettings;
    }

    public emo.buffer.config.ColorScheme getColorScheme() {
        return null;
    }

    private boolean busy;

    /** marks the sheet busy while it is changed for a moment (painting, temporary edits) */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** set while the system (not the user) edits the context, e.g. around document attribute changes */
    protected boolean systemEdit;
    public void setSystemEdit(boolean a) { systemEdit = a; }
    protected final AttributeManager attributeManager = new AttributeManager();
    public AttributeManager getAttributeManager() { return attributeManager; }

    private boolean slideShowMode;
    private String[] fontNames;

    public void setSlideShowMode(boolean v) {
        slideShowMode = v;
    }

    public String[] getFontNames() {
        return fontNames;
    }

    /** the paragraph element at row of column col */
    public emo.core.text.model.Paragraph getParagraph(int col, int row) {
        return null;
    }

    /** the same, read from an aux sheet */
    public emo.core.text.model.Paragraph getAuxParagraph(int col, int row) {
        return getParagraph(col, row);
    }
}
