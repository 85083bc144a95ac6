package emo.chart.insert;

/**
 * The engine's ChartSourceHelper (its other members are stand-ins): it builds a chart's series from a cell range (a
 * series a column; a first row of texts names them, a first column of texts gives the
 * categories), inserts a chart from the sheet's selection through ChartInserter and changes a
 * chart's type.
 */
public class ChartSourceHelper {
    private static emo.buffer.chart.ChartElementOperation[] series;

    private static boolean isText(emo.sheet.model.SheetModel sheet, int row, int column) {
        org.apache.poi.ss.usermodel.Row r = sheet.getPoiSheet().getRow(row);
        return r != null && r.getCell(column) != null && r.getCell(column).getCellType() == org.apache.poi.ss.usermodel.CellType.STRING;
    }

    public static void activateChart(emo.chart.control.VChart a0) {
    }

    public static void applySeries(Object a0, Object a1, Object a2, Object a3, Object[] a4, boolean a5) {
    }

    public static void applySeriesBySubType(Object a0, Object a1, Object[] a2, int a3) {
    }

    public static int buildSeries(emo.doors.DoorsContext a0, int a1, int a2, java.util.Vector a3, int a4, emo.sheet.model.SheetModel a5, emo.sheet.model.SheetModel a6, boolean a7) {
        emo.doors.CellRange r = (emo.doors.CellRange) a3.get(0);
        int top = r.getStartRow(), left = r.getStartColumn(), bottom = r.getEndRow(), right = r.getEndColumn();
        boolean names = bottom > top && isText(a5, top, right), labels = right > left && isText(a5, bottom, left);
        int first = labels ? left + 1 : left, row = names ? top + 1 : top;
        series = new emo.buffer.chart.ChartElementOperation[right - first + 1];
        for (int c = first; c <= right; c++) {
            emo.buffer.chart.ChartElementOperation e = series[c - first] = new emo.buffer.chart.ChartElementOperation();
            e.sheet = a5;
            e.name = names ? a5.getCellText(top, c) : null;
            e.values = new org.apache.poi.ss.util.CellRangeAddress(row, bottom, c, c);
            e.categories = labels ? new org.apache.poi.ss.util.CellRangeAddress(row, bottom, left, left) : null;
        }
        return 0;
    }

    public static void buildStockSeries(emo.doors.DoorsContext a0, int a1, Object[] a2, int a3) {
    }

    public static int changeChartType(emo.chart.control.VChart a0, int a1, int a2) {
        emo.commonkit.ChartAttributeHelper.setIntAttribute(a0.isheet, a0.chartIndex, 196608, 16209, (a1 << 16) + a2);
        return 0;
    }

    public static void clearCache() {
    }

    public static void clearNewSeries() {
    }

    public static void expandCell(emo.sheet.model.SheetModel a0, int a1, int a2, java.util.Vector a3) {
    }

    public static void expandSingleCell(emo.sheet.model.SheetModel a0, int a1, int a2, java.util.Vector a3) {
    }

    public static String getDescription() {
        return "";
    }

    public static Object[] getNewSeries() {
        return null;
    }

    public static Object[] getSeries() {
        return series;
    }

    public static Object getSourceData(Object a0, Object a1) {
        return null;
    }

    public static emo.buffer.chart.SourceData getSourceData(emo.buffer.chart.ChartElementOperation a0, int a1, emo.doors.DoorsContext a2, int a3) {
        return null;
    }

    public static boolean hasValidSource(Object a0, Object a1) {
        return false;
    }

    public static void initSeries(emo.doors.DoorsContext a0, int a1, int a2) {
    }

    /** a chart of the type from the sheet's selection, put beside it */
    public static void insertChart(Object a0, int a1, int a2) {
        emo.sheet.model.SheetModel sheet = (emo.sheet.model.SheetModel) a0;
        emo.doors.CellRange r = (emo.doors.CellRange) sheet.getSelectedRanges().get(0);
        emo.ss.action.SheetView view = emo.main.MainApp.getInstance().getActiveTable();
        new ChartInserter(sheet, true, false, null).insertChartAt(sheet.getSelectedRanges(), view.getColumnX(r.getEndColumn() + 1) / view.getZoom() + 10, view.getRowY(r.getStartRow()) / view.getZoom(), (a1 << 16) + a2);
    }

    public static boolean isLockSize() {
        return false;
    }

    public static boolean isSourceLinked(emo.sheet.model.SheetModel a0) {
        return false;
    }

    public static boolean isUnsupportedSubType(int a0, int a1) {
        return false;
    }

    public static boolean isUnsupportedType(int a0) {
        return false;
    }

    public static boolean isValidSource(java.util.Vector a0) {
        return false;
    }

    public static int rebuildSource(Object a0, Object a1, int a2, java.util.Vector a3, int a4, Object a5, emo.sheet.model.SheetModel a6, boolean a7) {
        return 0;
    }

    public static emo.doors.DoorsContext resolveSourceSheet(Object a0, java.util.Vector a1, emo.sheet.model.SheetModel a2) {
        return null;
    }

    public static void restoreSeries(emo.doors.DoorsContext a0, int a1, emo.doors.DoorsContext a2, int a3, Object[] a4, boolean a5) {
    }

    public static void sortRanges(java.util.Vector a0) {
    }
}
