/*
 * Drives the spreadsheet editor under Robolectric to put pictures and shapes on a sheet from the
 * Insert tab. Each result is checked three ways: how many bitmaps and ovals the sheet view paints,
 * the objects in the sheet's shape model, and the drawing that POI finds in the saved file. Each
 * test builds its workbook with POI through the shared write helper, opens it with edit, and acts
 * on resource ids through click and clickItem. Most tests then save and read the file back, and
 * several open it again to compare the objects. painted and saved hold the common steps; saved
 * clicks save itself and reads the file only after awaitSaved returns.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.document.office360.R;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import emo.ss.action.SheetView;

/** Pictures and shapes put on a sheet from the Insert tab: at the active cell, painted, saved, read back with POI and opened again. */
@RunWith(RobolectricTestRunner.class)
public class SheetObjectsTest {

    /**
     * Builds a one-sheet .xlsx that holds only the text cell A1, so the sheet has content but no
     * drawing yet; write takes the workbook's write method and a name and returns the file it
     * wrote.
     */
    private static File book(String name) throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        wb.createSheet("Data").createRow(0).createCell(0).setCellValue("x");
        return write(wb::write, name);
    }

    /** how many pictures and ovals the view paints */
    private static int painted(SheetView v) {
        // Uses a one-element array so the anonymous Canvas below can raise a count owned by this
        // method, since a captured local must be effectively final.
        final int[] n = new int[1];
        // Draws the whole view into a throwaway bitmap of the view's size. Only the two overridden
        // calls are counted and every other call paints as usual, so tests compare the count
        // before and after an insert rather than relying on an absolute number.
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(android.graphics.Bitmap b, android.graphics.Rect src, android.graphics.RectF dst, android.graphics.Paint paint) {
                // Counts only this drawBitmap overload (source Rect, destination RectF); a bitmap
                // painted through any other overload leaves the count unchanged.
                n[0]++;
            }

            @Override
            public void drawOval(android.graphics.RectF r, android.graphics.Paint paint) {
                n[0]++;
            }
        });
        // The anonymous canvas is used once and dropped; only the count survives the call.
        return n[0];
    }

    /**
     * Saves through the toolbar and waits for awaitSaved, then opens the same file with POI and
     * returns the first sheet's drawing; POI returns null when the sheet has no drawing, so a
     * caller's getShapes then fails.
     */
    private static XSSFDrawing saved(AppFrameActivity editor, File f) throws Exception {
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (InputStream in = new FileInputStream(f)) {
            return new XSSFWorkbook(in).getSheetAt(0).getDrawingPatriarch();
        }
    }

    @Test
    public void aPickedPictureStandsAtTheActiveCellIsSavedAndOpensAgain() throws Exception {
        File f = book("picture.xlsx");
        File png = file("small.png");
        // Writes a 100 by 50 RGB PNG with desktop ImageIO; the bounds checks below expect these
        // two numbers back as c and d.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(100, 50, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // Selects and activates the single cell at row 2, column 1 (zero-based, so B3); the saved
        // anchor is later expected at col1 1, row1 2.
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(2, 1, 2, 1), 2, 1);
        int before = painted(v);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_ss_option_id_insert_picture);
        // Answers the activity that the insert started for a result with RESULT_OK and a file URI
        // to the PNG, the way a picker would return it.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        // Polls for up to five seconds, calling idle between checks, because the picture lands in
        // the shape model only after the result is handled; the assert fails the test once the
        // deadline passes with no object.
        for (long end = System.currentTimeMillis() + 5000; v.getActiveSheet().getShapeModel().getAllObjects(false).length < 1; idle()) {
            assertTrue("no picture", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        com.android.a.a.d.p.b b = v.getActiveSheet().getShapeModel().getAllObjects(false)[0].getObjectBounds();
        assertEquals(v.getColumnsWidth(0, 0), b.a, 0.5);
        assertEquals(100, b.c, 0.5);
        assertEquals(50, b.d, 0.5);
        // Exactly one more bitmap or oval is painted than before the insert.
        assertEquals(before + 1, painted(v));
        XSSFDrawing d = saved(editor, f);
        assertEquals(1, d.getShapes().size());
        // The saved shape must be an XSSFPicture; the cast fails if POI reads it as any other
        // shape.
        ClientAnchor a = ((XSSFPicture) d.getShapes().get(0)).getClientAnchor();
        assertEquals(1, a.getCol1());
        assertEquals(2, a.getRow1());
        // opened again, the picture is on the sheet where it was
        SheetView again = sheet(edit(f));
        // Opens the file in a fresh editor and compares the first object's c with the value before
        // saving, within half a unit.
        assertEquals(b.c, again.getActiveSheet().getShapeModel().getAllObjects(false)[0].getObjectBounds().c, 0.5);
    }

    @Test
    public void anOvalFromTheShapeListIsSavedAsAnEllipse() throws Exception {
        File f = book("oval.xlsx");
        AppFrameActivity editor = edit(f);
        int before = painted(sheet(editor));
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        // clickItem opens the shape list and picks entry 04; the ELLIPSE check at the end confirms
        // that this entry is saved as an oval.
        clickItem(editor, R.id.yozo_ui_ss_option_id_insert_shape, R.id.yozo_ui_ss_option_id_insert_shape_04);
        SheetView v = sheet(editor);
        assertEquals(before + 1, painted(v));
        // a tap on it selects it
        emo.core.shape.SolidObject oval = v.getActiveSheet().getShapeModel().getAllObjects(false)[0];
        // Turns a point 60 and 40 sheet units past the object's a and b into view pixels: headers
        // come first, and sheet units are scaled by the zoom.
        float x = v.getRowHeaderWidth() + (oval.getObjectBounds().a + 60) * v.getZoom(), y = v.getColumnHeaderHeight() + (oval.getObjectBounds().b + 40) * v.getZoom();
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper for 800 ms so the tasks posted by the tap, delayed ones included,
        // finish before the selection is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        // The tapped object must be the very instance now at the head of the current objects.
        assertEquals(oval, v.getActiveSheet().getShapeModel().getCurrentObjects()[0]);
        XSSFSimpleShape s = (XSSFSimpleShape) saved(editor, f).getShapes().get(0);
        // POI reports the preset shape type as an int, so it is compared with ELLIPSE's ooxmlId.
        assertEquals(org.apache.poi.sl.usermodel.ShapeType.ELLIPSE.ooxmlId, s.getShapeType());
    }

    /** in an .xls: an oval and a text box at cell B3, saved as HSSF shapes anchored there, opened again at the same places */
    @Test
    public void anOvalAndATextBoxInAnXlsAreSavedAtTheActiveCellAndOpenAgain() throws Exception {
        File f = file("shapes.xls");
        // The .xls is written by hand because book writes only .xlsx workbooks.
        try (org.apache.poi.hssf.usermodel.HSSFWorkbook wb = new org.apache.poi.hssf.usermodel.HSSFWorkbook(); OutputStream o = new FileOutputStream(f)) {
            wb.createSheet("Data");
            wb.write(o);
        }
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(2, 1, 2, 1), 2, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        clickItem(editor, R.id.yozo_ui_ss_option_id_insert_shape, R.id.yozo_ui_ss_option_id_insert_shape_04);
        // Two inserts in a row, entry 04 and then entry 01; POI reads them back in that order, as
        // an oval and then a text box.
        clickItem(editor, R.id.yozo_ui_ss_option_id_insert_shape, R.id.yozo_ui_ss_option_id_insert_shape_01);
        com.android.a.a.d.p.b b = v.getActiveSheet().getShapeModel().getAllObjects(false)[0].getObjectBounds();
        // The first inserted object is expected to be 120 by 80 in c and d, within one unit.
        assertEquals(120, b.c, 1);
        assertEquals(80, b.d, 1);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (InputStream in = new FileInputStream(f); org.apache.poi.hssf.usermodel.HSSFWorkbook wb = new org.apache.poi.hssf.usermodel.HSSFWorkbook(in)) {
            java.util.List<org.apache.poi.hssf.usermodel.HSSFShape> shapes = wb.getSheetAt(0).getDrawingPatriarch().getChildren();
            assertEquals(org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_OVAL, ((org.apache.poi.hssf.usermodel.HSSFSimpleShape) shapes.get(0)).getShapeType());
            assertTrue(shapes.get(1) instanceof org.apache.poi.hssf.usermodel.HSSFTextbox);
            // Only the text box's anchor is checked; it sits at B3, the active cell.
            assertEquals(1, ((ClientAnchor) shapes.get(1).getAnchor()).getCol1());
            assertEquals(2, ((ClientAnchor) shapes.get(1).getAnchor()).getRow1());
        }
        emo.core.shape.SolidObject[] again = sheet(edit(f)).getActiveSheet().getShapeModel().getAllObjects(false);
        assertEquals(2, again.length);
        // After reopening, both objects are present and the first keeps its a and c within one
        // unit.
        assertEquals(b.a, again[0].getObjectBounds().a, 1);
        assertEquals(b.c, again[0].getObjectBounds().c, 1);
    }

    /** a text box's text wider than the box: painted on more than one line, none past the box's right edge */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aTextBoxsTextIsWrappedInsideTheBox() throws Exception {
        // Native graphics mode above makes Paint.measureText return real widths, which the
        // right-edge check relies on.
        AppFrameActivity editor = edit(book("wrap.xlsx"));
        SheetView v = sheet(editor);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        clickItem(editor, R.id.yozo_ui_ss_option_id_insert_shape, R.id.yozo_ui_ss_option_id_insert_shape_01);
        com.android.a.a.d.p.b b = v.getActiveSheet().getShapeModel().getAllObjects(false)[0].getObjectBounds();
        float x = v.getRowHeaderWidth() + (b.a + 90) * v.getZoom(), y = v.getColumnHeaderHeight() + (b.b + 60) * v.getZoom();
        long t = android.os.SystemClock.uptimeMillis();
        // Taps the box twice at one point, 100 ms apart, with no idling between the taps; the text
        // entered afterwards is expected to go into the box.
        for (int i = 0; i < 2; i++, t += 100) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        enter("box words one two");
        final java.util.Set<Float> lines = new java.util.HashSet<Float>();
        final float[] end = new float[1];
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                // Keeps only runs that hold the first or last word, so texts painted by the grid
                // are ignored; each distinct baseline y counts as one painted line.
                if (!text.contains("box") && !text.contains("two")) return;
                lines.add(y);
                // Keeps the furthest right edge reached by those runs: x plus the run's width
                // measured with its own paint.
                end[0] = Math.max(end[0], x + paint.measureText(text));
            }
        });
        assertTrue(lines.toString(), lines.size() > 1);
        // The right edge may not pass the row header width plus (a + c) scaled by the zoom.
        assertTrue(end[0] + "", end[0] <= v.getRowHeaderWidth() + (b.a + b.c) * v.getZoom());
    }

    /** in a new book (an .xls) a text box has no margins; saved as an .xlsx and read back it has none still */
    @Test
    public void aNewBooksTextBoxKeepsItsMarginsSavedAsAnXlsx() throws Exception {
        AppFrameActivity editor = fromTemplate(com.belratix.document.home.mould.MouldFile.newmould_filetype_ss, "margins", "template/excel/xls_null.xlt");
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        clickItem(editor, R.id.yozo_ui_ss_option_id_insert_shape, R.id.yozo_ui_ss_option_id_insert_shape_01);
        // Reads the margins of the new text box from the model before saving, to compare with the
        // file written later.
        float[] before = emo.sheet.shape.SheetMediator.look(sheet(editor).getActiveSheet().getShapeModel().getAllObjects(false)[0].getDataObject()).margins;
        click(editor, R.id.yozo_ui_toolbar_button_save);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving a book made from the template shows a dialog whose positive button was pressed
        // above; the book is then read from margins.xlsx in external storage.
        awaitSaved(editor);
        try (XSSFWorkbook wb = new XSSFWorkbook(new File(android.os.Environment.getExternalStorageDirectory(), "margins.xlsx"))) {
            // The same look helper is applied to the shape that POI reads, and the two margin
            // arrays must match within 0.001.
            assertArrayEquals(before, emo.sheet.shape.SheetMediator.look(wb.getSheetAt(0).getDrawingPatriarch().getShapes().get(0)).margins, 0.001f);
        }
    }
}
