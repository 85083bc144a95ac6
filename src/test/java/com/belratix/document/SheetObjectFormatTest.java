/*
 * Drives the spreadsheet editor under Robolectric against small books written with Apache POI.
 * Each test builds an .xls or .xlsx holding a filled shape and a picture, opens it, and taps an
 * object to select it. It then works the option tab's items, pages and dialogs, and checks three
 * things: what the view paints, what undo and redo restore, and what POI reads back from the saved
 * file. Selection, the open tab and action values come from the process-wide MainApp mediator, so
 * each check reads state left by the taps and clicks before it. Painting is observed through
 * Canvas subclasses that record drawRect or drawBitmap calls instead of comparing images.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.document.office360.R;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSimpleShape;
import org.apache.poi.hssf.usermodel.HSSFTextbox;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import emo.core.shape.SolidObject;
import emo.ss.action.SheetView;

/**
 * Pictures and shapes of a book made with POI, as a user formats them: a tap selects one and shows its tab, whose
 * pages read its values and change it (fill, line, shadow, size, margins, rotation, layer, text alignment, crop),
 * painted at once, undone, saved in the book's own format and read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetObjectFormatTest {

    /**
     * Opaque ARGB colours. GREEN has the same RGB as the 0x00, 0xB0, 0x50 fill that book() gives
     * its first object. RED is the colour the fill and line pages are expected to paint and save.
     */
    private static final int GREEN = 0xFF00B050, RED = 0xFFFF0000;

    /**
     * Encodes a blank 100 by 50 RGB image as PNG bytes with the desktop ImageIO. Both the
     * POI-built books and the picture inserted through the editor use it as real image data.
     */
    private static byte[] png() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(100, 50, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** a book with a green rectangle saying "Hi" over B2:D6 and a picture over F2:H6 (after it, so on top) */
    private static File book(String name) throws Exception {
        // file(name) comes from EditorTestSupport. Only an .xls ending gives an HSSF book; any
        // other name gives XSSF.
        File f = file(name);
        try (Workbook wb = name.endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook(); OutputStream o = new FileOutputStream(f)) {
            org.apache.poi.ss.usermodel.Sheet s = wb.createSheet("Data");
            // A1 holds "x", which the clear test expects to survive a clear made while a shape is
            // selected.
            s.createRow(0).createCell(0).setCellValue("x");
            if (wb instanceof XSSFWorkbook) {
                XSSFDrawing d = (XSSFDrawing) s.createDrawingPatriarch();
                // Columns 1 to 4 and rows 1 to 6 with zero offsets end at the top-left corner of
                // E7, so the shape covers B2:D6. It is created first, so object(v, 0) finds it.
                XSSFSimpleShape r = d.createSimpleShape(new XSSFClientAnchor(0, 0, 0, 0, 1, 1, 4, 6));
                r.setShapeType(org.apache.poi.sl.usermodel.ShapeType.RECT.ooxmlId);
                r.setFillColor(0x00, 0xB0, 0x50);
                r.setText("Hi");
                // Created second, so the picture is object(v, 1) and the .xls child or .xlsx shape
                // at index 1 when read back.
                d.createPicture(new XSSFClientAnchor(0, 0, 0, 0, 5, 1, 8, 6), wb.addPicture(png(), Workbook.PICTURE_TYPE_PNG));
            } else {
                HSSFPatriarch p = (HSSFPatriarch) s.createDrawingPatriarch();
                // In the .xls book the first object is a text box with the same anchor, fill and
                // text. The .xls tests therefore read HSSFTextbox alignment, rotation and string
                // from it.
                HSSFTextbox r = p.createTextbox(new HSSFClientAnchor(0, 0, 0, 0, (short) 1, 1, (short) 4, 6));
                r.setFillColor(0x00, 0xB0, 0x50);
                r.setString(new org.apache.poi.hssf.usermodel.HSSFRichTextString("Hi"));
                // HSSFClientAnchor takes its columns as short, hence the casts.
                p.createPicture(new HSSFClientAnchor(0, 0, 0, 0, (short) 5, 1, (short) 8, 6), wb.addPicture(png(), Workbook.PICTURE_TYPE_PNG));
            }
            wb.write(o);
        }
        return f;
    }

    private static SolidObject object(SheetView v, int i) {
        // The index follows the order in which the shape model lists objects. The layer tests show
        // this order is back to front: moving an object to the bottom makes it index 0, and moving
        // one to the top makes it the last.
        return v.getActiveSheet().getShapeModel().getAllObjects(false)[i];
    }

    /** a tap at the middle of the object */
    private static void tap(SheetView v, SolidObject o) {
        // Converts the centre of the object's bounds from sheet units to view pixels: scaled by
        // the zoom, shifted past the row and column headers, and moved back by the scroll
        // horizontally only. With zoom 1, a header width of 40 and bounds starting at 64 with
        // width 192, x is 40 + 64 + 96 = 200.
        com.android.a.a.d.p.b b = o.getObjectBounds();
        float x = v.getRowHeaderWidth() + (b.a + b.c / 2) * v.getZoom() - v.getScrollX(), y = v.getColumnHeaderHeight() + (b.b + b.d / 2) * v.getZoom();
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up share one downTime t and sit 30 ms apart at the same point, so the view
        // receives a plain tap.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper's clock by 800 ms, so messages the view posts with a delay
        // after the tap run before the test reads the tab or selection.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
    }

    /** a drag over the view from (x, y) by dx */
    private static void drag(SheetView v, float x, float y, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The move to half the distance gives the view motion between down and up. All three
        // events share downTime t and are 30 ms apart.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    private static int currentTab(AppFrameActivity editor) {
        // currentMainOption returns the id of the main tab shown; tests compare it with the
        // R.id.yozo_ui_main_option_id_* constants.
        return ((OptionView) editor.findViewById(R.id.yozo_ui_app_frame_option_container)).currentMainOption();
    }

    /** whether item itemId of the option group group is checked */
    private static boolean checked(AppFrameActivity editor, int group, int itemId) throws Exception {
        android.view.View item = option(editor.findViewById(group), itemId);
        // option() from EditorTestSupport returns null when the group holds no such item. That
        // case fails with the item id in the message rather than a NullPointerException.
        if (item == null) throw new AssertionError("no item " + itemId);
        // Reads a field named checked on the tag's class by reflection. A tag type without that
        // field throws NoSuchFieldException here.
        java.lang.reflect.Field on = item.getTag().getClass().getDeclaredField("checked");
        on.setAccessible(true);
        return on.getBoolean(item.getTag());
    }

    /** clicks the item of an option list without an id under the view (a page opened from a tab); false where there is none */
    private static boolean clickShown(android.view.View v, int itemId) throws Exception {
        // Only an option list without an id counts. This separates the list of a page opened from
        // a tab from the tabs' own lists, which carry ids.
        if (v instanceof com.belratix.document.ui.widget.OptionGroupRecyclerView && v.getId() == android.view.View.NO_ID) {
            android.view.View item = option((com.belratix.document.ui.widget.OptionGroupRecyclerView) v, itemId);
            if (item != null) {
                item.performClick();
                idle();
                return true;
            }
        }
        // Depth-first over every child. The loop condition also fails at once for a view that is
        // not a ViewGroup, so leaves end the recursion with false.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (clickShown(((android.view.ViewGroup) v).getChildAt(i), itemId)) return true;
        }
        return false;
    }

    /** the colours the view paints filled shapes with */
    private static java.util.List<Integer> fills(SheetView v) {
        final java.util.List<Integer> colors = new java.util.ArrayList<Integer>();
        // Draws the whole view into a canvas that records colours instead of painting. Only the
        // drawRect(RectF, Paint) overload is intercepted, so fills drawn through other calls are
        // not collected.
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(android.graphics.RectF r, android.graphics.Paint p) {
                // Filled rectangles without a mask filter are kept; blurred ones are left out.
                if (p.getStyle() == android.graphics.Paint.Style.FILL && p.getMaskFilter() == null) colors.add(p.getColor());
            }
        });
        return colors;
    }

    /** the layers the view paints at a place of their own (a shadow's) that hold a grey pixel */
    private static int shadows(SheetView v) {
        final int[] n = new int[1];
        // Each bitmap drawn at a position is sampled on its middle row at every fourth pixel. It
        // counts once when a sample equals 0x66000000, and the early return stops a second count
        // for the same bitmap.
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(android.graphics.Bitmap b, float left, float top, android.graphics.Paint p) {
                for (int x = 0; x < b.getWidth(); x += 4) if (b.getPixel(x, b.getHeight() / 2) == 0x66000000) {
                    n[0]++;
                    return;
                }
            }
        });
        return n[0];
    }

    private static void save(AppFrameActivity editor) throws Exception {
        click(editor, R.id.yozo_ui_toolbar_button_save);
        // awaitSaved waits on EditorTestSupport's sign that saving finished, so the POI read that
        // follows sees the written file.
        awaitSaved(editor);
    }

    private static XSSFSimpleShape savedRect(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            // Reads the file fresh with POI and casts its first drawing shape. For books from
            // book() with no layer change, that shape is the rectangle.
            return (XSSFSimpleShape) new XSSFWorkbook(in).getSheetAt(0).getDrawingPatriarch().getShapes().get(0);
        }
    }

    @Test
    public void aTappedShapeShowsItsTabWithItsFillAndAPictureThePictureTab() throws Exception {
        // The tab's items read the selected object: the green fill from book() shows as the
        // checked fill item.
        AppFrameActivity editor = edit(book("tabs.xlsx"));
        SheetView v = sheet(editor);
        tap(v, object(v, 0));
        assertEquals(R.id.yozo_ui_main_option_id_ss_shape, currentTab(editor));
        assertTrue(checked(editor, R.id.yozo_ui_ss_option_id_shape_fill_color, R.id.yozo_ui_ss_option_id_shape_fill_color_green));
        tap(v, object(v, 1));
        assertEquals(R.id.yozo_ui_main_option_id_ss_picture, currentTab(editor));
        // After the second tap, the mediator's selection starts with the picture object.
        assertEquals(object(v, 1), emo.main.MainApp.getInstance().getActiveMediator().getSelectedObjects()[0]);
    }

    /**
     * NATIVE graphics mode gives real bitmap pixels, which shadows() samples.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aShapesFillLineAndShadowFromItsTabArePaintedUndoneAndSavedInTheXlsx() throws Exception {
        File f = book("format.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        tap(v, object(v, 0));
        // Before any change, the painted fills include the book's green.
        assertTrue(fills(v).contains(GREEN));
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_fill_color, R.id.yozo_ui_ss_option_id_shape_fill_color_red);
        assertTrue(fills(v).contains(RED));
        // Undo repaints the old green, and redo brings the red back.
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertTrue(fills(v).contains(GREEN));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertTrue(fills(v).contains(RED));
        // Width item 03 and dash item 04 are checked in the saved XML below as 3 * 12700 EMU
        // (three points at 12700 EMU per point) and as DASH.
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_border_width, R.id.yozo_ui_ss_option_id_shape_border_width_03);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_border_type, R.id.yozo_ui_ss_option_id_shape_border_type_04);
        // No shadow layer is painted until the effect item is chosen; afterwards exactly one is.
        assertEquals(0, shadows(v));
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_effect_type, R.id.yozo_ui_ss_option_id_shape_effect_01);
        assertEquals(1, shadows(v));
        // The editor reports 3f for action 83 after width item 03.
        assertEquals(3f, emo.main.MainApp.getInstance().getActionValue(83));
        save(editor);
        CTShapeProperties sp = savedRect(f).getCTShape().getSpPr();
        // The saved fill's RGB bytes are hex-dumped, stripped to hex digits and cut to the first
        // six, which gives FF0000 for red.
        assertEquals("FF0000", org.apache.poi.util.HexDump.toHex(sp.getSolidFill().getSrgbClr().getVal()).replaceAll("[^0-9A-F]", "").substring(0, 6));
        assertEquals(3 * 12700, sp.getLn().getW());
        assertEquals(org.openxmlformats.schemas.drawingml.x2006.main.STPresetLineDashVal.DASH, sp.getLn().getPrstDash().getVal());
        // DrawingML angles are in 60000ths of a degree, so 315 degrees is stored as 18900000.
        assertEquals(315 * 60000, sp.getEffectLst().getOuterShdw().getDir());
        // opened again, the page reads the saved shadow
        SheetView again = sheet(editor = edit(f));
        tap(again, object(again, 0));
        // After reopening, the editor reports 20 for action 86. The new-book test expects the same
        // 20 from look().shadow after effect 01.
        assertEquals(20, emo.main.MainApp.getInstance().getActionValue(86));
        // Width item 03 shows as checked again, so the saved line width is read back into the tab.
        assertTrue(checked(editor, R.id.yozo_ui_ss_option_id_shape_border_width, R.id.yozo_ui_ss_option_id_shape_border_width_03));
    }

    @Test
    public void aTextBoxsFillLineAndShadowAreSavedAsItsXlsProperties() throws Exception {
        // In the .xls book, object 0 is the HSSF text box, and it still opens the shape tab.
        File f = book("format.xls");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        tap(v, object(v, 0));
        assertEquals(R.id.yozo_ui_main_option_id_ss_shape, currentTab(editor));
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_fill_color, R.id.yozo_ui_ss_option_id_shape_fill_color_red);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_border_color, R.id.yozo_ui_ss_option_id_shape_border_color_blue);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_border_width, R.id.yozo_ui_ss_option_id_shape_border_width_02);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_effect_type, R.id.yozo_ui_ss_option_id_shape_effect_03);
        assertTrue(fills(v).contains(RED));
        save(editor);
        try (InputStream in = new FileInputStream(f); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            HSSFShape s = wb.getSheetAt(0).getDrawingPatriarch().getChildren().get(0);
            // These HSSF colour values are in BGR order: red FF0000 reads as 0x0000FF, and the
            // blue item's 0xC07000 is RGB 0x0070C0.
            assertEquals(0x0000FF, s.getFillColor());
            assertEquals(0xC07000, s.getLineStyleColor());
            // Width item 02 is two points, 2 * 12700 EMU.
            assertEquals(2 * 12700, s.getLineWidth());
            // The Escher shadow's y offset for effect 03 must be positive, which is a downward
            // offset.
            org.apache.poi.ddf.EscherSimpleProperty y = s.getOptRecord().lookup(org.apache.poi.ddf.EscherPropertyTypes.SHADOWSTYLE__OFFSETY);
            assertTrue(y.getPropertyValue() > 0);
        }
        // Java evaluates the arguments left to right, so v is reassigned to the new editor's sheet
        // before object(v, 0) is read.
        tap(v = sheet(editor = edit(f)), object(v, 0));
        assertTrue(checked(editor, R.id.yozo_ui_ss_option_id_shape_fill_color, R.id.yozo_ui_ss_option_id_shape_fill_color_red));
        // Effect 03 reads back as 4 for action 86, where effect 01 read 20 in the .xlsx test.
        assertEquals(4, emo.main.MainApp.getInstance().getActionValue(86));
    }

    @Test
    public void anXlsPicturesLineColourWidthAndDashAreSaved() throws Exception {
        File f = book("line.xls");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // Object 1 is the picture, so the picture tab's border items apply to it.
        tap(v, object(v, 1));
        clickItem(editor, R.id.yozo_ui_ss_option_id_picture_broad_color, R.id.yozo_ui_ss_option_id_picture_border_color_red);
        clickItem(editor, R.id.yozo_ui_ss_option_id_picture_border_width, R.id.yozo_ui_ss_option_id_picture_border_width_03);
        clickItem(editor, R.id.yozo_ui_ss_option_id_picture_border_type, R.id.yozo_ui_ss_option_id_picture_border_type_04);
        save(editor);
        try (InputStream in = new FileInputStream(f); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            HSSFShape p = wb.getSheetAt(0).getDrawingPatriarch().getChildren().get(1);
            // SheetMediator.look reads an HSSF shape's line colour and width back as ARGB and
            // points.
            emo.sheet.shape.SheetMediator.Look l = emo.sheet.shape.SheetMediator.look(p);
            assertEquals(RED, l.line);
            assertEquals(3f, l.width, 0);
            // HSSF's solid line style is 0, so any larger value means the dash item was saved.
            assertTrue(p.getLineStyle() > 0);
        }
    }

    @Test
    public void clearWithAShapeSelectedLeavesTheCellUnderTheSelection() throws Exception {
        File f = book("clear.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        tap(v, object(v, 0));
        // Opens the Edit tab while the shape stays selected, then the clear-cell page.
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        click(editor, R.id.yozo_ui_ss_option_id_clear_cell);
        // The clear page's list has no id, so clickShown searches the whole window from the decor
        // view.
        assertTrue(clickShown(editor.getWindow().getDecorView(), R.id.yozo_ui_ss_option_id_clear_cell_all));
        // A1 keeps "x", and both objects remain: clear all with a shape selected changes neither.
        assertEquals("x", v.getActiveSheet().getCell(0, 0).getCellValue());
        assertEquals(2, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
    }

    @Test
    public void aNewBooksShapeTextBoxAndPictureAreSavedInTheXlsxAndOpenAgain() throws Exception {
        // The new book is named "kept" from the xls_null.xlt template; it is later saved as
        // kept.xlsx in external storage.
        AppFrameActivity editor = fromTemplate(com.belratix.document.home.mould.MouldFile.newmould_filetype_ss, "kept", "template/excel/xls_null.xlt");
        SheetView v = sheet(editor);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        // Insert item 04 is read back below as an ellipse, so the oval is object 0 of this book.
        clickItem(editor, R.id.yozo_ui_ss_option_id_insert_shape, R.id.yozo_ui_ss_option_id_insert_shape_04);
        tap(v, object(v, 0));
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_fill_color, R.id.yozo_ui_ss_option_id_shape_fill_color_red);
        // the more colours page's red at 60 % opacity, a dash, a shadow, a quarter turn and a 3-D view
        editor.performAction(76, new int[]{RED, 60});
        idle();
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_border_type, R.id.yozo_ui_ss_option_id_shape_border_type_04);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_effect_type, R.id.yozo_ui_ss_option_id_shape_effect_01);
        // The quick-function turn is read back below as a rotation of 90.
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_quick_function, R.id.yozo_ui_ss_option_id_shape_rotate_90);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_effect_type, R.id.yozo_ui_ss_option_id_shape_effect_more);
        clickItem(editor, R.id.yozo_ui_option_id_object_effect_3d, R.id.yozo_ui_option_id_object_effect_3d_02);
        // CellRange takes the row first, then the column. The shape inserted at (7, 1) saves with
        // row1 7, and the picture inserted at (1, 4) saves with col1 4.
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(7, 1, 7, 1), 7, 1);
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        // Insert item 01 gives the second shape; its saved text is the empty string.
        clickItem(editor, R.id.yozo_ui_ss_option_id_insert_shape, R.id.yozo_ui_ss_option_id_insert_shape_01);
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(1, 4, 1, 4), 1, 4);
        File png = file("new.png");
        try (OutputStream o = new FileOutputStream(png)) {
            o.write(png());
        }
        // The insert-picture item starts an activity for a result. The test answers it with the
        // PNG file's URI as the returned data.
        click(editor, R.id.yozo_ui_ss_option_id_insert_picture);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        // The picture appears only after further looper work. The loop idles and sleeps 20 ms at a
        // time, for at most 5 s, until a third object exists.
        for (long end = System.currentTimeMillis() + 5000; v.getActiveSheet().getShapeModel().getAllObjects(false).length < 3; idle()) {
            assertTrue("no picture", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // the picture turned, with a red dashed line and a shadow
        tap(v, object(v, 2));
        clickItem(editor, R.id.yozo_ui_ss_option_id_picture_edit, R.id.yozo_ui_ss_option_id_picture_rotate_90);
        clickItem(editor, R.id.yozo_ui_ss_option_id_picture_broad_color, R.id.yozo_ui_ss_option_id_picture_border_color_red);
        clickItem(editor, R.id.yozo_ui_ss_option_id_picture_border_type, R.id.yozo_ui_ss_option_id_picture_border_type_04);
        clickItem(editor, R.id.yozo_ui_ss_option_id_picture_effect, R.id.yozo_ui_ss_option_id_picture_effect_01);
        // Saving a new book opens a dialog; its positive button confirms, and only then does
        // awaitSaved wait.
        click(editor, R.id.yozo_ui_toolbar_button_save);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved(editor);
        File f = new File(android.os.Environment.getExternalStorageDirectory(), "kept.xlsx");
        try (InputStream in = new FileInputStream(f); XSSFWorkbook wb = new XSSFWorkbook(in)) {
            java.util.List<org.apache.poi.xssf.usermodel.XSSFShape> shapes = wb.getSheetAt(0).getDrawingPatriarch().getShapes();
            // The shapes come back in insertion order: oval, shape 01, then picture.
            XSSFSimpleShape oval = (XSSFSimpleShape) shapes.get(0);
            assertEquals(org.apache.poi.sl.usermodel.ShapeType.ELLIPSE.ooxmlId, oval.getShapeType());
            emo.sheet.shape.SheetMediator.Look l = emo.sheet.shape.SheetMediator.look(oval);
            assertEquals(RED, l.fill);
            // The 60 passed to action 76 is saved as the fill alpha. Dash item 04 reads as 6,
            // effect 01 as 20, 3-D item 02 as 1 and the turn as 90.
            assertEquals(60, l.alpha);
            assertEquals(6, l.dash);
            assertEquals(20, l.shadow);
            assertEquals(1, l.d3);
            assertEquals(90, l.rotation);
            // 120 pixels from A1: column A's 64 and 56 into column B, as in the book
            ClientAnchor a = (ClientAnchor) oval.getAnchor();
            assertEquals(1, a.getCol2());
            assertEquals(56 * org.apache.poi.util.Units.EMU_PER_PIXEL, a.getDx2(), org.apache.poi.util.Units.EMU_PER_PIXEL);
            assertEquals("", emo.sheet.shape.ObjectMediator.text(shapes.get(1)));
            assertEquals(7, ((ClientAnchor) shapes.get(1).getAnchor()).getRow1());
            // The picture is anchored from column E, index 4, where the selection was set before
            // inserting it.
            assertEquals(4, ((XSSFPicture) shapes.get(2)).getClientAnchor().getCol1());
            // The picture keeps its own turn, red dashed line and shadow, read with the same look
            // helper as the oval.
            l = emo.sheet.shape.SheetMediator.look(shapes.get(2));
            assertEquals(90, l.rotation);
            assertEquals(RED, l.line);
            assertEquals(6, l.dash);
            assertEquals(20, l.shadow);
        }
        v = sheet(edit(f));
        // Reopening the saved book gives all three objects back.
        assertEquals(3, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
    }

    @Test
    public void anInsertedShapeIsTakenBackByUndoAndPutBackByRedoInTheSavedBook() throws Exception {
        // Runs the same steps on an .xlsx and an .xls.
        for (String name : new String[]{"undo-insert.xlsx", "undo-insert.xls"}) {
            File f = book(name);
            AppFrameActivity editor = edit(f);
            SheetView v = sheet(editor);
            click(editor, R.id.yozo_ui_main_option_id_ss_insert);
            clickItem(editor, R.id.yozo_ui_ss_option_id_insert_shape, R.id.yozo_ui_ss_option_id_insert_shape_04);
            // An enabled undo button shows that the insert was recorded as an edit.
            assertTrue(editor.findViewById(R.id.yozo_ui_toolbar_button_undo).isEnabled());
            click(editor, R.id.yozo_ui_toolbar_button_undo);
            // Undo brings the model back to the book's two objects.
            assertEquals(2, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
            // Qualified, because an unqualified save(editor) resolves to this class's own private
            // save.
            EditorTestSupport.save(editor);
            try (InputStream in = new FileInputStream(f); Workbook wb = org.apache.poi.ss.usermodel.WorkbookFactory.create(in)) {
                assertEquals(2, wb.getSheetAt(0).getDrawingPatriarch().spliterator().getExactSizeIfKnown());
            }
            click(editor, R.id.yozo_ui_toolbar_button_redo);
            // Redo puts the inserted shape back. The file saved next must hold three shapes, so
            // the undone state was not kept on disk.
            assertEquals(3, v.getActiveSheet().getShapeModel().getAllObjects(false).length);
            EditorTestSupport.save(editor);
            try (InputStream in = new FileInputStream(f); Workbook wb = org.apache.poi.ss.usermodel.WorkbookFactory.create(in)) {
                assertEquals(3, wb.getSheetAt(0).getDrawingPatriarch().spliterator().getExactSizeIfKnown());
            }
        }
    }

    /** the size dialog of the shape tab's quick functions */
    private static ShapeSizeAndMarginSettingDialogAccess sizeDialog(AppFrameActivity editor, int item) throws Exception {
        // The item must open its dialog at once, because ShadowDialog.getLatestDialog picks it up
        // right after the click.
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_quick_function, item);
        return new ShapeSizeAndMarginSettingDialogAccess(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /**
     * Wraps the size and margin dialog. It reads and sets its ClearableEditText fields by view id
     * and presses its OK button.
     */
    private static final class ShapeSizeAndMarginSettingDialogAccess {
        final android.app.Dialog d;

        ShapeSizeAndMarginSettingDialogAccess(android.app.Dialog d) {
            this.d = d;
            // The type check fails fast if the item opened some other dialog.
            assertTrue(d instanceof com.belratix.document.ui.dialog.ShapeSizeAndMarginSettingDialog);
        }

        String get(int id) {
            return ((com.belratix.document.ui.widget.ClearableEditText) d.findViewById(id)).getText();
        }

        void set(int id, String text) {
            ((com.belratix.document.ui.widget.ClearableEditText) d.findViewById(id)).setText(text);
        }

        void ok() {
            d.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
            // idle() runs what the OK button posts before the test checks the model or the dialog.
            idle();
        }
    }

    @Test
    public void theSizeDialogResizesTheShapeAndTheMarginDialogSetsItsMarginsBothSaved() throws Exception {
        File f = book("size.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        tap(v, object(v, 0));
        ShapeSizeAndMarginSettingDialogAccess d = sizeDialog(editor, R.id.yozo_ui_ss_option_id_shape_size);
        // the shape's width in centimetres
        assertEquals(object(v, 0).getObjectBounds().c * 2.54 / 96, Double.parseDouble(d.get(R.id.shape_width)), 0.01);
        // 5 cm is 5 / 2.54 * 96 ≈ 188.98 pixels at 96 per inch. 2.54 cm is one inch, 96 pixels.
        d.set(R.id.shape_width, "5");
        d.set(R.id.shape_height, "2.54");
        d.ok();
        // With valid numbers, OK closes the dialog.
        assertFalse(d.d.isShowing());
        assertEquals(5 / 2.54 * 96, object(v, 0).getObjectBounds().c, 0.5);
        assertEquals(96, object(v, 0).getObjectBounds().d, 0.5);
        d = sizeDialog(editor, R.id.yozo_ui_ss_option_id_shape_margin);
        // The margin item opens the same dialog class, which shows a left margin of 0.25 for this
        // shape.
        assertEquals("0.25", d.get(R.id.margin_left));
        d.set(R.id.margin_left, "0.5");
        d.ok();
        save(editor);
        XSSFSimpleShape s = savedRect(f);
        // At 360000 EMU per centimetre, 0.5 cm is saved as an lIns of 180000 EMU.
        assertEquals(180000, org.apache.poi.ooxml.util.POIXMLUnits.parseLength(s.getCTShape().getTxBody().getBodyPr().xgetLIns()));
        v = sheet(edit(f));
        // The resized width survives saving and reopening, within half a pixel.
        assertEquals(5 / 2.54 * 96, object(v, 0).getObjectBounds().c, 0.5);
    }

    /** the dialog refuses a size that is not a number as its code says: a notice, the dialog open, the shape as it was */
    @Test
    public void theSizeDialogRefusesASizeThatIsNoNumber() throws Exception {
        AppFrameActivity editor = edit(book("refuse.xlsx"));
        SheetView v = sheet(editor);
        // The width is taken before the dialog opens, to compare after all refused inputs.
        float w = object(v, 0).getObjectBounds().c;
        tap(v, object(v, 0));
        ShapeSizeAndMarginSettingDialogAccess d = sizeDialog(editor, R.id.yozo_ui_ss_option_id_shape_size);
        // An empty, a negative and a non-numeric width each give the numeric hint toast. The
        // dialog stays open after each one.
        for (String wrong : new String[]{"", "-2", "x"}) {
            d.set(R.id.shape_width, wrong);
            d.ok();
            assertEquals(editor.getString(R.string.yozo_ui_shape_option_numberic_hint), ShadowToast.getTextOfLatestToast());
            assertTrue(d.d.isShowing());
        }
        assertEquals(w, object(v, 0).getObjectBounds().c, 0.01);
    }

    @Test
    public void aPictureCroppedByADragFromItsEdgeIsSavedCroppedInTheXlsxAndTheXls() throws Exception {
        for (String name : new String[]{"crop.xlsx", "crop.xls"}) {
            // Clears toasts recorded in the earlier format's pass.
            ShadowToast.reset();
            File f = book(name);
            AppFrameActivity editor = edit(f);
            SheetView v = sheet(editor);
            SolidObject picture = object(v, 1);
            tap(v, picture);
            assertEquals(R.id.yozo_ui_main_option_id_ss_picture, currentTab(editor));
            com.android.a.a.d.p.b b = picture.getObjectBounds();
            // Left and width are taken in sheet units before cropping starts.
            float left = b.a, width = b.c;
            // The clip item puts the selected picture into crop mode, so the drag that follows
            // moves a crop edge.
            clickItem(editor, R.id.yozo_ui_ss_option_id_picture_edit, R.id.yozo_ui_ss_option_id_picture_clip);
            // a drag from the left edge a quarter of the way in
            float x = v.getRowHeaderWidth() + left * v.getZoom(), y = v.getColumnHeaderHeight() + (b.b + b.d / 2) * v.getZoom();
            // The drag runs from the left edge by a quarter of the width, scaled by the zoom to
            // view pixels. With a width of 192, the left edge moves by 48 and the width becomes
            // 144.
            drag(v, x, y, width / 4 * v.getZoom());
            assertEquals(left + width / 4, picture.getObjectBounds().a, 1);
            assertEquals(width * 3 / 4, picture.getObjectBounds().c, 1);
            click(editor, R.id.yozo_ui_toolbar_button_undo);
            // Undo restores the full width, and redo brings back the cropped width.
            assertEquals(width, picture.getObjectBounds().c, 1);
            click(editor, R.id.yozo_ui_toolbar_button_redo);
            assertEquals(width * 3 / 4, picture.getObjectBounds().c, 1);
            save(editor);
            try (InputStream in = new FileInputStream(f); Workbook wb = org.apache.poi.ss.usermodel.WorkbookFactory.create(in)) {
                if (wb instanceof XSSFWorkbook) {
                    XSSFPicture p = (XSSFPicture) ((XSSFDrawing) wb.getSheetAt(0).getDrawingPatriarch()).getShapes().get(1);
                    // srcRect values are thousandths of a percent, so cutting a quarter is 25000.
                    assertEquals(25000, org.apache.poi.ooxml.util.POIXMLUnits.parsePercent(p.getCTPicture().getBlipFill().getSrcRect().xgetL()));
                } else {
                    HSSFShape p = ((HSSFPatriarch) wb.getSheetAt(0).getDrawingPatriarch()).getChildren().get(1);
                    org.apache.poi.ddf.EscherSimpleProperty l = p.getOptRecord().lookup(org.apache.poi.ddf.EscherPropertyTypes.BLIP__CROPFROMLEFT);
                    // Escher crop values are 16.16 fixed-point fractions: 0.25 × 65536 = 16384,
                    // which is 0x4000. The tolerance of 2 allows for rounding.
                    assertEquals(0x4000, l.getPropertyValue(), 2);
                }
            }
        }
    }

    @Test
    public void aShapeTurnedBroughtToTheBackAndItsTextCentredIsSavedSo() throws Exception {
        File f = book("turn.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // Both objects are kept as references, so identity checks still hold after the layer
        // change reorders the list.
        SolidObject rect = object(v, 0), picture = object(v, 1);
        tap(v, picture);
        clickItem(editor, R.id.yozo_ui_ss_option_id_picture_edit, R.id.yozo_ui_ss_option_id_picture_rotate_90);
        click(editor, R.id.yozo_ui_ss_option_id_picture_layer);
        // The layer page opened from the picture tab has no id of its own; its move-to-bottom item
        // makes the picture index 0.
        assertTrue(clickShown(editor.getWindow().getDecorView(), R.id.yozo_ui_wp_option_id_picture_layer_move_bottom));
        assertEquals(picture, object(v, 0));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(rect, object(v, 0));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals(picture, object(v, 0));
        // The back press and idle leave the layer page before the rectangle is tapped.
        editor.onBackPressed();
        idle();
        tap(v, rect);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_text_align, R.id.yozo_ui_ss_option_id_shape_para_hor_align_center);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_text_align, R.id.yozo_ui_ss_option_id_shape_para_ver_align_bottom);
        // After bottom alignment, element 12 of the array reported for action 46 is 2.
        assertEquals(2, ((Object[]) emo.main.MainApp.getInstance().getActionValue(46))[12]);
        save(editor);
        try (InputStream in = new FileInputStream(f); XSSFWorkbook wb = new XSSFWorkbook(in)) {
            java.util.List<org.apache.poi.xssf.usermodel.XSSFShape> shapes = wb.getSheetAt(0).getDrawingPatriarch().getShapes();
            XSSFPicture p = (XSSFPicture) shapes.get(0);
            // The picture's turn is saved as 90 × 60000 in the xfrm rotation.
            assertEquals(90 * 60000, p.getCTPicture().getSpPr().getXfrm().getRot());
            // The rectangle is second because the picture was moved behind it; its text "Hi" is
            // kept after the alignment changes.
            XSSFSimpleShape s = (XSSFSimpleShape) shapes.get(1);
            assertEquals(org.openxmlformats.schemas.drawingml.x2006.main.STTextAlignType.CTR, s.getCTShape().getTxBody().getPArray(0).getPPr().getAlgn());
            assertEquals(org.openxmlformats.schemas.drawingml.x2006.main.STTextAnchoringType.B, s.getCTShape().getTxBody().getBodyPr().getAnchor());
            assertEquals("Hi", s.getText());
        }
    }

    @Test
    public void anXlsTextBoxsTextCentredTurnedAndBroughtToTheFrontIsSavedSo() throws Exception {
        File f = book("turn.xls");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        SolidObject box = object(v, 0);
        tap(v, box);
        // The shape tab's layer page moves the text box to the top, making it the last object,
        // index 1.
        click(editor, R.id.yozo_ui_ss_option_id_shape_layer);
        assertTrue(clickShown(editor.getWindow().getDecorView(), R.id.yozo_ui_wp_option_id_picture_layer_move_top));
        assertEquals(box, object(v, 1));
        editor.onBackPressed();
        idle();
        tap(v, box);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_text_align, R.id.yozo_ui_ss_option_id_shape_para_hor_align_center);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_text_align, R.id.yozo_ui_ss_option_id_shape_para_ver_align_middle);
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_quick_function, R.id.yozo_ui_ss_option_id_shape_rotate_90);
        save(editor);
        try (InputStream in = new FileInputStream(f); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            java.util.List<HSSFShape> shapes = wb.getSheetAt(0).getDrawingPatriarch().getChildren();
            // The saved child order follows the model, so the picture comes first and the text box
            // second.
            assertTrue(shapes.get(0) instanceof org.apache.poi.hssf.usermodel.HSSFPicture);
            HSSFTextbox t = (HSSFTextbox) shapes.get(1);
            assertEquals(HSSFTextbox.HORIZONTAL_ALIGNMENT_CENTERED, t.getHorizontalAlignment());
            assertEquals(HSSFTextbox.VERTICAL_ALIGNMENT_CENTER, t.getVerticalAlignment());
            // The quick-function turn is saved as the text box's 90-degree rotation.
            assertEquals(90, t.getRotationDegree());
            assertEquals("Hi", t.getString().getString());
        }
    }

    /** how many times the view paints the outline in the grey of a 3-D extrusion */
    private static int extruded(SheetView v) {
        final int[] n = new int[1];
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(android.graphics.RectF r, android.graphics.Paint p) {
                // Counts every drawRect in the extrusion grey, whatever the paint's style.
                if (p.getColor() == 0xFF808080) n[0]++;
            }
        });
        return n[0];
    }

    @Test
    public void aShapes3DFromTheEffectPageIsPaintedAndSavedInTheXlsxAndTheXls() throws Exception {
        for (String name : new String[]{"d3.xlsx", "d3.xls"}) {
            ShadowToast.reset();
            File f = book(name);
            AppFrameActivity editor = edit(f);
            SheetView v = sheet(editor);
            tap(v, object(v, 0));
            // The effect item "more" opens the page that holds the 3-D items.
            clickItem(editor, R.id.yozo_ui_ss_option_id_shape_effect_type, R.id.yozo_ui_ss_option_id_shape_effect_more);
            // Nothing is painted in the extrusion grey before a 3-D item is chosen.
            assertEquals(0, extruded(v));
            clickItem(editor, R.id.yozo_ui_option_id_object_effect_3d, R.id.yozo_ui_option_id_object_effect_3d_02);
            assertTrue(extruded(v) > 0);
            save(editor);
            try (InputStream in = new FileInputStream(f); Workbook wb = org.apache.poi.ss.usermodel.WorkbookFactory.create(in)) {
                if (wb instanceof XSSFWorkbook) {
                    CTShapeProperties sp = savedRect(f).getCTShape().getSpPr();
                    // 3-D item 02 is saved as an extrusion of 12 points, 12 × 12700 = 152400 EMU.
                    assertEquals(12 * 12700, sp.getSp3D().getExtrusionH());
                    // The scene's XML names the obliqueBottomRight camera preset.
                    assertTrue(sp.getScene3D().xmlText().contains("obliqueBottomRight"));
                } else {
                    HSSFShape s = ((HSSFPatriarch) wb.getSheetAt(0).getDrawingPatriarch()).getChildren().get(0);
                    org.apache.poi.ddf.EscherSimpleProperty skew = s.getOptRecord().lookup(org.apache.poi.ddf.EscherPropertyTypes.THREEDSTYLE__SKEWANGLE);
                    // The Escher skew angle is 16.16 fixed point, so 45 degrees is 45 << 16 =
                    // 2949120.
                    assertEquals(45 << 16, skew.getPropertyValue());
                }
            }
            // opened again, the page reads it
            v = sheet(editor = edit(f));
            tap(v, object(v, 0));
            // After reopening, action 91 reports 1. The new-book test's look().d3 also gives 1 for
            // item 02.
            assertEquals(1, emo.main.MainApp.getInstance().getActionValue(91));
        }
    }

    /** what a page refuses or a format cannot hold changes nothing and leaves no edit to undo: a crop of a picture's whole frame; a centred text in an .xls oval (only a text box holds it there) */
    @Test
    public void aCropOfTheWholePictureAndTheTextAlignmentOfAnXlsOvalChangeNothing() throws Exception {
        File f = book("refused.xls");
        try (InputStream in = new FileInputStream(f); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            // Adds an oval over B9:D12 to the POI book and writes it back before the editor opens
            // it, so it becomes object 2.
            HSSFSimpleShape oval = wb.getSheetAt(0).getDrawingPatriarch().createSimpleShape(new HSSFClientAnchor(0, 0, 0, 0, (short) 1, 8, (short) 4, 12));
            oval.setShapeType(HSSFSimpleShape.OBJECT_TYPE_OVAL);
            try (OutputStream o = new FileOutputStream(f)) {
                wb.write(o);
            }
        }
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        SolidObject picture = object(v, 1);
        tap(v, picture);
        // The turn is the only edit this test means to keep, so undo can show whether later steps
        // recorded anything.
        clickItem(editor, R.id.yozo_ui_ss_option_id_picture_edit, R.id.yozo_ui_ss_option_id_picture_rotate_90);
        clickItem(editor, R.id.yozo_ui_ss_option_id_picture_edit, R.id.yozo_ui_ss_option_id_picture_clip);
        com.android.a.a.d.p.b b = picture.getObjectBounds();
        float width = b.c;
        // Drags the crop edge one and a half widths from the left, past the right edge, which
        // would crop the whole frame away. The width stays as it was.
        drag(v, v.getRowHeaderWidth() + b.a * v.getZoom(), v.getColumnHeaderHeight() + (b.b + b.d / 2) * v.getZoom(), width * 1.5f * v.getZoom());
        assertEquals(width, picture.getObjectBounds().c, 0.01);
        tap(v, object(v, 2));
        clickItem(editor, R.id.yozo_ui_ss_option_id_shape_text_align, R.id.yozo_ui_ss_option_id_shape_para_hor_align_center);
        // Element 7 of the array reported for action 46 stays 0 after centring the .xls oval's
        // text.
        assertEquals(0, ((Object[]) emo.main.MainApp.getInstance().getActionValue(46))[7]);
        // the one edit to undo is the picture's turn
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        // Undo takes back the turn, so the rotation reads 0. Had the refused crop or alignment
        // recorded an edit, undo would have taken that edit instead and left 90.
        assertEquals(0, emo.sheet.shape.SheetMediator.look(picture.getDataObject()).rotation);
    }
}
