package emo.sheet.model;

import emo.doors.CellRange;
import emo.ss.model.filter.FilterController;
import java.util.Vector;
import com.android.a.a.j;
import emo.buffer.CellAttribute;
import emo.doors.undo.AttributeBatch;

/**
 * Stand-in for the engine's workbook model: keeps its sheets, the active and selected sheets.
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

    public void setSelectSheetsIndex(int[] a0, int a1, long a2) {}

    public int getSheetIndex(int a0) {
        return 0;
    }

    public int getActiveViewID() {
        return 0;
    }

    public j getDefAttr() {
        return null;
    }

    public com.android.a.a.w getPicture() {
        return null;
    }

    public Object getLibSet() {
        return null;
    }

    public int getVerticalBarFlag(int a0) {
        return 0;
    }

    public int getHorizontalBarFlag(int a0) {
        return 0;
    }

    public Object getErrorCheckManager() {
        return null;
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

    public void setSelectSheetsIndex(int[] a0, long a1) {}

    public SheetModel addChartSheet(SheetModel a0) {
        return null;
    }

    public void setSheetName(SheetModel a0, String a1) {}

    public int[] getSelectSheetsIndex() {
        return null;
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

}
