package emo.chart.insert;

/** Stand-in for the engine's ChartSourceHelper. */
public class ChartSourceHelper {

    public static void activateChart(emo.chart.control.VChart a0) {
    }

    public static void applySeries(Object a0, Object a1, Object a2, Object a3, Object[] a4, boolean a5) {
    }

    public static void applySeriesBySubType(Object a0, Object a1, Object[] a2, int a3) {
    }

    public static int buildSeries(emo.doors.DoorsContext a0, int a1, int a2, java.util.Vector a3, int a4, emo.sheet.model.SheetModel a5, emo.sheet.model.SheetModel a6, boolean a7) {
        return 0;
    }

    public static void buildStockSeries(emo.doors.DoorsContext a0, int a1, Object[] a2, int a3) {
    }

    public static int changeChartType(emo.chart.control.VChart a0, int a1, int a2) {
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
        return null;
    }

    public static Object[] getNewSeries() {
        return null;
    }

    public static Object[] getSeries() {
        return null;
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

    public static void insertChart(Object a0, int a1, int a2) {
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
