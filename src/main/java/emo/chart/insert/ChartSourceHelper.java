package emo.chart.insert;

/**
 * The engine's ChartSourceHelper (its other members are stand-ins): it builds a chart's series from a cell range (a
 * series a column, or a row when the chart's rows and columns are swapped; a first row of texts
 * names the columns, a first column of texts the rows), inserts a chart from the sheet's selection
 * through ChartInserter, changes a chart's type and builds its series anew from its cells.
 */
public class ChartSourceHelper {
    private static emo.buffer.chart.ChartElementOperation[] series;

    private static boolean isText(emo.sheet.model.SheetModel sheet, int row, int column) {
        org.apache.poi.ss.usermodel.Row r = sheet.getPoiSheet().getRow(row);
        return r != null && r.getCell(column) != null && r.getCell(column).getCellType() == org.apache.poi.ss.usermodel.CellType.STRING;
    }

    public static void activateChart(emo.chart.control.VChart a0) {
    }

    /** gives chart a3 of context a2 the series */
    public static void applySeries(Object a0, Object a1, Object a2, Object a3, Object[] a4, boolean a5) {
        emo.commonkit.ChartAttributeHelper.setIntAttribute((emo.doors.DoorsContext) a2, (Integer) a3, 196608, 16208, ((emo.doors.DoorsContext) a2).addObjects(a4));
    }

    public static void applySeriesBySubType(Object a0, Object a1, Object[] a2, int a3) {
    }

    public static int buildSeries(emo.doors.DoorsContext a0, int a1, int a2, java.util.Vector a3, int a4, emo.sheet.model.SheetModel a5, emo.sheet.model.SheetModel a6, boolean a7) {
        emo.doors.CellRange r = (emo.doors.CellRange) a3.get(0);
        int top = r.getStartRow(), left = r.getStartColumn(), bottom = r.getEndRow(), right = r.getEndColumn();
        boolean names = bottom > top && isText(a5, top, right), labels = right > left && isText(a5, bottom, left), rows = a4 == 1;
        int first = labels ? left + 1 : left, row = names ? top + 1 : top;
        series = new emo.buffer.chart.ChartElementOperation[rows ? bottom - row + 1 : right - first + 1];
        for (int i = 0; i < series.length; i++) {
            emo.buffer.chart.ChartElementOperation e = series[i] = new emo.buffer.chart.ChartElementOperation();
            e.sheet = a5;
            e.name = (rows ? labels : names) ? a5.getCellText(rows ? row + i : top, rows ? left : first + i) : null;
            e.nameCell = e.name == null ? null : new org.apache.poi.ss.util.CellReference(rows ? row + i : top, rows ? left : first + i);
            e.nameSheet = a5;
            e.values = rows ? new org.apache.poi.ss.util.CellRangeAddress(row + i, row + i, first, right) : new org.apache.poi.ss.util.CellRangeAddress(row, bottom, first + i, first + i);
            e.categories = !(rows ? names : labels) ? null : rows ? new org.apache.poi.ss.util.CellRangeAddress(top, top, first, right) : new org.apache.poi.ss.util.CellRangeAddress(row, bottom, left, left);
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

    /** the series rebuildSource built */
    public static Object[] getNewSeries() {
        return series;
    }

    public static Object[] getSeries() {
        return series;
    }

    /** the chart's cells: the range over its series' names, categories and values */
    public static Object getSourceData(Object a0, Object a1) {
        emo.buffer.chart.ChartElementOperation[] s = new emo.chart.control.VChart((emo.doors.DoorsContext) a0, (Integer) a1).getSeries();
        if (s.length == 0) return null;
        boolean rows = s.length > 1 ? s[1].values.getFirstRow() != s[0].values.getFirstRow()
                : s[0].nameCell != null ? s[0].nameCell.getCol() != s[0].values.getFirstColumn()
                : s[0].categories != null ? s[0].categories.getFirstRow() != s[0].values.getFirstRow()
                : s[0].values.getFirstRow() == s[0].values.getLastRow() && s[0].values.getFirstColumn() != s[0].values.getLastColumn();
        int top = s[0].values.getFirstRow() - (rows || s[0].name == null ? 0 : 1), left = s[0].values.getFirstColumn() - (rows && s[0].name != null ? 1 : 0);
        emo.buffer.chart.ChartElementOperation last = s[s.length - 1];
        if (s[0].categories != null && rows) top--;
        else if (s[0].categories != null) left--;
        return new Object[]{new emo.doors.CellRange(top, left, last.values.getLastRow(), last.values.getLastColumn()), s[0].sheet};
    }

    public static emo.buffer.chart.SourceData getSourceData(emo.buffer.chart.ChartElementOperation a0, int a1, emo.doors.DoorsContext a2, int a3) {
        return null;
    }

    /** whether chart a1 of context a0 has data to draw a surface from: a series at least */
    public static boolean hasValidSource(Object a0, Object a1) {
        return new emo.chart.control.VChart((emo.doors.DoorsContext) a0, (Integer) a1).getSeries().length > 0;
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

    /** whether the cells can be a surface chart's data: a range of more than one cell */
    public static boolean isValidSource(java.util.Vector a0) {
        emo.doors.CellRange r = a0 == null || a0.isEmpty() ? null : (emo.doors.CellRange) a0.get(0);
        return r != null && (r.getStartRow() != r.getEndRow() || r.getStartColumn() != r.getEndColumn());
    }

    /** builds the chart's series anew from the cells a3 of sheet a5, by row (a4 1) or by column */
    public static int rebuildSource(Object a0, Object a1, int a2, java.util.Vector a3, int a4, Object a5, emo.sheet.model.SheetModel a6, boolean a7) {
        return buildSeries((emo.doors.DoorsContext) a0, (Integer) a1, a2, a3, a4, (emo.sheet.model.SheetModel) a5, a6, a7);
    }

    /** puts the source's cells into a1 and gives the context of their sheet (null without a source) */
    public static emo.doors.DoorsContext resolveSourceSheet(Object a0, java.util.Vector a1, emo.sheet.model.SheetModel a2) {
        if (a0 == null) return null;
        a1.add(((Object[]) a0)[0]);
        return ((emo.sheet.model.SheetModel) ((Object[]) a0)[1]).getDoorsContext();
    }

    public static void restoreSeries(emo.doors.DoorsContext a0, int a1, emo.doors.DoorsContext a2, int a3, Object[] a4, boolean a5) {
    }

    public static void sortRanges(java.util.Vector a0) {
    }
}
