package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.a.a.ad;
import com.document.office360.R;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import emo.commonkit.stroke.ViewRefresher;
import emo.doors.CellRange;
import emo.ebeans.BeanUtil;
import emo.sheet.model.SheetModel;
import emo.ss.action.SheetView;
import emo.ss.beans.style.SelectionStyle;
import emo.ss.model.validation.ValidationRules;

/**
 * Cell selection in the sheet grid as a user does it: a book made with POI opened as the file
 * lists open it, cells tapped and dragged in the view, saved, and read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetSelectionTest {

    /** a book (.xlsx or .xls): sheet "Orders" (item, count) whose items A2:A3 take one of a list */
    private static File book(String name) throws Exception {
        Workbook wb = name.endsWith("x") ? new XSSFWorkbook() : new HSSFWorkbook();
        Sheet s = wb.createSheet("Orders");
        s.createRow(0).createCell(0).setCellValue("Item");
        s.getRow(0).createCell(1).setCellValue("Count");
        s.createRow(1).createCell(0).setCellValue("Apple");
        s.getRow(1).createCell(1).setCellValue(3);
        DataValidationHelper h = s.getDataValidationHelper();
        DataValidation d = h.createValidation(h.createExplicitListConstraint(new String[] {"Apple", "Banana", "Cherry"}), new CellRangeAddressList(1, 2, 0, 0));
        s.addValidationData(d);
        return write(wb::write, name);
    }

    /** a touch going down at one view point, moving to another in steps and up there (a tap when they are the same) */
    private static void drag(SheetView v, float x, float y, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8 && (x != x2 || y != y2); i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + (x2 - x) * i / 8, y + (y2 - y) * i / 8, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** the view x of the column's left edge plus dx, the view y of the row's top plus dy */
    private static float x(SheetView v, int column, int dx) {
        return v.getRowHeaderWidth() + v.getColumnX(0, column, false) + dx;
    }

    private static float y(SheetView v, int row, int dy) {
        return v.getColumnHeaderHeight() + v.getRowY(0, row, false) + dy;
    }

    @Test
    public void aListCellShowsItsDropDownAndAPickedItemGoesIntoTheCell() throws Exception {
        File f = book("list.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        drag(v, x(v, 1, 5), y(v, 1, 5), x(v, 1, 5), y(v, 1, 5));
        assertNull(v.getListView());
        drag(v, x(v, 0, 5), y(v, 1, 5), x(v, 0, 5), y(v, 1, 5));
        assertNotNull(v.getListView());
        // the button at the cell's right edge opens the list under the cell, its second item is picked
        drag(v, x(v, 1, 6), y(v, 2, -8), x(v, 1, 6), y(v, 2, -8));
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        drag(v, x(v, 0, 5), y(v, 3, 5), x(v, 0, 5), y(v, 3, 5));
        assertEquals("Banana", v.getActiveSheet().getCellText(1, 0));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("Apple", v.getActiveSheet().getCellText(1, 0));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Orders");
            assertEquals("Banana", s.getRow(1).getCell(0).getStringCellValue());
            assertEquals("A2:A3", s.getDataValidations().get(0).getRegions().getCellRangeAddress(0).formatAsString());
        }
    }

    @Test
    public void aListOverCellsShowsTheirValuesAndAPickedOneGoesIntoTheCell() throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        Sheet s = wb.createSheet("Orders");
        String[] fruits = {"Pear", "Plum", "Fig"};
        for (int i = 0; i < 3; i++) s.createRow(i).createCell(3).setCellValue(fruits[i]);
        DataValidationHelper h = s.getDataValidationHelper();
        s.addValidationData(h.createValidation(h.createFormulaListConstraint("$D$1:$D$3"), new CellRangeAddressList(1, 1, 0, 0)));
        File f = write(wb::write, "cells.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        drag(v, x(v, 0, 5), y(v, 1, 5), x(v, 0, 5), y(v, 1, 5));
        drag(v, x(v, 1, 6), y(v, 2, -8), x(v, 1, 6), y(v, 2, -8));
        // the list's items beside the cells' own texts
        final java.util.List<String> texts = new java.util.ArrayList<String>();
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
            }
        });
        assertEquals(2, java.util.Collections.frequency(texts, "Fig"));
        drag(v, x(v, 0, 5), y(v, 3, 5), x(v, 0, 5), y(v, 3, 5));
        assertEquals("Plum", v.getActiveSheet().getCellText(1, 0));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook back = WorkbookFactory.create(f)) {
            assertEquals("Plum", back.getSheet("Orders").getRow(1).getCell(0).getStringCellValue());
        }
    }

    @Test
    public void aDragFromACornerOfTheSelectionSelectsTheRange() throws Exception {
        AppFrameActivity editor = edit(book("drag.xlsx"));
        SheetView v = sheet(editor);
        drag(v, x(v, 3, 5), y(v, 3, 5), x(v, 3, 5), y(v, 3, 5));
        // from the top left corner of D4 to B2
        drag(v, x(v, 3, 0), y(v, 3, 0), x(v, 1, 5), y(v, 1, 5));
        assertEquals("B2:D4", v.getAddressText(v.getSelectBorder().getCurrentRange().getStartRow(), v.getSelectBorder().getCurrentRange().getStartColumn(),
                v.getSelectBorder().getCurrentRange().getEndRow(), v.getSelectBorder().getCurrentRange().getEndColumn()));
    }

    @Test
    public void theFillHandleCopiesTheCellsValidationToTheFilledCells() throws Exception {
        fillValidation("fillvalid.xlsx");
    }

    /** the validations of a binary book are put anew in their own way */
    @Test
    public void theFillHandleCopiesAValidationInAnXlsBook() throws Exception {
        fillValidation("fillvalid.xls");
    }

    private static void fillValidation(String name) throws Exception {
        File f = book(name);
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        drag(v, x(v, 0, 5), y(v, 1, 5), x(v, 0, 5), y(v, 1, 5));
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        // from the fill handle at the corner of A2 down to row 5
        drag(v, x(v, 1, -1), y(v, 2, -1), x(v, 1, -1), y(v, 4, 2));
        assertEquals("Apple", v.getActiveSheet().getCellText(4, 0));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertNull(ValidationRules.find(v.getActiveSheet(), 4, 0, false));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            DataValidation d = wb.getSheet("Orders").getDataValidations().get(0);
            assertEquals("A2:A5", d.getRegions().getCellRangeAddress(0).formatAsString());
            assertEquals(java.util.Arrays.asList("Apple", "Banana", "Cherry"), java.util.Arrays.asList(d.getValidationConstraint().getExplicitListValues()));
        }
    }

    @Test
    public void theBackKeyOnASignPageGoesBackAPageThenFoldsThePanelAndOnlyThenLeavesTheSignTab() throws Exception {
        AppFrameActivity editor = edit(book("sign-back.xlsx"));
        SheetView v = sheet(editor);
        OptionView options = editor.findViewById(R.id.yozo_ui_app_frame_option_container);
        // the Sign tab, tapped again to open its panel, and its More colours page
        click(editor, R.id.yozo_ui_main_option_id_ss_sign);
        click(editor, R.id.yozo_ui_main_option_id_ss_sign);
        clickItem(editor, R.id.yozo_ui_ss_option_id_sign_pen_color, R.id.yozo_ui_ss_option_id_sign_color_more);
        assertNull(editor.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_color));
        // back to the Sign page, then the panel folded: the Sign tab kept, a stroke made
        editor.onBackPressed();
        idle();
        assertTrue(editor.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_color).isShown());
        editor.onBackPressed();
        idle();
        assertFalse(options.isExpanded());
        assertEquals(2, editor.getActionValue(430));
        View layer = find(v, ViewRefresher.class);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 60 + 10 * i, 80, 0));
        idle();
        // from the folded tab the back key leaves Sign, the stroke kept on the sheet
        editor.onBackPressed();
        idle();
        assertEquals(1, editor.getActionValue(430));
        assertTrue(editor.findViewById(R.id.yozo_ui_main_option_id_ss_edit).isShown());
        assertEquals(1, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
    }

    /** the rectangles the view paints in the colour */
    private static List<RectF> rects(SheetView v, final int color) {
        final List<RectF> rects = new ArrayList<RectF>();
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                if (paint.getColor() == color) rects.add(new RectF(left, top, right, bottom));
            }
        });
        return rects;
    }

    /** the selection's frame is painted round the cell where the view now shows it */
    private static void framed(SheetView v, int row, int column) {
        RectF frame = new RectF();
        for (RectF r : rects(v, SelectionStyle.handleColor.getRGB())) frame.union(r);
        ad cell = v.getCellRect(0, row, column, false);
        assertEquals(cell.a + cell.c / 2f, frame.centerX(), 4);
        assertEquals(cell.b + cell.d / 2f, frame.centerY(), 4);
    }

    @Test
    public void theSelectionFrameAndFindsFramesStayOnTheirCellsAfterTheViewScrolls() throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        Sheet s = wb.createSheet("Zoo");
        s.createRow(2).createCell(9).setCellValue("zebra");
        s.createRow(39).createCell(0).setCellValue("zebra");
        AppFrameActivity editor = edit(write(wb::write, "zebra.xlsx"));
        SheetView v = sheet(editor);
        // Find scrolls to J3, then to A40: the current match framed, the other filled, on their cells
        click(editor, R.id.yozo_ui_main_option_id_ss_view);
        click(editor, R.id.yozo_ui_ss_option_id_ll_find);
        ((EditText) editor.findViewById(R.id.yozo_ui_et_find_content)).setText("zebra");
        click(editor, R.id.yozo_ui_iv_icon_search);
        assertTrue(v.getOffsetX() > 0);
        framed(v, 2, 9);
        click(editor, R.id.yozo_ui_iv_find_next);
        assertTrue(v.getOffsetY() > 0);
        framed(v, 39, 0);
        ad j3 = v.getCellRect(0, 2, 9, false);
        int filled = 0;
        for (RectF r : rects(v, BeanUtil.selectionFillColor.getRGB())) {
            if (r.isEmpty()) continue;
            assertTrue(r.toString(), new RectF(j3.a, j3.b, j3.a + j3.c, j3.b + j3.d).contains(r));
            filled++;
        }
        assertEquals(1, filled);
        editor.onBackPressed();
        idle();
        // with the keyboard up each arrow down frames its cell, kept above the keyboard (under the bars over the sheet)
        tap(v, 39, 1, false);
        editor.onKeyboardChanged(true, 400);
        ViewGroup keys = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        OptionView options = editor.findViewById(R.id.yozo_ui_app_frame_option_container);
        for (int row = 40; row <= 50; row++) {
            keys.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            framed(v, row, 1);
            assertTrue("row " + row, at[1] + v.getColumnHeaderHeight() + v.getRowY(0, row, false) + v.getRowHeight(row) <= 400 - options.titleHeight);
        }
        // a finger drag scrolls the view: the frame goes with its cell
        editor.onKeyboardChanged(false, 0);
        drag(v, x(v, 4, 5), y(v, 2, 5), x(v, 3, 5), y(v, 0, 5));
        framed(v, 50, 1);
    }

    /** the sheet's merges as the view paints them, sorted */
    private static String merges(SheetModel m) {
        List<String> all = new ArrayList<String>();
        for (CellRange r : m.getMergedRanges()) all.add(new CellRangeAddress(r.getStartRow(), r.getEndRow(), r.getStartColumn(), r.getEndColumn()).formatAsString());
        Collections.sort(all);
        return all.toString();
    }

    @Test
    public void aWholeColumnOrRowDeletedShrinksTheMergesItCutsAndUndoBringsThemBack() throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        Sheet s = wb.createSheet("Sums");
        s.createRow(7).createCell(0).setCellValue("Totals");
        s.addMergedRegion(new CellRangeAddress(7, 7, 0, 2));
        s.addMergedRegion(new CellRangeAddress(1, 3, 3, 3));
        s.addMergedRegion(new CellRangeAddress(2, 2, 4, 5));
        File f = write(wb::write, "merges.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        SheetModel m = v.getActiveSheet();
        // column B deleted: A8:C8 shrinks to A8:B8, the others move left; undone and done again
        tap(v, 0, 1, false);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        click(editor, R.id.yozo_ui_ss_option_id_delete_cell);
        item(editor.findViewById(R.id.yozo_ui_app_frame_option_container), editor.getString(R.string.yozo_ui_item_delete_cell_column)).performClick();
        idle();
        assertEquals("[A8:B8, C2:C4, D3:E3]", merges(m));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("[A8:C8, D2:D4, E3:F3]", merges(m));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        editor.onBackPressed();
        idle();
        // row 3 deleted: C2:C4 shrinks to C2:C3, D3:E3 within it goes, A8:B8 moves up; undone and done again
        tap(v, 2, 0, false);
        click(editor, R.id.yozo_ui_ss_option_id_delete_cell);
        item(editor.findViewById(R.id.yozo_ui_app_frame_option_container), editor.getString(R.string.yozo_ui_item_delete_cell_row)).performClick();
        idle();
        assertEquals("[A7:B7, C2:C3]", merges(m));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("[A8:B8, C2:C4, D3:E3]", merges(m));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        save(editor);
        try (Workbook back = WorkbookFactory.create(f)) {
            List<String> saved = new ArrayList<String>();
            for (CellRangeAddress r : back.getSheet("Sums").getMergedRegions()) saved.add(r.formatAsString());
            Collections.sort(saved);
            assertEquals("[A7:B7, C2:C3]", saved.toString());
            assertEquals("Totals", back.getSheet("Sums").getRow(6).getCell(0).getStringCellValue());
        }
    }
}
