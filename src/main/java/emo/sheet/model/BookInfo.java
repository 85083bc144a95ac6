package emo.sheet.model;

import emo.doors.CellRange;
import emo.ss.model.filter.FilterController;
import java.util.Vector;
import com.android.a.a.j;
import emo.buffer.CellAttribute;
import emo.doors.undo.AttributeBatch;

/**
 * The workbook model: the POI workbook it was read from (XSSF or HSSF), one SheetModel for each of
 * its sheets, the formula evaluator that computes them and the formatter that shows their values;
 * sheets are added, renamed, hidden and removed in the POI workbook. Keeps the indices of the
 * selected sheets and the chart of each sheet it is given.
 */
public class BookInfo {

    private final org.apache.poi.ss.usermodel.Workbook workbook;
    private final org.apache.poi.ss.usermodel.FormulaEvaluator evaluator;
    private final org.apache.poi.ss.usermodel.DataFormatter formatter = new org.apache.poi.ss.usermodel.DataFormatter();
    private final java.util.List<SheetModel> sheets = new java.util.ArrayList<SheetModel>();
    private int nextId;

    /** the book of the workbook, a handle's (a workbook without sheets gets one) */
    public BookInfo(org.apache.poi.ss.usermodel.Workbook workbook, emo.doors.BookHandle parent) {
        this.workbook = workbook;
        this.parent = parent;
        evaluator = workbook.getCreationHelper().createFormulaEvaluator();
        if (workbook.getNumberOfSheets() == 0) workbook.createSheet("Sheet1");
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            sheets.add(model(workbook.getSheetAt(i)));
        }
        activeSheet = Math.min(workbook.getActiveSheetIndex(), sheets.size() - 1);
        // the charts of an .xlsx book's drawings, each with the anchor of the drawing's frame in the same place
        for (int i = 0; workbook instanceof org.apache.poi.xssf.usermodel.XSSFWorkbook && i < sheets.size(); i++) {
            org.apache.poi.xssf.usermodel.XSSFDrawing d = ((org.apache.poi.xssf.usermodel.XSSFSheet) workbook.getSheetAt(i)).getDrawingPatriarch();
            java.util.List<org.apache.poi.xssf.usermodel.XSSFShape> frames = new java.util.ArrayList<org.apache.poi.xssf.usermodel.XSSFShape>();
            for (org.apache.poi.xssf.usermodel.XSSFShape f : d == null ? frames : d.getShapes()) if (f instanceof org.apache.poi.xssf.usermodel.XSSFGraphicFrame) frames.add(f);
            for (int k = 0; k < frames.size() && k < d.getCharts().size(); k++) {
                if (!d.getCharts().get(k).getChartSeries().isEmpty()) emo.chart.control.VChart.read(sheets.get(i), d.getCharts().get(k), (org.apache.poi.xssf.usermodel.XSSFClientAnchor) frames.get(k).getAnchor());
            }
        }
        for (SheetModel m : sheets) emo.sheet.shape.ObjectMediator.read(m);
    }

    private SheetModel model(org.apache.poi.ss.usermodel.Sheet sheet) {
        SheetModel m = new emo.ss1.WorkSheet();
        m.bind(this, sheet, ++nextId);
        return m;
    }

    public org.apache.poi.ss.usermodel.Workbook getPoiWorkbook() {
        return workbook;
    }

    public org.apache.poi.ss.usermodel.FormulaEvaluator getEvaluator() {
        return evaluator;
    }

    /**
     * the workbook in the format the file name asks for (OOXML for .xlsx/.xltx, else the binary
     * one): its own, or, when that differs (a new book from an .xlt template saved as .xlsx), a
     * workbook of that format with the same sheets, cells, their look, sizes and merged areas, pictures and shapes
     */
    public org.apache.poi.ss.usermodel.Workbook inFormatOf(String name) {
        boolean ooxml = name.toLowerCase().matches(".*\\.(xlsx|xltx)");
        if (ooxml == workbook instanceof org.apache.poi.xssf.usermodel.XSSFWorkbook) return workbook;
        org.apache.poi.ss.usermodel.Workbook to = ooxml ? new org.apache.poi.xssf.usermodel.XSSFWorkbook() : new org.apache.poi.hssf.usermodel.HSSFWorkbook();
        for (SheetModel m : sheets) to.createSheet(m.getName());
        java.util.Map<Integer, org.apache.poi.ss.usermodel.CellStyle> styles = new java.util.HashMap<Integer, org.apache.poi.ss.usermodel.CellStyle>();
        for (int i = 0; i < sheets.size(); i++) {
            org.apache.poi.ss.usermodel.Sheet s = workbook.getSheetAt(i), t = to.getSheetAt(i);
            to.setSheetHidden(i, workbook.isSheetHidden(i));
            for (int k = 0; k < s.getNumMergedRegions(); k++) t.addMergedRegion(s.getMergedRegion(k));
            // a default column in its pixels (POI counts an .xls's 8 characters as 64 pixels, an .xlsx's as 56), and the default row height
            for (int c = 0; c < 256; c++) t.setColumnWidth(c, s.getColumnWidth(c) != s.getDefaultColumnWidth() * 256 ? s.getColumnWidth(c)
                    : Math.round(s.getColumnWidthInPixels(c) * 256 / org.apache.poi.util.Units.DEFAULT_CHARACTER_WIDTH));
            t.setDefaultRowHeight(s.getDefaultRowHeight());
            for (org.apache.poi.ss.usermodel.Row r : s) {
                org.apache.poi.ss.usermodel.Row tr = t.createRow(r.getRowNum());
                tr.setHeight(r.getHeight());
                for (org.apache.poi.ss.usermodel.Cell c : r) {
                    org.apache.poi.ss.usermodel.Cell tc = tr.createCell(c.getColumnIndex());
                    tc.setCellStyle(style(c.getCellStyle(), to, styles));
                    switch (c.getCellType()) {
                        case FORMULA: tc.setCellFormula(c.getCellFormula()); break;
                        case NUMERIC: tc.setCellValue(c.getNumericCellValue()); break;
                        case STRING: tc.setCellValue(c.getStringCellValue()); break;
                        case BOOLEAN: tc.setCellValue(c.getBooleanCellValue()); break;
                        case ERROR: tc.setCellErrorValue(c.getErrorCellValue()); break;
                        default: break;
                    }
                }
            }
            emo.sheet.shape.ObjectMediator.copy(sheets.get(i), t);
        }
        evaluateAll(to.getCreationHelper().createFormulaEvaluator(), to);
        return to;
    }

    /** computes each formula of book with evaluator; one it cannot compute keeps its formula with the error shown for it (#NAME? or #VALUE!) */
    public static void evaluateAll(org.apache.poi.ss.usermodel.FormulaEvaluator evaluator, org.apache.poi.ss.usermodel.Workbook book) {
        for (org.apache.poi.ss.usermodel.Sheet s : book) for (org.apache.poi.ss.usermodel.Row r : s) for (org.apache.poi.ss.usermodel.Cell c : r) {
            try {
                if (c.getCellType() == org.apache.poi.ss.usermodel.CellType.FORMULA) evaluator.evaluateFormulaCell(c);
            } catch (RuntimeException e) {
                c.setCellErrorValue(error(e).getCode());
            }
        }
    }

    /** the style of the workbook to that looks as st does (made once for each style) */
    private org.apache.poi.ss.usermodel.CellStyle style(org.apache.poi.ss.usermodel.CellStyle st, org.apache.poi.ss.usermodel.Workbook to,
            java.util.Map<Integer, org.apache.poi.ss.usermodel.CellStyle> styles) {
        org.apache.poi.ss.usermodel.CellStyle n = styles.get((int) st.getIndex());
        if (n != null) return n;
        styles.put((int) st.getIndex(), n = to.createCellStyle());
        n.setAlignment(st.getAlignment());
        n.setVerticalAlignment(st.getVerticalAlignment());
        n.setWrapText(st.getWrapText());
        n.setDataFormat(to.createDataFormat().getFormat(st.getDataFormatString()));
        n.setBorderTop(st.getBorderTop());
        n.setBorderLeft(st.getBorderLeft());
        n.setBorderBottom(st.getBorderBottom());
        n.setBorderRight(st.getBorderRight());
        n.setTopBorderColor(st.getTopBorderColor());
        n.setLeftBorderColor(st.getLeftBorderColor());
        n.setBottomBorderColor(st.getBottomBorderColor());
        n.setRightBorderColor(st.getRightBorderColor());
        n.setFillPattern(st.getFillPattern());
        n.setFillForegroundColor(st.getFillForegroundColor());
        if (n instanceof org.apache.poi.xssf.usermodel.XSSFCellStyle) {
            org.apache.poi.xssf.usermodel.XSSFCellStyle x = (org.apache.poi.xssf.usermodel.XSSFCellStyle) n;
            short[] sides = {st.getTopBorderColor(), st.getLeftBorderColor(), st.getBottomBorderColor(), st.getRightBorderColor()};
            for (int i = 0; i < 4; i++) if (own(sides[i]) != null) x.setBorderColor(SIDES[i], own(sides[i]));
            if (own(st.getFillForegroundColor()) != null) x.setFillForegroundColor(own(st.getFillForegroundColor()));
        }
        org.apache.poi.ss.usermodel.Font f = workbook.getFontAt(st.getFontIndex()), g = to.createFont();
        g.setFontName(f.getFontName());
        g.setFontHeight(f.getFontHeight());
        g.setBold(f.getBold());
        g.setItalic(f.getItalic());
        g.setUnderline(f.getUnderline());
        g.setStrikeout(f.getStrikeout());
        g.setColor(f.getColor());
        if (g instanceof org.apache.poi.xssf.usermodel.XSSFFont && own(f.getColor()) != null) ((org.apache.poi.xssf.usermodel.XSSFFont) g).setColor(own(f.getColor()));
        n.setFont(g);
        return n;
    }

    /** an .xls palette slot's colour where the book sets it apart from the standard palette's (an .xlsx's indexes), else null */
    private org.apache.poi.xssf.usermodel.XSSFColor own(short index) {
        int argb = indexedColor(index);
        org.apache.poi.hssf.util.HSSFColor standard = org.apache.poi.hssf.util.HSSFColor.getIndexHash().get((int) index);
        return standard == null || rgb(standard, 0xFF000000) == argb ? null
                : new org.apache.poi.xssf.usermodel.XSSFColor(new byte[] {(byte) (argb >> 16), (byte) (argb >> 8), (byte) argb}, null);
    }

    /** the cell's value as POI shows it (a formula's result) */
    public String format(org.apache.poi.ss.usermodel.Cell cell) {
        try {
            // a date or time with quoted text (yyyy"年"m"月"): POI's formatter would show the quotes
            String code = cell.getCellStyle().getDataFormatString();
            org.apache.poi.ss.usermodel.CellValue v = code != null && code.contains("\"") ? evaluator.evaluate(cell) : null;
            if (v != null && v.getCellType() == org.apache.poi.ss.usermodel.CellType.NUMERIC && org.apache.poi.ss.usermodel.DateUtil.isADateFormat(-1, code.replaceAll("\"[^\"]*\"", ""))) {
                return org.apache.poi.ss.format.CellFormat.getInstance(code).apply(org.apache.poi.ss.usermodel.DateUtil.getJavaDate(v.getNumberValue())).text;
            }
            return formatter.formatCellValue(cell, evaluator);
        } catch (RuntimeException e) {
            return error(e).getString();
        }
    }

    /** the error a formula shows that POI cannot compute: #NAME? for a function POI lacks, else #VALUE! */
    private static org.apache.poi.ss.usermodel.FormulaError error(RuntimeException e) {
        return e instanceof org.apache.poi.ss.formula.eval.NotImplementedException ? org.apache.poi.ss.usermodel.FormulaError.NAME : org.apache.poi.ss.usermodel.FormulaError.VALUE;
    }

    /** a change made: the computed results are dropped, so formulas are computed again from the cells they use, and the book counts as changed */
    public void recalculate() {
        evaluator.clearAllCachedResultValues();
        getParent().setModified(true);
    }

    /** the colour's ARGB; dflt when it has none (automatic) */
    public int rgb(org.apache.poi.ss.usermodel.Color color, int dflt) {
        byte[] b = color instanceof org.apache.poi.ss.usermodel.ExtendedColor ? ((org.apache.poi.ss.usermodel.ExtendedColor) color).getRGB() : null;
        short[] t = color instanceof org.apache.poi.hssf.util.HSSFColor && ((org.apache.poi.hssf.util.HSSFColor) color).getIndex()
                != org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined.AUTOMATIC.getIndex() ? ((org.apache.poi.hssf.util.HSSFColor) color).getTriplet() : null;
        return b != null ? 0xFF000000 | (b[0] & 0xFF) << 16 | (b[1] & 0xFF) << 8 | b[2] & 0xFF
                : t != null ? 0xFF000000 | t[0] << 16 | t[1] << 8 | t[2] : dflt;
    }

    public boolean isXssf() {
        return workbook instanceof org.apache.poi.xssf.usermodel.XSSFWorkbook;
    }

    /**
     * the ARGB as a colour of the book: an XSSFColor, or a palette index of an .xls: the colour's own, else the last
     * slot no cell style or font uses set to it, else the nearest
     */
    public Object color(int argb) {
        if (isXssf()) return new org.apache.poi.xssf.usermodel.XSSFColor(new byte[] {(byte) (argb >> 16), (byte) (argb >> 8), (byte) argb}, null);
        org.apache.poi.hssf.usermodel.HSSFPalette palette = ((org.apache.poi.hssf.usermodel.HSSFWorkbook) workbook).getCustomPalette();
        org.apache.poi.hssf.util.HSSFColor own = palette.findColor((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb);
        if (own != null) return own.getIndex();
        java.util.Set<Short> used = new java.util.HashSet<Short>();
        for (int i = 0; i < workbook.getNumCellStyles(); i++) {
            org.apache.poi.ss.usermodel.CellStyle s = workbook.getCellStyleAt(i);
            used.addAll(java.util.Arrays.asList(s.getFillForegroundColor(), s.getFillBackgroundColor(), s.getTopBorderColor(), s.getBottomBorderColor(),
                    s.getLeftBorderColor(), s.getRightBorderColor()));
        }
        for (int i = 0; i < workbook.getNumberOfFonts(); i++) used.add(workbook.getFontAt(i).getColor());
        // the palette's slots are 8 to 63
        for (short i = 63; i >= 8; i--) {
            if (used.contains(i)) continue;
            palette.setColorAtIndex(i, (byte) (argb >> 16), (byte) (argb >> 8), (byte) argb);
            return i;
        }
        return palette.findSimilarColor(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF).getIndex();
    }

    /** the book's font like f with one property (bold, italic, strikeout, underline, name, height in points, color ARGB) changed */
    public org.apache.poi.ss.usermodel.Font font(org.apache.poi.ss.usermodel.Font f, String property, Object value) {
        boolean bold = "bold".equals(property) ? (Boolean) value : f.getBold(), italic = "italic".equals(property) ? (Boolean) value : f.getItalic();
        boolean strike = "strikeout".equals(property) ? (Boolean) value : f.getStrikeout();
        byte underline = "underline".equals(property) ? (byte) ((Boolean) value ? 1 : 0) : f.getUnderline();
        String name = "name".equals(property) ? (String) value : f.getFontName();
        short height = "height".equals(property) ? (short) Math.round(((Number) value).floatValue() * 20) : f.getFontHeight();
        int argb = "color".equals(property) ? (Integer) value : fontColor(f);
        for (int i = 0; i < workbook.getNumberOfFonts(); i++) {
            org.apache.poi.ss.usermodel.Font k = workbook.getFontAt(i);
            if (k.getBold() == bold && k.getItalic() == italic && k.getStrikeout() == strike && k.getUnderline() == underline && k.getFontName().equals(name)
                    && k.getFontHeight() == height && k.getTypeOffset() == f.getTypeOffset() && (fontColor(k) | 0xFF000000) == (argb | 0xFF000000)) return k;
        }
        org.apache.poi.ss.usermodel.Font n = workbook.createFont();
        n.setBold(bold);
        n.setItalic(italic);
        n.setStrikeout(strike);
        n.setUnderline(underline);
        n.setFontName(name);
        n.setFontHeight(height);
        n.setTypeOffset(f.getTypeOffset());
        if (n instanceof org.apache.poi.xssf.usermodel.XSSFFont) ((org.apache.poi.xssf.usermodel.XSSFFont) n).setColor((org.apache.poi.xssf.usermodel.XSSFColor) color(argb));
        else n.setColor((Short) color(argb));
        return n;
    }

    /** an .xlsx cell style's sides: top, left, bottom and right */
    static final org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide[] SIDES = {org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide.TOP,
            org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide.LEFT, org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide.BOTTOM,
            org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide.RIGHT};

    /** the .xlsx styles made by borders, by the style and the colours */
    private final java.util.Map<String, org.apache.poi.ss.usermodel.CellStyle> bordered = new java.util.HashMap<String, org.apache.poi.ss.usermodel.CellStyle>();

    /**
     * an .xlsx cell's style st (CellUtil's, which matches and copies border colours by palette index only, any other as 0)
     * with the border colours of its style before, old (value for the side whose colour the property, a CellUtil name,
     * sets): st where it has them, else a style made once for them
     */
    public org.apache.poi.ss.usermodel.CellStyle borders(org.apache.poi.xssf.usermodel.XSSFCellStyle st, org.apache.poi.xssf.usermodel.XSSFCellStyle old, String property, Object value) {
        org.apache.poi.xssf.usermodel.XSSFColor[] colors = new org.apache.poi.xssf.usermodel.XSSFColor[4];
        String key = "" + st.getIndex();
        boolean same = true;
        for (int i = 0; i < 4; i++) {
            colors[i] = property.equals(SIDES[i].name().toLowerCase() + "BorderColor") ? (org.apache.poi.xssf.usermodel.XSSFColor) value : old.getBorderColor(SIDES[i]);
            same &= rgb(colors[i], 0xFF000000) == rgb(st.getBorderColor(SIDES[i]), 0xFF000000);
            key += " " + rgb(colors[i], 0xFF000000);
        }
        org.apache.poi.xssf.usermodel.XSSFCellStyle n = same ? st : (org.apache.poi.xssf.usermodel.XSSFCellStyle) bordered.get(key);
        if (n != null) return n;
        bordered.put(key, n = (org.apache.poi.xssf.usermodel.XSSFCellStyle) workbook.createCellStyle());
        n.cloneStyleFrom(st);
        for (int i = 0; i < 4; i++) n.setBorderColor(SIDES[i], colors[i]);
        return n;
    }

    /** the ARGB of a palette index: of an .xls's own palette, else the standard one (black for automatic) */
    public int indexedColor(short index) {
        return rgb(isXssf() ? org.apache.poi.hssf.util.HSSFColor.getIndexHash().get((int) index)
                : ((org.apache.poi.hssf.usermodel.HSSFWorkbook) workbook).getCustomPalette().getColor(index), 0xFF000000);
    }

    public int fontColor(org.apache.poi.ss.usermodel.Font f) {
        return f instanceof org.apache.poi.xssf.usermodel.XSSFFont ? rgb(((org.apache.poi.xssf.usermodel.XSSFFont) f).getXSSFColor(), 0xFF000000)
                : rgb(((org.apache.poi.hssf.usermodel.HSSFFont) f).getHSSFColor((org.apache.poi.hssf.usermodel.HSSFWorkbook) workbook), 0xFF000000);
    }

    public int[] getSheetIDArray() {
        int[] ids = new int[sheets.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = sheets.get(i).getSheetID();
        return ids;
    }

    public int getActiveSheetID() {
        return sheets.get(activeSheet).getSheetID();
    }

    public SheetModel getSheet(int a0) {
        for (SheetModel m : sheets) {
            if (m.getSheetID() == a0) return m;
        }
        return null;
    }

    /** the sheet at index, the one put there (added as a new sheet named name when sheet is null, else a copy of it) */
    public SheetModel insertSheet(int index, String name, SheetModel sheet) {
        org.apache.poi.ss.usermodel.Sheet s = sheet == null ? workbook.createSheet(name) : workbook.cloneSheet(getSheetIndex(sheet));
        if (sheet != null) workbook.setSheetName(workbook.getSheetIndex(s), name);
        workbook.setSheetOrder(name, index);
        SheetModel m = model(s);
        sheets.add(index, m);
        recalculate();
        return m;
    }

    /** puts the sheet at index, the active sheet staying active */
    public void moveSheet(SheetModel sheet, int index) {
        SheetModel active = getSheet();
        workbook.setSheetOrder(sheet.getName(), index);
        sheets.remove(sheet);
        sheets.add(index, sheet);
        setActiveSheet(sheets.indexOf(active));
        recalculate();
    }

    public boolean isSheetHidden(SheetModel sheet) {
        return workbook.isSheetHidden(getSheetIndex(sheet));
    }

    public void setSheetHidden(SheetModel sheet, boolean hidden) {
        workbook.setSheetHidden(getSheetIndex(sheet), hidden);
        recalculate();
    }

    private final emo.doors.SharedAttrLib sharedAttrLib = new emo.doors.SharedAttrLib();
    private final emo.doors.StyleLib styleLib = new emo.doors.StyleLib();

    public emo.doors.SharedAttrLib getSharedAttrLib() {
        return sharedAttrLib;
    }

    public emo.doors.StyleLib getStyleLib() {
        return styleLib;
    }

    private emo.doors.BookHandle parent;
    private int activeSheet;

    /** The workbook handle this book belongs to. */
    public emo.doors.BookHandle getParent() {
        if (parent == null) {
            parent = new emo.doors.BookHandle();
        }
        return parent;
    }

    private final java.util.List<FilterController> filterListeners = new java.util.ArrayList<FilterController>();

    public void addTableModelListener(FilterController a0) {
        filterListeners.add(a0);
    }

    /** tells the filter listeners a sheet's auto-filter changed */
    public void fireFilterChanged() {
        for (FilterController l : filterListeners) l.handleEvent(new emo.kernel.sheet.FilterEvent());
    }

    public void registerFunListener(FilterController a0) {}

    public int getSheetID(byte a0, int a1) {
        return 0;
    }

    public void setAnchorSheet(int a0, int a1) {}

    public SheetModel getSheetFromIndex(byte a0, int a1) {
        return a1 >= 0 && a1 < sheets.size() ? sheets.get(a1) : null;
    }

    /** the active sheet */
    public SheetModel getSheet() {
        return sheets.get(activeSheet);
    }

    private int[] selectSheetsIndex;

    /** selects the sheets at the indices in view a1 */
    public void setSelectSheetsIndex(int[] a0, int a1, long a2) {
        selectSheetsIndex = a0;
    }

    public int getSheetIndex(int a0) {
        return getSheetIndex(getSheet(a0));
    }

    public int getActiveViewID() {
        return 0;
    }

    private final emo.doors.DefaultStyles defAttr = new emo.doors.DefaultStyles();

    /** the book's default styles */
    public emo.doors.DefaultStyles getDefAttr() {
        return defAttr;
    }

    public com.android.a.a.w getPicture() {
        return null;
    }

    private final emo.core.sheet.SheetLibrary libSet = new emo.core.sheet.SheetLibrary();

    /** the book's library of shared cell attributes */
    public emo.core.sheet.SheetLibrary getLibSet() {
        return libSet;
    }

    /** whether the vertical scroll bar of the view is shown */
    public boolean getVerticalBarFlag(int a0) {
        return true;
    }

    /** whether the horizontal scroll bar of the view is shown */
    public boolean getHorizontalBarFlag(int a0) {
        return true;
    }

    private final ErrorCheckManager errorCheckManager = new ErrorCheckManager();

    public ErrorCheckManager getErrorCheckManager() {
        return errorCheckManager;
    }

    public String getBookName() {
        emo.doors.FileInfo f = getParent().getFileInfo();
        return f == null ? getParent().getName() : f.getFile().getPath();
    }

    public int getSelectID() {
        return 0;
    }

    /** removes the sheets with the ids */
    public void deleteSheets(int[] a0) {
        SheetModel active = getSheet();
        for (int id : a0) {
            SheetModel m = getSheet(id);
            workbook.removeSheetAt(getSheetIndex(m));
            sheets.remove(m);
        }
        activeSheet = sheets.indexOf(active) >= 0 ? sheets.indexOf(active) : Math.min(activeSheet, sheets.size() - 1);
        recalculate();
    }

    public void batchRecalculation(BookInfo a0, SheetModel a1, int a2, int a3, int a4, int a5) {}

    public SheetModel getSheet(String a0) {
        for (SheetModel m : sheets) {
            if (m.getName().equals(a0)) return m;
        }
        return null;
    }

    public int getSheetIndex(SheetModel a0) {
        return sheets.indexOf(a0);
    }

    public void setSelectSheetsIndex(int[] a0, long a1) {
        selectSheetsIndex = a0;
    }

    public SheetModel addChartSheet(SheetModel a0) {
        return null;
    }

    public void setSheetName(SheetModel a0, String a1) {
        workbook.setSheetName(getSheetIndex(a0), a1);
        recalculate();
    }

    public int[] getSelectSheetsIndex() {
        return selectSheetsIndex;
    }

    /** the sheets the edits go to: the active one */
    public SheetModel[] getSelectSheets() {
        return new SheetModel[] {getSheet()};
    }

    /** the active sheet's selected ranges */
    public Vector<CellRange> getSelectVector() {
        return getSheet().getSelectedRanges();
    }

    /** gives the ranges of the sheets the number format of a2 (the only attribute its callers set), each change into the batch a3 */
    public void changeRangeAttribute(SheetModel[] a0, Vector<CellRange> a1, CellAttribute a2, AttributeBatch a3, int a4) {
        short format = workbook.createDataFormat().getFormat(a2.formatCode);
        for (SheetModel sheet : a0) {
            for (CellRange r : a1) a3.addEdit(sheet.setStyle(r, org.apache.poi.ss.util.CellUtil.DATA_FORMAT, format));
        }
    }

    public int getSheetCount() {
        return sheets.size();
    }

    /** the persistent store of the sheet at index; the stand-in keeps none */
    public emo.doors.DoorsContext getDoorsSheet(int index) {
        return null;
    }

    private final java.util.HashMap<Integer, Object> applicationCharts = new java.util.HashMap<Integer, Object>();

    /** the document contexts of this book */
    public emo.doors.BookHandle getContexts() {
        return getParent();
    }

    public int getId() {
        return getParent().getBookId();
    }

    public Object getBookModel() {
        return getParent().getBookModel();
    }

    public BookInfo getWorkbook() {
        return this;
    }

    /** Stand-in: the book's author is not kept. */
    public String getAuthor() {
        return "";
    }

    public boolean isProtectBookStructure() {
        return false;
    }

    /** Stand-in: no cell refuses an insert. */
    public boolean cannotInsert(SheetModel sheet, int row, int col) {
        return false;
    }

    public void clearClipboard() {
    }

    public void fireChanged() {
    }

    /** the name of a new chart sheet */
    public String getChartSheetName() {
        return "图表" + (getSheetCount() + 1);
    }

    public Object getIApplicationChart(int sheet) {
        return applicationCharts.get(sheet);
    }

    public void setIApplicationChart(int sheet, emo.chart.model.ChartObject chart) {
        applicationCharts.put(sheet, chart);
    }

    public void setActiveSheet(int index) {
        activeSheet = index;
        workbook.setActiveSheet(index);
    }

    /** the folder of the book's file (getBookName), ending with '/'; "" when there is none */
    public String getNamePath() {
        String name = getBookName();
        int i = name == null ? -1 : name.lastIndexOf('/');
        return i < 0 ? "" : name.substring(0, i + 1);
    }

    /** the file name of the book without its folder */
    public String getOnlyName() {
        String name = getBookName();
        return name == null ? "" : name.substring(name.lastIndexOf('/') + 1);
    }

    /** the book's function of the kind (14: the pivot drag function); null when not running */
    public Object getFunction(int kind) {
        return null;
    }

    /** writes the sheets' charts (their pictures and shapes are in their drawings already) into the workbook when it is an .xlsx one (others keep them in the book only) */
    public void writeCharts(org.apache.poi.ss.usermodel.Workbook w) {
        for (int i = 0; w instanceof org.apache.poi.xssf.usermodel.XSSFWorkbook && i < sheets.size(); i++) {
            for (emo.core.shape.SolidObject o : sheets.get(i).getShapeModel().getAllObjects(false)) {
                if (o.getDataObject() instanceof emo.chart.model.ChartObject) ((emo.chart.model.ChartObject) o.getDataObject()).getChart().write((org.apache.poi.xssf.usermodel.XSSFSheet) w.getSheetAt(i), o.getObjectBounds(), sheets.get(i));
            }
        }
    }
}
