package emo.buffer.chart;

/** The engine's ChartRecord: a chart's record, the first of its objects in its context (linking it is a stand-in). */
public class ChartRecord extends ChartModel {
    /** the chart of an .xlsx drawing the record was read from or written as (null: none yet) */
    public org.apache.poi.xssf.usermodel.XSSFChart poi;

    public void link(Object a0, emo.doors.DoorsContext a1, int a2, int a3, boolean a4, int a5) {
    }
}
