package emo.sheet.app;

/**
 * Spreadsheet app.
 */
public class SheetApplication {

    public Object getChartView() {
        return null;
    }

}
