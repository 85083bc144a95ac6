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
import org.apache.poi.hssf.usermodel.HSSFEvaluationWorkbook;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.ss.formula.FormulaType;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFEvaluationWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The worksheet model: a sheet of the book's POI workbook (bind). Cells, values, formulas, sizes,
 * hidden rows and columns, merged areas, data validations and the look of each cell are read from the POI sheet and
 * edits go into it (setCellText, clearArea, setStyle, setMerged, setAutoFilter, each returning its undo); values are formatted as POI
 * formats them, formulas computed by the book's evaluator. Records, objects put in cells and ink
 * are kept here.
 */
public class SheetModel implements emo.ss1.SheetBase {

    private final Map<Integer, Integer> rowHeights = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> columnWidths = new HashMap<Integer, Integer>();
    private final Map<Integer, Object[]> records = new HashMap<Integer, Object[]>();
    private final List<Object> inkItems = new ArrayList<Object>();
    private final Vector conditionFormats = new Vector();
    private final Vector<CellRange> mergedRanges = new Vector<CellRange>();
    private final Vector selectedRanges = new Vector();
    private final java.util.BitSet hiddenRows = new java.util.BitSet();
    private BookInfo book;
    private int sheetId;
    private org.apache.poi.ss.usermodel.Sheet poi;

    /** binds the model to its book's POI sheet under the id */
    public void bind(BookInfo book, org.apache.poi.ss.usermodel.Sheet poi, int id) {
        this.book = book;
        this.poi = poi;
        this.sheetId = id;
        autoFilter = readFilter();
    }

    public org.apache.poi.ss.usermodel.Sheet getPoiSheet() {
        return poi;
    }

    private org.apache.poi.ss.usermodel.Cell poiCell(int row, int column) {
        org.apache.poi.ss.usermodel.Row r = poi == null ? null : poi.getRow(row);
        org.apache.poi.ss.usermodel.Cell c = r == null ? null : r.getCell(column);
        return c == null || c.getCellType() == org.apache.poi.ss.usermodel.CellType.BLANK && c.getCellStyle().getIndex() == 0 ? null : c;
    }

    /** the cell as typed: its formula after '=', else its value as shown; "" when empty */
    public String getCellText(int row, int column) {
        org.apache.poi.ss.usermodel.Cell c = poiCell(row, column);
        if (c == null) return "";
        return c.getCellType() == org.apache.poi.ss.usermodel.CellType.FORMULA ? "=" + c.getCellFormula() : book.format(c);
    }

    /** marks a typed-back text that is put back as text, whatever it reads as */
    private static final String TEXT = "\u0000";

    /** the cell as typed back: as getCellText, but a number as its value, not as its format shows it ("3", not "300%"), and a text after TEXT */
    private String typedText(int row, int column) {
        org.apache.poi.ss.usermodel.Cell c = poiCell(row, column);
        if (c != null && c.getCellType() == org.apache.poi.ss.usermodel.CellType.STRING) return TEXT + c.getStringCellValue();
        return c != null && c.getCellType() == org.apache.poi.ss.usermodel.CellType.NUMERIC ? org.apache.poi.ss.util.NumberToTextConverter.toText(c.getNumericCellValue()) : getCellText(row, column);
    }

    /**
     * Puts typed text into the cell: "=..." a formula, a number, TRUE/FALSE, else text; "" empties
     * it. Dependent formulas follow. Returns the edit that takes it back.
     */
    public emo.doors.undo.EditAction setCellText(final int row, final int column, final String text) {
        final String old = typedText(row, column);
        putText(row, column, text);
        return new emo.doors.undo.EditAction() {
            public void undo() { putText(row, column, old); }
            public void redo() { putText(row, column, text); }
        };
    }

    private void putText(int row, int column, String text) {
        // a formula that cannot be read is refused before the cell is touched
        Workbook wb = poi.getWorkbook();
        if (text.startsWith("=") && text.length() > 1) FormulaParser.parse(text.substring(1), wb instanceof HSSFWorkbook
                ? HSSFEvaluationWorkbook.create((HSSFWorkbook) wb) : XSSFEvaluationWorkbook.create((XSSFWorkbook) wb),
                FormulaType.CELL, wb.getSheetIndex(poi), row);
        org.apache.poi.ss.usermodel.Row r = poi.getRow(row);
        if (r == null) r = poi.createRow(row);
        org.apache.poi.ss.usermodel.Cell c = r.getCell(column);
        if (c == null) c = r.createCell(column);
        // a formula cell keeps its formula under a value set on it, so it is emptied first
        if (c.getCellType() == org.apache.poi.ss.usermodel.CellType.FORMULA) c.setBlank();
        if (text.startsWith("=") && text.length() > 1) {
            c.setCellFormula(text.substring(1));
        } else if (text.length() == 0) {
            c.setBlank();
        } else if (text.startsWith(TEXT)) {
            c.setCellValue(text.substring(TEXT.length()));
        } else if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
            c.setCellValue(Boolean.parseBoolean(text.toLowerCase()));
        } else {
            Object value = emo.ss.view.input.InputParser.parse(this, row, column, text);
            if (value instanceof Double) c.setCellValue((Double) value);
            else c.setCellValue(text);
        }
        book.recalculate();
    }

    public List<Object> getInkItems() {
        return inkItems;
    }

    /** the ink shapes put into the POI sheet's drawing */
    private final java.util.Set<Object> inkWritten = new java.util.HashSet<Object>();

    /** the Sign tab left or its ink packed for a save: the ink drawn on the sheet (its shapes' strokes) goes into its drawing, a line through its points in its pen's colour and width */
    public void endInk() {
        boolean wrote = false;
        for (Object o : shapeModel.getAllObjects(false)) {
            if (!(((emo.core.shape.SolidObject) o).getShapeData() instanceof emo.commonkit.stroke.StrokeProperty) || !inkWritten.add(o)) continue;
            emo.commonkit.stroke.StrokeProperty p = (emo.commonkit.stroke.StrokeProperty) ((emo.core.shape.SolidObject) o).getShapeData();
            com.android.a.a.d.p.b b = ((emo.core.shape.SolidObject) o).getObjectBounds();
            emo.sheet.shape.ObjectMediator.addInk(this, b.a, b.b, Math.max(1, b.c), Math.max(1, b.d), p.getPoints(), p.getPen()[0], p.getPen()[1]);
            wrote = true;
        }
        // the book changed only by ink written now (a Close after a save writes none)
        if (wrote) book.recalculate();
    }

    public int[] getSheetIDArray() {
        return null;
    }

    public SheetModel getSheet(int a0) {
        return null;
    }

    public BookInfo getBook() {
        return book;
    }

    /** the sheet's data validations, an area for each cell range of each, read from the POI sheet */
    public Vector getValidations() {
        Vector v = new Vector();
        for (org.apache.poi.ss.usermodel.DataValidation d : poi.getDataValidations()) {
            for (org.apache.poi.ss.util.CellRangeAddress a : d.getRegions().getCellRangeAddresses()) {
                v.add(new emo.ss.model.ValidationArea(a.getFirstRow(), a.getFirstColumn(), a.getLastRow() - a.getFirstRow() + 1,
                        a.getLastColumn() - a.getFirstColumn() + 1, new emo.ss.model.ValidationRule(d, poi.getDataValidationHelper())));
            }
        }
        return v;
    }

    /** puts the areas in place of the POI sheet's data validations, each with its rule's kind, list and messages */
    public void setValidations(Vector a0) {
        org.apache.poi.ss.usermodel.DataValidationHelper h = poi.getDataValidationHelper();
        List<org.apache.poi.ss.usermodel.DataValidation> made = new ArrayList<org.apache.poi.ss.usermodel.DataValidation>();
        for (Object o : a0) {
            com.android.a.a.ad b = ((emo.ss.model.ValidationArea) o).getBounds();
            made.add(((emo.ss.model.ValidationArea) o).getRule().over(h, new org.apache.poi.ss.util.CellRangeAddressList(b.b, b.b + b.d - 1, b.a, b.a + b.c - 1)));
        }
        if (poi instanceof org.apache.poi.xssf.usermodel.XSSFSheet) {
            org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet w = ((org.apache.poi.xssf.usermodel.XSSFSheet) poi).getCTWorksheet();
            if (w.isSetDataValidations()) w.unsetDataValidations();
        } else {
            // the binary sheet keeps its validations in one record block, which is taken out (and forgotten) whole
            org.apache.poi.hssf.model.InternalSheet s = ((org.apache.poi.hssf.usermodel.HSSFSheet) poi).getSheet();
            s.getRecords().remove(s.getOrCreateDataValidityTable());
            try {
                java.lang.reflect.Field f = s.getClass().getDeclaredField("_dataValidityTable");
                f.setAccessible(true);
                f.set(s, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (org.apache.poi.ss.usermodel.DataValidation n : made) poi.addValidationData(n);
    }

    public Vector getConditionFormats() {
        return conditionFormats;
    }

    public Object getAttrObject(int a0) {
        return null;
    }

    private final Map<Long, CellData> cells = new HashMap<Long, CellData>();

    /** the cell's data, its value as shown; null for an empty cell */
    public CellData getCell(int a0, int a1) {
        org.apache.poi.ss.usermodel.Cell c = poiCell(a0, a1);
        return c != null ? new CellData().setCellValue(book.format(c)) : cells.get(((long) a0 << 32) | (a1 & 0xFFFFFFFFL));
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
        return book == null ? 0 : book.getSheetIndex(this);
    }

    /** the auto-filter, as SheetEdits moves it with inserted and deleted rows and columns */
    public RangeInfo getRangeInfo() {
        return autoFilter;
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
        org.apache.poi.ss.usermodel.Row r = poi == null ? null : poi.getRow(a0);
        return isRowHidden(a0) ? 0 : rowHeights.containsKey(a0) ? rowHeights.get(a0)
                : Math.round((r != null ? r.getHeightInPoints() : poi != null ? poi.getDefaultRowHeightInPoints() : 15) * 4 / 3);
    }

    public boolean isProtected() {
        return false;
    }

    public int getProtectionOptions() {
        return 0;
    }

    /** the look of the cell (its style, else its row's or column's) */
    public CellAttribute getCellAttribute(int a0, int a1) {
        CellAttribute a = new CellAttribute();
        org.apache.poi.ss.usermodel.Row r = poi == null ? null : poi.getRow(a0);
        org.apache.poi.ss.usermodel.Cell c = r == null ? null : r.getCell(a1);
        org.apache.poi.ss.usermodel.CellStyle st = c != null ? c.getCellStyle() : r != null && r.getRowStyle() != null ? r.getRowStyle()
                : poi == null ? null : poi.getColumnStyle(a1);
        if (st == null) return a;
        a.number = c != null && (c.getCellType() == org.apache.poi.ss.usermodel.CellType.NUMERIC
                || c.getCellType() == org.apache.poi.ss.usermodel.CellType.FORMULA && c.getCachedFormulaResultType() == org.apache.poi.ss.usermodel.CellType.NUMERIC);
        a.formatCode = st.getDataFormatString();
        a.formatType = emo.ss.action.SheetActionHandler.category(a.formatCode == null ? "General" : a.formatCode);
        a.locked = st.getLocked();
        a.wrap = st.getWrapText();
        org.apache.poi.ss.usermodel.HorizontalAlignment h = st.getAlignment();
        a.horizontal = h == org.apache.poi.ss.usermodel.HorizontalAlignment.LEFT ? 1 : h == org.apache.poi.ss.usermodel.HorizontalAlignment.CENTER
                || h == org.apache.poi.ss.usermodel.HorizontalAlignment.CENTER_SELECTION ? 2 : h == org.apache.poi.ss.usermodel.HorizontalAlignment.RIGHT ? 3 : 0;
        a.vertical = Math.min(2, st.getVerticalAlignment().ordinal());
        org.apache.poi.ss.usermodel.Font f = book.getPoiWorkbook().getFontAt(st.getFontIndex());
        a.fontName = f.getFontName();
        a.fontSize = f.getFontHeightInPoints();
        a.bold = f.getBold();
        a.italic = f.getItalic();
        a.strikeout = f.getStrikeout();
        a.underline = f.getUnderline() != 0;
        a.color = book.fontColor(f);
        if (st.getFillPattern() != org.apache.poi.ss.usermodel.FillPatternType.NO_FILL) {
            int fill = book.rgb(st.getFillForegroundColorColor(), 0xFFFFFFFF);
            a.attrId = new com.android.a.a.f_2(fill, true);
        }
        org.apache.poi.ss.usermodel.BorderStyle[] b = {st.getBorderTop(), st.getBorderLeft(), st.getBorderBottom(), st.getBorderRight()};
        short[] colors = {st.getTopBorderColor(), st.getLeftBorderColor(), st.getBottomBorderColor(), st.getRightBorderColor()};
        for (int i = 0; i < 4; i++) {
            a.borders[i] = b[i] == org.apache.poi.ss.usermodel.BorderStyle.NONE ? 0 : b[i] == org.apache.poi.ss.usermodel.BorderStyle.THICK ? 3
                    : b[i].name().startsWith("MEDIUM") || b[i] == org.apache.poi.ss.usermodel.BorderStyle.DOUBLE ? 2 : 1;
            a.borderColors[i] = st instanceof org.apache.poi.xssf.usermodel.XSSFCellStyle ? book.rgb(((org.apache.poi.xssf.usermodel.XSSFCellStyle) st).getBorderColor(BookInfo.SIDES[i]), 0xFF000000)
                    : book.indexedColor(colors[i]);
        }
        return a;
    }

    public int getRowFlags(int a0) {
        return 0;
    }

    public int getColumnWidth(int a0) {
        if (poi != null && !columnWidths.containsKey(a0)) {
            return poi.isColumnHidden(a0) ? 0 : Math.round(poi.getColumnWidthInPixels(a0));
        }
        return columnWidths.containsKey(a0) ? columnWidths.get(a0) : 64;
    }

    /** the cell's value: a Double, String or Boolean (a formula's result); null when empty */
    public Object getCellValue(int a0, int a1) {
        org.apache.poi.ss.usermodel.Cell c = poiCell(a0, a1);
        org.apache.poi.ss.usermodel.CellValue v;
        try {
            v = c == null ? null : book.getEvaluator().evaluate(c);
        } catch (RuntimeException e) {
            return book.format(c);
        }
        if (v == null) return null;
        switch (v.getCellType()) {
            case NUMERIC: return v.getNumberValue();
            case BOOLEAN: return v.getBooleanValue();
            case STRING: return v.getStringValue();
            default: return book.format(c);
        }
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
        return isColumnHidden(a0);
    }

    /** the merged areas (the POI sheet's, after those added here) */
    public Vector<CellRange> getMergedRanges() {
        Vector<CellRange> all = new Vector<CellRange>(mergedRanges);
        for (int i = 0; poi != null && i < poi.getNumMergedRegions(); i++) {
            org.apache.poi.ss.util.CellRangeAddress m = poi.getMergedRegion(i);
            all.add(new CellRange(m.getFirstRow(), m.getFirstColumn(), m.getLastRow(), m.getLastColumn()));
        }
        return all;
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

    /** the first row of the row's group; rows stand alone here (-1) */
    public int getRowGroupStart(int a0) {
        return -1;
    }

    public boolean isColumnHidden(int a0) {
        return poi != null && poi.isColumnHidden(a0);
    }

    /** the last row of the row's group: the row itself */
    public int getRowGroupEnd(int a0) {
        return a0;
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
        org.apache.poi.ss.usermodel.Row r = poi == null ? null : poi.getRow(a0);
        return hiddenRows.get(a0) || r != null && r.getZeroHeight();
    }

    private int activeRow, activeColumn;

    /** the view's selected range and active cell, which the format commands act on */
    public void select(CellRange range, int row, int column) {
        selectedRanges.clear();
        selectedRanges.add(range);
        activeRow = row;
        activeColumn = column;
    }

    public int getActiveRow() {
        return activeRow;
    }

    public int getActiveColumn() {
        return activeColumn;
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


    /** puts the value (a number, TRUE/FALSE or text; null empties) into the cell; returns the edit that takes it back */
    public emo.doors.undo.EditAction createValueEdit(int a0, int a1, int a2, int a3, Object a4) {
        return setCellText(a0, a1, a4 == null ? "" : String.valueOf(a4));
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

    /** the book's context, which keeps the charts' records (the sheet's shape model says which are on it) */
    public emo.doors.DoorsContext getDoorsContext() {
        return book.getContexts().getContext(0);
    }

    public String getName() {
        return poi == null ? null : poi.getSheetName();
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

    private final emo.core.shape.ObjectModel shapeModel = new emo.core.shape.ObjectModel();

    /** the objects drawn over the sheet (its charts) */
    public emo.core.shape.ObjectModel getShapeModel() {
        return shapeModel;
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

    /** the column's width in pixels into the POI sheet; 0 hides the column, another width shows it */
    public void setColumnWidth(int a0, int a1, boolean a2) {
        poi.setColumnHidden(a0, a1 == 0);
        if (a1 > 0) poi.setColumnWidth(a0, Math.round(a1 * 256 / org.apache.poi.util.Units.DEFAULT_CHARACTER_WIDTH));
    }

    /** the row's height in pixels into the POI sheet; 0 hides the row, another height shows it */
    public void setRowHeight(int a0, int a1, boolean a2) {
        org.apache.poi.ss.usermodel.Row r = poi.getRow(a0) != null ? poi.getRow(a0) : poi.createRow(a0);
        r.setZeroHeight(a1 == 0);
        if (a1 > 0) r.setHeightInPoints(a1 * 3 / 4f);
    }

    /**
     * Sets the height of the rows (or the width of the columns) from..to in pixels: 0 hides them,
     * another size shows them at it. Returns the edit that takes it back.
     */
    public emo.doors.undo.EditAction resize(final boolean rows, final int from, final int to, final int px) {
        final int[] old = new int[to - from + 1];
        for (int i = from; i <= to; i++) old[i - from] = rows ? getRowHeight(i) : getColumnWidth(i);
        emo.doors.undo.EditAction edit = new emo.doors.undo.EditAction() {
            public void undo() { size(true); }
            public void redo() { size(false); }

            private void size(boolean back) {
                for (int i = from; i <= to; i++) {
                    if (rows) setRowHeight(i, back ? old[i - from] : px, true);
                    else setColumnWidth(i, back ? old[i - from] : px, true);
                }
                book.recalculate();
            }
        };
        edit.redo();
        return edit;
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

    /** the range holding data; A1 for an empty sheet */
    public CellRange getUsedRange() {
        int last = poi == null ? 0 : Math.max(0, poi.getLastRowNum()), col = 0;
        for (int r = 0; r <= last && poi != null; r++) {
            if (poi.getRow(r) != null) col = Math.max(col, poi.getRow(r).getLastCellNum() - 1);
        }
        return new CellRange(0, 0, last, col);
    }

    /** the filter moved (or dropped) by SheetEdits: its rows hidden again and the filter put into the POI sheet */
    public void setRangeInfo(RangeInfo a0) {
        putFilter((emo.ss.model.filter.AutoFilterData) a0);
    }

    /** clears the cells of the block and returns its undo */
    public emo.doors.undo.EditAction clearArea(int row, int column, int rowCount, int columnCount) {
        final java.util.List<emo.doors.undo.EditAction> edits = new ArrayList<emo.doors.undo.EditAction>();
        for (int r = row; r < row + rowCount; r++) {
            for (int c = column; c < column + columnCount && poi != null && poi.getRow(r) != null; c++) {
                if (poiCell(r, c) != null) edits.add(setCellText(r, c, ""));
            }
        }
        return new emo.doors.undo.EditAction() {
            public void undo() { for (emo.doors.undo.EditAction e : edits) e.undo(); }
            public void redo() { for (emo.doors.undo.EditAction e : edits) e.redo(); }
        };
    }

    /**
     * Sets a style property of the cells of the range (whole rows or columns only as far as the used
     * range): a CellUtil property (an .xlsx's border colour an XSSFColor), or a font's "bold", "italic", "strikeout", "underline",
     * "name", "height" (points) or "color" (ARGB); "fill" (ARGB) fills the cells, null takes their fill off. Returns the edit
     * that takes it back.
     */
    public emo.doors.undo.EditAction setStyle(CellRange range, String property, Object value) {
        CellRange used = getUsedRange();
        int lastRow = range.getEndRow() < getMaxRow() ? range.getEndRow() : Math.max(range.getStartRow(), used.getEndRow());
        int lastColumn = range.getEndColumn() < getMaxColumn() ? range.getEndColumn() : Math.max(range.getStartColumn(), used.getEndColumn());
        final Map<org.apache.poi.ss.usermodel.Cell, org.apache.poi.ss.usermodel.CellStyle[]> styles = new java.util.LinkedHashMap<>();
        for (int r = range.getStartRow(); r <= lastRow; r++) {
            for (int c = range.getStartColumn(); c <= lastColumn; c++) {
                org.apache.poi.ss.usermodel.Cell cell = org.apache.poi.ss.util.CellUtil.getCell(org.apache.poi.ss.util.CellUtil.getRow(r, poi), c);
                org.apache.poi.ss.usermodel.CellStyle old = cell.getCellStyle();
                Map<String, Object> set = new HashMap<String, Object>();
                if ("fill".equals(property)) {
                    // no colour (the fill page's "none") takes the fill off
                    set.put(org.apache.poi.ss.util.CellUtil.FILL_PATTERN, value == null ? org.apache.poi.ss.usermodel.FillPatternType.NO_FILL : org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);
                    if (value != null) set.put(book.isXssf() ? org.apache.poi.ss.util.CellUtil.FILL_FOREGROUND_COLOR_COLOR : org.apache.poi.ss.util.CellUtil.FILL_FOREGROUND_COLOR, book.color((Integer) value));
                } else if (!(value instanceof org.apache.poi.xssf.usermodel.XSSFColor)) {
                    set.put(property.matches("bold|italic|strikeout|underline|name|height|color") ? org.apache.poi.ss.util.CellUtil.FONT : property,
                            property.matches("bold|italic|strikeout|underline|name|height|color") ? (Object) book.font(book.getPoiWorkbook().getFontAt(old.getFontIndex()), property, value).getIndex() : value);
                }
                org.apache.poi.ss.util.CellUtil.setCellStyleProperties(cell, set);
                if (book.isXssf()) cell.setCellStyle(book.borders((org.apache.poi.xssf.usermodel.XSSFCellStyle) cell.getCellStyle(), (org.apache.poi.xssf.usermodel.XSSFCellStyle) old, property, value));
                styles.put(cell, new org.apache.poi.ss.usermodel.CellStyle[] {old, cell.getCellStyle()});
            }
        }
        book.recalculate();
        return new emo.doors.undo.EditAction() {
            public void undo() { restyle(styles, 0); }
            public void redo() { restyle(styles, 1); }
        };
    }

    /** merges the range (its first cell's content stays) or splits the merges within it; returns the edit that takes it back */
    public emo.doors.undo.EditAction setMerged(final CellRange range, final boolean merge) {
        final List<org.apache.poi.ss.util.CellRangeAddress> removed = new ArrayList<org.apache.poi.ss.util.CellRangeAddress>();
        final org.apache.poi.ss.util.CellRangeAddress added = merge && (range.getStartRow() != range.getEndRow() || range.getStartColumn() != range.getEndColumn()) ? new org.apache.poi.ss.util.CellRangeAddress(
                range.getStartRow(), range.getEndRow(), range.getStartColumn(), range.getEndColumn()) : null;
        emo.doors.undo.EditAction edit = new emo.doors.undo.EditAction() {
            public void undo() {
                if (added != null) poi.removeMergedRegion(index(added));
                for (org.apache.poi.ss.util.CellRangeAddress m : removed) poi.addMergedRegion(m);
                book.recalculate();
            }

            public void redo() {
                for (org.apache.poi.ss.util.CellRangeAddress m : removed) poi.removeMergedRegion(index(m));
                if (added != null) poi.addMergedRegion(added);
                book.recalculate();
            }
        };
        for (int i = 0; i < poi.getNumMergedRegions(); i++) {
            org.apache.poi.ss.util.CellRangeAddress m = poi.getMergedRegion(i);
            if (m.intersects(new org.apache.poi.ss.util.CellRangeAddress(range.getStartRow(), range.getEndRow(), range.getStartColumn(), range.getEndColumn()))) removed.add(m);
        }
        edit.redo();
        return edit;
    }

    /**
     * Inserts n empty rows (or columns) at index at, or deletes -n of them from it; the cells
     * after them move, formulas' references follow (POI), merges (those the deleted ones cut shrink)
     * and the filter range (SheetEdits). Returns the edit that takes it back.
     */
    public emo.doors.undo.EditAction insert(final boolean rows, final int at, final int n) {
        final Map<CellRange, String> texts = new java.util.LinkedHashMap<CellRange, String>();
        final Map<CellRange, org.apache.poi.ss.usermodel.CellStyle> styles = new HashMap<CellRange, org.apache.poi.ss.usermodel.CellStyle>();
        CellRange used = getUsedRange();
        for (int r = rows ? at : 0; n < 0 && r <= (rows ? at - n - 1 : used.getEndRow()); r++) {
            for (int c = rows ? 0 : at; c <= (rows ? used.getEndColumn() : at - n - 1); c++) {
                org.apache.poi.ss.usermodel.Cell cell = poiCell(r, c);
                if (cell == null) continue;
                texts.put(new CellRange(r, c, r, c), typedText(r, c));
                styles.put(new CellRange(r, c, r, c), cell.getCellStyle());
            }
        }
        // the book's formulas as they stand: those that pointed into deleted cells (#REF! after the delete) come back with the undo
        final Map<org.apache.poi.ss.usermodel.Cell, String> formulas = new HashMap<org.apache.poi.ss.usermodel.Cell, String>();
        for (org.apache.poi.ss.usermodel.Sheet s : poi.getWorkbook()) {
            for (org.apache.poi.ss.usermodel.Row row : s) {
                for (org.apache.poi.ss.usermodel.Cell c : row) if (c.getCellType() == org.apache.poi.ss.usermodel.CellType.FORMULA) formulas.put(c, c.getCellFormula());
            }
        }
        final Map<org.apache.poi.ss.usermodel.Cell, int[]> places = new HashMap<org.apache.poi.ss.usermodel.Cell, int[]>();
        for (org.apache.poi.ss.usermodel.Cell c : formulas.keySet()) places.put(c, new int[] {poi.getWorkbook().getSheetIndex(c.getSheet()), c.getRowIndex(), c.getColumnIndex()});
        final List<org.apache.poi.ss.util.CellRangeAddress> merges = new ArrayList<org.apache.poi.ss.util.CellRangeAddress>();
        for (int i = 0; i < poi.getNumMergedRegions(); i++) merges.add(poi.getMergedRegion(i).copy());
        emo.doors.undo.EditAction edit = new emo.doors.undo.EditAction() {
            public void undo() {
                move(rows, at, -n);
                for (int i = poi.getNumMergedRegions() - 1; i >= 0; i--) poi.removeMergedRegion(i);
                for (org.apache.poi.ss.util.CellRangeAddress m : merges) poi.addMergedRegion(m);
                for (Map.Entry<CellRange, String> e : texts.entrySet()) {
                    putText(e.getKey().getStartRow(), e.getKey().getStartColumn(), e.getValue());
                    poi.getRow(e.getKey().getStartRow()).getCell(e.getKey().getStartColumn()).setCellStyle(styles.get(e.getKey()));
                }
                for (Map.Entry<org.apache.poi.ss.usermodel.Cell, int[]> e : places.entrySet()) {
                    org.apache.poi.ss.usermodel.Row row = poi.getWorkbook().getSheetAt(e.getValue()[0]).getRow(e.getValue()[1]);
                    org.apache.poi.ss.usermodel.Cell c = row == null ? null : row.getCell(e.getValue()[2]);
                    if (c != null) c.setCellFormula(formulas.get(e.getKey()));
                }
                book.recalculate();
            }

            public void redo() {
                move(rows, at, n);
            }
        };
        edit.redo();
        return edit;
    }

    private void move(boolean rows, int at, int n) {
        int last = rows ? poi.getLastRowNum() : getUsedRange().getEndColumn(), from = n < 0 ? at - n : at;
        for (int i = at; i < from; i++) {
            if (rows && poi.getRow(i) != null) poi.removeRow(poi.getRow(i));
            for (int r = 0; !rows && r <= poi.getLastRowNum(); r++) if (poiCell(r, i) != null) poi.getRow(r).removeCell(poiCell(r, i));
        }
        // the merges from the deleted lines on are put back after the shift: those within them gone, those they cut shrunk
        // (POI's shift drops a merge that spans them and leaves one reaching beyond the shifted cells)
        List<org.apache.poi.ss.util.CellRangeAddress> merges = new ArrayList<org.apache.poi.ss.util.CellRangeAddress>();
        for (int i = poi.getNumMergedRegions() - 1; n < 0 && i >= 0; i--) {
            org.apache.poi.ss.util.CellRangeAddress m = poi.getMergedRegion(i);
            if ((rows ? m.getLastRow() : m.getLastColumn()) < at) continue;
            int[] s = rows ? span(m.getFirstRow(), m.getLastRow(), at, from, n) : span(m.getFirstColumn(), m.getLastColumn(), at, from, n);
            poi.removeMergedRegion(i);
            if (s != null) m = rows ? new org.apache.poi.ss.util.CellRangeAddress(s[0], s[1], m.getFirstColumn(), m.getLastColumn())
                    : new org.apache.poi.ss.util.CellRangeAddress(m.getFirstRow(), m.getLastRow(), s[0], s[1]);
            if (s != null && m.getNumberOfCells() > 1) merges.add(0, m);
        }
        // POI's HSSFRow.shiftCellsLeft writes its row's cell slots up to last, which a shorter .xls row lacks: a cell made
        // and dropped at last gives it them
        for (org.apache.poi.ss.usermodel.Row row : poi) if (!rows && n < 0 && !book.isXssf() && row.getCell(last) == null) row.removeCell(row.createCell(last));
        if (from <= last && rows) poi.shiftRows(from, last, n, true, false);
        else if (from <= last) poi.shiftColumns(from, last, n);
        for (org.apache.poi.ss.util.CellRangeAddress m : merges) poi.addMergedRegion(m);
        if (rows) {
            if (n > 0) emo.ss.model.SheetEdits.expandFilterRows(this, at, n);
            else emo.ss.model.SheetEdits.deleteRows(this, at, -n);
        } else if (n > 0) {
            emo.ss.model.SheetEdits.insertColumns(this, at, n);
        } else {
            emo.ss.model.SheetEdits.deleteColumns(this, at, -n);
        }
        book.recalculate();
    }

    /**
     * Inserts n empty cells (or deletes -n) at the range: the cells of its columns from its top row
     * move down (up), or else those of its rows from its left column right (left); the formulas'
     * references into the moved cells and the merges within them follow. Returns the edit that
     * takes it back.
     */
    public emo.doors.undo.EditAction shiftCells(final CellRange range, final boolean down, final int n) {
        final Map<org.apache.poi.ss.util.CellAddress, String> formulas = new HashMap<org.apache.poi.ss.util.CellAddress, String>(), texts = new java.util.LinkedHashMap<org.apache.poi.ss.util.CellAddress, String>();
        final Map<org.apache.poi.ss.util.CellAddress, org.apache.poi.ss.usermodel.CellStyle> styles = new HashMap<org.apache.poi.ss.util.CellAddress, org.apache.poi.ss.usermodel.CellStyle>();
        final List<org.apache.poi.ss.util.CellRangeAddress> merges = new ArrayList<org.apache.poi.ss.util.CellRangeAddress>();
        for (org.apache.poi.ss.usermodel.Row row : poi) {
            for (org.apache.poi.ss.usermodel.Cell c : row) {
                if (c.getCellType() == org.apache.poi.ss.usermodel.CellType.FORMULA) formulas.put(new org.apache.poi.ss.util.CellAddress(c), c.getCellFormula());
                if (n < 0 && range.contains(c.getRowIndex(), c.getColumnIndex()) && poiCell(c.getRowIndex(), c.getColumnIndex()) != null) {
                    texts.put(new org.apache.poi.ss.util.CellAddress(c), typedText(c.getRowIndex(), c.getColumnIndex()));
                    styles.put(new org.apache.poi.ss.util.CellAddress(c), c.getCellStyle());
                }
            }
        }
        emo.doors.undo.EditAction edit = new emo.doors.undo.EditAction() {
            public void undo() {
                shift(range, down, -n);
                for (org.apache.poi.ss.util.CellRangeAddress m : merges) poi.addMergedRegion(m);
                for (Map.Entry<org.apache.poi.ss.util.CellAddress, String> e : texts.entrySet()) {
                    putText(e.getKey().getRow(), e.getKey().getColumn(), e.getValue());
                    poi.getRow(e.getKey().getRow()).getCell(e.getKey().getColumn()).setCellStyle(styles.get(e.getKey()));
                }
                for (Map.Entry<org.apache.poi.ss.util.CellAddress, String> e : formulas.entrySet()) {
                    poi.getRow(e.getKey().getRow()).getCell(e.getKey().getColumn()).setCellFormula(e.getValue());
                }
                book.recalculate();
            }

            public void redo() {
                merges.clear();
                merges.addAll(shift(range, down, n));
            }
        };
        edit.redo();
        return edit;
    }

    /** returns the merges it removed, those wholly within the deleted cells */
    private List<org.apache.poi.ss.util.CellRangeAddress> shift(CellRange g, boolean down, int n) {
        List<org.apache.poi.ss.util.CellRangeAddress> removed = new ArrayList<org.apache.poi.ss.util.CellRangeAddress>();
        int at = down ? g.getStartRow() : g.getStartColumn(), b1 = down ? g.getStartColumn() : g.getStartRow(), b2 = down ? g.getEndColumn() : g.getEndRow();
        int end = at + Math.max(-n, 0), last = down ? poi.getLastRowNum() : getUsedRange().getEndColumn();
        org.apache.poi.ss.formula.FormulaParsingWorkbook w = book.isXssf() ? org.apache.poi.xssf.usermodel.XSSFEvaluationWorkbook.create((org.apache.poi.xssf.usermodel.XSSFWorkbook) poi.getWorkbook())
                : org.apache.poi.hssf.usermodel.HSSFEvaluationWorkbook.create((org.apache.poi.hssf.usermodel.HSSFWorkbook) poi.getWorkbook());
        for (org.apache.poi.ss.usermodel.Row row : poi) {
            for (org.apache.poi.ss.usermodel.Cell c : row) {
                if (c.getCellType() != org.apache.poi.ss.usermodel.CellType.FORMULA) continue;
                org.apache.poi.ss.formula.ptg.Ptg[] ptgs = org.apache.poi.ss.formula.FormulaParser.parse(c.getCellFormula(), w, org.apache.poi.ss.formula.FormulaType.CELL, poi.getWorkbook().getSheetIndex(poi));
                for (int i = 0; i < ptgs.length; i++) {
                    if (ptgs[i] instanceof org.apache.poi.ss.formula.ptg.RefPtg) {
                        org.apache.poi.ss.formula.ptg.RefPtg p = (org.apache.poi.ss.formula.ptg.RefPtg) ptgs[i];
                        int o = down ? p.getColumn() : p.getRow(), m = down ? p.getRow() : p.getColumn();
                        int[] s = o < b1 || o > b2 ? new int[] {m, m} : span(m, m, at, end, n);
                        if (s == null) ptgs[i] = new org.apache.poi.ss.formula.ptg.RefErrorPtg();
                        else if (down) p.setRow(s[0]);
                        else p.setColumn(s[0]);
                    } else if (ptgs[i] instanceof org.apache.poi.ss.formula.ptg.AreaPtg) {
                        org.apache.poi.ss.formula.ptg.AreaPtg p = (org.apache.poi.ss.formula.ptg.AreaPtg) ptgs[i];
                        boolean in = down ? p.getFirstColumn() >= b1 && p.getLastColumn() <= b2 : p.getFirstRow() >= b1 && p.getLastRow() <= b2;
                        int[] s = !in ? null : down ? span(p.getFirstRow(), p.getLastRow(), at, end, n) : span(p.getFirstColumn(), p.getLastColumn(), at, end, n);
                        if (in && s == null) ptgs[i] = new org.apache.poi.ss.formula.ptg.AreaErrPtg();
                        else if (in && down) { p.setFirstRow(s[0]); p.setLastRow(s[1]); }
                        else if (in) { p.setFirstColumn(s[0]); p.setLastColumn(s[1]); }
                    }
                }
                c.setCellFormula(org.apache.poi.ss.formula.FormulaRenderer.toFormulaString((org.apache.poi.ss.formula.FormulaRenderingWorkbook) w, ptgs));
            }
        }
        // the cells: those deleted go, the band beyond moves by n, from its far end when it grows
        for (int i = at; i < end; i++) for (int o = b1; o <= b2; o++) moveCell(down ? i : o, down ? o : i, -1, -1);
        for (int i = n > 0 ? last : end; n > 0 ? i >= at : i <= last; i += n > 0 ? -1 : 1) {
            for (int o = b1; o <= b2; o++) moveCell(down ? i : o, down ? o : i, down ? i + n : o, down ? o : i + n);
        }
        for (int i = poi.getNumMergedRegions() - 1; i >= 0; i--) {
            org.apache.poi.ss.util.CellRangeAddress m = poi.getMergedRegion(i);
            if ((down ? m.getFirstColumn() : m.getFirstRow()) < b1 || (down ? m.getLastColumn() : m.getLastRow()) > b2) continue;
            int[] s = down ? span(m.getFirstRow(), m.getLastRow(), at, end, n) : span(m.getFirstColumn(), m.getLastColumn(), at, end, n);
            poi.removeMergedRegion(i);
            if (s == null) removed.add(m);
            else poi.addMergedRegion(down ? new org.apache.poi.ss.util.CellRangeAddress(s[0], s[1], m.getFirstColumn(), m.getLastColumn())
                    : new org.apache.poi.ss.util.CellRangeAddress(m.getFirstRow(), m.getLastRow(), s[0], s[1]));
        }
        book.recalculate();
        return removed;
    }

    /** the formula with its relative row references moved by rows (those moved off the sheet #REF!) */
    private String moved(String formula, int rows) {
        if (rows == 0) return formula;
        org.apache.poi.ss.formula.FormulaParsingWorkbook w = book.isXssf() ? org.apache.poi.xssf.usermodel.XSSFEvaluationWorkbook.create((org.apache.poi.xssf.usermodel.XSSFWorkbook) poi.getWorkbook())
                : org.apache.poi.hssf.usermodel.HSSFEvaluationWorkbook.create((org.apache.poi.hssf.usermodel.HSSFWorkbook) poi.getWorkbook());
        org.apache.poi.ss.formula.ptg.Ptg[] ptgs = org.apache.poi.ss.formula.FormulaParser.parse(formula, w, org.apache.poi.ss.formula.FormulaType.CELL, poi.getWorkbook().getSheetIndex(poi));
        for (int i = 0; i < ptgs.length; i++) {
            if (ptgs[i] instanceof org.apache.poi.ss.formula.ptg.RefPtgBase) {
                org.apache.poi.ss.formula.ptg.RefPtgBase p = (org.apache.poi.ss.formula.ptg.RefPtgBase) ptgs[i];
                if (p.isRowRelative() && p.getRow() + rows < 0) ptgs[i] = new org.apache.poi.ss.formula.ptg.RefErrorPtg();
                else if (p.isRowRelative()) p.setRow(p.getRow() + rows);
            } else if (ptgs[i] instanceof org.apache.poi.ss.formula.ptg.AreaPtgBase) {
                org.apache.poi.ss.formula.ptg.AreaPtgBase p = (org.apache.poi.ss.formula.ptg.AreaPtgBase) ptgs[i];
                if (p.isFirstRowRelative() && p.getFirstRow() + rows < 0 || p.isLastRowRelative() && p.getLastRow() + rows < 0) {
                    ptgs[i] = new org.apache.poi.ss.formula.ptg.AreaErrPtg();
                    continue;
                }
                if (p.isFirstRowRelative()) p.setFirstRow(p.getFirstRow() + rows);
                if (p.isLastRowRelative()) p.setLastRow(p.getLastRow() + rows);
            }
        }
        return org.apache.poi.ss.formula.FormulaRenderer.toFormulaString((org.apache.poi.ss.formula.FormulaRenderingWorkbook) w, ptgs);
    }

    /** first..last after n places inserted at at (or at..end-1 deleted, n < 0); null when all of it is deleted */
    private static int[] span(int first, int last, int at, int end, int n) {
        int f = first >= end ? first + n : first >= at ? at : first, l = last >= end ? last + n : last >= at ? at - 1 : last;
        return l < f ? null : new int[] {f, l};
    }

    /** moves the cell (value, formula, style) to the other place, or drops it (row -1) */
    private void moveCell(int row, int column, int toRow, int toColumn) {
        org.apache.poi.ss.usermodel.Cell from = poi.getRow(row) == null ? null : poi.getRow(row).getCell(column), to;
        if (toRow >= 0) {
            org.apache.poi.ss.usermodel.Row r = org.apache.poi.ss.util.CellUtil.getRow(toRow, poi);
            if (r.getCell(toColumn) != null) r.removeCell(r.getCell(toColumn));
            if (from == null) return;
            to = r.createCell(toColumn);
            to.setCellStyle(from.getCellStyle());
            switch (from.getCellType()) {
                case FORMULA: to.setCellFormula(from.getCellFormula()); break;
                case NUMERIC: to.setCellValue(from.getNumericCellValue()); break;
                case STRING: to.setCellValue(from.getRichStringCellValue()); break;
                case BOOLEAN: to.setCellValue(from.getBooleanCellValue()); break;
                case ERROR: to.setCellErrorValue(from.getErrorCellValue()); break;
                default: break;
            }
        }
        if (from != null) from.getRow().removeCell(from);
    }

    /**
     * Sorts the rows of the range by the values in the column, ascending or descending, numbers
     * before texts and empty cells last; a single cell sorts the used range, its first row kept
     * as a heading when it holds text over a number. Returns the edit that takes it back.
     */
    public emo.doors.undo.EditAction sort(CellRange range, final int column, final boolean ascending) {
        if (range.getStartRow() == range.getEndRow() && range.getStartColumn() == range.getEndColumn()) {
            CellRange used = getUsedRange();
            boolean heading = getCellValue(0, column) instanceof String && getCellValue(1, column) instanceof Double;
            range = new CellRange(heading ? 1 : 0, 0, used.getEndRow(), used.getEndColumn());
        }
        final CellRange r = range;
        final Object[][] before = contents(r);
        Integer[] order = new Integer[r.getEndRow() - r.getStartRow() + 1];
        for (int i = 0; i < order.length; i++) order[i] = i;
        java.util.Arrays.sort(order, new java.util.Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                Object x = getCellValue(r.getStartRow() + a, column), y = getCellValue(r.getStartRow() + b, column);
                if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
                int c = x instanceof Double && y instanceof Double ? ((Double) x).compareTo((Double) y)
                        : x instanceof Double ? -1 : y instanceof Double ? 1 : x.toString().compareToIgnoreCase(y.toString());
                return ascending ? c : -c;
            }
        });
        final Object[][] after = new Object[order.length][];
        for (int i = 0; i < order.length; i++) {
            after[i] = before[order[i]].clone();
            // a formula moved with its row: its relative references move as far (as a copy does)
            for (int c = 0; c < after[i].length; c += 2) {
                if (after[i][c] != null && ((String) after[i][c]).startsWith("=")) after[i][c] = "=" + moved(((String) after[i][c]).substring(1), i - order[i]);
            }
        }
        emo.doors.undo.EditAction edit = new emo.doors.undo.EditAction() {
            public void undo() { fill(r, before); }
            public void redo() { fill(r, after); }
        };
        edit.redo();
        return edit;
    }

    /**
     * Fills the target, the source range drawn out down or to the right, from the source: a
     * column (or row) of two or more numbers goes on by their step, other cells repeat in turn,
     * each with its look. Returns the edit that takes it back.
     */
    public emo.doors.undo.EditAction fillSeries(CellRange src, final CellRange target) {
        final Object[][] before = contents(target);
        boolean down = target.getEndRow() > src.getEndRow();
        int n = down ? src.getEndRow() - src.getStartRow() + 1 : src.getEndColumn() - src.getStartColumn() + 1;
        int total = down ? target.getEndRow() - src.getStartRow() + 1 : target.getEndColumn() - src.getStartColumn() + 1;
        int lines = down ? src.getEndColumn() - src.getStartColumn() + 1 : src.getEndRow() - src.getStartRow() + 1;
        for (int l = 0; l < lines; l++) {
            int r0 = src.getStartRow() + (down ? 0 : l), c0 = src.getStartColumn() + (down ? l : 0);
            double[] nums = new double[n];
            boolean series = n > 1;
            for (int k = 0; k < n && series; k++) {
                Object v = getCellValue(r0 + (down ? k : 0), c0 + (down ? 0 : k));
                series = v instanceof Double;
                if (series) nums[k] = (Double) v;
            }
            for (int k = n; k < total; k++) {
                int sr = r0 + (down ? k % n : 0), sc = c0 + (down ? 0 : k % n), tr = r0 + (down ? k : 0), tc = c0 + (down ? 0 : k);
                org.apache.poi.ss.usermodel.Cell from = poiCell(sr, sc);
                putText(tr, tc, series ? String.valueOf(nums[0] + (nums[n - 1] - nums[0]) / (n - 1) * k) : typedText(sr, sc));
                if (from != null) poi.getRow(tr).getCell(tc).setCellStyle(from.getCellStyle());
            }
        }
        book.recalculate();
        final Object[][] after = contents(target);
        return new emo.doors.undo.EditAction() {
            public void undo() { fill(target, before); }
            public void redo() { fill(target, after); }
        };
    }

    /** the texts and styles of the range's cells, row by row (pairs per column; null for no cell) */
    private Object[][] contents(CellRange r) {
        Object[][] rows = new Object[r.getEndRow() - r.getStartRow() + 1][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Object[2 * (r.getEndColumn() - r.getStartColumn() + 1)];
            for (int c = 0; c < rows[i].length / 2; c++) {
                org.apache.poi.ss.usermodel.Cell cell = poiCell(r.getStartRow() + i, r.getStartColumn() + c);
                rows[i][2 * c] = cell == null ? null : typedText(r.getStartRow() + i, r.getStartColumn() + c);
                rows[i][2 * c + 1] = cell == null ? null : cell.getCellStyle();
            }
        }
        return rows;
    }

    private void fill(CellRange r, Object[][] rows) {
        for (int i = 0; i < rows.length; i++) {
            for (int c = 0; c < rows[i].length / 2; c++) {
                int row = r.getStartRow() + i, col = r.getStartColumn() + c;
                if (rows[i][2 * c] == null && poiCell(row, col) != null) poi.getRow(row).removeCell(poiCell(row, col));
                if (rows[i][2 * c] == null) continue;
                putText(row, col, (String) rows[i][2 * c]);
                poi.getRow(row).getCell(col).setCellStyle((org.apache.poi.ss.usermodel.CellStyle) rows[i][2 * c + 1]);
            }
        }
        book.recalculate();
    }

    private int index(org.apache.poi.ss.util.CellRangeAddress m) {
        for (int i = 0; i < poi.getNumMergedRegions(); i++) if (poi.getMergedRegion(i).formatAsString().equals(m.formatAsString())) return i;
        return -1;
    }

    private void restyle(Map<org.apache.poi.ss.usermodel.Cell, org.apache.poi.ss.usermodel.CellStyle[]> styles, int which) {
        for (Map.Entry<org.apache.poi.ss.usermodel.Cell, org.apache.poi.ss.usermodel.CellStyle[]> e : styles.entrySet()) e.getKey().setCellStyle(e.getValue()[which]);
        book.recalculate();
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

    private emo.ss.model.filter.AutoFilterData autoFilter;
    private static final String NS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    /** the operators of the custom condition's comparisons 1-6 as the file names them (7-12 go as 1 and 2 with '*') */
    private static final java.util.List<String> OPERATORS = java.util.Arrays.asList("", "equal", "notEqual", "greaterThan", "greaterThanOrEqual", "lessThan", "lessThanOrEqual");

    /** the sheet's auto-filter; null when it has none */
    public emo.ss.model.filter.AutoFilterData getAutoFilter() {
        return autoFilter;
    }

    /**
     * Sets the sheet's auto-filter (null takes it off): of the rows below its first row, those a
     * column's condition does not take are hidden, the others shown, and the filter goes into the
     * POI sheet. Returns the edit that takes it back.
     */
    public emo.doors.undo.EditAction setAutoFilter(final emo.ss.model.filter.AutoFilterData filter) {
        final emo.ss.model.filter.AutoFilterData old = autoFilter;
        putFilter(filter);
        return new emo.doors.undo.EditAction() {
            public void undo() { putFilter(old); }
            public void redo() { putFilter(filter); }
        };
    }

    private void putFilter(emo.ss.model.filter.AutoFilterData f) {
        for (int r = autoFilter == null ? 0 : autoFilter.getStartRow() + 1; autoFilter != null && r <= autoFilter.getEndRow(); r++) {
            if (poi.getRow(r) != null) poi.getRow(r).setZeroHeight(false);
        }
        autoFilter = f;
        for (int r = f == null ? 0 : f.getStartRow() + 1; f != null && r <= f.getEndRow(); r++) {
            if (!takes(f, r)) (poi.getRow(r) != null ? poi.getRow(r) : poi.createRow(r)).setZeroHeight(true);
        }
        writeFilter(f);
        book.recalculate();
        book.fireFilterChanged();
    }

    /** whether every column's condition takes the row: its checked values, or its one or two comparisons */
    private boolean takes(emo.ss.model.filter.AutoFilterData f, int row) {
        for (int i = 0; i <= f.getEndColumn() - f.getStartColumn(); i++) {
            emo.ss.model.filter.FilterCondition k = f.getCondition(i);
            if (f.getFilterValue(i) == 0 || k == null) continue;
            org.apache.poi.ss.usermodel.Cell c = poiCell(row, f.getStartColumn() + i);
            String shown = c == null ? "" : book.format(c);
            Object value = getCellValue(row, f.getStartColumn() + i);
            boolean first = k.hasCustom() ? compare(k.getCompare1(), shown, value, k.getComData1()) : java.util.Arrays.asList(k.getValues()).contains(shown);
            if (!(k.hasCustom() && k.getCompare2() != 0 ? k.isAndOrOr() ? first && compare(k.getCompare2(), shown, value, k.getComData2())
                    : first || compare(k.getCompare2(), shown, value, k.getComData2()) : first)) return false;
        }
        return true;
    }

    /**
     * the comparison of the shown text (numbers by value) with the data: 1 equals, 2 does not
     * equal, 3-6 greater, greater or equal, less, less or equal, 7-12 begins, ends with, contains
     * (the even ones not), case ignored
     */
    private static boolean compare(int op, String shown, Object value, String data) {
        String s = shown.toLowerCase(), d = data.toLowerCase();
        if (op >= 7) return (op < 9 ? s.startsWith(d) : op < 11 ? s.endsWith(d) : s.contains(d)) == (op % 2 == 1);
        int cmp;
        try {
            cmp = value instanceof Double ? Double.compare((Double) value, Double.parseDouble(data)) : s.compareTo(d);
        } catch (NumberFormatException e) {
            cmp = s.compareTo(d);
        }
        return op == 1 ? cmp == 0 : op == 2 ? cmp != 0 : op == 3 ? cmp > 0 : op == 4 ? cmp >= 0 : op == 5 ? cmp < 0 : op != 6 || cmp <= 0;
    }

    /** puts the filter's range and (OOXML) its columns' values or comparisons into the POI sheet */
    private void writeFilter(emo.ss.model.filter.AutoFilterData f) {
        org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet ws = poi instanceof org.apache.poi.xssf.usermodel.XSSFSheet
                ? ((org.apache.poi.xssf.usermodel.XSSFSheet) poi).getCTWorksheet() : null;
        if (ws != null && ws.isSetAutoFilter()) ws.unsetAutoFilter();
        if (f == null) return;
        poi.setAutoFilter(new org.apache.poi.ss.util.CellRangeAddress(f.getStartRow(), f.getEndRow(), f.getStartColumn(), f.getEndColumn()));
        if (ws == null) return;
        org.apache.xmlbeans.XmlCursor x = ws.getAutoFilter().newCursor();
        x.toEndToken();
        for (int i = 0; i <= f.getEndColumn() - f.getStartColumn(); i++) {
            emo.ss.model.filter.FilterCondition k = f.getCondition(i);
            if (f.getFilterValue(i) == 0 || k == null) continue;
            x.beginElement(new javax.xml.namespace.QName(NS, "filterColumn"));
            x.insertAttributeWithValue("colId", String.valueOf(i));
            x.beginElement(new javax.xml.namespace.QName(NS, k.hasCustom() ? "customFilters" : "filters"));
            if (k.hasCustom() ? k.isAndOrOr() : java.util.Arrays.asList(k.getValues()).contains("")) x.insertAttributeWithValue(k.hasCustom() ? "and" : "blank", "1");
            for (int j = 0; k.hasCustom() && j < (k.getCompare2() == 0 ? 1 : 2); j++) {
                int op = j == 0 ? k.getCompare1() : k.getCompare2();
                String d = j == 0 ? k.getComData1() : k.getComData2();
                x.beginElement(new javax.xml.namespace.QName(NS, "customFilter"));
                x.insertAttributeWithValue("operator", OPERATORS.get(op < 7 ? op : 2 - op % 2));
                x.insertAttributeWithValue("val", op < 7 ? d : op < 9 ? d + "*" : op < 11 ? "*" + d : "*" + d + "*");
                x.toNextToken();
            }
            for (int j = 0; !k.hasCustom() && j < k.getValues().length; j++) {
                if (k.getValues()[j].isEmpty()) continue;
                x.beginElement(new javax.xml.namespace.QName(NS, "filter"));
                x.insertAttributeWithValue("val", k.getValues()[j]);
                x.toNextToken();
            }
            x.toNextToken();
            x.toNextToken();
        }
        x.dispose();
    }

    /** the auto-filter of the POI sheet (OOXML): its range and its columns' values or comparisons */
    private emo.ss.model.filter.AutoFilterData readFilter() {
        if (!(poi instanceof org.apache.poi.xssf.usermodel.XSSFSheet) || !((org.apache.poi.xssf.usermodel.XSSFSheet) poi).getCTWorksheet().isSetAutoFilter()) return null;
        org.openxmlformats.schemas.spreadsheetml.x2006.main.CTAutoFilter af = ((org.apache.poi.xssf.usermodel.XSSFSheet) poi).getCTWorksheet().getAutoFilter();
        org.apache.poi.ss.util.CellRangeAddress a = org.apache.poi.ss.util.CellRangeAddress.valueOf(af.getRef());
        emo.ss.model.filter.AutoFilterData f = new emo.ss.model.filter.AutoFilterData(a.getFirstRow(), a.getLastRow(), a.getFirstColumn(), a.getLastColumn(), null, null);
        for (org.w3c.dom.Node n = af.getDomNode().getFirstChild(); n != null; n = n.getNextSibling()) {
            // (filters of other kinds, top 10, dynamic, colour, are not read)
            org.w3c.dom.Element m = "filterColumn".equals(n.getLocalName()) && n.getFirstChild() instanceof org.w3c.dom.Element ? (org.w3c.dom.Element) n.getFirstChild() : null;
            if (m == null || !m.getLocalName().matches("filters|customFilters")) continue;
            int i = Integer.parseInt(((org.w3c.dom.Element) n).getAttribute("colId"));
            boolean custom = "customFilters".equals(m.getLocalName()), on = m.getAttribute(custom ? "and" : "blank").matches("1|true");
            List<String> values = new ArrayList<String>();
            int[] ops = new int[2];
            if (on && !custom) values.add("");
            for (org.w3c.dom.Node v = m.getFirstChild(); v != null; v = v.getNextSibling()) {
                if (!(v instanceof org.w3c.dom.Element)) continue;
                String val = ((org.w3c.dom.Element) v).getAttribute("val"), op = ((org.w3c.dom.Element) v).getAttribute("operator");
                int o = op.isEmpty() ? 1 : OPERATORS.indexOf(op), k = values.size();
                boolean starts = val.startsWith("*"), ends = val.length() > 1 && val.endsWith("*");
                if (custom && (starts || ends) && o <= 2) {
                    o = (starts && ends ? 11 : ends ? 7 : 9) + o - 1;
                    val = val.substring(starts ? 1 : 0, val.length() - (ends ? 1 : 0));
                }
                if (custom && k < 2) ops[k] = o;
                values.add(val);
            }
            emo.ss.model.filter.FilterCondition c = custom ? new emo.ss.model.filter.FilterCondition(false, 10, false, ops[0], values.get(0), on, ops[1], values.size() > 1 ? values.get(1) : null, null)
                    : new emo.ss.model.filter.FilterCondition(false, 10, false, 1, null, false, 0, null, values.toArray(new String[0]));
            c.setHasCustom(custom);
            f.getConditions()[i] = c;
            f.setFilterValue(i, custom ? 1 : 10);
        }
        return f;
    }
}
