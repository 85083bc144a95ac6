/*
 * Builds small workbooks with Apache POI, opens them in the editor through EditorTestSupport's
 * edit and sheet, drives the chart pages by clicking their option ids, then reads the saved file
 * back with POI to check the chart's XML. What the chart paints is checked by drawing the
 * SheetView onto a Canvas subclass whose drawRect, drawText, drawLine, drawPath or drawArc
 * overrides count or collect calls. The range, type, legend and labels are chosen through the same
 * tabs a user taps, so each test follows a fixed order: select, insert or open the chart tab,
 * change, save, read back.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.document.office360.R;

import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xddf.usermodel.chart.ChartTypes;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.apache.poi.xddf.usermodel.chart.XDDFPieChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFLineChartData;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import emo.chart.control.VChart;
import emo.main.MainApp;
import emo.ss.action.SheetView;

/**
 * Charts as a user makes them: a range of a book made with POI selected, a chart inserted from the
 * Insert tab, changed through the chart pages, saved, and read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetChartTest {

    /** a book: sheet "Sales" with months in A2:A4 and two series (B, C) named in row 1; with a pie chart of B over A made by POI */
    private static File book(String name, boolean pie) throws Exception {
        // Row 1 holds the headers and rows 2 to 4 hold Jan 10/4, Feb 20/8 and Mar 15/6, so the
        // largest value in any chart of this book is 20.
        XSSFWorkbook wb = new XSSFWorkbook();
        XSSFSheet s = wb.createSheet("Sales");
        Object[][] rows = {{"Month", "Sales", "Costs"}, {"Jan", 10, 4}, {"Feb", 20, 8}, {"Mar", 15, 6}};
        for (int i = 0; i < rows.length; i++) {
            s.createRow(i);
            for (int j = 0; j < 3; j++) {
                // Strings become text cells; the Integers are unboxed and widened to the double
                // that setCellValue takes.
                if (rows[i][j] instanceof String) s.getRow(i).createCell(j).setCellValue((String) rows[i][j]);
                else s.getRow(i).createCell(j).setCellValue((Integer) rows[i][j]);
            }
        }
        if (pie) {
            // The anchor spans columns 4 to 9 and rows 1 to 12 with no offsets within those cells,
            // so the chart sits to the right of the data and covers none of it.
            XSSFChart c = s.createDrawingPatriarch().createChart(new XSSFClientAnchor(0, 0, 0, 0, 4, 1, 9, 12));
            // A pie has no axes, so both axis arguments are null; the single series pairs the
            // month names with the Sales column.
            XDDFChartData data = c.createData(ChartTypes.PIE, null, null);
            data.addSeries(XDDFDataSourcesFactory.fromStringCellRange(s, CellRangeAddress.valueOf("A2:A4")), XDDFDataSourcesFactory.fromNumericCellRange(s, CellRangeAddress.valueOf("B2:B4")));
            c.plot(data);
        }
        return write(wb::write, name);
    }

    /** the shown option list (a chart subtype page) */
    private static OptionGroupRecyclerView shownList(View v) {
        // Searches depth first and returns the first OptionGroupRecyclerView that is shown, so
        // hidden subtype pages elsewhere in the container are passed over; null when no shown list
        // exists.
        if (v instanceof OptionGroupRecyclerView && v.isShown()) return (OptionGroupRecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            OptionGroupRecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** clicks the chart type's button, then its first subtype */
    private static void chooseType(AppFrameActivity editor, int typeButton) {
        // Subtype 0 is the first item of the page that the type button opens.
        chooseType(editor, typeButton, 0);
    }

    /** clicks the chart type's button, then its subtype k */
    private static void chooseType(AppFrameActivity editor, int typeButton, int k) {
        // The type button has to be clicked first, since the subtype list is only shown after it.
        click(editor, typeButton);
        OptionGroupRecyclerView list = shownList(editor.findViewById(R.id.yozo_ui_app_frame_option_container));
        // A RecyclerView creates its item views only when laid out, so the list is measured 2000
        // wide exactly and at most 2000 high; without this, getChildAt(k) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2000, list.getMeasuredHeight());
        list.getChildAt(k).performClick();
        // 400 ms of looper time lets the chart's delayed steps run before the caller draws or
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** how many rectangles the view paints in the first series' colour */
    private static int seriesRects(SheetView v) {
        // A one-element array lets the anonymous Canvas raise a count the method can return.
        final int[] n = new int[1];
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float l, float t, float r, float b, android.graphics.Paint paint) {
                // Only the exact ARGB colour of series 0 counts, so rectangles in other series'
                // colours, cell fills or gridlines do not add to the result.
                if (paint.getColor() == VChart.seriesColor(0)) n[0]++;
            }
        });
        return n[0];
    }

    /**
     * Inserts a column chart over A1:C4 (Sales and Costs as two series named in row 1), switches
     * it to lines, and checks the saved line chart still refers to the same cells.
     */
    @Test
    public void aChartInsertedFromTheSelectionIsPaintedChangesTypeAndIsSavedOverItsRange() throws Exception {
        File f = book("chart.xlsx", false);
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // Selecting A1:C4 beforehand matters, since the inserted chart takes its series and
        // categories from the selection.
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(0, 0, 3, 2), 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_0);
        // Exactly one shape on the sheet means the insert made a single chart object.
        assertEquals(1, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
        // three columns of Sales and the legend's key
        assertEquals(4, seriesRects(v));
        // the new chart is selected: the chart tab's type page changes it to lines
        click(editor, R.id.yozo_ui_main_option_id_ss_chart);
        // The type page is opened from the chart tab, which acts on the selected chart, so it must
        // come after the chart tab click.
        click(editor, R.id.yozo_ui_ss_option_id_chart_type);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_2);
        // Only the legend's key is left as a rectangle: the line series paints no bars.
        assertEquals(1, seriesRects(v));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        // Opening the book from the File reads what the save wrote, not the editor's model.
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            java.util.List<XSSFChart> charts = wb.getSheet("Sales").getDrawingPatriarch().getCharts();
            assertEquals(1, charts.size());
            XDDFChartData data = charts.get(0).getChartSeries().get(0);
            assertTrue(data instanceof XDDFLineChartData);
            // Two series, Sales and Costs; series 0 is Sales, whose values B2:B4 and months A2:A4
            // are checked as absolute references on the sheet.
            assertEquals(2, data.getSeriesCount());
            assertEquals("Sales!$B$2:$B$4", data.getSeries(0).getValuesData().getDataRangeReference());
            assertEquals("Sales!$A$2:$A$4", data.getSeries(0).getCategoryData().getDataRangeReference());
        }
    }

    /** a book: sheet Report (20 in B2) holds a bar chart of My Data's Share (C2:C4: 1, =Report!B2/8, 2) named from C1, with a legend */
    private static File report(String name) throws Exception {
        // Report!B2 is 20 and My Data!C2:C4 evaluate to 1, 20/8 = 2.5 and 2, so Pear's share
        // depends on a cell of another sheet.
        XSSFWorkbook book = new XSSFWorkbook();
        XSSFSheet report = book.createSheet("Report"), data = book.createSheet("My Data");
        report.createRow(1).createCell(1).setCellValue(20);
        String[][] rows = {{"Fruit", "Share"}, {"Apple", "1"}, {"Pear", "Report!B2/8"}, {"Plum", "2"}};
        for (int i = 0; i < rows.length; i++) {
            data.createRow(i).createCell(0).setCellValue(rows[i][0]);
            // Row 0 puts the text Share in C1 as the series name; the other rows are written as
            // formulas, so even 1 and 2 are formula cells.
            if (i == 0) data.getRow(i).createCell(2).setCellValue(rows[i][1]);
            else data.getRow(i).createCell(2).setCellFormula(rows[i][1]);
        }
        // The chart sits on Report while its data lives on My Data, which is what the tests using
        // this book rely on.
        XSSFChart c = report.createDrawingPatriarch().createChart(new XSSFClientAnchor(0, 0, 0, 0, 3, 1, 9, 12));
        XDDFChartData bars = c.createData(ChartTypes.BAR, c.createCategoryAxis(org.apache.poi.xddf.usermodel.chart.AxisPosition.BOTTOM),
                c.createValueAxis(org.apache.poi.xddf.usermodel.chart.AxisPosition.LEFT));
        bars.addSeries(XDDFDataSourcesFactory.fromStringCellRange(data, CellRangeAddress.valueOf("A2:A4")),
                XDDFDataSourcesFactory.fromNumericCellRange(data, CellRangeAddress.valueOf("C2:C4"))).setTitle("Share", new org.apache.poi.ss.util.CellReference("'My Data'!$C$1"));
        c.plot(bars);
        c.getOrAddLegend();
        // Evaluating stores each formula's result in the file, so the editor and POI's getPointAt
        // can read 1, 2.5 and 2 without computing.
        org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator.evaluateAllFormulaCells(book);
        return write(book::write, name);
    }

    /**
     * Edits a value cell on My Data and then a cell on Report, and checks the save keeps the
     * quoted references to My Data and writes the new value into the chart's cache.
     */
    @Test
    public void aChartOverAnotherSheetsCellsIsPaintedFromThemAndSavedWithTheirReferences() throws Exception {
        File f = report("other.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // Pear is a category from My Data, painted in the chart on Report.
        assertTrue(painted(v).contains("Pear"));
        // My Data's Pear changed to 9, then a change on Report
        MainApp.getInstance().actionEvent(355, "My Data");
        idle();
        // Taps row 2, column 2, which is C3 on My Data, Pear's share, replaced by 9.
        tap(v, 2, 2, true);
        enter("9");
        MainApp.getInstance().actionEvent(355, "Report");
        idle();
        // A change on Report itself, in C2, so the save runs after an edit on the chart's own
        // sheet too.
        tap(v, 1, 2, true);
        enter("x");
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            XSSFChart chart = wb.getSheet("Report").getDrawingPatriarch().getCharts().get(0);
            XDDFChartData.Series s = chart.getChartSeries().get(0).getSeries(0);
            assertEquals("'My Data'!$C$2:$C$4", s.getValuesData().getDataRangeReference());
            // Point 1 is the second value, Pear's, now 9 instead of the 2.5 the file had.
            assertEquals(9.0, s.getValuesData().getPointAt(1));
            assertEquals("'My Data'!$A$2:$A$4", s.getCategoryData().getDataRangeReference());
            // Point 2 of the categories is the third month row, Plum, read from the saved cache.
            assertEquals("Plum", s.getCategoryData().getPointAt(2));
            assertEquals("'My Data'!$C$1", reportSeries(wb).getTx().getStrRef().getF());
        }
    }

    /**
     * C1 on My Data is renamed, so the series name taken from it must be painted and saved with
     * the new text.
     */
    @Test
    public void aSeriesNameTakenFromACellIsPaintedAndSavedAsTheCellNowStands() throws Exception {
        File f = report("name.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        MainApp.getInstance().actionEvent(355, "My Data");
        idle();
        // Row 0, column 2 is C1, the cell the series title refers to.
        tap(v, 0, 2, true);
        enter("Amount");
        MainApp.getInstance().actionEvent(355, "Report");
        idle();
        assertTrue(painted(v).contains("Amount"));
        assertNameSaved(editor, f, "'My Data'!$C$1", "Amount");
    }

    /** the first series of Report's bar chart as the book holds it */
    private static org.openxmlformats.schemas.drawingml.x2006.chart.CTBarSer reportSeries(XSSFWorkbook wb) {
        // Reads the raw CTBarSer, since the checks need the series' tx, val and dLbls elements
        // rather than what XDDF offers.
        return wb.getSheet("Report").getDrawingPatriarch().getCharts().get(0).getCTChart().getPlotArea().getBarChartArray(0).getSerArray(0);
    }

    /** saves the book: Report's chart's series is named with the cell's reference and its text */
    private static void assertNameSaved(AppFrameActivity editor, File f, String ref, String text) throws Exception {
        // The save is awaited before the file is opened, so POI reads the finished write.
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            org.openxmlformats.schemas.drawingml.x2006.chart.CTStrRef name = reportSeries(wb).getTx().getStrRef();
            assertEquals(ref, name.getF());
            // The strCache's first point holds the name's text as the file stores it beside the
            // reference.
            assertEquals(text, name.getStrCache().getPtArray(0).getV());
        }
    }

    /** Report's chart with its series' name (or, with values, its values) referring to ref, with the name's text */
    private static File reportReferring(String name, String ref, boolean values, String text) throws Exception {
        // The book is read through a FileInputStream, so its whole package is in memory before the
        // same name is written over.
        File f = report(name);
        try (XSSFWorkbook wb = new XSSFWorkbook(new java.io.FileInputStream(f))) {
            // With values set, the series' value reference is replaced; otherwise its name
            // reference is; in both cases the cached name text becomes text.
            if (values) reportSeries(wb).getVal().getNumRef().setF(ref);
            else reportSeries(wb).getTx().getStrRef().setF(ref);
            // The cached text is what the editor may paint when the reference cannot be resolved,
            // as the tests below check.
            reportSeries(wb).getTx().getStrRef().getStrCache().getPtArray(0).setV(text);
            write(wb::write, name);
        }
        return f;
    }

    /** Report's C2 typed "x" and the book saved: read back, with both sheets' cells */
    private static XSSFWorkbook savedWhole(AppFrameActivity editor, SheetView v, File f) throws Exception {
        // Row 1, column 2 is Report's C2; the edit makes the save write the sheet rather than keep
        // the file untouched.
        tap(v, 1, 2, true);
        enter("x");
        // Clears the toasts shown so far, so only those from this save remain.
        org.robolectric.shadows.ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        XSSFWorkbook wb = new XSSFWorkbook(f);
        // Both sheets' cells are checked so a chart the editor cannot resolve does not cost the
        // book its other content.
        assertEquals("x", wb.getSheet("Report").getRow(1).getCell(2).getStringCellValue());
        assertEquals("Pear", wb.getSheet("My Data").getRow(2).getCell(0).getStringCellValue());
        return wb;
    }

    /**
     * A name of #REF! resolves to no cell, so the editor paints the cached Old and saves it as
     * plain text in tx.
     */
    @Test
    public void aBookWhoseSeriesNameRefersToNoCellOpensWholeAndKeepsTheNameAsTheFileHasIt() throws Exception {
        File f = reportReferring("ref.xlsx", "#REF!", false, "Old");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        assertTrue(painted(v).contains("Old"));
        try (XSSFWorkbook wb = savedWhole(editor, v, f)) {
            // getTx().getV() is the literal text form, so the name is saved as text rather than as
            // a reference.
            assertEquals("Old", reportSeries(wb).getTx().getV());
            assertEquals("'My Data'!$C$2:$C$4", reportSeries(wb).getVal().getNumRef().getF());
        }
    }

    /**
     * Several books the editor cannot fully resolve: a name on a missing sheet, a name over two
     * cells, and value references that are not plain cell ranges.
     */
    @Test
    public void aNameOnASheetTheBookLacksIsTheFilesTextAndAChartOfValuesInNoCellIsLeftAsTheFileHasIt() throws Exception {
        // the name from Gone's B2: the file's text, not Report's 20 painted twice
        SheetView v = sheet(edit(reportReferring("gone.xlsx", "Gone!$B$2", false, "Ghost")));
        assertTrue(painted(v).contains("Ghost"));
        // If Gone!$B$2 were read as Report's B2 the 20 would be painted in the name too; one
        // occurrence means only the cell shows it.
        assertEquals(1, java.util.Collections.frequency(painted(v), "20"));
        // a name over two cells: the file's text
        assertTrue(painted(sheet(edit(reportReferring("two.xlsx", "'My Data'!$A$1:$C$1", false, "Fruit Share")))).contains("Fruit Share"));
        // values in #REF! or given by a defined name (one spelt as a cell past the sheet's last column too)
        for (String ref : new String[]{"'My Data'!#REF!", "'My Data'!Share", "'My Data'!Sales2026"}) {
            // Each pass rewrites values.xlsx from a fresh report, so one ref's save does not carry
            // into the next pass.
            File f = reportReferring("values.xlsx", ref, true, "Share");
            AppFrameActivity editor = edit(f);
            v = sheet(editor);
            java.util.List<String> shown = painted(v);
            // The sheet's own 20 in B2 is still painted, while the series name Share is not, so
            // the chart is not drawn from these values.
            assertTrue(shown.contains("20"));
            assertFalse(shown.contains("Share"));
            try (XSSFWorkbook wb = savedWhole(editor, v, f)) {
                // The saved reference is exactly the string the file had, spelling included.
                assertEquals(ref, reportSeries(wb).getVal().getNumRef().getF());
            }
        }
    }

    /**
     * Adds a second sheet, Lit, with a pie whose values are typed into the chart rather than taken
     * from cells.
     */
    @Test
    public void aBookWithAChartOfTypedInValuesBesideAnOrdinaryOneOpensWholeAndKeepsBoth() throws Exception {
        File f = report("typed.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(new java.io.FileInputStream(f))) {
            XSSFChart c = wb.createSheet("Lit").createDrawingPatriarch().createChart(new XSSFClientAnchor(0, 0, 0, 0, 1, 1, 6, 10));
            XDDFChartData d = c.createData(ChartTypes.PIE, null, null);
            // fromArray makes literal data, saved as numLit and strLit instead of references.
            d.addSeries(XDDFDataSourcesFactory.fromArray(new String[]{"a", "b", "c"}), XDDFDataSourcesFactory.fromArray(new Double[]{1.0, 2.0, 3.0}));
            c.plot(d);
            write(wb::write, "typed.xlsx");
        }
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        assertTrue(painted(v).contains("Share"));
        try (XSSFWorkbook wb = savedWhole(editor, v, f)) {
            assertEquals("'My Data'!$C$2:$C$4", reportSeries(wb).getVal().getNumRef().getF());
            XSSFChart typed = wb.getSheet("Lit").getDrawingPatriarch().getCharts().get(0);
            // Point 2 of the literal values is 3.0, written as the text 3.0, as the save leaves
            // the pie unchanged.
            assertEquals("3.0", typed.getCTChart().getPlotArea().getPieChartArray(0).getSerArray(0).getVal().getNumLit().getPtArray(2).getV());
        }
    }

    /**
     * B2 on Report, 20 in the file, becomes 40, so Pear's share 40/8 becomes 5 and the value axis,
     * stepped in quarters of 5, shows 0, 1.25, 2.5, 3.75 and 5.
     */
    @Test
    public void aChartsValuesArePaintedAsComputedAfterAChangeOnAnotherSheet() throws Exception {
        SheetView v = sheet(edit(report("computed.xlsx")));
        // Row 1, column 1 is B2 on Report, the cell Pear's formula divides by 8.
        tap(v, 1, 1, true);
        enter("40");
        assertTrue("the axis reaches Pear's 40/8 in quarters", painted(v).contains("3.75"));
    }

    @Test
    public void aChartsDataLabelsInTheFileArePaintedAndSavedAgain() throws Exception {
        File f = report("labels.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(new java.io.FileInputStream(f))) {
            // Turns on value labels for the series in the file before the editor opens it.
            reportSeries(wb).addNewDLbls().addNewShowVal();
            write(wb::write, "labels.xlsx");
        }
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // Pear's 2.5 over its bar and at the top of the value axis
        assertEquals(2, java.util.Collections.frequency(painted(v), "2.5"));
        // Any edit to Report's C2 makes the save write the chart again, so the check below tests
        // that the labels survive being written.
        tap(v, 1, 2, true);
        enter("x");
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            // showVal true in the saved series means the labels were kept.
            assertTrue(reportSeries(wb).getDLbls().getShowVal().getVal());
        }
    }

    /**
     * Report!A2 is given the text Total and made the series name, so the name sits on the chart's
     * own sheet.
     */
    @Test
    public void aSeriesNameTakenFromACellOnTheChartsOwnSheetIsPaintedAndSavedAsTheCellNowStands() throws Exception {
        File f = report("own.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(new java.io.FileInputStream(f))) {
            wb.getSheet("Report").getRow(1).createCell(0).setCellValue("Total");
            reportSeries(wb).getTx().getStrRef().setF("Report!$A$2");
            write(wb::write, "own.xlsx");
        }
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // Row 1, column 0 is A2, the name's cell.
        tap(v, 1, 0, true);
        enter("Grand");
        // in its cell and in the legend
        assertEquals(2, java.util.Collections.frequency(painted(v), "Grand"));
        assertNameSaved(editor, f, "Report!$A$2", "Grand");
    }

    /**
     * A4 gets a formula that joins A3's Feb with s, so the category becomes the computed Febs.
     */
    @Test
    public void aCategoryCellHoldingAFormulaIsPaintedAndSavedAsTheSheetShowsIt() throws Exception {
        File f = book("formula.xlsx", false);
        AppFrameActivity editor = edit(f);
        SheetView v = chartTab(editor);
        // Row 3, column 0 is A4, which was Mar, the third category.
        tap(v, 3, 0, true);
        enter("=A3&\"s\"");
        // in its cell and under its column
        assertEquals(2, java.util.Collections.frequency(painted(v), "Febs"));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            XDDFChartData.Series s = wb.getSheet("Sales").getDrawingPatriarch().getCharts().get(0).getChartSeries().get(0).getSeries(0);
            // Point 2 is the third category, saved as the computed text, not the formula.
            assertEquals("Febs", s.getCategoryData().getPointAt(2));
        }
    }

    /**
     * Opens a book whose pie POI made, taps it to select it, turns its legend on, and checks the
     * save keeps one pie with a legend.
     */
    @Test
    public void aChartOfAnXlsxBookIsShownSelectedByATapAndSavedOnce() throws Exception {
        File f = book("pie.xlsx", true);
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        final int[] arcs = new int[1];
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(android.graphics.RectF oval, float start, float sweep, boolean center, android.graphics.Paint paint) {
                // Every arc counts, whatever its colour, so three arcs are the three slices Jan,
                // Feb and Mar.
                arcs[0]++;
            }
        });
        assertEquals(3, arcs[0]);
        com.android.a.a.d.p.b b = v.getActiveSheet().getShapeModel().getAllObjects(false)[0].getObjectBounds();
        // The touch point is taken from the chart's object bounds scaled by the view's zoom and
        // shifted past the row header width and column header height, so it lands on the chart
        // rather than on a cell.
        float x = v.getRowHeaderWidth() + (b.a + b.c / 2) * v.getZoom(), y = v.getColumnHeaderHeight() + (b.b + b.d / 2) * v.getZoom();
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 30 ms apart at one point make a tap, not a drag.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // 800 ms of looper time lets the tap's delayed handling select the chart before its type
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The active chart after the tap reports type 3 for this pie.
        assertEquals(3, emo.chart.control.ChartCommage.getActiveVChart().getChartType());
        // the chart's legend shown from the chart tab's element page
        click(editor, R.id.yozo_ui_main_option_id_ss_chart);
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem);
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem_legend_check);
        assertTrue(emo.chart.control.ChartControl.isLegendVisible());
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            java.util.List<XSSFChart> charts = wb.getSheet("Sales").getDrawingPatriarch().getCharts();
            assertEquals(1, charts.size());
            assertTrue(charts.get(0).getChartSeries().get(0) instanceof XDDFPieChartData);
            assertTrue(charts.get(0).getCTChart().isSetLegend());
        }
    }

    /**
     * Undoes and redoes both the insert and the type change, then sets a bottom legend and value
     * labels and checks they are painted and saved, and that unticking the labels removes them
     * from both.
     */
    @Test
    public void aChartsInsertAndTypeChangeAreUndoneAndItsBottomLegendAndDataLabelsPaintedAndSaved() throws Exception {
        File f = book("undo.xlsx", false);
        AppFrameActivity editor = edit(f);
        final SheetView v = sheet(editor);
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(0, 0, 3, 2), 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_0);
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(0, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals(1, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
        click(editor, R.id.yozo_ui_main_option_id_ss_chart);
        click(editor, R.id.yozo_ui_ss_option_id_chart_type);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_2);
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        // After undo the type is back to 0, the columns inserted first; redo restores 2, the
        // lines.
        assertEquals(0, emo.chart.control.ChartControl.getChartType());
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals(2, emo.chart.control.ChartControl.getChartType());
        // Back closes the type page so the chart tab can be opened again with the chart still
        // selected.
        editor.onBackPressed();
        idle();
        click(editor, R.id.yozo_ui_main_option_id_ss_chart);
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem);
        clickItem(editor, R.id.yozo_ui_ss_option_id_chart_elem_legend_list, R.id.yozo_ui_ss_option_id_chart_legend_bottom);
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem_label_check);
        // over the cells: the values over the points, the legend's names in a row under the plot
        final java.util.List<String> texts = new java.util.ArrayList<String>();
        // The map keeps the y of the last call for each text, so a text drawn twice is compared at
        // its last place.
        final java.util.Map<String, Float> at = new java.util.HashMap<String, Float>();
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
                // Canvas y grows downward, so a larger y means lower on the view.
                at.put(text, y);
            }
        });
        // the value 20 in its cell, over its point and at the top of the value axis
        assertEquals(3, java.util.Collections.frequency(texts, "20"));
        // Sales and Costs at the same y put the legend's two names in one row.
        assertEquals(at.get("Sales"), at.get("Costs"));
        // The legend row lies below the 10 drawn last, as the bottom legend is under the plot.
        assertTrue(at.get("Sales") > at.get("10"));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            XSSFChart c = wb.getSheet("Sales").getDrawingPatriarch().getCharts().get(0);
            // getOrAddLegend returns the saved legend here, since the bottom position was written
            // by the save.
            assertEquals(org.apache.poi.xddf.usermodel.chart.LegendPosition.BOTTOM, c.getOrAddLegend().getPosition());
            assertTrue(c.getCTChart().getPlotArea().getLineChartArray(0).getSerArray(0).getDLbls().getShowVal().getVal());
        }
        // unticked, the labels are neither painted nor saved
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem_label_check);
        texts.clear();
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
            }
        });
        // Without the labels, 20 is painted only in its cell and at the top of the value axis.
        assertEquals(2, java.util.Collections.frequency(texts, "20"));
        org.robolectric.shadows.ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            // isSetDLbls false means the save removed the labels element, not just set it off.
            assertFalse(wb.getSheet("Sales").getDrawingPatriarch().getCharts().get(0).getCTChart().getPlotArea().getLineChartArray(0).getSerArray(0).isSetDLbls());
        }
    }

    /** a chart of Sales and Costs inserted over A1:C4 from the Insert tab, then the chart tab shown */
    private static SheetView chartTab(AppFrameActivity editor) {
        // Selects A1:C4, so the chart has two series, Sales and Costs, with the months as
        // categories.
        SheetView v = sheet(editor);
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(0, 0, 3, 2), 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        // chooseType picks subtype 0, the first column chart.
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_0);
        // The chart tab is opened last, so the caller can go straight to a chart page.
        click(editor, R.id.yozo_ui_main_option_id_ss_chart);
        return v;
    }

    /** the shown option list laid out with its items */
    private static OptionGroupRecyclerView laidOut(AppFrameActivity editor) {
        // Measured and laid out again on each call, so items that arrived since the last call are
        // created as views.
        OptionGroupRecyclerView list = shownList(editor.findViewById(R.id.yozo_ui_app_frame_option_container));
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2000, list.getMeasuredHeight());
        return list;
    }

    /**
     * Opens every chart page in turn and checks something of it is shown, then picks the third
     * chart style.
     */
    @Test
    public void eachPageOfTheChartTabOpensAndTheStylePageSetsTheStyle() throws Exception {
        AppFrameActivity editor = edit(book("pages.xlsx", false));
        chartTab(editor);
        // each page and a view it shows (0: its option list)
        int[][] pages = {{R.id.yozo_ui_ss_option_id_chart_type, R.id.yozo_ui_ss_option_id_chart_type_0}, {R.id.yozo_ui_ss_option_id_chart_style, 0},
                {R.id.yozo_ui_ss_option_id_chart_color_scheme, 0}, {R.id.yozo_ui_ss_option_id_chart_elem, R.id.yozo_ui_ss_option_id_chart_elem_legend_check}, {R.id.yozo_ui_ss_option_id_chart_layer, 0}};
        for (int[] page : pages) {
            click(editor, page[0]);
            // Where the pair holds 0 the page is checked by having a shown option list; otherwise
            // the given view must be shown.
            assertTrue(page[1] == 0 ? shownList(editor.findViewById(R.id.yozo_ui_app_frame_option_container)) != null : editor.findViewById(page[1]).isShown());
            // Back leaves the page, and the chart tab is clicked again so the next page button is
            // reachable.
            editor.onBackPressed();
            idle();
            click(editor, R.id.yozo_ui_main_option_id_ss_chart);
        }
        // the style page's thumbnails are drawn on their thread; the third one chosen
        click(editor, R.id.yozo_ui_ss_option_id_chart_style);
        // Waits up to 10 seconds for at least 8 thumbnails, sleeping 20 ms and running the looper
        // each pass, since they arrive from another thread.
        for (long end = System.currentTimeMillis() + 10000; laidOut(editor).getChildCount() < 8; idle()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Item 2 is the third thumbnail, which sets the style menu id to 2.
        laidOut(editor).getChildAt(2).performClick();
        idle();
        assertEquals(2, emo.chart.control.ChartControl.getChartStyleMenuId());
    }

    /**
     * Swaps rows and columns on A1:C4, so each month row becomes a series: three series instead of
     * two.
     */
    @Test
    public void rowsAndColumnsSwappedMakeASeriesOfEachRowSavedOverItsCells() throws Exception {
        File f = book("swap.xlsx", false);
        AppFrameActivity editor = edit(f);
        SheetView v = chartTab(editor);
        click(editor, R.id.yozo_ui_ss_option_id_chart_change_row_column);
        assertEquals(3, emo.chart.control.ChartCommage.getActiveVChart().getSeries().length);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            XDDFChartData data = wb.getSheet("Sales").getDrawingPatriarch().getCharts().get(0).getChartSeries().get(0);
            assertEquals(3, data.getSeriesCount());
            // Series 0 is now Jan, its values B2:C2 and its categories the headers B1:C1, Sales
            // and Costs.
            assertEquals("Sales!$B$2:$C$2", data.getSeries(0).getValuesData().getDataRangeReference());
            assertEquals("Sales!$B$1:$C$1", data.getSeries(0).getCategoryData().getDataRangeReference());
        }
        // swapped back: a series a column again
        click(editor, R.id.yozo_ui_ss_option_id_chart_change_row_column);
        assertEquals(2, emo.chart.control.ChartCommage.getActiveVChart().getSeries().length);
        // Swapped back, the two column series paint three Sales bars and a legend key again, as
        // when inserted.
        assertEquals(4, seriesRects(v));
    }

    @Test
    public void aColourSchemeRepaintsTheSeriesAndIsSaved() throws Exception {
        File f = book("scheme.xlsx", false);
        AppFrameActivity editor = edit(f);
        SheetView v = chartTab(editor);
        click(editor, R.id.yozo_ui_ss_option_id_chart_color_scheme);
        // Item 2 is the third scheme; after it the series' first colour index is 2.
        laidOut(editor).getChildAt(2).performClick();
        idle();
        assertEquals(2, emo.chart.control.ChartControl.getChartColor()[0]);
        // No rectangle is painted in series 0's default colour, so the scheme has replaced it.
        assertEquals(0, seriesRects(v));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            byte[] rgb = wb.getSheet("Sales").getDrawingPatriarch().getCharts().get(0).getCTChart().getPlotArea().getBarChartArray(0).getSerArray(0).getSpPr().getSolidFill().getSrgbClr().getVal();
            // The three RGB bytes are joined with full alpha to compare to an ARGB int: bytes
            // 0x12, 0x34, 0x56 give 0xFF123456.
            assertTrue((((rgb[0] & 0xFF) << 16 | (rgb[1] & 0xFF) << 8 | rgb[2] & 0xFF) | 0xFF000000) != VChart.seriesColor(0));
        }
    }

    /** what the view paints: its texts and, as "line" and the colour, its lines */
    private static java.util.List<String> painted(SheetView v) {
        // Texts are recorded as drawn, and each line as line followed by its ARGB colour in hex,
        // so 0xFFC0C0C0 appears as lineffc0c0c0.
        final java.util.List<String> out = new java.util.ArrayList<String>();
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                out.add(text);
            }

            @Override
            public void drawLine(float x1, float y1, float x2, float y2, android.graphics.Paint paint) {
                out.add("line" + Integer.toHexString(paint.getColor()));
            }
        });
        return out;
    }

    /**
     * Turns on the Y axis's major gridlines, hides the X axis's labels and line, and checks the
     * paint, undo and redo, the saved axes and the same look on reopening.
     */
    @Test
    public void theAxisPagesShowTheAxesAndTheirGridlinesAndHiddenAxisArePaintedSavedAndRead() throws Exception {
        File f = book("axes.xlsx", false);
        AppFrameActivity editor = edit(f);
        SheetView v = chartTab(editor);
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem);
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem_yaxis);
        // a new chart's Y axis: its labels and line shown, no gridlines; the major ones turned on
        assertTrue(((com.belratix.document.ui.widget.OptionGroupCheckbox) editor.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_label)).isChecked());
        assertFalse(((com.belratix.document.ui.widget.OptionGroupCheckbox) editor.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_grid)).isChecked());
        // The gridlines click comes after the checkbox reads off, so it turns them on.
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem_yaxis_grid);
        editor.onBackPressed();
        idle();
        click(editor, R.id.yozo_ui_main_option_id_ss_chart);
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem);
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem_xaxis);
        // Jan is painted in its cell and as an X axis label.
        assertEquals(2, java.util.Collections.frequency(painted(v), "Jan"));
        // the X axis off: its labels and line
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem_xaxis_label);
        click(editor, R.id.yozo_ui_ss_option_id_chart_elem_xaxis_line);
        java.util.List<String> shown = painted(v);
        // With the labels off, Jan is left only in its cell.
        assertEquals(1, java.util.Collections.frequency(shown, "Jan"));
        // five gridlines over the values, one line (the Y axis's) in the axes' grey
        assertEquals(5, java.util.Collections.frequency(shown, "lineffc0c0c0"));
        // Two axis lines were drawn in the axes' grey before; one is left, the Y axis.
        assertEquals(1, java.util.Collections.frequency(shown, "lineff808080"));
        // the line's change undone and done again
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        // Undo of the last change, the line, brings the X axis line back: two grey lines.
        assertEquals(2, java.util.Collections.frequency(painted(v), "lineff808080"));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals(1, java.util.Collections.frequency(painted(v), "lineff808080"));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea pa = wb.getSheet("Sales").getDrawingPatriarch().getCharts().get(0).getCTChart().getPlotArea();
            // The hidden category axis is saved with delete true, while the value axis stays and
            // carries the major gridlines.
            assertTrue(pa.getCatAxArray(0).getDelete().getVal());
            assertFalse(pa.getValAxArray(0).getDelete().getVal());
            assertTrue(pa.getValAxArray(0).isSetMajorGridlines());
            assertFalse(pa.getCatAxArray(0).isSetMajorGridlines());
        }
        // opened again, the chart shows the same
        shown = painted(sheet(edit(f)));
        assertEquals(1, java.util.Collections.frequency(shown, "Jan"));
        assertEquals(5, java.util.Collections.frequency(shown, "lineffc0c0c0"));
    }

    /** whether the colour is one of the four a surface's value bands are painted in */
    private static boolean band(int color) {
        // The surface's largest value is 20, split into four bands of 5 (0 - 5 up to 15 - 20),
        // painted in series colours 0 to 3.
        for (int i = 0; i < 4; i++) if (color == VChart.seriesColor(i)) return true;
        return false;
    }

    /**
     * Inserts each of the four surface subtypes of type 8 over A1:C4, then checks their paint,
     * legend, axis labels, saved wireframe flag and the subtype on reopening.
     */
    @Test
    public void eachSurfaceKindIsPaintedAndSavedAsChosenWithALegendOfItsBandsAndTheSeriesOnItsAxis() throws Exception {
        // the four kinds: 3-D surface, its wireframe, contour, its wireframe
        for (int k = 0; k < 4; k++) {
            // Each subtype gets its own file, so a reopening reads only that subtype's save.
            File f = book("surface" + k + ".xlsx", false);
            AppFrameActivity editor = edit(f);
            SheetView v = sheet(editor);
            v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(0, 0, 3, 2), 0, 0);
            click(editor, R.id.yozo_ui_main_option_id_ss_insert);
            click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
            chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_8, k);
            // patches (filled) or lines (wireframe) in the colours of the value bands, shown in the legend
            final int[] shapes = new int[2];
            final java.util.List<String> texts = new java.util.ArrayList<String>();
            v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawPath(android.graphics.Path path, android.graphics.Paint paint) {
                    if (band(paint.getColor())) shapes[0]++;
                }

                @Override
                public void drawLine(float x1, float y1, float x2, float y2, android.graphics.Paint paint) {
                    if (band(paint.getColor())) shapes[1]++;
                }

                @Override
                public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                    texts.add(text);
                }
            });
            // Even k are filled kinds, painted as paths in band colours with no band lines; odd k
            // are wireframes, painted as band lines only.
            assertTrue(k % 2 == 0 ? shapes[0] > 0 && shapes[1] == 0 : shapes[0] == 0 && shapes[1] > 0);
            // The legend shows the bands' ranges, of which the first and last are checked.
            assertTrue(texts.contains("0 - 5") && texts.contains("15 - 20"));
            // the series named on the upright axis (and in their cells), no values there (20 in its cell only)
            assertEquals(2, java.util.Collections.frequency(texts, "Costs"));
            // 20 is painted only in its cell, so the upright axis carries series names, not
            // values.
            assertEquals(1, java.util.Collections.frequency(texts, "20"));
            save(editor);
            try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
                org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea pa = wb.getSheet("Sales").getDrawingPatriarch().getCharts().get(0).getCTChart().getPlotArea();
                // Subtypes 0 and 1 are saved as 3-D surfaces, 2 and 3 as flat ones; the wireframe
                // flag is set for odd k.
                org.openxmlformats.schemas.drawingml.x2006.chart.CTBoolean wire = k < 2 ? pa.getSurface3DChartArray(0).getWireframe() : pa.getSurfaceChartArray(0).getWireframe();
                assertEquals(k % 2 == 1, wire.getVal());
            }
            // opened again: the same kind
            Object chart = sheet(edit(f)).getActiveSheet().getShapeModel().getAllObjects(false)[0].getDataObject();
            // The reopened chart's subtype is k, so the save and read keep the kind.
            assertEquals(k, ((emo.chart.model.ChartObject) chart).getChart().getChartSubType());
        }
    }

    /**
     * A 3-D surface is saved with three axis ids and one series axis, and the chart space must
     * validate against the schema.
     */
    @Test
    public void aThreeDSurfaceIsSavedWithItsSeriesAxisAsTheSchemaAsks() throws Exception {
        File f = book("surface3d.xlsx", false);
        AppFrameActivity editor = edit(f);
        sheet(editor).getSelectBorder().selectRangeAt(new emo.doors.CellRange(0, 0, 3, 2), 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_8, 0);
        save(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            XSSFChart c = wb.getSheet("Sales").getDrawingPatriarch().getCharts().get(0);
            org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea pa = c.getCTChart().getPlotArea();
            assertEquals(3, pa.getSurface3DChartArray(0).sizeOfAxIdArray());
            // The XPath counts serAx elements under the plot area in the chart namespace; one is
            // expected.
            assertEquals(1, pa.selectPath("declare namespace c='http://schemas.openxmlformats.org/drawingml/2006/chart' ./c:serAx").length);
            assertTrue(c.getCTChartSpace().validate());
        }
    }

    /**
     * Inserts a column chart without row 1, saves, edits B2 to 12 and saves again, checking the
     * second write still validates.
     */
    @Test
    public void aColumnChartSavedAgainAfterACellChangeIsStillAsTheSchemaAsks() throws Exception {
        File f = book("again.xlsx", false);
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // The range leaves out row 1 with its names, so the series have none.
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(1, 1, 3, 2), 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_0);
        // its series of no name (no header row chosen)
        save(editor);
        tap(v, 1, 1, true);
        enter("12");
        save(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            XSSFChart c = wb.getSheet("Sales").getDrawingPatriarch().getCharts().get(0);
            assertTrue(c.getChartSeries().get(0) instanceof org.apache.poi.xddf.usermodel.chart.XDDFBarChartData);
            assertEquals(2, c.getChartSeries().get(0).getSeriesCount());
            // The edited cell is saved as 12, so the second save is a full write.
            assertEquals(12, wb.getSheet("Sales").getRow(1).getCell(1).getNumericCellValue(), 0);
            assertTrue(c.getCTChartSpace().validate());
        }
    }

    /**
     * Inserts a radar chart, saves and checks it, then changes it to lines and checks again.
     */
    @Test
    public void aRadarChartAndOneChangedToLinesOnTheChartTabAreSavedAsTheSchemaAsks() throws Exception {
        File f = book("radar.xlsx", false);
        AppFrameActivity editor = edit(f);
        sheet(editor).getSelectBorder().selectRangeAt(new emo.doors.CellRange(0, 0, 3, 2), 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_7);
        // The first pass checks the radar as inserted (type 7); the second changes it to lines
        // (type 2) before saving.
        for (int type : new int[]{7, 2}) {
            if (type == 2) {
                click(editor, R.id.yozo_ui_main_option_id_ss_chart);
                click(editor, R.id.yozo_ui_ss_option_id_chart_type);
                chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_2);
            }
            save(editor);
            try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
                XSSFChart c = wb.getSheet("Sales").getDrawingPatriarch().getCharts().get(0);
                // VChart.typeOf reads the saved chart data back as the editor's type number, so it
                // must equal the type chosen.
                assertEquals(type, VChart.typeOf(c.getChartSeries().get(0)));
                assertTrue(c.getCTChartSpace().validate());
            }
        }
    }
}
