package emo.chart.control;

/** The engine's ChartCommage: it finds the selected chart (its other members are stand-ins). */
public class ChartCommage {

    public static boolean callErrorDialog(emo.core.shape.SolidObject[] a0) {
        return false;
    }

    public static void cloneTextBox(emo.doors.DoorsContext a0, int a1, emo.doors.DoorsContext a2, int a3) {
    }

    /** the chart selected on the sheet shown, or null */
    public static emo.chart.control.VChart getActiveVChart() {
        emo.sheet.model.BookInfo book = emo.doors.AppContext.getInstance().getActiveWorkbook();
        emo.core.shape.SolidObject[] s = book == null ? null : book.getSheet().getShapeModel().getCurrentObjects();
        return s != null && s[0].getDataObject() instanceof emo.chart.model.ChartObject ? ((emo.chart.model.ChartObject) s[0].getDataObject()).getChart() : null;
    }

    public static boolean isAreaOuter(emo.core.shape.SolidObject[] a0, Object a1, Object a2, Object a3) {
        return false;
    }
}
