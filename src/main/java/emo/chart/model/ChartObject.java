/*
 * Ties a chart, identified by its index in a DoorsContext, to a placed sheet object and hands out
 * a VChart view of it. getChart caches that view and rebuilds it when the index has changed or
 * when setDoorsContext has dropped it. The edit, attach and relink hooks do nothing, and the solid
 * object is only held for callers.
 */
package emo.chart.model;

/** The engine's ChartObject: a chart (its record's index in its context) placed as an object (its edit members are stand-ins). */
public class ChartObject implements emo.sheet.app.SheetApplication {
    private int chartIndex;
    private emo.doors.DoorsContext doorsContext;
    private boolean editing;
    private Object solidObject;

    public ChartObject(emo.doors.DoorsContext a0, int a1) {
        doorsContext = a0;
        chartIndex = a1;
    }

    public void attachContext(emo.doors.DoorsContext a0, boolean a1) {
    }

    public void beginEdit(Object a0, Object a1, Object a2, float a3, float a4, double a5, float a6) {
    }

    private emo.chart.control.VChart chart;

    /** the chart's view over its record in its context */
    public emo.chart.control.VChart getChart() {
        // Comparing the cached view's index means setChartIndex needs no cache reset of its own,
        // while a context change is caught by setDoorsContext instead.
        if (chart == null || chart.chartIndex != chartIndex) chart = new emo.chart.control.VChart(doorsContext, chartIndex);
        // Runs on every call, cached or not, so the view always links back to this object.
        chart.setApplicationChart(this);
        return chart;
    }

    public int getChartIndex() {
        return chartIndex;
    }

    public Object getDoorsContext() {
        return doorsContext;
    }

    public void relink(Object a0, Object a1, int a2, Object a3, boolean a4, int a5) {
    }

    public void setChartIndex(int v) {
        chartIndex = v;
    }

    public void setDoorsContext(emo.doors.DoorsContext v) {
        // Clearing the cache only for a different context forces the next getChart to build a view
        // over the new one, while setting the same context keeps the view.
        if (v != doorsContext) chart = null;
        doorsContext = v;
    }

    public void setEditing(boolean v) {
        editing = v;
    }

    public Object getSolidObject() {
        return solidObject;
    }

    public void setSolidObject(Object v) {
        solidObject = v;
    }

    public void stopEdit(emo.kernel.shape.ShapeView a0) {
    }

    public emo.chart.control.VChart getChartView() {
        return getChart();
    }
}
