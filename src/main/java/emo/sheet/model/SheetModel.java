package emo.sheet.model;

import com.android.a.a.f_2;
import emo.buffer.CellAttribute;
import emo.chart.model.ChartObject;
import emo.core.sheet.CellData;
import emo.doors.CellRange;
import emo.core.sheet.RangeInfo;
import emo.sheet.app.SheetApplication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the engine's worksheet model: keeps the cells, records, sizes and hidden rows it is
 * given; otherwise answers with an empty sheet of default sizes.
 */
public class SheetModel implements emo.ss1.SheetBase {

    private final Map<Integer, Integer> rowHeights = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> columnWidths = new HashMap<Integer, Integer>();
    private final Map<Integer, Object[]> records = new HashMap<Integer, Object[]>();
    private final List<Object> inkItems = new ArrayList<Object>();
    private Vector validations = new Vector();
    private final Vector conditionFormats = new Vector();
    private final Vector<CellRange> mergedRanges = new Vector<CellRange>();
    private final Vector selectedRanges = new Vector();
    private final java.util.BitSet hiddenRows = new java.util.BitSet();
    private BookInfo book;
    private RangeInfo rangeInfo;
    private int sheetId;

    public List<Object> getInkItems() {
        return inkItems;
    }

    public void endInk() {}

    public int[] getSheetIDArray() {
        return null;
    }

    public SheetModel getSheet(int a0) {
        return null;
    }

    public BookInfo getBook() {
        return book;
    }

    public Vector getValidations() {
        return validations;
    }

    public void setValidations(Vector a0) {
        validations = a0;
    }

    public Vector getConditionFormats() {
        return conditionFormats;
    }

    public Object getAttrObject(int a0) {
        return null;
    }

    private final Map<Long, CellData> cells = new HashMap<Long, CellData>();

    public CellData getCell(int a0, int a1) {
        return cells.get(((long) a0 << 32) | (a1 & 0xFFFFFFFFL));
    }

    public Object[] getRecord(int a0) {
        return records.get(a0);
    }

    private void setRecordItem(int id, int index, Object value) {
        Object[] r = records.get(id);
        if (r != null && index >= 0 && index < r.length) r[index] = value;
    }

    public void setRecordInt(int a0, int a1, int a2) {
        setRecordItem(a0, a1, a2);
    }

    public void setRecordInt(int a0, int a1, byte a2) {
        setRecordItem(a0, a1, (int) a2);
    }

    public void setRecordString(int a0, int a1, String a2) {
        setRecordItem(a0, a1, a2);
    }

    /** keeps the record and returns its new id */
    public int addRecord(Object[] a0) {
        int id = records.size() + 1;
        while (records.containsKey(id)) {
            id++;
        }
        records.put(id, a0);
        return id;
    }

    public void removeRecord(int a0) {
        records.remove(a0);
    }

    public void markDirty(long a0) {}

    public int getSheetIndex() {
        return 0;
    }

    public RangeInfo getRangeInfo() {
        return rangeInfo;
    }

    public void setRowHidden(int a0, boolean a1) {
        hiddenRows.set(a0, a1);
    }

    public void setRowState(int a0, f_2 a1) {}

    public void activate() {}

    public boolean isMarkedHorizontally(int a0) {
        return false;
    }

    public boolean isMarkedVertically(int a0) {
        return false;
    }

    public int getRowHeight(int a0) {
        return isRowHidden(a0) ? 0 : rowHeights.containsKey(a0) ? rowHeights.get(a0) : 20;
    }

    public boolean isProtected() {
        return false;
    }

    public int getProtectionOptions() {
        return 0;
    }

    public CellAttribute getCellAttribute(int a0, int a1) {
        return null;
    }

    public int getRowFlags(int a0) {
        return 0;
    }

    public int getColumnWidth(int a0) {
        return columnWidths.containsKey(a0) ? columnWidths.get(a0) : 64;
    }

    public Object getCellValue(int a0, int a1) {
        return null;
    }

    private static final CellFormatter FORMATTER = new CellFormatter();

    public CellFormatter getFormatter() {
        return FORMATTER;
    }

    public Object getCellFormat(int a0, int a1) {
        return null;
    }

    public boolean isHiddenRow(int a0) {
        return hiddenRows.get(a0);
    }

    public boolean isHiddenColumn(int a0) {
        return false;
    }

    public Vector<CellRange> getMergedRanges() {
        return mergedRanges;
    }

    public int getRowExtent(int a0, boolean a1) {
        return 0;
    }

    public int getColumnExtent(int a0, boolean a1) {
        return 0;
    }

    public int getRowCount() {
        return 1048576;
    }

    public int getColumnCount() {
        return 16384;
    }

    public int getSheetId() {
        return sheetId;
    }

    public boolean isEditing() {
        return false;
    }

    public boolean isPaintSuppressed() {
        return false;
    }

    public int getRowGroupStart(int a0) {
        return 0;
    }

    public boolean isColumnHidden(int a0) {
        return false;
    }

    public int getRowGroupEnd(int a0) {
        return 0;
    }

    public int getMaxColumn() {
        return 16383;
    }

    public int getMinColumn() {
        return 0;
    }

    public int getMaxRow() {
        return 1048575;
    }

    public int getMinRow() {
        return 0;
    }

    public int getSheetID() {
        return sheetId;
    }

    public boolean isRowHidden(int a0) {
        return hiddenRows.get(a0);
    }

    public int getActiveRow() {
        return 0;
    }

    public int getActiveColumn() {
        return 0;
    }

    public boolean isReadOnlyCell(int a0, int a1) {
        return false;
    }

    public CellAttribute getCellStyle(int a0, int a1) {
        return null;
    }

    public CellAttribute getAttribute(int a0, int a1, int a2) {
        return null;
    }

    /** the store of the sheet's rich text values */
    public emo.doors.DoorsContext getTextDocument() {
        return null;
    }


    public emo.doors.undo.EditAction createValueEdit(int a0, int a1, int a2, int a3, Object a4) {
        return null;
    }

    public emo.doors.undo.EditAction createAttributeEdit(int a0, int a1, int a2, int a3, CellAttribute a4, int a5) {
        return null;
    }

    public int getProtectionFlags() {
        return 0;
    }

    public Vector getSelectedRanges() {
        return selectedRanges;
    }

    public emo.doors.DoorsContext getDoorsContext() {
        return null;
    }

    public String getName() {
        return null;
    }

    public BookInfo getBookInfo() {
        return book;
    }

    public int getIndex() {
        return 0;
    }

    public boolean isRightToLeft() {
        return false;
    }

    public int getContentWidth() {
        return 0;
    }

    public emo.core.shape.ObjectModel getShapeModel() {
        return null;
    }

    public int getProtectOptions() {
        return 0;
    }

    public boolean isChartSheet() {
        return false;
    }

    public boolean isCellLocked(int a0, int a1) {
        return false;
    }

    public SheetApplication getApplicationChart() {
        return null;
    }

    public void setColumnWidth(int a0, int a1, boolean a2) {
        columnWidths.put(a0, a1);
    }

    public void setRowHeight(int a0, int a1, boolean a2) {
        rowHeights.put(a0, a1);
    }

    /** puts the object (a chart) in the cell as its value */
    public void setCellObject(int a0, int a1, ChartObject a2, int a3) {
        setCellContent(a0, a1, new CellData().setCellValue(a2), a3);
    }

    public void fireChange(long a0) {}

    public SheetModel getDataSheet() {
        return null;
    }

    public int getEditZone(int a0) {
        return 0;
    }

    /** fires a model event (the same as fireChange) */
    public void fireEvent(long a0) {
        fireChange(a0);
    }

    /** whether a chart of the sheet is active (being edited) */
    public boolean isChartActive() {
        return false;
    }

    /** the range holding data; the stand-in's sheet is empty, so A1 */
    public CellRange getUsedRange() {
        return new CellRange(0, 0, 0, 0);
    }

    public void setRangeInfo(RangeInfo a0) {
        rangeInfo = a0;
    }

    /** clears the cells of the block and returns its undo; the stand-in's sheet has no cells to clear */
    public emo.doors.undo.EditAction clearArea(int row, int column, int rowCount, int columnCount) {
        return null;
    }

    /** the active row of the view viewId */
    public int getActiveRow(int viewId) {
        return getActiveRow();
    }

    /** the active column of the view viewId */
    public int getActiveColumn(int viewId) {
        return getActiveColumn();
    }

    /** the object (a chart) held in the cell; the view port is not kept */
    public Object getCellObject(int row, int col) {
        CellData cell = getCell(row, col);
        return cell != null ? cell.getCellValue() : null;
    }

    public void setCellContent(int row, int col, CellData cell, int flags) {
        cells.put(((long) row << 32) | (col & 0xFFFFFFFFL), cell);
    }

    public void refreshRow(int row, boolean all, int flags) {
    }

    public void setViewPort(Object viewPort) {
    }

    private final SheetOptions options = new SheetOptions();

    public SheetOptions getOptions() {
        return options;
    }

    /** the sheet's id (the same as getSheetID) */
    public int getID() {
        return getSheetID();
    }

    /** the active row of the view viewId (the same as getActiveRow(int)) */
    public int getActiveRowOf(int viewId) {
        return getActiveRow(viewId);
    }

    public int getActiveColumnOf(int viewId) {
        return getActiveColumn(viewId);
    }

    /** the row of the current cell (the active cell of the active view) */
    public int getCurrentRow() {
        return getActiveRow();
    }

    public int getCurrentColumn() {
        return getActiveColumn();
    }

    /** the attributes of the cell (the same as getCellAttribute) */
    public CellAttribute getCellAttributes(int row, int column) {
        return getCellAttribute(row, column);
    }

    private final emo.core.shape.ObjectModel extension = new emo.core.shape.ObjectModel();

    /** the sheet's object layer, asked through call(what, arg) */
    public emo.core.shape.ObjectModel getExtension() {
        return extension;
    }
}
