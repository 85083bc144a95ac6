/*
 * Drives the spreadsheet editor under Robolectric the way a user would. Most tests write a
 * workbook with POI, open it in AppFrameActivity and work through taps, option pages, the key
 * strip over the keyboard, tab menus and drawn strokes. Most then save and read the file back with
 * POI to check what was written. The private helpers find views by id or text, lay out
 * RecyclerViews by hand so their items exist, build touch events, and record what the sheet view
 * draws through Canvas subclasses. The latest popup, dialog and toast live in Robolectric's
 * shadows, so several tests reset them before the step whose message they check. The last tests
 * call model and format code directly to pin down the rules the screen tests rest on.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.document.office360.R;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import emo.main.MainApp;
import emo.ss.action.SheetView;

/**
 * Sheet jobs as a user does them: books made with POI opened as the file lists open
 * them, the job done through the screens, saved and read back with POI; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetJobsTest {

    /**
     * Finds the option page's item that shows this text and clicks it, then idles the main looper
     * so the page it opens is built before the next step reads it.
     */
    private static void clickText(Activity editor, String text) {
        item(editor.findViewById(R.id.yozo_ui_app_frame_option_container), text).performClick();
        idle();
    }

    /**
     * Works on the Prices sheet the tests open, where B2 holds 2.5, B3 holds 4 and B4 totals
     * B2:B3. The editor must scroll the active cell clear of the keyboard, the strip's arrows must
     * commit typing and move on, and after Undo a tap must still land in the cell tapped.
     */
    @Test
    public void theDirectionKeysOverTheKeyboardMoveTheActiveCellAndTapsStillMoveItAfterUndo() throws Exception {
        File f = book(new XSSFWorkbook(), "keys.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // the keyboard leaves too little of the view shown for row 30: the view scrolls it up into that part
        v.getSelectBorder().selectSingleCell(29, 1);
        assertEquals(0, v.getOffsetY());
        // The 300 is the height left above the keyboard; the check below needs row 30's bottom,
        // with the column header added, to fit inside it.
        editor.onKeyboardChanged(true, 300);
        assertTrue(v.getOffsetY() > 0);
        assertTrue(v.getRowY(0, 29, false) + v.getRowHeight(29) + v.getColumnHeaderHeight() <= 300);
        v.scrollToCell(0, 0, 0);
        // true opens the cell for editing, the same double tap used later to edit 2.5 at its end;
        // the bar text set next is the entry in progress.
        tap(v, 1, 1, true);
        bar().setText("7");
        // With the keyboard reported up again, now leaving 800 pixels, the strip of direction keys
        // is the latest popup; child 2 is the down arrow and child 3 the right arrow.
        editor.onKeyboardChanged(true, 800);
        ViewGroup keys = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the down arrow: the typed value goes in, the cell below is active and edited
        keys.getChildAt(2).performClick();
        // The move is posted to the looper, so the looper runs for 100 ms before the cells are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("7", v.getActiveSheet().getCellText(1, 1));
        assertEquals(2, v.getActiveRow());
        // In edit mode the bar now holds B3's 4, ready to be replaced by the next entry.
        assertEquals("4", bar().getText().toString());
        enter("9");
        // B4 sums B2:B3, so 7 typed into B2 and 9 into B3 give 7 + 9 = 16.
        assertEquals("16", v.getActiveSheet().getCell(3, 1).getCellValue());
        // the right arrow out of edit mode
        keys.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, v.getActiveColumn());
        // Moving the selection adds no undo step: Undo takes back the 9 typed into B3, so B3 reads
        // 4 again.
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("4", v.getActiveSheet().getCellText(2, 1));
        // taps and typing go to the cell tapped
        tap(v, 0, 0, false);
        assertEquals(0, v.getActiveRow());
        assertEquals(0, v.getActiveColumn());
        // Row 5 lies below the data; the entry typed after this tap goes into A5 and leaves B3
        // alone.
        tap(v, 4, 0, true);
        enter("end");
        assertEquals("end", v.getActiveSheet().getCellText(4, 0));
        // The undone 9 stays undone after later entries in other cells.
        assertEquals("4", v.getActiveSheet().getCellText(2, 1));
        // text Java would read as a number (NaN, a double's "d") stays the text typed
        tap(v, 4, 1, true);
        enter("NaN");
        tap(v, 4, 2, true);
        enter("1d");
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        // WorkbookFactory picks HSSF or XSSF from the file's content, so the same read-back serves
        // .xls and .xlsx.
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            // The entry made through the key strip is saved as the number 7, not as text.
            assertEquals(7, s.getRow(1).getCell(1).getNumericCellValue(), 0);
            assertEquals("end", s.getRow(4).getCell(0).getStringCellValue());
            for (int c = 1; c < 3; c++) assertEquals(CellType.STRING, s.getRow(4).getCell(c).getCellType());
            assertEquals("NaN", s.getRow(4).getCell(1).getStringCellValue());
            assertEquals("1d", s.getRow(4).getCell(2).getStringCellValue());
        }
    }

    /**
     * Find and replace over column A. Searching "A" matches the lower-case a in Tea, Cake and
     * Total, so the search ignores case.
     */
    @Test
    public void findShowsEachMatchAndReplaceAndReplaceAllChangeTheCells() throws Exception {
        File f = book(new HSSFWorkbook(), "find.xls");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        click(editor, R.id.yozo_ui_main_option_id_ss_view);
        click(editor, R.id.yozo_ui_ss_option_id_ll_find);
        ((EditText) editor.findViewById(R.id.yozo_ui_et_find_content)).setText("A");
        click(editor, R.id.yozo_ui_iv_icon_search);
        // Tea, Cake, Total: all highlighted, the first shown
        assertEquals(3, editor.getActionValue(59));
        assertEquals(3, v.getSelectBorder().getRanges().length);
        assertEquals(1, v.getActiveRow());
        // Next moves from Tea in row 1 to Cake in row 2. Previous goes back to Tea, and pressed
        // again it wraps past the first match to Total in row 3.
        click(editor, R.id.yozo_ui_iv_find_next);
        assertEquals(2, v.getActiveRow());
        click(editor, R.id.yozo_ui_iv_find_previous);
        click(editor, R.id.yozo_ui_iv_find_previous);
        assertEquals(3, v.getActiveRow());
        ((EditText) editor.findViewById(R.id.yozo_ui_et_replace_content)).setText("o");
        // Replace one changes only the current match, Total, to Totol, and the value read with
        // action 59 falls from 3 to 2.
        click(editor, R.id.yozo_ui_iv_replace_one);
        assertEquals("Totol", v.getActiveSheet().getCellText(3, 0));
        assertEquals(2, editor.getActionValue(59));
        // Replace all changes the two matches left. Undo takes back only that step, so Cake
        // returns while Totol stays, and Redo applies it again before the save.
        click(editor, R.id.yozo_ui_tv_replace_all);
        assertEquals("Teo", v.getActiveSheet().getCellText(1, 0));
        assertEquals("Coke", v.getActiveSheet().getCellText(2, 0));
        assertEquals(0, editor.getActionValue(59));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("Cake", v.getActiveSheet().getCellText(2, 0));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            // The file holds the state after the redo: Teo, Coke and Totol in A2:A4.
            assertEquals(java.util.Arrays.asList("Teo", "Coke", "Totol"), java.util.Arrays.asList(s.getRow(1).getCell(0).getStringCellValue(),
                    s.getRow(2).getCell(0).getStringCellValue(), s.getRow(3).getCell(0).getStringCellValue()));
        }
    }

    /** the option page's list item at the position clicked */
    private static void clickListItem(Activity editor, int position) {
        // RecyclerView creates its item views only during layout, so the list is measured and laid
        // out by hand before a child is read. The width is fixed at 2000 and the height capped at
        // 4000, so the items sit on screen and position counts from the first of them.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) find(editor.findViewById(R.id.yozo_ui_app_frame_option_container), android.support.v7.widget.RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2000, list.getMeasuredHeight());
        list.getChildAt(position).performClick();
        idle();
    }

    /**
     * Formats B2 (1234.5), B3 (4) and B4. Each page must apply the format it shows, the decimal
     * buttons must build on it, and Undo and Redo must step through each change.
     */
    @Test
    public void eachNumberFormatPageOpensAndAppliesWhatItShows() throws Exception {
        File f = book(new XSSFWorkbook(), "formats.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        tap(v, 1, 1, true);
        enter("1234.5");
        tap(v, 1, 1, false);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        clickText(editor, editor.getString(R.string.yozo_ui_item_number_format_more));
        // the number page: a negative style, then the thousands separator
        clickText(editor, editor.getString(R.string.yozo_ui_item_number_format_numerical_value));
        // Style 3 sets two decimals, giving 1234.50. The separator then adds grouping, 1,234.50,
        // and the value read with action 284 turns true.
        click(editor, R.id.yozo_ui_ss_option_id_number_format_style3);
        assertEquals("1234.50", v.getActiveSheet().getCell(1, 1).getCellValue());
        click(editor, R.id.yozo_ui_ss_option_id_number_format_thousands_separator);
        assertEquals("1,234.50", v.getActiveSheet().getCell(1, 1).getCellValue());
        assertEquals(true, editor.getActionValue(284));
        // Two back presses leave the number page and the more-formats page and return to the Edit
        // tab.
        editor.onBackPressed();
        editor.onBackPressed();
        idle();
        // one more decimal from the Edit tab
        clickItem(editor, R.id.yozo_ui_ss_option_id_number_format, R.id.yozo_ui_ss_option_id_number_format_04);
        assertEquals("1,234.500", v.getActiveSheet().getCell(1, 1).getCellValue());
        // a date from the date page, shown without its format's quotes
        tap(v, 2, 1, false);
        clickText(editor, editor.getString(R.string.yozo_ui_item_number_format_more));
        clickText(editor, editor.getString(R.string.yozo_ui_item_number_format_date));
        // B3's 4 is shown as a date as soon as the page opens. List item 3 switches to yyyy-m-d,
        // giving 1900-1-4.
        assertEquals("1900\u5e741\u67084\u65e5", v.getActiveSheet().getCell(2, 1).getCellValue());
        clickListItem(editor, 3);
        assertEquals("1900-1-4", v.getActiveSheet().getCell(2, 1).getCellValue());
        // Opening the date page and picking item 3 are two undo steps, so two undos bring back the
        // general 4 and two redos bring back the date.
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("4", v.getActiveSheet().getCell(2, 1).getCellValue());
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        // the accounting page opens on a formatted cell and applies its currency
        editor.onBackPressed();
        idle();
        tap(v, 3, 1, false);
        clickText(editor, editor.getString(R.string.yozo_ui_item_number_format_accounting));
        // On B4, list item 2 of the accounting page sets the value read with action 286 to 2. The
        // saved code is checked only for a dollar sign.
        clickListItem(editor, 2);
        assertEquals(2, editor.getActionValue(286));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            assertEquals("#,##0.000;[Red]#,##0.000", s.getRow(1).getCell(1).getCellStyle().getDataFormatString());
            assertEquals("yyyy-m-d", s.getRow(2).getCell(1).getCellStyle().getDataFormatString());
            assertTrue(s.getRow(3).getCell(1).getCellStyle().getDataFormatString(), s.getRow(3).getCell(1).getCellStyle().getDataFormatString().contains("$"));
        }
    }

    /** the shown view with the id under v */
    private static View shown(View v, int id) {
        // Depth first, this returns the first view whose id matches and for which isShown holds:
        // the view and every ancestor visible and attached. It returns null when none does.
        if (v.getId() == id && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** clicks the item of the shown option group */
    private static void clickShownItem(Activity editor, int group, int itemId) throws Exception {
        // The group is looked for among shown views only, which picks the page in front when more
        // than one page holds the id. The item is then found inside that group by its id.
        View item = option((com.belratix.document.ui.widget.OptionGroupRecyclerView) shown(editor.findViewById(R.id.yozo_ui_app_frame_option_container), group), itemId);
        if (item == null) throw new AssertionError("no item " + itemId);
        item.performClick();
        idle();
    }

    /**
     * In an .xls, removes an existing fill from B2 and draws a coloured, styled outside border
     * over B2:B3. The result is checked in the model, through Undo and Redo, and in the saved
     * file.
     */
    @Test
    public void fillNoneTakesTheFillOffAndTheBorderPageDrawsLinesInItsColourAndStyle() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        org.apache.poi.ss.usermodel.CellStyle yellow = wb.createCellStyle();
        yellow.setFillForegroundColor(org.apache.poi.ss.usermodel.IndexedColors.YELLOW.getIndex());
        yellow.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);
        File f = book(wb, "lines.xls");
        // w still reads from f while it is open, so the changed book is written to a side file
        // that then replaces f.
        try (Workbook w = WorkbookFactory.create(f); OutputStream o = new FileOutputStream(f + ".tmp")) {
            // A style made in wb belongs to wb, so cloneStyleFrom copies the yellow fill into the
            // reopened workbook before B2 takes it.
            org.apache.poi.ss.usermodel.CellStyle y = w.createCellStyle();
            y.cloneStyleFrom(yellow);
            w.getSheet("Prices").getRow(1).getCell(1).setCellStyle(y);
            w.write(o);
        }
        // renameTo returns false when the move fails; asserting it stops the test before the old
        // file is opened.
        assertTrue(new File(f + ".tmp").renameTo(f));
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        tap(v, 1, 1, false);
        // Widens the selection to B2:B3 with B2 active, so the fill and the border apply to both
        // cells.
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(1, 1, 2, 1), 1, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        // B2 starts with a style attribute, the yellow fill about to be removed.
        assertTrue(v.getActiveSheet().getCellAttribute(1, 1).attrId != null);
        clickShownItem(editor, R.id.yozo_ui_ss_option_id_cell_fill_color, R.id.yozo_ui_ss_option_id_cell_fill_color_none);
        // After Fill none, the value read with action 212 is null.
        assertEquals(null, editor.getActionValue(212));
        // the border page: red, a medium dashed line, round the outside
        clickShownItem(editor, R.id.yozo_ui_ss_option_id_cell_border, R.id.yozo_ui_ss_option_id_cell_border_more);
        // On the border's more page: the colour page's item 6, red as the checks below show, then
        // the style page's item 07, medium dashed. Each is left with Back before the outside
        // border is applied.
        shown(editor.findViewById(R.id.yozo_ui_app_frame_option_container), R.id.yozo_ui_ss_option_id_cell_border_color).performClick();
        idle();
        clickShownItem(editor, R.id.yozo_ui_option_id_color_all, 6);
        editor.onBackPressed();
        idle();
        shown(editor.findViewById(R.id.yozo_ui_app_frame_option_container), R.id.yozo_ui_ss_option_id_cell_border_style).performClick();
        idle();
        clickShownItem(editor, R.id.yozo_ui_ss_option_id_cell_border_style, R.id.yozo_ui_ss_option_id_cell_border_style07);
        editor.onBackPressed();
        idle();
        clickShownItem(editor, R.id.yozo_ui_ss_option_id_cell_border_group_all, R.id.yozo_ui_ss_option_id_cell_border_outside_border);
        // The outside border lines only the range's outer edges. B2 gets its top line but not the
        // edge it shares with B3, and the saved styles below confirm this.
        emo.buffer.CellAttribute tea = v.getActiveSheet().getCellAttribute(1, 1);
        assertEquals(2, tea.borders[0]);
        assertEquals(0, tea.borders[2]);
        // Colours are held as ARGB ints; red is 0xFFFF0000.
        assertEquals(0xFFFF0000, tea.borderColors[0]);
        // Undo clears the line again; Redo restores it before the save.
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(0, v.getActiveSheet().getCellAttribute(1, 1).borders[0]);
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook w = WorkbookFactory.create(f)) {
            Sheet s = w.getSheet("Prices");
            org.apache.poi.ss.usermodel.CellStyle b2 = s.getRow(1).getCell(1).getCellStyle(), b3 = s.getRow(2).getCell(1).getCellStyle();
            assertEquals(org.apache.poi.ss.usermodel.FillPatternType.NO_FILL, b2.getFillPattern());
            assertEquals(org.apache.poi.ss.usermodel.BorderStyle.MEDIUM_DASHED, b2.getBorderTop());
            assertEquals(org.apache.poi.ss.usermodel.IndexedColors.RED.getIndex(), b2.getTopBorderColor());
            assertEquals(org.apache.poi.ss.usermodel.BorderStyle.NONE, b2.getBorderBottom());
            // B3 carries the range's bottom edge, and its left edge is red too.
            assertEquals(org.apache.poi.ss.usermodel.BorderStyle.MEDIUM_DASHED, b3.getBorderBottom());
            assertEquals(org.apache.poi.ss.usermodel.IndexedColors.RED.getIndex(), b3.getLeftBorderColor());
        }
    }

    /** taps the cell, then extends the selection to the other cell */
    private static void select(SheetView v, int row, int column, int row2, int column2) {
        tap(v, row, column, false);
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(row, column, row2, column2), row, column);
    }

    /** a book of rows with per-row formulas (C = B * 2), totals, a percentage and references into row 3 from both sheets */
    private static File rows(String name) throws Exception {
        // POI rows are 0-based while A1 names are 1-based, hence "B" + (i + 2) in row i + 1. That
        // gives C2 = 2.5*2 = 5, C3 = 4*2 = 8 and C4 = 1*2 = 2, so B5 = 7.5 and C5 = 15.
        XSSFWorkbook wb = new XSSFWorkbook();
        Sheet s = wb.createSheet("Prices");
        String[] items = {"Tea", "Cake", "Bun"};
        double[] prices = {2.5, 4, 1};
        for (int i = 0; i < 3; i++) {
            s.createRow(i + 1).createCell(0).setCellValue(items[i]);
            s.getRow(i + 1).createCell(1).setCellValue(prices[i]);
            s.getRow(i + 1).createCell(2).setCellFormula("B" + (i + 2) + "*2");
        }
        s.createRow(0).createCell(0).setCellValue("Item");
        // E1 points at B3, Cake's 4. So does Notes!A1 below, which gives row 3 references from
        // both sheets.
        s.getRow(0).createCell(4).setCellFormula("B3");
        s.createRow(4).createCell(1).setCellFormula("SUM(B2:B4)");
        s.getRow(4).createCell(2).setCellFormula("SUM(C2:C4)");
        // The 0% format shows the value times 100, so D2's 3 reads as 300%.
        org.apache.poi.ss.usermodel.CellStyle percent = wb.createCellStyle();
        percent.setDataFormat(wb.createDataFormat().getFormat("0%"));
        s.getRow(1).createCell(3).setCellValue(3);
        s.getRow(1).getCell(3).setCellStyle(percent);
        wb.createSheet("Notes").createRow(0).createCell(0).setCellFormula("Prices!B3");
        return write(wb::write, name);
    }

    /**
     * On the rows book: a descending sort, a row deleted and undone, and an edit in a formatted
     * cell undone. Each must leave every formula pointing where it should.
     */
    @Test
    public void sortAndARowDeletedAndUndoneKeepEveryFormulaRightAndUndoBringsBackAFormattedValue() throws Exception {
        File f = rows("sorted.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        emo.sheet.model.SheetModel m = v.getActiveSheet();
        // Selects B2:C4, the prices with their formulas. Descending puts Cake's 4 first, then
        // Tea's 2.5, then Bun's 1.
        select(v, 1, 1, 3, 2);
        click(editor, R.id.yozo_ui_main_option_id_ss_view);
        click(editor, R.id.yozo_ui_ss_option_id_descend);
        // each row's formula goes with it and uses its own price
        assertEquals("4|=B2*2|8|2.5|=B3*2|5", m.getCellText(1, 1) + "|" + m.getCellText(1, 2) + "|" + m.getCell(1, 2).getCellValue() + "|"
                + m.getCellText(2, 1) + "|" + m.getCellText(2, 2) + "|" + m.getCell(2, 2).getCellValue());
        // C5 stays 15, because the sort only reorders the same three products.
        assertEquals("15", m.getCell(4, 2).getCellValue());
        // Undo restores the unsorted order, with Tea's 2.5 in B2 and 5 in C2; Redo sorts again.
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("5", m.getCell(1, 2).getCellValue());
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        // row 3 deleted: the references into it break, and come back with the undo
        select(v, 2, 0, 2, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        click(editor, R.id.yozo_ui_ss_option_id_delete_cell);
        clickText(editor, editor.getString(R.string.yozo_ui_item_delete_cell_row));
        assertEquals("=SUM(B2:B3)", m.getCellText(3, 1));
        assertEquals("=#REF!", m.getCellText(0, 4));
        // Undo brings back the row and both references. E1 reads B3 again, which holds 2.5 after
        // the sort.
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("=B3", m.getCellText(0, 4));
        assertEquals("=SUM(B2:B4)", m.getCellText(4, 1));
        assertEquals("2.5", m.getCell(0, 4).getCellValue());
        editor.onBackPressed();
        idle();
        // an edit in a formatted cell undone: its value, not its shown text, comes back
        tap(v, 1, 3, true);
        enter("5");
        assertEquals("500%", m.getCell(1, 3).getCellValue());
        // Undo restores the stored number 3.0, which the format shows again as 300%.
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(3.0, m.getCellValue(1, 3));
        assertEquals("300%", m.getCell(1, 3).getCellValue());
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            // The sorted order was saved: Cake's 4 in B2, with C2 still =B2*2.
            assertEquals("B2*2", s.getRow(1).getCell(2).getCellFormula());
            assertEquals(4, s.getRow(1).getCell(1).getNumericCellValue(), 0);
            assertEquals("B3", s.getRow(0).getCell(4).getCellFormula());
            assertEquals("Prices!B3", wb.getSheet("Notes").getRow(0).getCell(0).getCellFormula());
            assertEquals(3, s.getRow(1).getCell(3).getNumericCellValue(), 0);
        }
    }

    /** taps the shown sheet's tab on the phone's tab strip, which opens its menu */
    private static View tabMenu(AppFrameActivity editor) {
        android.support.v7.widget.RecyclerView tabs = editor.findViewById(R.id.yozo_ss_sheet_phone_recyclerview);
        // Like the option list, the tab strip is measured and laid out by hand so that its tab
        // views exist.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1000, 100);
        View tab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The tab taken is the one whose layout position equals the active sheet's index in
            // the strip's names.
            if (tabs.getChildViewHolder(tabs.getChildAt(i)).getLayoutPosition() == strip().indexOf(MainApp.getInstance().getActiveTable().getActiveSheet().getName())) tab = tabs.getChildAt(i);
        }
        long t = SystemClock.uptimeMillis();
        // A down and an up 30 ms apart on a point 5 pixels inside the tab's corner make the tap.
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tab.getLeft() + 5, tab.getTop() + 5, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, tab.getLeft() + 5, tab.getTop() + 5, 0));
        // The looper runs for 400 ms so the menu, shown after the tap, is the latest popup when
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** the phone tab strip */
    private static emo.ss.beans.tabbar.SheetTabBar tabBar() throws Exception {
        // MainApp keeps the phone's tab strip in a private field, which is read by reflection.
        java.lang.reflect.Field f = MainApp.class.getDeclaredField("sheetTabBarPhone");
        f.setAccessible(true);
        return (emo.ss.beans.tabbar.SheetTabBar) f.get(MainApp.getInstance());
    }

    /** the names the tab strip shows */
    @SuppressWarnings("unchecked")
    private static java.util.List<String> strip() {
        try {
            java.lang.reflect.Field f = emo.ss.beans.tabbar.SheetTabBar.class.getDeclaredField("sheetNames");
            f.setAccessible(true);
            // The names are copied into a new list, so a snapshot taken before a change still
            // compares as it was. Reflection errors are rethrown as AssertionError, so callers
            // need no throws clause.
            return new java.util.ArrayList<String>((java.util.List<String>) f.get(tabBar()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** renames the shown sheet through its tab's menu */
    private static void rename(AppFrameActivity editor, String name) {
        tabMenu(editor).findViewById(R.id.tv_ss_sheet_rename).performClick();
        idle();
        // The rename dialog is the latest AlertDialog, and its custom view is the name field.
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(name);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The phone tab strip on an .xls holding Prices and Notes. It covers refused names, hide and
     * unhide, and a drag that reorders the book.
     */
    @Test
    public void theTabStripShowsWhatTheBookHoldsRefusedNamesUnhiddenAndMovedSheets() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        File f = book(wb, "tabs.xls");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // Shows the strip and idles, so its tabs exist before tabMenu reads them.
        MainApp.getInstance().showSheetTabBar(true);
        idle();
        // names the book refuses stay off the strip
        rename(editor, "Notes");
        rename(editor, "");
        rename(editor, "a/b");
        assertEquals(java.util.Arrays.asList("Prices", "Notes"), strip());
        rename(editor, "Sales");
        assertEquals(java.util.Arrays.asList("Sales", "Notes"), strip());
        // Notes hidden, then shown again from the menu's unhide
        MainApp.getInstance().actionEvent(355, "Notes");
        tabMenu(editor).findViewById(R.id.tv_ss_sheet_hide).performClick();
        idle();
        assertEquals(java.util.Arrays.asList("Sales"), strip());
        View menu = tabMenu(editor);
        // With a sheet hidden, the menu offers unhide. Its dialog lists the hidden sheets, and
        // item 0 is Notes, the only one.
        assertTrue(menu.findViewById(R.id.tv_ss_sheet_unhide).isShown());
        menu.findViewById(R.id.tv_ss_sheet_unhide).performClick();
        idle();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(java.util.Arrays.asList("Sales", "Notes"), strip());
        assertEquals("Notes", v.getActiveSheet().getName());
        // Notes dragged before Sales: the book's order follows, Notes still shown
        android.support.v7.widget.RecyclerView tabs = editor.findViewById(R.id.yozo_ss_sheet_phone_recyclerview);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1000, 100);
        // Dragging the holder at position 1 onto position 0 moves Notes before Sales. The book's
        // order, read as the first element of action 354's value, follows the strip, and Notes
        // stays active at index 0.
        tabBar().onMove(tabs, tabs.findViewHolderForAdapterPosition(1), tabs.findViewHolderForAdapterPosition(0));
        assertEquals(java.util.Arrays.asList("Notes", "Sales"), strip());
        assertEquals(java.util.Arrays.asList("Notes", "Sales"), java.util.Arrays.asList((String[]) ((Object[]) MainApp.getInstance().getActionValue(354))[0]));
        assertEquals("Notes", v.getActiveSheet().getName());
        assertEquals(0, v.getActiveSheetIndex());
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook w = WorkbookFactory.create(f)) {
            assertEquals("Notes", w.getSheetName(0));
            assertEquals("Sales", w.getSheetName(1));
            // Notes is saved visible after the unhide, and the renamed sheet keeps its own total
            // formula.
            assertFalse(w.isSheetHidden(0));
            assertEquals("SUM(B2:B3)", w.getSheet("Sales").getRow(3).getCell(1).getCellFormula());
        }
    }

    /** clicks the chart type's button, then its subtype at the position */
    private static void chooseType(AppFrameActivity editor, int typeButton, int subtype) {
        // Clicks the chart type, picks its subtype from the list, and runs the looper for 400 ms
        // so the chart is built.
        click(editor, typeButton);
        clickListItem(editor, subtype);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * A chart whose data include an empty cell, and later a cell whose formula cannot be computed.
     * Each save must complete and must keep every chart.
     */
    @Test
    public void aChartOverAnEmptyCellOrOneThatCannotBeComputedNeverBreaksASave() throws Exception {
        // a book with a column chart of the prices made with POI
        XSSFWorkbook book = new XSSFWorkbook();
        // book writes f from this workbook. The chart is then added to the same workbook in
        // memory, and f is written again.
        File f = book(book, "empty-chart.xlsx");
        org.apache.poi.xssf.usermodel.XSSFSheet prices = book.getSheet("Prices");
        // After the four offsets come col1, row1, col2, row2: the chart spans columns 3 to 8 and
        // rows 1 to 10. Its categories are A2:A3 and its values B2:B3.
        org.apache.poi.xssf.usermodel.XSSFChart c = prices.createDrawingPatriarch().createChart(new org.apache.poi.xssf.usermodel.XSSFClientAnchor(0, 0, 0, 0, 3, 1, 8, 10));
        org.apache.poi.xddf.usermodel.chart.XDDFChartData data = c.createData(org.apache.poi.xddf.usermodel.chart.ChartTypes.BAR,
                c.createCategoryAxis(org.apache.poi.xddf.usermodel.chart.AxisPosition.BOTTOM), c.createValueAxis(org.apache.poi.xddf.usermodel.chart.AxisPosition.LEFT));
        data.addSeries(org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory.fromStringCellRange(prices, org.apache.poi.ss.util.CellRangeAddress.valueOf("A2:A3")),
                org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory.fromNumericCellRange(prices, org.apache.poi.ss.util.CellRangeAddress.valueOf("B2:B3")));
        c.plot(data);
        try (OutputStream o = new FileOutputStream(f)) {
            book.write(o);
        }
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // B13 is empty, so the chart inserted there has an empty cell as its data.
        tap(v, 12, 1, false);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_0, 0);
        // The number of objects in the model after the insert, which the saved file must match.
        int charts = v.getActiveSheet().getShapeModel().getAllObjects(false).length;
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        // Clears the recorded toasts before the next save.
        org.robolectric.shadows.ShadowToast.reset();
        tap(v, 1, 1, true);
        enter("3");
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        // a value the chart reads that cannot be computed
        org.robolectric.shadows.ShadowToast.reset();
        // B3 is one of the POI chart's values. =FOO(1) names no known function, so it computes to
        // an error.
        tap(v, 2, 1, true);
        enter("=FOO(1)");
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            assertEquals(3, wb.getSheet("Prices").getRow(1).getCell(1).getNumericCellValue(), 0);
            assertEquals("FOO(1)", wb.getSheet("Prices").getRow(2).getCell(1).getCellFormula());
            // A sheet without a drawing counts as having no charts.
            assertEquals(charts, wb.getSheet("Prices").getDrawingPatriarch() == null ? 0 : wb.getSheet("Prices").getDrawingPatriarch().getCharts().size());
        }
    }

    /**
     * On A1:B3, the inserted type 7 becomes type 8, subtype 3, through the chart tab, and Undo and
     * Redo switch between them. Action 145's value holds the type first and the subtype second.
     */
    @Test
    public void aSurfaceSubtypeMakesTheChartASurfaceChart() throws Exception {
        File f = book(new XSSFWorkbook(), "surface.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        select(v, 0, 0, 2, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_7, 0);
        assertEquals(7, ((int[]) editor.getActionValue(145))[0]);
        click(editor, R.id.yozo_ui_main_option_id_ss_chart);
        click(editor, R.id.yozo_ui_ss_option_id_chart_type);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_8, 3);
        assertEquals(8, ((int[]) editor.getActionValue(145))[0]);
        assertEquals(3, ((int[]) editor.getActionValue(145))[1]);
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(7, ((int[]) editor.getActionValue(145))[0]);
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            // In POI's model, the saved chart's first series data is surface chart data.
            assertTrue(wb.getSheet("Prices").getDrawingPatriarch().getCharts().get(0).getChartSeries().get(0) instanceof org.apache.poi.xddf.usermodel.chart.XDDFSurfaceChartData);
        }
    }

    /**
     * A shape inserted at B7 is double tapped, typed into and saved. The text goes into the shape,
     * not the cell under it, and it survives reopening.
     */
    @Test
    public void aTextBoxIsTypedIntoAfterADoubleTap() throws Exception {
        File f = book(new XSSFWorkbook(), "box.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        tap(v, 6, 1, false);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        clickItem(editor, R.id.yozo_ui_ss_option_id_insert_shape, R.id.yozo_ui_ss_option_id_insert_shape_01);
        // The sheet's first object, the shape just inserted.
        emo.core.shape.SolidObject box = v.getActiveSheet().getShapeModel().getAllObjects(false)[0];
        // Builds a point offset into the shape's bounds, scaled from sheet units by the zoom and
        // moved past the row and column headers to view pixels.
        float x = v.getRowHeaderWidth() + (box.getObjectBounds().a + 90) * v.getZoom(), y = v.getColumnHeaderHeight() + (box.getObjectBounds().b + 60) * v.getZoom();
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each a down with an up 30 ms later, make the double tap.
        for (int i = 0; i < 2; i++, t += 100) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        }
        // The looper runs for 400 ms so the double tap is recognised before editing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(v.isEditing());
        enter("Hello");
        // enter commits the text and ends editing.
        assertFalse(v.isEditing());
        final StringBuilder painted = new StringBuilder();
        // A Canvas that records each drawText call shows whether the shape's text is painted; the
        // bitmap gives it the view's size.
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                painted.append(text).append('|');
            }
        });
        assertTrue(painted.toString(), painted.toString().contains("Hello|"));
        // B7, under the shape, stays empty.
        assertEquals("", v.getActiveSheet().getCellText(6, 1));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        // Undo empties the shape's text; Redo puts Hello back before the save.
        assertEquals("", emo.sheet.shape.ObjectMediator.text(box.getDataObject()));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            assertEquals("Hello", ((org.apache.poi.xssf.usermodel.XSSFSimpleShape) wb.getSheet("Prices").getDrawingPatriarch().getShapes().get(0)).getText());
        }
        // opened again, it is a text box still
        assertEquals("Hello", emo.sheet.shape.ObjectMediator.text(sheet(edit(f)).getActiveSheet().getShapeModel().getAllObjects(false)[0].getDataObject()));
    }

    /** a stroke by touch over view v from (x, y) by (dx, dy), in four steps */
    private static void stroke(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Six events: i = 0 is the down, 1 to 4 are moves and 5 is the up. Because k = min(i, 4) /
        // 4, the up lands on the last move's point. stroke(layer, 60, 60, 80, 0) touches x = 60,
        // 80, 100, 120 and 140, 20 ms apart, and lifts at 140.
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float k = Math.min(i, 4) / 4f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, x + k * dx, y + k * dy, 0));
        }
        idle();
    }

    /** the paints of the paths the view draws, in their order */
    private static java.util.List<android.graphics.Paint> paths(View v) {
        final java.util.List<android.graphics.Paint> paths = new java.util.ArrayList<android.graphics.Paint>();
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(android.graphics.Path path, android.graphics.Paint paint) {
                // Each Paint is copied, because the view may change the one it passed after the
                // call.
                paths.add(new android.graphics.Paint(paint));
            }
        });
        return paths;
    }

    /**
     * Runs for both formats. Ink drawn on the Sign tab must stay on the sheet as one shape once
     * File leaves the tab, must be saved in the form the format keeps, and must be painted again
     * after reopening.
     */
    @Test
    public void inkDrawnOnTheSignTabIsKeptOnTheSheetAndSavedAndTheTabsComeBack() throws Exception {
        // an .xlsx keeps it as a path shape, an .xls as a polygon
        for (Workbook book : new Workbook[] {new XSSFWorkbook(), new HSSFWorkbook()}) {
            File f = book(book, book instanceof XSSFWorkbook ? "ink.xlsx" : "ink.xls");
            AppFrameActivity editor = edit(f);
            SheetView v = sheet(editor);
            // The paths the sheet draws before any ink, so the stroke shows as one more.
            int before = paths(v).size();
            click(editor, R.id.yozo_ui_main_option_id_ss_sign);
            View layer = null;
            // The ink layer is the sheet view's child of type ViewRefresher; the last such child
            // is taken.
            for (int i = 0; i < v.getChildCount(); i++) if (v.getChildAt(i) instanceof emo.commonkit.stroke.ViewRefresher) layer = v.getChildAt(i);
            assertTrue(layer != null);
            stroke(layer, 60, 60, 80, 0);
            // File leaves the Sign tab: the editor's tabs come back, the ink is kept on the sheet
            shown(editor.getWindow().getDecorView(), R.id.yozo_ui_main_option_id_ss_file).performClick();
            idle();
            assertTrue(shown(editor.getWindow().getDecorView(), R.id.yozo_ui_main_option_id_ss_edit) != null);
            assertEquals(1, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
            // The value read with action 430 is expected to be 1, matching the single shape.
            assertEquals(1, editor.getActionValue(430));
            assertEquals("the ink painted on the sheet", before + 1, paths(v).size());
            click(editor, R.id.yozo_ui_toolbar_button_save);
            awaitSaved(editor);
            try (Workbook wb = WorkbookFactory.create(f)) {
                // For .xlsx the ink is the drawing's first shape; for .xls it is the patriarch's
                // first child.
                Object ink = wb instanceof XSSFWorkbook ? ((org.apache.poi.xssf.usermodel.XSSFSheet) wb.getSheet("Prices")).getDrawingPatriarch().getShapes().get(0)
                        : ((org.apache.poi.hssf.usermodel.HSSFSheet) wb.getSheet("Prices")).getDrawingPatriarch().getChildren().get(0);
                // Five points, one for the down and one for each of the four moves; the up repeats
                // the last. An .xlsx path holds one moveTo and then lnTo segments, so 1 + 4 makes
                // five.
                assertEquals(5, ink instanceof org.apache.poi.hssf.usermodel.HSSFPolygon ? ((org.apache.poi.hssf.usermodel.HSSFPolygon) ink).getXPoints().length
                        : 1 + ((org.apache.poi.xssf.usermodel.XSSFSimpleShape) ink).getCTShape().getSpPr().getCustGeom().getPathLst().getPathArray(0).sizeOfLnToArray());
            }
            // opened again, the ink is painted on the sheet
            org.robolectric.shadows.ShadowToast.reset();
            // The reopened sheet draws the saved ink as one path more than the empty sheet.
            assertEquals(before + 1, paths(sheet(edit(f))).size());
        }
    }

    /** the rectangles the view paints in the colour (any colour: null) */
    private static java.util.List<android.graphics.RectF> rects(View v, final Integer color) {
        // Only the four-float drawRect is overridden. It keeps rectangles whose paint colour
        // equals color, or every rectangle when color is null.
        final java.util.List<android.graphics.RectF> rects = new java.util.ArrayList<android.graphics.RectF>();
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint paint) {
                if (color == null || paint.getColor() == color) rects.add(new android.graphics.RectF(left, top, right, bottom));
            }
        });
        return rects;
    }

    /**
     * Searches "a" over Tea, Cake and Total. The current match must be framed and shown in the
     * formula bar, the other matches filled, and a search with no match must say so.
     */
    @Test
    public void findFramesTheCurrentMatchFillsTheOthersShowsItInTheBarAndSaysWhenThereIsNone() throws Exception {
        File f = book(new XSSFWorkbook(), "framed.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        click(editor, R.id.yozo_ui_main_option_id_ss_view);
        click(editor, R.id.yozo_ui_ss_option_id_ll_find);
        ((EditText) editor.findViewById(R.id.yozo_ui_et_find_content)).setText("a");
        click(editor, R.id.yozo_ui_iv_icon_search);
        // Tea (the current match) framed and in the formula bar, Cake and Total filled
        assertEquals("Tea", bar().getText().toString());
        android.graphics.RectF frame = new android.graphics.RectF();
        // The rectangles in the handle colour, merged into one, must match Tea's cell rectangle
        // exactly.
        for (android.graphics.RectF r : rects(v, emo.ss.beans.style.SelectionStyle.handleColor.getRGB())) frame.union(r);
        com.android.a.a.ad tea = v.getCellRect(0, 1, 0, false);
        assertEquals(new android.graphics.RectF(tea.a, tea.b, tea.a + tea.c, tea.b + tea.d), frame);
        java.util.List<android.graphics.RectF> fills = rects(v, emo.ebeans.BeanUtil.selectionFillColor.getRGB());
        // Rows 2 and 3, Cake and Total, each need a rectangle in the selection fill colour, with
        // positive size and lying inside the cell.
        for (int row = 2; row <= 3; row++) {
            com.android.a.a.ad cell = v.getCellRect(0, row, 0, false);
            boolean filled = false;
            for (android.graphics.RectF r : fills) filled |= r.width() > 0 && r.height() > 0 && new android.graphics.RectF(cell.a, cell.b, cell.a + cell.c, cell.b + cell.d).contains(r);
            assertTrue("row " + row, filled);
        }
        // Next moves the current match, and the formula bar, to Cake.
        click(editor, R.id.yozo_ui_iv_find_next);
        assertEquals("Cake", bar().getText().toString());
        // a search that finds nothing says so
        org.robolectric.shadows.ShadowToast.reset();
        ((EditText) editor.findViewById(R.id.yozo_ui_et_find_content)).setText("zzz");
        click(editor, R.id.yozo_ui_iv_icon_search);
        // The toasts were reset just before, so the latest toast can only come from this search.
        assertEquals(editor.getString(R.string.w10064), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * With only 200 pixels above the keyboard, the down arrow is pressed twenty times from B1.
     * After each press, the active row's top must not be above the view and its bottom, header
     * included, must lie within 200.
     */
    @Test
    public void theDirectionKeysKeepTheActiveCellInSightEveryStepWhileTheKeyboardIsUp() throws Exception {
        File f = book(new XSSFWorkbook(), "keys-sight.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        tap(v, 0, 1, false);
        editor.onKeyboardChanged(true, 200);
        ViewGroup keys = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int row = 1; row <= 20; row++) {
            keys.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(row, v.getActiveRow());
            assertTrue("row " + row, v.getRowY(0, row, false) >= 0 && v.getRowY(0, row, false) + v.getRowHeight(row) + v.getColumnHeaderHeight() <= 200);
        }
    }

    @Test
    public void undoOfAColumnDeleteAndACellShiftBringsBackCellsStylesFormulasAndMerges() throws Exception {
        // Runs for both formats: a column delete, a delete shifting left, and a delete shifting up
        // inside a merge, each undone. Values, formulas, styles and the merge must come back and
        // be saved.
        for (Workbook wb : new Workbook[] {new XSSFWorkbook(), new HSSFWorkbook()}) {
            // B and C numbers, E = B + C, a note in H2, a heading in A8 merged over A8:C8, an empty B12 with a border
            Sheet s = wb.createSheet("Prices");
            for (int r = 1; r <= 3; r++) {
                // B holds r and C holds 10 r in rows 2 to 4, so E2 = 1 + 10 = 11 and E4 = 3 + 30 =
                // 33.
                s.createRow(r).createCell(1).setCellValue(r);
                s.getRow(r).createCell(2).setCellValue(10 * r);
                s.getRow(r).createCell(4).setCellFormula("B" + (r + 1) + "+C" + (r + 1));
            }
            s.getRow(1).createCell(7).setCellValue("note");
            org.apache.poi.ss.usermodel.CellStyle framed = wb.createCellStyle();
            framed.setBorderBottom(org.apache.poi.ss.usermodel.BorderStyle.THIN);
            // B12 has only a style, with no value; its border must still come back after the
            // undone shift.
            s.createRow(11).createCell(1).setCellStyle(framed);
            s.createRow(7).createCell(0).setCellValue("Totals");
            // Row and column indexes are 0-based: row 7, columns 0 to 2, is A8:C8.
            s.addMergedRegion(new org.apache.poi.ss.util.CellRangeAddress(7, 7, 0, 2));
            File f = write(wb::write, wb instanceof XSSFWorkbook ? "undone.xlsx" : "undone.xls");
            AppFrameActivity editor = edit(f);
            SheetView v = sheet(editor);
            emo.sheet.model.SheetModel m = v.getActiveSheet();
            // Deleting column B shifts everything right of it one column left. E's formulas land
            // in D and lose their B reference, and the note moves from H to G.
            tap(v, 1, 1, false);
            click(editor, R.id.yozo_ui_main_option_id_ss_edit);
            click(editor, R.id.yozo_ui_ss_option_id_delete_cell);
            clickText(editor, editor.getString(R.string.yozo_ui_item_delete_cell_column));
            assertTrue(m.getCellText(1, 3), m.getCellText(1, 3).contains("#REF!"));
            assertEquals("note", m.getCellText(1, 6));
            // Undo puts the column, E's formulas and the note back in place, and E4 recomputes to
            // 3 + 30 = 33.
            click(editor, R.id.yozo_ui_toolbar_button_undo);
            assertEquals("=B2+C2", m.getCellText(1, 4));
            assertEquals("note", m.getCellText(1, 7));
            assertEquals("33", m.getCell(3, 4).getCellValue());
            // Back to the Edit tab before the next delete.
            editor.onBackPressed();
            idle();
            // B12 deleted shifting left, and back
            tap(v, 11, 1, false);
            click(editor, R.id.yozo_ui_ss_option_id_delete_cell);
            clickText(editor, editor.getString(R.string.yozo_ui_item_delete_cell_move_left));
            click(editor, R.id.yozo_ui_toolbar_button_undo);
            // After the undone shift, E4's formula still reads its own row.
            assertEquals("=B4+C4", m.getCellText(3, 4));
            // A8 in its merge deleted shifting up, and back with the merge
            editor.onBackPressed();
            idle();
            tap(v, 7, 0, false);
            click(editor, R.id.yozo_ui_ss_option_id_delete_cell);
            clickText(editor, editor.getString(R.string.yozo_ui_item_delete_cell_move_up));
            click(editor, R.id.yozo_ui_toolbar_button_undo);
            assertEquals("Totals", m.getCellText(7, 0));
            save(editor);
            try (Workbook w = WorkbookFactory.create(f)) {
                Sheet saved = w.getSheet("Prices");
                // The merge is saved as it was, the sheet's only region.
                assertEquals("A8:C8", saved.getMergedRegion(0).formatAsString());
                assertEquals("B2+C2", saved.getRow(1).getCell(4).getCellFormula());
                // C3 = 10 × 2 = 20 survives the undone column delete.
                assertEquals(20, saved.getRow(2).getCell(2).getNumericCellValue(), 0);
                assertEquals(org.apache.poi.ss.usermodel.BorderStyle.THIN, saved.getRow(11).getCell(1).getCellStyle().getBorderBottom());
            }
        }
    }

    /**
     * On general numbers the decimal buttons set a format: 2.5 with one more decimal and the total
     * 6.5 with one fewer.
     */
    @Test
    public void moreAndFewerDecimalsOnGeneralNumbersGiveThemANumberFormat() throws Exception {
        File f = book(new XSSFWorkbook(), "general.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // 2.5 one more, the total 6.5 one fewer
        tap(v, 1, 1, false);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        clickItem(editor, R.id.yozo_ui_ss_option_id_number_format, R.id.yozo_ui_ss_option_id_number_format_04);
        assertEquals("2.50", v.getActiveSheet().getCell(1, 1).getCellValue());
        tap(v, 3, 1, false);
        clickItem(editor, R.id.yozo_ui_ss_option_id_number_format, R.id.yozo_ui_ss_option_id_number_format_05);
        // With no decimals left, 6.5 is shown rounded to 7, and the saved code is "0".
        assertEquals("7", v.getActiveSheet().getCell(3, 1).getCellValue());
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            assertEquals("0.00", wb.getSheet("Prices").getRow(1).getCell(1).getCellStyle().getDataFormatString());
            assertEquals("0", wb.getSheet("Prices").getRow(3).getCell(1).getCellStyle().getDataFormatString());
        }
    }

    /**
     * Every currency of the number page's list after the first is applied to B2's 2.5. Each must
     * show its symbol, and the saved code must read back as a currency.
     */
    @Test
    public void eachCurrencyOfTheNumberFormatPageReadsBackAsCurrency() throws Exception {
        File f = book(new XSSFWorkbook(), "currencies.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        tap(v, 1, 1, false);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        clickText(editor, editor.getString(R.string.yozo_ui_item_number_format_more));
        clickText(editor, editor.getString(R.string.yozo_ui_item_number_format_currency));
        click(editor, R.id.yozo_ui_ss_option_id_number_format_currency_symbol);
        // Entry 0 is skipped. Each other entry must set the value read with action 273 to 2, and
        // the cell must start with the entry's first word and show no bracketed part of the code.
        for (int i = 1; i < emo.resource.object.ss.SSResourceObjectCons.stringCurrency.length; i++) {
            clickListItem(editor, i);
            assertEquals(emo.resource.object.ss.SSResourceObjectCons.stringCurrency[i], 2, editor.getActionValue(273));
            // shown with its symbol, not the list's label
            String shown = (String) v.getActiveSheet().getCell(1, 1).getCellValue();
            assertTrue(shown, shown.startsWith(emo.resource.object.ss.SSResourceObjectCons.stringCurrency[i].split(" ")[0]) && !shown.contains("["));
        }
        // List item 1 is left applied for the save. Its code must hold that currency's symbol and
        // fall in category 2, the currency row of the number page's codes in
        // numberFormatStringsAndTheirKinds.
        clickListItem(editor, 1);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            String code = wb.getSheet("Prices").getRow(1).getCell(1).getCellStyle().getDataFormatString();
            assertTrue(code, code.contains("\uffe5"));
            assertEquals(code, 2, emo.ss.action.SheetActionHandler.category(code));
        }
    }

    /**
     * A surface chart over A1:B3 is built, while a second one over a single empty cell is refused
     * with a message and adds nothing.
     */
    @Test
    public void aSurfaceChartOverOneEmptyCellIsRefusedInWords() throws Exception {
        File f = book(new XSSFWorkbook(), "surface-painted.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        select(v, 0, 0, 2, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_8, 2);
        // a surface over one empty cell is refused in words
        editor.onBackPressed();
        idle();
        tap(v, 12, 1, false);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        // Over the empty B13 the surface is refused with the w10980 toast, and no second object is
        // added.
        chooseType(editor, R.id.yozo_ui_ss_option_id_chart_type_8, 0);
        assertEquals(editor.getString(R.string.w10980), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            assertTrue(wb.getSheet("Prices").getDrawingPatriarch().getCharts().get(0).getChartSeries().get(0) instanceof org.apache.poi.xddf.usermodel.chart.XDDFSurfaceChartData);
        }
    }

    /**
     * Runs for both formats. The live stroke must be drawn where the finger is, Back must keep the
     * ink, and the reopened ink must keep its colour and width.
     */
    @Test
    public void inkIsDrawnUnderTheFingerKeptByTheBackKeyAndOpenedAgainInItsColourAndWidth() throws Exception {
        for (Workbook book : new Workbook[] {new XSSFWorkbook(), new HSSFWorkbook()}) {
            File f = book(book, book instanceof XSSFWorkbook ? "red-ink.xlsx" : "red-ink.xls");
            AppFrameActivity editor = edit(f);
            SheetView v = sheet(editor);
            click(editor, R.id.yozo_ui_main_option_id_ss_sign);
            // Red pen and pen size item 3, whose width of 3 is checked after reopening.
            clickItem(editor, R.id.yozo_ui_ss_option_id_sign_pen_color, R.id.yozo_ui_ss_option_id_sign_color_red);
            clickItem(editor, R.id.yozo_ui_ss_option_id_sign_pen_size, 3);
            View layer = null;
            for (int i = 0; i < v.getChildCount(); i++) if (v.getChildAt(i) instanceof emo.commonkit.stroke.ViewRefresher) layer = v.getChildAt(i);
            // the live stroke under the finger, from (100, 100) to the right
            long t = SystemClock.uptimeMillis();
            // A down at (100, 100) and four moves of 20 pixels to (180, 100), without lifting, so
            // the stroke is still live when drawn.
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            for (int i = 1; i <= 4; i++) layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100 + 20 * i, 100, 0));
            final android.graphics.RectF live = new android.graphics.RectF();
            // A stack of translations, starting at (0, 0), kept in step with the Canvas's save and
            // restore. Each drawPath's bounds are moved by the current offset into layer
            // coordinates, and only the last path drawn is kept in live.
            final java.util.ArrayDeque<float[]> moved = new java.util.ArrayDeque<float[]>(java.util.Collections.singleton(new float[2]));
            layer.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
                @Override
                public int save() {
                    moved.push(moved.peek().clone());
                    return super.save();
                }

                @Override
                public void restore() {
                    moved.pop();
                    super.restore();
                }

                @Override
                public void translate(float dx, float dy) {
                    moved.peek()[0] += dx;
                    moved.peek()[1] += dy;
                    super.translate(dx, dy);
                }

                @Override
                public void drawPath(android.graphics.Path p, android.graphics.Paint paint) {
                    p.computeBounds(live, true);
                    live.offset(moved.peek()[0], moved.peek()[1]);
                }
            });
            // The live path must start within 3 pixels of the touch-down point, both across and
            // down.
            assertEquals(live.toString(), 100, live.left, 3);
            assertEquals(live.toString(), 100, live.top, 3);
            // The up ends the stroke at (180, 100).
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 180, 100, 0));
            idle();
            // the back key: the ink kept, the editor's tabs back
            editor.onBackPressed();
            idle();
            assertTrue(shown(editor.getWindow().getDecorView(), R.id.yozo_ui_main_option_id_ss_edit) != null);
            assertEquals(1, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
            save(editor);
            // opened again: painted red, 3 pixels wide
            SheetView again = sheet(edit(f));
            // The first path painted on the reopened sheet is the ink.
            android.graphics.Paint ink = paths(again).get(0);
            assertEquals(0xFFFF0000, ink.getColor());
            // The width is the saved 3 pixels times the zoom; 0.1 allows for rounding.
            assertEquals(3 * again.getZoom(), ink.getStrokeWidth(), 0.1);
        }
    }

    /**
     * Grid items 1 to 5 of the create screen each start an editor on a book whose A1 holds the
     * item's title, with labels in row 2.
     */
    @Test
    public void eachNamedTemplateOfTheCreateScreenOpensABookOfItsOwn() throws Exception {
        String[] titles = {"\u5730\u57df\u9500\u552e\u67f1\u5f62\u56fe", "\u4f1a\u8bae\u8bae\u7a0b", "\u53ef\u89c6\u5316\u81ea\u52a8\u5206\u6790", "\u6570\u636e\u53ef\u89c6\u5316", "\u5e74\u5ea6\u9500\u552e\u989d\u7edf\u8ba1"};
        AppFrameActivity editor = null;
        for (int i = 1; i <= 5; i++) {
            // A fresh create activity each time. The item click starts an intent, and the editor
            // is built from that intent.
            Activity create = org.robolectric.Robolectric.buildActivity(com.belratix.document.home.AddSSFragment.class).setup().get();
            ((android.widget.GridView) create.findViewById(R.id.grid_view_add_ss)).performItemClick(null, i, i);
            editor = org.robolectric.Robolectric.buildActivity(AppFrameActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
            idle();
            emo.sheet.model.SheetModel m = sheet(editor).getActiveSheet();
            // a title row naming it, then its labelled columns
            assertEquals(titles[i - 1], m.getCellText(0, 0));
            assertFalse(m.getCellText(1, 0).isEmpty());
            assertFalse(m.getCellText(1, 2).isEmpty());
        }
        // Save opens a naming dialog for this book; "sales" is typed into it and confirmed.
        click(editor, R.id.yozo_ui_toolbar_button_save);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("sales");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved(editor);
        // The saved file is the one MainApp reports as open.
        try (Workbook wb = WorkbookFactory.create(new File(MainApp.getInstance().getFilePath()))) {
            assertEquals(titles[4], wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
            assertEquals("\u9500\u552e\u989d", wb.getSheetAt(0).getRow(1).getCell(1).getStringCellValue());
        }
    }

    /**
     * C5:D6 is selected and given an outside border, and every edge of it must be saved.
     */
    @Test
    public void aBorderGivenToCellsPastTheDataReachesEveryCellChosen() throws Exception {
        File f = book(new XSSFWorkbook(), "past.xlsx");
        AppFrameActivity editor = edit(f);
        // C5:D6, right of and below the data (A1:B4), lined round the outside
        select(sheet(editor), 4, 2, 5, 3);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        clickShownItem(editor, R.id.yozo_ui_ss_option_id_cell_border, R.id.yozo_ui_ss_option_id_cell_border_outside_border);
        save(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            // D6, the range's bottom right corner, carries both a right and a bottom edge.
            org.apache.poi.ss.usermodel.CellStyle d6 = wb.getSheet("Prices").getRow(5).getCell(3).getCellStyle();
            assertEquals(org.apache.poi.ss.usermodel.BorderStyle.THIN, d6.getBorderRight());
            assertEquals(org.apache.poi.ss.usermodel.BorderStyle.THIN, d6.getBorderBottom());
        }
    }

    /**
     * B2:B3 in an .xlsx gets borders in the dark grey, then a yellow fill. The fill must leave the
     * border colour as it was.
     */
    @Test
    public void anXlsxBorderKeepsTheColourChosenThroughALaterFill() throws Exception {
        File f = book(new XSSFWorkbook(), "grey.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        select(v, 1, 1, 2, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        // the border page: its colour page's dark grey (404040), all lines; then a fill
        clickShownItem(editor, R.id.yozo_ui_ss_option_id_cell_border, R.id.yozo_ui_ss_option_id_cell_border_more);
        shown(editor.findViewById(R.id.yozo_ui_app_frame_option_container), R.id.yozo_ui_ss_option_id_cell_border_color).performClick();
        idle();
        // Colour item 1 of the colour page is the dark grey.
        clickShownItem(editor, R.id.yozo_ui_option_id_color_all, 1);
        editor.onBackPressed();
        idle();
        clickShownItem(editor, R.id.yozo_ui_ss_option_id_cell_border_group_all, R.id.yozo_ui_ss_option_id_cell_border_all_border);
        editor.onBackPressed();
        idle();
        clickShownItem(editor, R.id.yozo_ui_ss_option_id_cell_fill_color, R.id.yozo_ui_ss_option_id_cell_fill_color_yellow);
        // After the fill, B3 still has the grey border.
        assertEquals(0xFF404040, v.getActiveSheet().getCellAttribute(2, 1).borderColors[0]);
        save(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            org.apache.poi.xssf.usermodel.XSSFCellStyle b2 = (org.apache.poi.xssf.usermodel.XSSFCellStyle) wb.getSheet("Prices").getRow(1).getCell(1).getCellStyle();
            assertEquals(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND, b2.getFillPattern());
            // Each of B2's four sides keeps the grey, read as an ARGB hex.
            for (org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide side : new org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide[] {
                    org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide.TOP, org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide.BOTTOM,
                    org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide.LEFT, org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide.RIGHT}) {
                assertEquals("FF404040", b2.getBorderColor(side).getARGBHex());
            }
        }
    }

    /**
     * A new book from the empty .xlt template, with an oval shape and a blue fill, is saved as
     * sizes.xlsx. Reopened, its column widths, row heights and the oval's size must match what was
     * shown before.
     */
    @Test
    public void aNewBookSavedAsXlsxKeepsItsCellAndObjectSizes() throws Exception {
        AppFrameActivity editor = fromTemplate(com.belratix.document.home.mould.MouldFile.newmould_filetype_ss, "sizes", "template/excel/xls_null.xlt");
        SheetView v = sheet(editor);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        clickItem(editor, R.id.yozo_ui_ss_option_id_insert_shape, R.id.yozo_ui_ss_option_id_insert_shape_04);
        // The oval's bounds before saving, compared with the reopened ones.
        com.android.a.a.d.p.b oval = v.getActiveSheet().getShapeModel().getAllObjects(false)[0].getObjectBounds();
        // a fill in a colour the .xls keeps in a palette slot of its own
        select(v, 1, 1, 1, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        clickShownItem(editor, R.id.yozo_ui_ss_option_id_cell_fill_color, R.id.yozo_ui_ss_option_id_cell_fill_color_blue);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved(editor);
        // opened again: columns of 64 pixels, rows of 17, the oval as big as it was
        SheetView again = sheet(edit(new File(android.os.Environment.getExternalStorageDirectory(), "sizes.xlsx")));
        // Column A is 64 pixels wide and row 31 is 17 high.
        assertEquals(64, again.getActiveSheet().getColumnWidth(0));
        assertEquals(17, again.getActiveSheet().getRowHeight(30));
        com.android.a.a.d.p.b b = again.getActiveSheet().getShapeModel().getAllObjects(false)[0].getObjectBounds();
        // The reopened oval's bounds must match to within half a unit.
        assertEquals(oval.c, b.c, 0.5);
        assertEquals(oval.d, b.d, 0.5);
        try (Workbook wb = WorkbookFactory.create(new File(android.os.Environment.getExternalStorageDirectory(), "sizes.xlsx"))) {
            // The blue fill is saved as an explicit ARGB colour.
            assertEquals("FF0070C0", ((org.apache.poi.xssf.usermodel.XSSFColor) wb.getSheetAt(0).getRow(1).getCell(1).getCellStyle().getFillForegroundColorColor()).getARGBHex());
        }
    }

    /**
     * Checks the format helpers directly. getFormatCategory sorts codes into kinds, category maps
     * the number page's codes to their positions, and countDecimals counts a code's decimals.
     */
    @Test
    public void numberFormatStringsAndTheirKinds() {
        // the kinds the builder reads: grouped numbers and currencies, a ',' in quotes or a colour not counted
        assertEquals(0, emo.commonkit.text.NumFormatUtil.getFormatCategory("General"));
        assertEquals(0, emo.commonkit.text.NumFormatUtil.getFormatCategory("@"));
        assertEquals(1, emo.commonkit.text.NumFormatUtil.getFormatCategory("0.00;[Red]0.00"));
        assertEquals(1, emo.commonkit.text.NumFormatUtil.getFormatCategory("0\",\"00"));
        assertEquals(2, emo.commonkit.text.NumFormatUtil.getFormatCategory("[$\u20ac-2] 0.00"));
        assertEquals(3, emo.commonkit.text.NumFormatUtil.getFormatCategory("#,##0.00_ "));
        assertEquals(4, emo.commonkit.text.NumFormatUtil.getFormatCategory("$#,##0.00"));
        // the number page's categories
        String[] codes = {"General", "0.00", "$#,##0.00", "_ $* #,##0.00_ ", "yyyy-m-d", "h:mm", "0.00%", "# ?/?", "0.00E+00", "@"};
        for (int i = 0; i < codes.length; i++) assertEquals(codes[i], i, emo.ss.action.SheetActionHandler.category(codes[i]));
        // This holds only where the locale's decimal separator is '.'.
        assertEquals("0.000%", "0" + emo.commonkit.locale.LocaleUtil.getDecimalSeparator() + "000%");
        // Three decimals are counted for the code with three in each section, the one saved by
        // eachNumberFormatPageOpensAndAppliesWhatItShows.
        assertEquals(3, emo.sheetformat.NumFormatBuilder.countDecimals("#,##0.000;[Red]#,##0.000"));
    }

    /**
     * The reference rules behind the screen tests, driven through the model: a sort, a column
     * delete and their undos, and refused sheet names.
     */
    @Test
    public void formulasReferencesAfterSortDeleteAndUndoAndRefusedSheetNames() throws Exception {
        File f = rows("rules.xlsx");
        // The stream constructor reads the whole file into memory before the output stream, opened
        // second, truncates f, so f is rewritten in place.
        try (XSSFWorkbook wb = new XSSFWorkbook(new java.io.FileInputStream(f)); OutputStream o = new FileOutputStream(f)) {
            Sheet s = wb.getSheet("Prices");
            // absolute references stay, relative ones follow their row, one above the sorted rows too
            s.getRow(1).createCell(5).setCellFormula("$B$2+B1");
            s.getRow(2).createCell(5).setCellFormula("B3");
            s.getRow(3).createCell(5).setCellFormula("SUM(B$2:B4)");
            wb.getSheet("Notes").createRow(1).createCell(0).setCellFormula("SUM(Prices!C2:C4)");
            wb.write(o);
        }
        SheetView v = sheet(edit(f));
        emo.sheet.model.SheetModel m = v.getActiveSheet();
        // Sorts A2:F4 on column index 1, B. Cake's 4 coming first shows that false gives a
        // descending order here.
        emo.doors.undo.EditAction sort = m.sort(new emo.doors.CellRange(1, 0, 3, 5), 1, false);
        // Cake (row 3) first: its formulas moved up a row
        assertEquals("Cake", m.getCellText(1, 0));
        // Cake's F moves from row 3 to row 2, so =B3 becomes =B2. Tea's moves to row 3: $B$2
        // stays, and B1 above the range becomes B2. Bun's row 4 stays as written.
        assertEquals("=B2", m.getCellText(1, 5));
        assertEquals("=$B$2+B2", m.getCellText(2, 5));
        assertEquals("=SUM(B$2:B4)", m.getCellText(3, 5));
        // The returned EditAction undoes the sort directly, giving back each formula as written.
        sort.undo();
        assertEquals("=$B$2+B1", m.getCellText(1, 5));
        assertEquals("=B3", m.getCellText(2, 5));
        // a column deleted and undone: the formulas into it, on this sheet and another, come back
        emo.doors.undo.EditAction delete = m.insert(false, 2, -1);
        assertTrue(v.getModel().getSheet("Notes").getCellText(1, 0), v.getModel().getSheet("Notes").getCellText(1, 0).contains("#REF!"));
        // The undo brings back C5 and Notes!A2, which computes 5 + 8 + 2 = 15.
        delete.undo();
        assertEquals("=SUM(C2:C4)", m.getCellText(4, 2));
        assertEquals("=SUM(Prices!C2:C4)", v.getModel().getSheet("Notes").getCellText(1, 0));
        assertEquals("15", v.getModel().getSheet("Notes").getCell(1, 0).getCellValue());
        // names the book refuses leave the sheet's name as it was
        for (String name : new String[] {"", "Notes", "a[1]", "a/b"}) {
            v.getSheetTabBar().renameSheet(name);
            assertEquals(name, "Prices", m.getName());
        }
    }

    /** the ink path shapes in the drawing of the saved .xlsx's active sheet */
    private static int inked(File f) throws Exception {
        // Counts shapes with custom geometry, the form ink takes in an .xlsx; a sheet without a
        // drawing counts none.
        int n = 0;
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            org.apache.poi.xssf.usermodel.XSSFDrawing d = wb.getSheetAt(wb.getActiveSheetIndex()).getDrawingPatriarch();
            for (Object shape : d == null ? java.util.Collections.emptyList() : d.getShapes()) {
                if (shape instanceof org.apache.poi.xssf.usermodel.XSSFSimpleShape && ((org.apache.poi.xssf.usermodel.XSSFSimpleShape) shape).getCTShape().getSpPr().isSetCustGeom()) n++;
            }
        }
        return n;
    }

    /**
     * For create-screen items 0 and 2, the first save of the new book must hold all the ink drawn
     * so far. A later save, still on the Sign tab, must add the newer stroke.
     */
    @Test
    public void aNewBooksInkIsInTheXlsxEachSaveWritesOnTheSignTab() throws Exception {
        for (int template : new int[] {0, 2}) {
            Activity create = org.robolectric.Robolectric.buildActivity(com.belratix.document.home.AddSSFragment.class).setup().get();
            ((android.widget.GridView) create.findViewById(R.id.grid_view_add_ss)).performItemClick(null, template, template);
            AppFrameActivity editor = org.robolectric.Robolectric.buildActivity(AppFrameActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
            idle();
            SheetView v = sheet(editor);
            click(editor, R.id.yozo_ui_main_option_id_ss_sign);
            View layer = find(v, emo.commonkit.stroke.ViewRefresher.class);
            // Two strokes, at y = 60 and y = 120.
            stroke(layer, 60, 60, 80, 0);
            stroke(layer, 60, 120, 80, 0);
            org.robolectric.shadows.ShadowToast.reset();
            // A new book's first save asks for a name in a dialog.
            click(editor, R.id.yozo_ui_toolbar_button_save);
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("signed" + template);
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            awaitSaved(editor);
            File f = new File(MainApp.getInstance().getFilePath());
            assertEquals(2, inked(f));
            // A third stroke on the Sign tab, then a plain save, brings the file to three shapes.
            stroke(layer, 60, 180, 80, 0);
            save(editor);
            assertEquals(3, inked(f));
        }
    }

    /**
     * Closing after a save made on the Sign tab must finish the editor without asking anything.
     */
    @Test
    public void closeAfterASaveOnTheSignTabAsksNothing() throws Exception {
        AppFrameActivity editor = edit(book(new XSSFWorkbook(), "saved-ink.xlsx"));
        click(editor, R.id.yozo_ui_main_option_id_ss_sign);
        stroke(find(sheet(editor), emo.commonkit.stroke.ViewRefresher.class), 60, 60, 80, 0);
        save(editor);
        // The recorded dialogs are cleared, so a close prompt would be the latest dialog.
        org.robolectric.shadows.ShadowAlertDialog.reset();
        click(editor, R.id.yozo_ui_toolbar_button_close);
        assertEquals(null, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(editor.isFinishing());
    }

    /**
     * Runs for both formats. An unreadable formula is refused and changes nothing, the corrected
     * entries are the only undo steps, and a double tap edits at the end of the text.
     */
    @Test
    public void aFormulaThatCannotBeReadChangesNothingAndADoubleTapEditsAtTheTextsEnd() throws Exception {
        for (Workbook book : new Workbook[] {new XSSFWorkbook(), new HSSFWorkbook()}) {
            File f = book(book, book instanceof HSSFWorkbook ? "refused.xls" : "refused.xlsx");
            AppFrameActivity editor = edit(f);
            SheetView v = sheet(editor);
            // the total's formula and an empty cell given "=SUM(": refused with the message, kept as they were
            tap(v, 3, 1, true);
            // =SUM( is not a complete formula. It is refused with the toast, and B4 keeps its SUM.
            enter("=SUM(");
            assertEquals(editor.getString(R.string.a0000_ERROR1_1), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals("=SUM(B2:B3)", v.getActiveSheet().getCellText(3, 1));
            // The refused entry stays open for correction, so this entry puts =B2 into B4.
            enter("=B2");
            // The same on empty C1: =SUM( is refused, then =B3 is accepted.
            tap(v, 0, 2, true);
            enter("=SUM(");
            enter("=B3");
            // Undo after the corrected entries gives back the empty cell, then the formula
            click(editor, R.id.yozo_ui_toolbar_button_undo);
            assertEquals("", v.getActiveSheet().getCellText(0, 2));
            click(editor, R.id.yozo_ui_toolbar_button_undo);
            assertEquals("=SUM(B2:B3)", v.getActiveSheet().getCellText(3, 1));
            // a double tap on 2.5 edits it at its end
            tap(v, 1, 1, true);
            // Typed through the input connection as a keyboard would, "1" goes in at the cursor,
            // which the double tap left after 2.5, giving 2.51.
            bar().onCreateInputConnection(new EditorInfo()).commitText("1", 1);
            bar().onEditorAction(EditorInfo.IME_ACTION_DONE);
            save(editor);
            try (Workbook wb = WorkbookFactory.create(f)) {
                Sheet s = wb.getSheet("Prices");
                assertEquals("SUM(B2:B3)", s.getRow(3).getCell(1).getCellFormula());
                assertEquals(2.51, s.getRow(1).getCell(1).getNumericCellValue(), 0);
                // C1 is saved blank or not at all.
                assertTrue(s.getRow(0).getCell(2) == null || s.getRow(0).getCell(2).getCellType() == CellType.BLANK);
            }
        }
    }

    /**
     * Runs for both formats. A formula that cannot be computed shows #NAME? and keeps it through a
     * touch on its handle, reading its error spreads to another formula, and both are saved with
     * the error as their result.
     */
    @Test
    public void aFormulaThatCannotBeComputedIsTouchedAndSavedWithItsErrorAndAnEndedEditShowsTheKeptCell() throws Exception {
        for (Workbook book : new Workbook[] {new XSSFWorkbook(), new HSSFWorkbook()}) {
            File f = book(book, book instanceof HSSFWorkbook ? "unknown.xls" : "unknown.xlsx");
            AppFrameActivity editor = edit(f);
            SheetView v = sheet(editor);
            tap(v, 0, 2, true);
            enter("=FOO(1)");
            // FOO is no known function, so C1 shows #NAME?.
            assertEquals("#NAME?", v.getActiveSheet().getCell(0, 2).getCellValue());
            // the selected cell's handle, its top left corner, touched
            float x = v.getRowHeaderWidth() + v.getColumnX(0, 2, false), y = v.getColumnHeaderHeight() + v.getRowY(0, 0, false);
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
            // a refused entry ended by the Edit tab: the bar shows the cell as kept
            tap(v, 1, 1, true);
            enter("=SUM(");
            // Clicking the Edit tab ends the refused entry, leaving B2 at 2.5.
            click(editor, R.id.yozo_ui_main_option_id_ss_edit);
            assertEquals("2.5", bar().getText().toString());
            tap(v, 1, 2, true);
            // C2 reads C1's error, so it also computes to #NAME?.
            enter("=C1*2");
            save(editor);
            try (Workbook wb = WorkbookFactory.create(f)) {
                Sheet s = wb.getSheet("Prices");
                assertEquals("FOO(1)", s.getRow(0).getCell(2).getCellFormula());
                assertEquals("C1*2", s.getRow(1).getCell(2).getCellFormula());
                // each stored with the grid's error as its result
                for (int r = 0; r < 2; r++) assertEquals(FormulaError.NAME.getCode(), s.getRow(r).getCell(2).getErrorCellValue());
            }
            // Reopened, C1 again computes to #NAME?.
            assertEquals("#NAME?", sheet(edit(f)).getActiveSheet().getCell(0, 2).getCellValue());
        }
    }
}
