/*
 * Tests formatting and structural edits to a sheet under Robolectric. book(name) writes a small
 * Prices sheet; changed() adds to it; edit opens it, and select() picks a range with a real tap.
 * Each test acts through the Edit or View tab, runs undo and redo where it applies, saves, and
 * checks the file read back with POI. Some tests also record paint calls, read an exported PDF
 * with PDFBox, or build an AutoFilterData and apply it to a sheet model without opening the
 * editor.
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
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.document.office360.R;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import emo.main.MainApp;
import emo.ss.action.SheetView;

/**
 * Sheet formatting as a user does it: a book made with POI opened as the file lists open it,
 * cells selected in the grid and formatted through the Edit tab, saved, and read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetFormattingTest {


    /** a book: sheet "Prices" (item, price) with a total =SUM(B2:B3) */
    private static File book(String name) throws Exception {
        // Rows 0 to 2 hold the header and two items; row 3 has only the total in B4, so A4 stays
        // empty.
        XSSFWorkbook wb = new XSSFWorkbook();
        Sheet s = wb.createSheet("Prices");
        String[][] rows = {{"Item", "Price"}, {"Tea", "2.5"}, {"Cake", "4"}};
        for (int i = 0; i < rows.length; i++) {
            s.createRow(i).createCell(0).setCellValue(rows[i][0]);
            // Prices in data rows are parsed to doubles so they are numeric cells the sum can use;
            // row 0 keeps "Price" as text.
            if (i > 0) s.getRow(i).createCell(1).setCellValue(Double.parseDouble(rows[i][1]));
            else s.getRow(i).createCell(1).setCellValue(rows[i][1]);
        }
        s.createRow(3).createCell(1).setCellFormula("SUM(B2:B3)");
        // write comes from EditorTestSupport and receives the workbook's write method as a
        // reference.
        return write(wb::write, name);
    }



    /** the book file with its sheet changed */
    private static File changed(File f, java.util.function.Consumer<Sheet> change) throws Exception {
        // Opens the book, applies the change to its Prices sheet, and writes the result to a
        // ".tmp" file beside it rather than over the file it was read from.
        try (Workbook wb = WorkbookFactory.create(new java.io.FileInputStream(f)); OutputStream o = new FileOutputStream(new File(f.getPath() + ".tmp"))) {
            change.accept(wb.getSheet("Prices"));
            wb.write(o);
        }
        // renameTo returns false when it cannot replace the file, which this assert turns into a
        // test failure.
        assertTrue(new File(f.getPath() + ".tmp").renameTo(f));
        return f;
    }

    private static void clickText(Activity editor, int text) {
        // Finds the item in the option panel by its string resource's text, clicks it and idles so
        // the panel has updated.
        item(editor.findViewById(R.id.yozo_ui_app_frame_option_container), editor.getString(text)).performClick();
        idle();
    }


    /** taps the cell, then extends the selection to the other cell */
    private static void select(SheetView v, int row, int column, int row2, int column2) {
        // getColumnX and getRowY are in grid coordinates, so the header sizes are added to get a
        // view coordinate; the point is the cell's centre, e.g. for B2 the row header width plus
        // B's left plus half B's width.
        float x = v.getRowHeaderWidth() + v.getColumnX(0, column, false) + v.getColumnWidth(column) / 2, y = v.getColumnHeaderHeight() + v.getRowY(0, row, false) + v.getRowHeight(row) / 2;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        // 400 ms of looper time lets delayed tap handling run, so the tap selects the cell before
        // the range is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The range is then set directly as (row, column, row2, column2) with the tapped cell kept
        // active, standing in for a drag.
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(row, column, row2, column2), row, column);
    }

    /** clicks the item at the position of the option group */
    private static void clickItem(Activity editor, int group, int position) {
        RecyclerView items = editor.findViewById(R.id.yozo_ui_app_frame_option_container).findViewById(group);
        // Laid out at exactly 2000 x 200 px so the items exist as children; position is a child
        // index, which matches the adapter position only while the list starts at its first item.
        items.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 2000, 200);
        items.getChildAt(position).performClick();
        idle();
    }

    /**
     * Bold, fill, border and a percentage format on B2:B3, then a merge of A1:B1 with undo and
     * redo; the saved styles, colour, borders and merged region are checked.
     */
    @Test
    public void cellsTakeANumberFormatBoldAFillABorderAndAMergeFromTheEditTab() throws Exception {
        File f = book("format.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        select(v, 1, 1, 2, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        clickText(editor, R.string.yozo_ui_item_font_bold);
        clickItem(editor, R.id.yozo_ui_ss_option_id_cell_fill_color, 4);
        clickItem(editor, R.id.yozo_ui_ss_option_id_cell_border, 2);
        clickText(editor, R.string.yozo_ui_item_number_format_more);
        clickText(editor, R.string.yozo_ui_item_number_format_percentage);
        editor.onBackPressed();
        idle();
        // 2.5 in format 0.00% shows as 250.00%.
        assertEquals("250.00%", v.getActiveSheet().getCell(1, 1).getCellValue());
        select(v, 0, 0, 0, 1);
        click(editor, R.id.yozo_ui_ss_option_id_merge_split);
        assertEquals(1, v.getActiveSheet().getMergedRanges().size());
        // undone and done again as one edit
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(0, v.getActiveSheet().getMergedRanges().size());
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            Cell tea = s.getRow(1).getCell(1), cake = s.getRow(2).getCell(1);
            assertEquals("0.00%", cake.getCellStyle().getDataFormatString());
            assertTrue(wb.getFontAt(cake.getCellStyle().getFontIndex()).getBold());
            assertEquals(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND, tea.getCellStyle().getFillPattern());
            // Alpha is left out of both sides: the resource colour is masked to its low 24 bits
            // and the first two hex digits (alpha) of the ARGB string are dropped.
            assertEquals(editor.getResources().getColor(R.color.yozo_ui_color_red) & 0xFFFFFF,
                    Integer.parseInt(((XSSFCellStyle) tea.getCellStyle()).getFillForegroundXSSFColor().getARGBHex().substring(2), 16));
            // B4 was outside the selection, so its font is not bold.
            assertFalse(wb.getFontAt(s.getRow(3).getCell(1).getCellStyle().getFontIndex()).getBold());
            // a line round the outside of the two cells, none between them
            org.apache.poi.ss.usermodel.BorderStyle thin = org.apache.poi.ss.usermodel.BorderStyle.THIN, none = org.apache.poi.ss.usermodel.BorderStyle.NONE;
            // The order is top, left, bottom, right for B2, then for B3: a line all round the
            // block, but none on B2's bottom or B3's top.
            assertEquals(java.util.Arrays.asList(thin, thin, none, thin, none, thin, thin, thin), java.util.Arrays.asList(tea.getCellStyle().getBorderTop(),
                    tea.getCellStyle().getBorderLeft(), tea.getCellStyle().getBorderBottom(), tea.getCellStyle().getBorderRight(), cake.getCellStyle().getBorderTop(),
                    cake.getCellStyle().getBorderLeft(), cake.getCellStyle().getBorderBottom(), cake.getCellStyle().getBorderRight()));
            assertEquals("A1:B1", s.getMergedRegion(0).formatAsString());
        }
    }

    /**
     * Inserts a whole row above row 2, then deletes column A, checking that the total's references
     * move each time and that undo and redo restore them.
     */
    @Test
    public void aRowInsertedAndAColumnDeletedMoveTheFormulasReferences() throws Exception {
        File f = book("rows.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        select(v, 1, 0, 1, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        click(editor, R.id.yozo_ui_ss_option_id_insert_cell);
        // A row inserted at row 2 moves Tea to row 3 and the total to B5, whose references become
        // B3:B4.
        clickText(editor, R.string.yozo_ui_item_insert_cell_row);
        assertEquals("=SUM(B3:B4)", v.getActiveSheet().getCellText(4, 1));
        assertEquals("Tea", v.getActiveSheet().getCellText(2, 0));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("=SUM(B2:B3)", v.getActiveSheet().getCellText(3, 1));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        // Back returns from the insert page to the Edit page so its delete item can be clicked.
        editor.onBackPressed();
        idle();
        click(editor, R.id.yozo_ui_ss_option_id_delete_cell);
        clickText(editor, R.string.yozo_ui_item_delete_cell_column);
        // With column A deleted, B's cells move into A, so the total in A5 reads =SUM(A3:A4).
        assertEquals("=SUM(A3:A4)", v.getActiveSheet().getCellText(4, 0));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("Tea", v.getActiveSheet().getCellText(2, 0));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            // The inserted row 2 stays empty, so POI returns no row for it.
            assertEquals(null, s.getRow(1));
            assertEquals(2.5, s.getRow(2).getCell(0).getNumericCellValue(), 0);
            assertEquals("SUM(A3:A4)", s.getRow(4).getCell(0).getCellFormula());
        }
    }

    /**
     * Cells shifted down and left rather than whole rows or columns; D1 = B2 and a merge at B5:B6
     * are added first so that a plain reference and a merge are tracked as well.
     */
    @Test
    public void cellsInsertedShiftingDownAndDeletedShiftingLeftMoveTheirNeighboursAndTheFormulasReferences() throws Exception {
        File f = changed(book("cells.xlsx"), s -> {
            s.getRow(0).createCell(3).setCellFormula("B2");
            s.addMergedRegion(org.apache.poi.ss.util.CellRangeAddress.valueOf("B5:B6"));
        });
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        select(v, 1, 1, 1, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        click(editor, R.id.yozo_ui_ss_option_id_insert_cell);
        // Inserting at B2 and shifting down moves B2:B4 to B3:B5; A2 stays, B2 is left empty, and
        // D1, the total and the merge below all move with their cells.
        clickText(editor, R.string.yozo_ui_item_insert_cell_move_down);
        emo.sheet.model.SheetModel m = v.getActiveSheet();
        // B2:B4 one down, A2 stays; the sum, the reference and the merge below follow
        assertEquals("Tea||2.5|=SUM(B3:B4)|=B3|B6:B7", m.getCellText(1, 0) + "|" + m.getCellText(1, 1) + "|" + m.getCellText(2, 1) + "|" + m.getCellText(4, 1)
                + "|" + m.getCellText(0, 3) + "|" + m.getPoiSheet().getMergedRegion(0).formatAsString());
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("2.5|=SUM(B2:B3)|=B2|B5:B6", m.getCellText(1, 1) + "|" + m.getCellText(3, 1) + "|" + m.getCellText(0, 3) + "|" + m.getPoiSheet().getMergedRegion(0).formatAsString());
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        editor.onBackPressed();
        idle();
        // A3 deleted: B3 comes left, the reference to it with it
        select(v, 2, 0, 2, 0);
        click(editor, R.id.yozo_ui_ss_option_id_delete_cell);
        clickText(editor, R.string.yozo_ui_item_delete_cell_move_left);
        assertEquals("2.5||=A3", m.getCellText(2, 0) + "|" + m.getCellText(2, 1) + "|" + m.getCellText(0, 3));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("Cake|2.5|=B3", m.getCellText(2, 0) + "|" + m.getCellText(2, 1) + "|" + m.getCellText(0, 3));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            // The saved file keeps the state after both redos.
            assertEquals(2.5, s.getRow(2).getCell(0).getNumericCellValue(), 0);
            assertEquals("A3", s.getRow(0).getCell(3).getCellFormula());
            assertEquals("SUM(B3:B4)", s.getRow(4).getCell(1).getCellFormula());
            assertEquals("B6:B7", s.getMergedRegion(0).formatAsString());
        }
    }

    @Test
    public void theViewTabSortsTheRowsByTheActiveColumn() throws Exception {
        File f = book("sort.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // A2:B3 is selected with A2 active, so the rows sort by column A and each price moves with
        // its item.
        select(v, 1, 0, 2, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_view);
        click(editor, R.id.yozo_ui_ss_option_id_ascend);
        // the rows go by item, each with its price
        assertEquals("Cake|4|Tea|2.5", v.getActiveSheet().getCellText(1, 0) + "|" + v.getActiveSheet().getCellText(1, 1) + "|"
                + v.getActiveSheet().getCellText(2, 0) + "|" + v.getActiveSheet().getCellText(2, 1));
        // Descending puts Tea first; undo takes back only the descending sort, leaving Cake first
        // from the ascending one.
        click(editor, R.id.yozo_ui_ss_option_id_descend);
        assertEquals("Tea", v.getActiveSheet().getCellText(1, 0));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("Cake", v.getActiveSheet().getCellText(1, 0));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            assertEquals("Cake", s.getRow(1).getCell(0).getStringCellValue());
            assertEquals(4, s.getRow(1).getCell(1).getNumericCellValue(), 0);
            assertEquals(2.5, s.getRow(2).getCell(1).getNumericCellValue(), 0);
        }
    }

    @Test
    public void aPinchZoomsTheSheetAndTheViewTabsZoomOriginTakesItBack() throws Exception {
        AppFrameActivity editor = edit(book("zoom.xlsx"));
        SheetView v = sheet(editor);
        int width = v.getColumnWidth(0);
        // Pinch events go to this helper view rather than to the SheetView.
        View proxy = editor.findViewById(R.id.a0000_scale_motion_helper_layout_id);
        long t = SystemClock.uptimeMillis();
        // two fingers 100 px apart drawn out to 150 px
        proxy.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The second finger's pointer index, 1, goes into the action's pointer-index bits, as
        // Android encodes ACTION_POINTER_DOWN for a second pointer.
        proxy.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        proxy.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 150));
        proxy.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
        // Fingers 100 px apart drawn to 150 px give a scale of 150 / 100 = 1.5, and action value
        // 13 is expected to read 150; column A scales to round(width * 1.5).
        assertEquals(150, MainApp.getInstance().getActionValue(13));
        assertEquals(Math.round(width * 1.5F), v.getColumnWidth(0));
        click(editor, R.id.yozo_ui_main_option_id_ss_view);
        // The View tab's zoom origin item returns column A to its width before the pinch.
        click(editor, R.id.yozo_ui_ss_option_id_zoom_origin);
        assertEquals(width, v.getColumnWidth(0));
    }

    /** a two-finger event, the fingers d px apart on a line */
    private static MotionEvent pinch(long t, int action, float d) {
        // Builds a two-pointer event with ids 0 and 1 at x = 100 and x = 100 + d, both at y = 100.
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            p[i].id = i;
            c[i].x = 100 + i * d;
            c[i].y = 100;
        }
        // Arguments after the coordinates: meta state 0, button state 0, x and y precision 1,
        // device id 0, edge flags 0, source 0, flags 0.
        return MotionEvent.obtain(t, t, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theViewTabHidesGridLinesAndHeadingsOfTheSheet() throws Exception {
        File f = book("view.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        click(editor, R.id.yozo_ui_main_option_id_ss_view);
        final int[] lines = new int[1];
        // Counts every drawn line whose horizontal plus vertical length exceeds 12 px.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, android.graphics.Paint paint) {
                // the fill handle's short edges are not grid lines
                if (Math.abs(x2 - x1) + Math.abs(y2 - y1) > 12) lines[0]++;
            }
        };
        v.draw(canvas);
        assertTrue(lines[0] > 0);
        click(editor, R.id.yozo_ui_ss_option_id_hide_line);
        click(editor, R.id.yozo_ui_ss_option_id_hide_header);
        // Hiding the headings makes the row header's width 0.
        assertEquals(0, v.getRowHeaderWidth());
        lines[0] = 0;
        // The same canvas is reused; only the line count is of interest, not the bitmap.
        v.draw(canvas);
        assertEquals(0, lines[0]);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            assertFalse(wb.getSheet("Prices").isDisplayGridlines());
            assertFalse(wb.getSheet("Prices").isDisplayRowColHeadings());
        }
    }

    @Test
    public void theFirstRowFrozenFromTheViewTabStaysPaintedAtTheTopAsTheSheetScrolls() throws Exception {
        File f = book("freeze.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // With A2 selected the freeze applies above it, which the saved pane shows as a horizontal
        // split after 1 row and no vertical split.
        select(v, 1, 0, 1, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_view);
        click(editor, R.id.yozo_ui_ss_option_id_freeze);
        v.scrollToCell(0, 2, 0);
        final float[] itemY = {-1, -1};
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                // Records the y of the cell text "Item" in slot 0 and of the row heading "1" in
                // slot 1.
                if (text.equals("Item") || text.equals("1")) itemY[text.equals("1") ? 1 : 0] = y;
            }
        });
        // scrolled past, the first row is still painted, in the top row of the cells' pane
        assertTrue(itemY[0] > 0 && itemY[0] <= v.getRowHeight(0));
        // with its header beside it
        assertTrue(itemY[1] > v.getColumnHeaderHeight() && itemY[1] <= v.getColumnHeaderHeight() + v.getRowHeight(0));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            org.apache.poi.ss.util.PaneInformation pane = wb.getSheet("Prices").getPaneInformation();
            assertTrue(pane.isFreezePane());
            assertEquals(1, pane.getHorizontalSplitPosition());
            assertEquals(0, pane.getVerticalSplitPosition());
        }
    }

    @Test
    public void theFillHandleDraggedDownGoesOnWithTheNumbersAndRepeatsTheTexts() throws Exception {
        File f = book("fill.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        select(v, 1, 0, 2, 1);
        // The view is painted once before the drag, which starts at the selection's lower-right
        // corner.
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // from the handle at the corner of B3 down to row 6
        float x = v.getRowHeaderWidth() + v.getColumnX(0, 2, false) - 1, y = v.getColumnHeaderHeight() + v.getRowY(0, 3, false) - 1;
        float y2 = v.getColumnHeaderHeight() + v.getRowY(0, 5, false) + 2;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y2, 0));
        idle();
        // Rows 4 to 6 are filled: the prices 2.5 and 4 go on in steps of 1.5 to 5.5, 7 and 8.5,
        // and the texts repeat Tea, Cake, Tea. B4's formula is overwritten, which undo restores.
        assertEquals("Tea|5.5|Cake|7|Tea|8.5", v.getActiveSheet().getCellText(3, 0) + "|" + v.getActiveSheet().getCellText(3, 1) + "|" + v.getActiveSheet().getCellText(4, 0) + "|"
                + v.getActiveSheet().getCellText(4, 1) + "|" + v.getActiveSheet().getCellText(5, 0) + "|" + v.getActiveSheet().getCellText(5, 1));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("=SUM(B2:B3)", v.getActiveSheet().getCellText(3, 1));
        assertEquals("", v.getActiveSheet().getCellText(4, 0));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            assertEquals(8.5, s.getRow(5).getCell(1).getNumericCellValue(), 0);
            assertEquals("Cake", s.getRow(4).getCell(0).getStringCellValue());
        }
    }
    @Test
    public void exportPdfWritesTheUsedRangePageByPageWithTheCellsText() throws Exception {
        File f = book("export.xlsx");
        // Adds "Last" at row 81 (index 80) and saves the result as a second file, export2.xlsx.
        try (Workbook wb = WorkbookFactory.create(new java.io.FileInputStream(f)); OutputStream o = new FileOutputStream(new File(f.getParent(), "export2.xlsx"))) {
            wb.getSheet("Prices").createRow(80).createCell(0).setCellValue("Last");
            wb.write(o);
        }
        AppFrameActivity editor = edit(new File(f.getParent(), "export2.xlsx"));
        click(editor, R.id.yozo_ui_main_option_id_ss_file);
        click(editor, R.id.yozo_ui_ss_option_id_export_pdf);
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(d).getView()).setText("sheet");
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String done = editor.getString(R.string.yozo_ui_file_export_pdf_success);
        // Polls for up to 10 s until the success toast appears, idling the main looper each round
        // so work posted from the export can run.
        for (long end = System.currentTimeMillis() + 10000; !done.equals(ShadowToast.getTextOfLatestToast()); idle()) {
            assertTrue("not exported", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // The PDF is expected in the file manager's default folder under the name typed into the
        // dialog.
        File pdf = new File(FileManagerUtility.getDefaultPath(editor), "sheet.pdf");
        try (com.tom_roush.pdfbox.pdmodel.PDDocument p = com.tom_roush.pdfbox.pdmodel.PDDocument.load(pdf)) {
            // row 81 lies beyond the first A4 page: the pages go on down to it
            int n = p.getNumberOfPages();
            assertTrue(String.valueOf(n), n > 1);
            com.tom_roush.pdfbox.text.PDFTextStripper s = new com.tom_roush.pdfbox.text.PDFTextStripper();
            s.setEndPage(1);
            String first = s.getText(p);
            // The first page holds the top cells and the cached total 6.5, but not the far row.
            assertTrue(first, first.contains("Cake") && first.contains("6.5") && !first.contains("Last"));
            // Start and end page set to n reads the last page alone.
            s.setStartPage(n);
            s.setEndPage(n);
            assertTrue(s.getText(p).contains("Last"));
        }
    }

    /** taps the filter button at the bottom right of the cell of the first row */
    private static android.app.AlertDialog tapFilterButton(SheetView v, int column) {
        // Touches 3 px left of the next column's start and 3 px above row 2's start, the
        // lower-right corner of the column's first-row cell.
        float x = v.getRowHeaderWidth() + v.getColumnX(0, column + 1, false) - 3, y = v.getColumnHeaderHeight() + v.getRowY(0, 1, false) - 3;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The dialog shown most recently is taken as the filter's.
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    }

    /** the editor's sheet with its A1:B3 filtered from the View tab */
    private static SheetView filtered(AppFrameActivity editor) {
        SheetView v = sheet(editor);
        // A1:B3 covers the header and both items; the total in row 4 lies outside the filter.
        select(v, 0, 0, 2, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_view);
        click(editor, R.id.yozo_ui_ss_option_id_filter);
        return v;
    }

    /** the filter's column: its value list's first value unchecked */
    private static void uncheckFirst(SheetView v, int column) {
        android.app.AlertDialog d = tapFilterButton(v, column);
        // Item 0 of the dialog's list is the first value shown.
        shadowOf(d).clickOnItem(0);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** the filter's column: the custom condition "is greater than" value */
    private static void greaterThan(SheetView v, int column, String value) {
        // The neutral button opens the custom condition dialog, which then becomes the latest
        // alert dialog.
        tapFilterButton(v, column).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.Spinner) d.findViewById(R.id.yozo_ss_filter_operator1)).setSelection(3);
        ((android.widget.EditText) d.findViewById(R.id.yozo_ss_filter_value1)).setText(value);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * A value-list condition on column A and a custom condition on column B, undo and redo,
     * saving, opening again, and taking the filter off.
     */
    @Test
    public void theAutoFilterHidesTheRowsItsValueListAndCustomConditionDoNotTakeSavedAndReadBack() throws Exception {
        File f = book("filter.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = filtered(editor);
        // column A's value list (Cake, Tea): Cake unchecked
        uncheckFirst(v, 0);
        // Cake unchecked hides row 3 (index 2) and keeps Tea's row.
        assertEquals("false|true", v.getActiveSheet().isRowHidden(1) + "|" + v.getActiveSheet().isRowHidden(2));
        // column B's custom condition: is greater than 3
        greaterThan(v, 1, "3");
        // Tea's price 2.5 is not above 3, so its row is hidden as well.
        assertTrue(v.getActiveSheet().isRowHidden(1));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertFalse(v.getActiveSheet().isRowHidden(1));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            // The header and the total, outside the filtered rows, keep their height.
            assertEquals("false|true|true|false", s.getRow(0).getZeroHeight() + "|" + s.getRow(1).getZeroHeight() + "|" + s.getRow(2).getZeroHeight() + "|" + s.getRow(3).getZeroHeight());
            assertEquals("A1:B3", ((org.apache.poi.xssf.usermodel.XSSFSheet) s).getCTWorksheet().getAutoFilter().getRef());
        }
        // opened again, the filter is read back; taken off from the View tab, every row shows
        editor = edit(f);
        v = sheet(editor);
        emo.ss.model.filter.AutoFilterData filter = v.getActiveSheet().getAutoFilter();
        // Read back, column A keeps Tea and column B's condition holds compare 3 with the value
        // "3".
        assertEquals("[Tea]|3|3", java.util.Arrays.toString(filter.getCondition(0).getValues()) + "|" + filter.getCondition(1).getCompare1() + "|" + filter.getCondition(1).getComData1());
        click(editor, R.id.yozo_ui_main_option_id_ss_view);
        // Clicking the filter item again takes the filter off, after which every row is shown.
        click(editor, R.id.yozo_ui_ss_option_id_filter);
        // Clears toasts so the second save is not taken as done from the first one's toast.
        ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            assertFalse(s.getRow(1).getZeroHeight() || s.getRow(2).getZeroHeight());
            assertFalse(((org.apache.poi.xssf.usermodel.XSSFSheet) s).getCTWorksheet().isSetAutoFilter());
        }
    }

    @Test
    public void aRowInsertedAboveTheAutoFilterMovesItsRangeAndHiddenRowsDown() throws Exception {
        File f = book("filtermove.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = filtered(editor);
        uncheckFirst(v, 0);
        // A row inserted above A1 is expected to move the filter to start at row 1 (A2:B4), with
        // the hidden Cake row moving from index 2 to 3.
        select(v, 0, 0, 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        click(editor, R.id.yozo_ui_ss_option_id_insert_cell);
        clickText(editor, R.string.yozo_ui_item_insert_cell_row);
        assertEquals(1, v.getActiveSheet().getAutoFilter().getStartRow());
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        // Undo puts the filter back on rows 0 to 2.
        assertEquals("0|2", v.getActiveSheet().getAutoFilter().getStartRow() + "|" + v.getActiveSheet().getAutoFilter().getEndRow());
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            assertEquals("A2:B4", ((org.apache.poi.xssf.usermodel.XSSFSheet) s).getCTWorksheet().getAutoFilter().getRef());
            assertEquals("false|true", s.getRow(2).getZeroHeight() + "|" + s.getRow(3).getZeroHeight());
        }
    }

    @Test
    public void aColumnInsertedInsideTheAutoFilterMovesItsColumnsFilter() throws Exception {
        File f = book("filtercolumn.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = filtered(editor);
        // column B's custom condition: is greater than 3
        greaterThan(v, 1, "3");
        // A column inserted at B moves the condition from index 1 to 2, and the filter grows to
        // A1:C3.
        select(v, 0, 1, 0, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        click(editor, R.id.yozo_ui_ss_option_id_insert_cell);
        clickText(editor, R.string.yozo_ui_item_insert_cell_column);
        emo.ss.model.filter.AutoFilterData filter = v.getActiveSheet().getAutoFilter();
        // The new column B is expected to report filter value 0 while C carries compare 3 on "3";
        // Tea's row stays hidden.
        assertEquals("0|3|3", filter.getFilterValue(1) + "|" + filter.getCondition(2).getCompare1() + "|" + filter.getCondition(2).getComData1());
        assertEquals("true|false", v.getActiveSheet().isRowHidden(1) + "|" + v.getActiveSheet().isRowHidden(2));
        // the insert undone (its column deleted): the condition back on B
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        filter = v.getActiveSheet().getAutoFilter();
        assertEquals("1|3|true", filter.getEndColumn() + "|" + filter.getCondition(1).getCompare1() + "|" + v.getActiveSheet().isRowHidden(1));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            org.openxmlformats.schemas.spreadsheetml.x2006.main.CTAutoFilter af = ((org.apache.poi.xssf.usermodel.XSSFSheet) s).getCTWorksheet().getAutoFilter();
            assertEquals("A1:C3", af.getRef());
            // The saved XML holds a column filter for colId 2 only.
            assertTrue(af.xmlText(), af.xmlText().contains("colId=\"2\"") && !af.xmlText().contains("colId=\"1\""));
            assertEquals("true|false", s.getRow(1).getZeroHeight() + "|" + s.getRow(2).getZeroHeight());
        }
        // column C deleted from the Edit tab: its condition goes, its row shows
        select(v, 0, 2, 0, 2);
        editor.onBackPressed();
        idle();
        click(editor, R.id.yozo_ui_ss_option_id_delete_cell);
        clickText(editor, R.string.yozo_ui_item_delete_cell_column);
        filter = v.getActiveSheet().getAutoFilter();
        // Deleting the filtered column narrows the filter to end at column 1, leaves no active
        // condition and shows Tea's row again.
        assertEquals("1|false|false", filter.getEndColumn() + "|" + filter.hasActiveValue() + "|" + v.getActiveSheet().isRowHidden(1));
    }

    /** the cell size dialog from the Edit tab with the row height and column width (cm) typed in, confirmed */
    private static void cellSize(AppFrameActivity editor, String height, String width) {
        // Opens the Edit tab, then the cell size dialog; an empty field is passed through as an
        // empty string.
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        click(editor, R.id.yozo_ui_ss_option_id_resize_cell_manual);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.belratix.document.ui.widget.ClearableEditText) d.findViewById(R.id.row_height)).setText(height);
        ((com.belratix.document.ui.widget.ClearableEditText) d.findViewById(R.id.column_width)).setText(width);
        d.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        idle();
    }

    @Test
    public void theCellSizeDialogSetsTheSelectedRowsHeight() throws Exception {
        File f = book("height.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        select(v, 1, 1, 2, 1);
        // Row 4's y before the resize, to measure how far it moves.
        int below = v.getRowY(0, 3, true);
        // a height that is no number is refused with the hint and changes nothing
        cellSize(editor, "1a", "");
        // The number hint is expected as a toast, and row 3 keeps its 20 px.
        assertEquals(editor.getString(R.string.yozo_ui_ss_option_text_row_colum_numberic_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(20, v.getRowHeight(2));
        // The dialog stays open after the refusal and is cancelled before the next try.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yozo_ui_full_screen_base_dialog_id_cancel).performClick();
        cellSize(editor, "1", "");
        // 1 cm is 38 px at 96 dpi; the rows below move down by the two rows' growth
        assertEquals(38, v.getRowHeight(2));
        // Both selected rows grow by 38 - 20 = 18 px, so row 4 moves down 36 px.
        assertEquals(below + 2 * (38 - 20), v.getRowY(0, 3, true));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(20, v.getRowHeight(1));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            // 38 px at 96 dpi is 38 * 0.75 = 28.5 points; the untouched row 1 keeps 15 points,
            // that is 20 px.
            assertEquals(28.5, wb.getSheet("Prices").getRow(1).getHeightInPoints(), 0);
            assertEquals(15, wb.getSheet("Prices").getRow(0).getHeightInPoints(), 0);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aColumnFittedToItsWidthFromTheEditTabTakesItsLongestTextAsPainted() throws Exception {
        File f = changed(book("fit.xlsx"), s -> s.getRow(2).getCell(0).setCellValue("A cake with cream and berries"));
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        int before = v.getColumnWidth(0);
        select(v, 0, 0, 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        click(editor, R.id.yozo_ui_ss_option_id_resize_cell_fit_width);
        int fitted = v.getColumnWidth(0);
        assertTrue(before + " < " + fitted, fitted > before);
        // The fitted width matches, within 1 px, the width measured for the long text in A3.
        assertEquals(emo.ss.render.cell.CellTextPainter.measure(v.getActiveSheet(), 2, 0, fitted)[0], fitted, 1);
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(before, v.getColumnWidth(0));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            assertEquals(fitted, wb.getSheet("Prices").getColumnWidthInPixels(0), 1);
        }
    }

    @Test
    public void aColumnGivenNoWidthIsHiddenAndSavedSo() throws Exception {
        File f = book("hide.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        select(v, 0, 0, 0, 0);
        // A width of 0 hides column A; the empty height field leaves the row height alone.
        cellSize(editor, "", "0");
        assertEquals(0, v.getColumnWidth(0));
        // the column shows again with its width
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertTrue(v.getColumnWidth(0) > 0);
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            assertTrue(wb.getSheet("Prices").isColumnHidden(0));
            assertFalse(wb.getSheet("Prices").isColumnHidden(1));
        }
    }

    @Test
    public void theFiltersTextComparisonsGoIntoTheFileAsWildcardsAndComeBack() throws Exception {
        // Builds the sheet model straight from a POI workbook, with no editor, to check a text
        // filter's conditions on their way to the file and back.
        XSSFWorkbook wb = new XSSFWorkbook();
        String[] items = {"Item", "Tea", "Cake", "Toast"};
        Sheet s = wb.createSheet();
        for (int i = 0; i < items.length; i++) s.createRow(i).createCell(0).setCellValue(items[i]);
        emo.sheet.model.SheetModel sheet = new emo.sheet.model.BookInfo(wb, null).getSheet();
        emo.ss.model.filter.AutoFilterData f = new emo.ss.model.filter.AutoFilterData(0, 3, 0, 0, null, null);
        // does not begin with "t" and ends with "E" (case ignored): Cake only
        emo.ss.model.filter.FilterCondition c = new emo.ss.model.filter.FilterCondition(false, 10, false, 8, "t", true, 9, "E", null);
        c.setHasCustom(true);
        f.setCondition(0, c);
        f.setFilterValue(0, 1);
        sheet.setAutoFilter(f);
        // The condition is expected to hide Tea and Toast and to keep Cake.
        assertEquals("true|false|true", sheet.isRowHidden(1) + "|" + sheet.isRowHidden(2) + "|" + sheet.isRowHidden(3));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Written to memory and read into a new workbook, so the condition comes back only from
        // what was stored.
        wb.write(bytes);
        emo.ss.model.filter.FilterCondition back = new emo.sheet.model.BookInfo(new XSSFWorkbook(new java.io.ByteArrayInputStream(bytes.toByteArray())), null).getSheet().getAutoFilter().getCondition(0);
        // Both compare codes, both texts and the and/or flag are expected to come back as they
        // were set.
        assertEquals("8 t true 9 E", back.getCompare1() + " " + back.getComData1() + " " + back.isAndOrOr() + " " + back.getCompare2() + " " + back.getComData2());
    }
}
