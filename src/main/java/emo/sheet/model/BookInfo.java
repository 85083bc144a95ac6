package emo.sheet.model;

import emo.doors.CellRange;
import emo.ss.model.filter.FilterController;
import java.util.Vector;
import com.android.a.a.j;
import emo.buffer.CellAttribute;
import emo.doors.undo.AttributeBatch;

/**
 * Stand-in for the engine's workbook model: holds no sheets; keeps the indices of the selected sheets
 * and the chart of each sheet it is given.
 */
public class BookInfo {

    public int[] getSheetIDArray() {
        return null;
    }

    public int getActiveSheetID() {
        return 0;
    }

    public SheetModel getSheet(int a0) {
        return null;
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

    /** The workbook handle this book belongs to. */
    public emo.doors.BookHandle getParent() {
        if (parent == null) {
            parent = new emo.doors.BookHandle();
        }
        return parent;
    }

    public void addTableModelListener(FilterController a0) {}

    public void registerFunListener(FilterController a0) {}

    public int getSheetID(byte a0, int a1) {
        return 0;
    }

    public void setAnchorSheet(int a0, int a1) {}

    public SheetModel getSheetFromIndex(byte a0, int a1) {
        return null;
    }

    public SheetModel getSheet() {
        return null;
    }

    private int[] selectSheetsIndex;

    /** selects the sheets at the indices in view a1 */
    public void setSelectSheetsIndex(int[] a0, int a1, long a2) {
        selectSheetsIndex = a0;
    }

    public int getSheetIndex(int a0) {
        return 0;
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
        return null;
    }

    public int getSelectID() {
        return 0;
    }

    public void deleteSheets(int[] a0) {}

    public void batchRecalculation(BookInfo a0, SheetModel a1, int a2, int a3, int a4, int a5) {}

    public SheetModel getSheet(String a0) {
        return null;
    }

    public int getSheetIndex(SheetModel a0) {
        return 0;
    }

    public void setSelectSheetsIndex(int[] a0, long a1) {
        selectSheetsIndex = a0;
    }

    public SheetModel addChartSheet(SheetModel a0) {
        return null;
    }

    public void setSheetName(SheetModel a0, String a1) {}

    public int[] getSelectSheetsIndex() {
        return selectSheetsIndex;
    }

    public SheetModel[] getSelectSheets() {
        return null;
    }

    public Vector<CellRange> getSelectVector() {
        return null;
    }

    public void changeRangeAttribute(SheetModel[] a0, Vector<CellRange> a1, CellAttribute a2, AttributeBatch a3, int a4) {}

    public int getSheetCount() {
        int[] ids = getSheetIDArray();
        return ids == null ? 0 : ids.length;
    }

    /** the persistent store of the sheet at index; the stand-in keeps none */
    public emo.doors.DoorsContext getDoorsSheet(int index) {
        return null;
    }

    private final java.util.HashMap<Integer, Object> applicationCharts = new java.util.HashMap<Integer, Object>();
    private int activeSheet;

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
}
