/*
 * Robolectric tests that build .pptx and .ppt slides with POI, open them in the editor activity,
 * and act on shapes, pictures and text as a user would: taps, option-list items, the size dialog,
 * touch drags and typed text. Each test then checks up to three things: the tab and action values
 * the editor reports, pixels of the slide rendered afresh as a bitmap, and the saved file read
 * back with POI. The order within a test is write the file, open it, select, change, save and
 * wait, then reopen. Objects are addressed by their index in the SlideShowView's current object
 * array, which the tests expect to follow the order the shapes were created on the slide. Private
 * helpers map slide points to bitmap pixels, read the shown tab, collect selection-frame
 * rectangles, find option items by reflection or by walking the view tree, and fill the size
 * dialog.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.document.office360.R;

import org.apache.poi.hslf.usermodel.HSLFPictureShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.StrokeStyle;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.VerticalAlignment;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFAutoShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import emo.kernel.shape.ShapeObject;
import emo.main.MainApp;
import emo.pg.view.PgEditor;
import emo.pg.view.SlideShowView;

/**
 * Shapes, pictures and tables on slides, as a user works them: a .pptx or .ppt made with POI,
 * opened from the list and switched to edit mode, a shape tapped (its tab shown), changed through
 * the shape and picture pages and the size dialog, saved and read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideObjectsTest {

    /** a red square picture in PNG */
    private static byte[] png() {
        // A 40 by 40 ARGB bitmap is erased to opaque red and compressed losslessly, so the picture
        // is plain 0xFF0000 once alpha is masked, which lets pixel checks tell it from a white
        // slide, black lines or other shapes.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFF0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** the tab shown */
    private static int tab(AppFrameActivity editor) {
        // Reads the option container's current main option id, which tests compare with the R.id
        // of a tab such as the shape, picture, table, chart or edit tab.
        return ((OptionView) editor.findViewById(R.id.yozo_ui_app_frame_option_container)).currentMainOption();
    }

    /** the colour of the first slide's picture at slide point (x, y) */
    private static int at(AppFrameActivity editor, double x, double y) {
        // Slide 0 is rendered afresh on each call, so a check sees changes made just before it.
        Bitmap b = emo.pg.model.SlideImageUtil.createSlideBitmap(pg(editor).getPresentation(), 0);
        // s converts slide points to bitmap pixels; with a bitmap twice the page width, point
        // (200, 150) is read at pixel (400, 300). The mask drops alpha so results compare with
        // plain 0xRRGGBB values.
        double s = (double) b.getWidth() / pg(editor).getPresentation().getPageWidth();
        return b.getPixel((int) (x * s), (int) (y * s)) & 0xFFFFFF;
    }

    /**
     * The index follows the order of the shapes on the slide, as these tests rely on: 0 is the
     * first shape created.
     */
    private static ShapeObject object(SlideShowView v, int i) {
        return (ShapeObject) v.getCurrentObjects()[i];
    }

    /**
     * The four objects are created in the order shape, picture, table, chart, so view indexes 0 to
     * 3 match them and each tap is expected to switch to that kind's tab.
     */
    @Test
    public void aTappedShapeShowsItsTabAndItsPageFillsLinesAndShadowsItInThePptx() throws Exception {
        // a shape, a picture, a table and a chart
        XMLSlideShow show = new XMLSlideShow();
        XSLFSlide slide = show.createSlide();
        XSLFAutoShape box = slide.createAutoShape();
        // Anchors here are in points: the box spans x 100 to 300 and y 100 to 200, so (200, 150)
        // is its centre and (98, 202) lies just outside its lower left corner.
        box.setAnchor(new Rectangle2D.Double(100, 100, 200, 100));
        box.setFillColor(Color.RED);
        box.setLineColor(Color.BLACK);
        slide.createPicture(show.addPicture(png(), PictureData.PictureType.PNG)).setAnchor(new Rectangle2D.Double(400, 100, 100, 100));
        XSLFTable table = slide.createTable(2, 2);
        for (int i = 0; i < 2; i++) {
            table.setColumnWidth(i, 80);
            table.setRowHeight(i, 30);
        }
        table.setAnchor(new Rectangle2D.Double(100, 300, 160, 60));
        // The chart's anchor goes through Units.toEMU, converting the same point values to EMU at
        // 12700 per point, unlike the other anchors, which are set in points.
        slide.addChart(show.createChart(), new Rectangle2D.Double(org.apache.poi.util.Units.toEMU(400), org.apache.poi.util.Units.toEMU(300), org.apache.poi.util.Units.toEMU(200), org.apache.poi.util.Units.toEMU(150)));
        // write and edit come from EditorTestSupport; every later read-back in this test uses this
        // same file f.
        File f = write(show::write, "objects.pptx");
        AppFrameActivity editor = edit(f);
        SlideShowView v = pg(editor).getNormalView().getSlideView();

        // the shape's tab, its page reading the shape's fill
        tap(v, object(v, 0));
        assertEquals(R.id.yozo_ui_main_option_id_pg_shape, tab(editor));
        // The same action number later reads 3 for the table and 8 for a ppt picture, so its value
        // changes with the kind of object selected.
        assertEquals(9, editor.getActionValue(476));
        // The fill read here is the red set with POI, with full alpha.
        assertEquals(0xFFFF0000, editor.getActionValue(75));
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_fill_color, R.id.yozo_ui_pg_option_id_shape_fill_color_blue);
        int blue = editor.getResources().getColor(R.color.yozo_ui_color_blue);
        // The colour resource is compared without its alpha byte, because at() masks alpha off.
        assertEquals(blue & 0xFFFFFF, at(editor, 200, 150));
        // painted at once on the screen, under the shape's text being edited
        ViewGroup slides = (ViewGroup) v.getParent();
        Bitmap shown = Bitmap.createBitmap(slides.getWidth(), slides.getHeight(), Bitmap.Config.ARGB_8888);
        slides.draw(new android.graphics.Canvas(shown));
        assertNotNull(v.getEditor());
        // Slide point (200, 150) is mapped to view pixels by multiplying by getViewScale and
        // adding the view location's offsets, the same mapping used later for frames and drags.
        assertEquals(blue & 0xFFFFFF, shown.getPixel((int) (v.getViewLocation().a() + 200 * v.getViewScale()), (int) (v.getViewLocation().b() + 150 * v.getViewScale())) & 0xFFFFFF);
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_border_width, R.id.yozo_ui_pg_option_id_shape_border_width_03);
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_border_type, R.id.yozo_ui_pg_option_id_shape_border_type_04);
        // a shadow below and to the left, painted beside the shape
        assertTrue((at(editor, 98, 202) & 0xFF) > 0xF0);
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_effect_type, R.id.yozo_ui_pg_option_id_shape_effect_02);
        assertTrue((at(editor, 98, 202) & 0xFF) < 0xE0);
        assertEquals(5, editor.getActionValue(86));
        assertEquals(3f, editor.getActionValue(83));

        // a picture's tab and a table's
        tap(v, object(v, 1));
        assertEquals(R.id.yozo_ui_main_option_id_pg_picture, tab(editor));
        tap(v, object(v, 2));
        assertEquals(R.id.yozo_ui_main_option_id_pg_table, tab(editor));
        assertEquals(3, editor.getActionValue(476));
        tap(v, object(v, 3));
        assertEquals(R.id.yozo_ui_main_option_id_pg_chart, tab(editor));
        // a tap beside every shape selects none
        tap(v, 600, 400);
        assertNull(((emo.h.render.DocumentMediator) pg(editor).getMediator()).getSelectedObjects());
        assertEquals(R.id.yozo_ui_main_option_id_pg_edit, tab(editor));

        // The file is opened with POI only after awaitSaved returns, so the read sees what the
        // save wrote.
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XMLSlideShow back = new XMLSlideShow(new FileInputStream(f))) {
            // Shape 0 of the saved slide is still the auto shape. Its 3.0 line width and long dash
            // dot come from border items 03 and 04, and its shadow of 135 degrees at distance 4
            // comes from effect item 02.
            XSLFAutoShape s = (XSLFAutoShape) back.getSlides().get(0).getShapes().get(0);
            assertEquals(blue & 0xFFFFFF, s.getFillColor().getRGB() & 0xFFFFFF);
            assertEquals(3.0, s.getLineWidth(), 0);
            assertEquals(StrokeStyle.LineDash.LG_DASH_DOT, s.getLineDash());
            assertEquals(135, s.getShadow().getAngle(), 0.01);
            assertEquals(4, s.getShadow().getDistance(), 0.01);
        }
    }

    /** the rectangles the slide view paints in the selection frame's blue */
    private static java.util.List<android.graphics.RectF> frames(SlideShowView v) {
        // The list is final so the anonymous Canvas subclass can add to it.
        final java.util.List<android.graphics.RectF> frames = new java.util.ArrayList<android.graphics.RectF>();
        // The view draws into a throwaway Canvas whose drawRect records only rectangles painted in
        // 0xFF3399FF. The override never calls super, so nothing is drawn and other rectangles are
        // dropped.
        v.draw(new android.graphics.Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint p) {
                if (p.getColor() == 0xFF3399FF) frames.add(new android.graphics.RectF(left, top, right, bottom));
            }
        });
        return frames;
    }

    /**
     * The picture spans 100 to 300 across and 100 to 200 down. Its frame's left edge should fall
     * at the view offset plus 100 times the scale, and its bottom at the offset plus 200 times the
     * scale, within one pixel.
     */
    @Test
    public void aTappedPictureIsFramedWithoutHandlesAndUnframedWhenLeft() throws Exception {
        XMLSlideShow show = new XMLSlideShow();
        show.createSlide().createPicture(show.addPicture(png(), PictureData.PictureType.PNG)).setAnchor(new Rectangle2D.Double(100, 100, 200, 100));
        AppFrameActivity editor = edit(write(show::write, "framed.pptx"));
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        // No frame is painted before any tap, one after tapping the picture, and none after
        // tapping away.
        assertEquals(0, frames(v).size());
        tap(v, object(v, 0));
        // the frame round the picture alone: a slide's handles take no drag
        java.util.List<android.graphics.RectF> frames = frames(v);
        assertEquals(1, frames.size());
        double s = v.getViewScale();
        assertEquals(v.getViewLocation().a() + 100 * s, frames.get(0).left, 1);
        assertEquals(v.getViewLocation().b() + 200 * s, frames.get(0).bottom, 1);
        tap(v, 600, 400);
        assertEquals(0, frames(v).size());
    }

    /**
     * The presentation comes from a template, so before counts the template's own objects and new
     * ones are addressed from that count: before for the inserted shape, before + 1 for the text
     * box, before + 2 for the picture.
     */
    @Test
    public void aNewPresentationKeepsItsShapeTextBoxAndPictureSavedAsAPptx() throws Exception {
        AppFrameActivity editor = fromTemplate(com.belratix.document.home.mould.MouldFile.newmould_filetype_pg, "kept", "template/ppt/pg_null.pot");
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        int before = v.getCurrentObjects().length;
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        // Shape items 04 and 01 are inserted in turn; the saved file shows the first as an ellipse
        // filled 0x4472C4 and the second as the text box holding "note".
        clickItem(editor, R.id.yozo_ui_pg_option_id_insert_shape, R.id.yozo_ui_pg_option_id_insert_shape_04);
        clickItem(editor, R.id.yozo_ui_pg_option_id_insert_shape, R.id.yozo_ui_pg_option_id_insert_shape_01);
        // Text is committed straight through the view editor's input connection, as a keyboard
        // would send it, and idle lets the editor process it.
        v.getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("note", 1);
        idle();
        // the text box filled blue, with a red 3 pt dashed line, a shadow, a quarter turn and a 3-D view
        tap(v, object(v, before + 1));
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_fill_color, R.id.yozo_ui_pg_option_id_shape_fill_color_blue);
        look(editor, "shape");
        File png = write(out -> out.write(png()), "red.png");
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        click(editor, R.id.yozo_ui_pg_option_id_insert_picture);
        // The picture chooser is answered by handing the next started activity's intent back with
        // RESULT_OK and a file URI for red.png.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        // The loop idles the main looper and sleeps 20 ms until a third new object shows, failing
        // with "no picture" after about 5 seconds of wall time.
        for (long end = System.currentTimeMillis() + 5000; v.getCurrentObjects().length < before + 3; idle()) {
            assertTrue("no picture", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // the picture with the same line, shadow, turn and 3-D from its own tab
        tap(v, object(v, before + 2));
        look(editor, "picture");
        // Saving this new document opens an alert dialog whose positive button is clicked before
        // awaitSaved; the file then lands as kept.pptx under external storage.
        click(editor, R.id.yozo_ui_toolbar_button_save);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved(editor);
        File f = new File(android.os.Environment.getExternalStorageDirectory(), "kept.pptx");
        try (XMLSlideShow back = new XMLSlideShow(new FileInputStream(f))) {
            java.util.List<org.apache.poi.xslf.usermodel.XSLFShape> shapes = back.getSlides().get(0).getShapes();
            // The template's own shapes come first in the saved list, so the three added ones are
            // read at offsets before, before + 1 and before + 2.
            XSLFAutoShape oval = (XSLFAutoShape) shapes.get(before);
            assertEquals(org.apache.poi.sl.usermodel.ShapeType.ELLIPSE, oval.getShapeType());
            assertEquals(0x4472C4, oval.getFillColor().getRGB() & 0xFFFFFF);
            XSLFTextBox box = (XSLFTextBox) shapes.get(before + 1);
            assertEquals("note", box.getText());
            assertEquals(editor.getResources().getColor(R.color.yozo_ui_color_blue) & 0xFFFFFF, box.getFillColor().getRGB() & 0xFFFFFF);
            looks(box);
            org.apache.poi.xslf.usermodel.XSLFPictureShape picture = (org.apache.poi.xslf.usermodel.XSLFPictureShape) shapes.get(before + 2);
            assertEquals(PictureData.PictureType.PNG, picture.getPictureData().getType());
            looks(picture);
        }
        // Reopening the saved file shows the template's objects plus the three added.
        v = pg(edit(f)).getNormalView().getSlideView();
        assertEquals(before + 3, v.getCurrentObjects().length);
    }

    /** a red 3 pt dashed line, a shadow below and to the left, a quarter turn and a 3-D view from the tab's pages (of "shape" or "picture") */
    private static void look(AppFrameActivity editor, String tab) throws Exception {
        // Each call opens a list on the given tab's page and picks an item; ids come from id(), so
        // the same steps serve both the shape tab and the picture tab.
        clickItem(editor, id("border_color", tab), id("border_color_red", tab));
        clickItem(editor, id("border_width", tab), id("border_width_03", tab));
        clickItem(editor, id("border_type", tab), id("border_type_04", tab));
        clickItem(editor, id("effect_type", tab), id("effect_02", tab));
        clickItem(editor, id("quick_function", tab), id("rotate_90", tab));
        // effect_more opens a further list, so the 3-D item is searched for across the whole
        // window with clickIn, and the assertion fails if no list holds it.
        clickItem(editor, id("effect_type", tab), id("effect_more", tab));
        assertTrue(clickIn(editor.getWindow().getDecorView(), R.id.yozo_ui_option_id_object_effect_3d_07));
    }

    private static int id(String name, String tab) throws ReflectiveOperationException {
        // The field name is built from the fixed prefix, the tab and the name: tab "shape" with
        // name "border_width" gives the field ending in _shape_border_width. A name with no such
        // field throws NoSuchFieldException.
        return R.id.class.getField("yozo_ui_pg_option_id_" + tab + "_" + name).getInt(null);
    }

    /** the saved line, shadow, turn and 3-D of look */
    private static void looks(org.apache.poi.xslf.usermodel.XSLFSimpleShape s) {
        // Colours are compared without alpha. Rotation must be exactly 90; the shadow is allowed
        // half a degree and a tenth of a point.
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getColor(R.color.yozo_ui_color_red) & 0xFFFFFF, s.getLineColor().getRGB() & 0xFFFFFF);
        assertEquals(3.0, s.getLineWidth(), 0);
        assertEquals(StrokeStyle.LineDash.LG_DASH_DOT, s.getLineDash());
        assertEquals(135, s.getShadow().getAngle(), 0.5);
        assertEquals(4, s.getShadow().getDistance(), 0.1);
        assertEquals(90, s.getRotation(), 0);
        org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties sp = ShapeObject.properties(s);
        // Extrusion height is in EMU at 12700 per point, so 36 * 12700 is a depth of 36 pt;
        // ShapeObject.properties gives the raw shape-properties XML.
        assertEquals(36 * 12700, sp.getSp3D().getExtrusionH());
        assertTrue(sp.getScene3D().xmlText().contains("obliqueTopLeft"));
    }

    /** the size and margin dialog opened from the shape page: its fields set and taken */
    private static ShapeSizeFields dialog(AppFrameActivity editor, int item) throws Exception {
        // The dialog is opened from the quick-function list and taken as Robolectric's latest
        // dialog, so it must be the last dialog shown.
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_quick_function, item);
        return new ShapeSizeFields(ShadowDialog.getLatestDialog());
    }

    /**
     * Wraps one dialog: set returns this, so several fields can be filled in a chain before ok,
     * and get reads a field's text back.
     */
    private static class ShapeSizeFields {
        final android.app.Dialog dialog;

        ShapeSizeFields(android.app.Dialog dialog) {
            this.dialog = dialog;
        }

        String get(int id) {
            return ((com.belratix.document.ui.widget.ClearableEditText) dialog.findViewById(id)).getText();
        }

        ShapeSizeFields set(int id, String text) {
            ((com.belratix.document.ui.widget.ClearableEditText) dialog.findViewById(id)).setText(text);
            return this;
        }

        /**
         * ok clicks the dialog's OK button and idles; when the input is refused the dialog stays
         * open, which the tests check with isShowing.
         */
        void ok() {
            dialog.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
            idle();
        }
    }

    /**
     * The box is 144 by 72 pt at (72, 72). The dialog works in centimetres, at 2.54 cm to 72 pt,
     * so a width of 144 pt shows as 5.08.
     */
    @Test
    public void theSizeDialogSizesAndMarginsAPptShapeAndRefusesWhatIsNoNumber() throws Exception {
        HSLFSlideShow show = new HSLFSlideShow();
        HSLFSlide slide = show.createSlide();
        HSLFTextBox box = new HSLFTextBox();
        box.setText("sized");
        box.setAnchor(new Rectangle2D.Double(72, 72, 144, 72));
        slide.addShape(box);
        File f = write(show::write, "sized.ppt");
        AppFrameActivity editor = edit(f);
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        tap(v, object(v, 0));
        assertEquals(R.id.yozo_ui_main_option_id_pg_shape, tab(editor));
        // the dialog shows the size in centimetres; a width that is no number is refused and changes nothing
        ShapeSizeFields size = dialog(editor, R.id.yozo_ui_pg_option_id_shape_size);
        assertEquals("5.08", size.get(R.id.shape_width));
        // Neither "wide" nor an empty field is accepted: the dialog stays open and the width stays
        // 144 pt.
        size.set(R.id.shape_width, "wide").ok();
        assertEquals(editor.getString(R.string.yozo_ui_shape_option_numberic_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(size.dialog.isShowing());
        size.set(R.id.shape_width, "").ok();
        assertTrue(size.dialog.isShowing());
        assertEquals(144, object(v, 0).getAnchor().getWidth(), 0.01);
        // 2.54 cm by 5.08 cm gives 72 by 144 pt; the dialog then closes and x stays at 72.
        size.set(R.id.shape_width, "2.54").set(R.id.shape_height, "5.08").ok();
        assertTrue(!size.dialog.isShowing());
        assertEquals(72, object(v, 0).getAnchor().getWidth(), 0.01);
        // the margins in centimetres, top, bottom, left and right
        ShapeSizeFields margins = dialog(editor, R.id.yozo_ui_pg_option_id_shape_margin);
        // The left margin shows as 0.25 cm, about 7.1 pt.
        assertEquals("0.25", margins.get(R.id.margin_left));
        // A right margin of -1 is refused and keeps the dialog open; setting it to 1.27 then lets
        // OK through.
        margins.set(R.id.margin_top, "0.5").set(R.id.margin_bottom, "0").set(R.id.margin_left, "1").set(R.id.margin_right, "-1").ok();
        assertTrue(margins.dialog.isShowing());
        margins.set(R.id.margin_right, "1.27").ok();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (HSLFSlideShow back = new HSLFSlideShow(new FileInputStream(f))) {
            HSLFTextBox s = (HSLFTextBox) back.getSlides().get(0).getShapes().get(0);
            assertEquals(72, s.getAnchor().getWidth(), 0.5);
            assertEquals(144, s.getAnchor().getHeight(), 0.5);
            assertEquals(72 + 0, s.getAnchor().getX(), 0.5);
            // Expected insets in points: 0.5 cm is 0.5 / 2.54 * 72 = 14.17, 1 cm is 28.35, 1.27 cm
            // is 36, and 0 stays 0.
            assertEquals(14.17, s.getInsets().top, 0.1);
            assertEquals(0, s.getInsets().bottom, 0.1);
            assertEquals(28.35, s.getInsets().left, 0.1);
            assertEquals(36, s.getInsets().right, 0.1);
        }
    }

    /** clicks item id of the option list under root that holds it */
    private static boolean clickIn(View root, int id) throws Exception {
        // The search is depth-first. An option list that holds the item gets it clicked and the
        // looper idled, and the search stops at the first hit.
        if (root instanceof OptionGroupRecyclerView) {
            View item = option((OptionGroupRecyclerView) root, id);
            if (item != null) {
                item.performClick();
                idle();
                return true;
            }
        }
        // The loop condition does the instanceof test itself, so a plain View has no children to
        // search and the method returns false.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickIn(((ViewGroup) root).getChildAt(i), id)) return true;
        }
        return false;
    }

    /**
     * The text box is object 0 and the auto shape object 1 before the layer change; moving the
     * text box to the top puts it at index 1, both in the view and in the saved file.
     */
    @Test
    public void aShapeTurnsGoesToTheFrontAndCentresItsTextInThePptx() throws Exception {
        XMLSlideShow show = new XMLSlideShow();
        XSLFSlide slide = show.createSlide();
        XSLFTextBox box = slide.createTextBox();
        box.setAnchor(new Rectangle2D.Double(100, 100, 300, 200));
        box.setText("centred");
        slide.createAutoShape().setAnchor(new Rectangle2D.Double(450, 100, 100, 100));
        File f = write(show::write, "turned.pptx");
        AppFrameActivity editor = edit(f);
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        ShapeObject text = object(v, 0);
        tap(v, text);
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_text_align, R.id.yozo_ui_pg_option_id_shape_para_hor_align_center);
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_text_align, R.id.yozo_ui_pg_option_id_shape_para_ver_align_middle);
        // the page reads the text's place back, the text being edited again in it
        Object[] state = (Object[]) editor.getActionValue(46);
        assertEquals(1, state[7]);
        assertEquals(1, state[12]);
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_quick_function, R.id.yozo_ui_pg_option_id_shape_rotate_90);
        click(editor, R.id.yozo_ui_pg_option_id_shape_layer);
        assertTrue(clickIn(editor.getWindow().getDecorView(), R.id.yozo_ui_wp_option_id_picture_layer_move_top));
        // Reading index 1 after move_top checks that the view's order changed, not only the
        // file's.
        assertEquals("centred", ((org.apache.poi.sl.usermodel.TextShape<?, ?>) object(v, 1).getSource()).getText());
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XMLSlideShow back = new XMLSlideShow(new FileInputStream(f))) {
            XSLFTextBox s = (XSLFTextBox) back.getSlides().get(0).getShapes().get(1);
            assertEquals("centred", s.getText());
            assertEquals(90, s.getRotation(), 0);
            assertEquals(TextParagraph.TextAlign.CENTER, s.getTextParagraphs().get(0).getTextAlign());
            assertEquals(VerticalAlignment.MIDDLE, s.getVerticalAlignment());
        }
    }

    /**
     * The picture spans 100 to 300 both ways; the drag starts 2 pt inside its left edge, at the
     * middle height of 200.
     */
    @Test
    public void aPptPictureIsCroppedByADragInClipMode() throws Exception {
        HSLFSlideShow show = new HSLFSlideShow();
        HSLFSlide slide = show.createSlide();
        HSLFPictureShape pic = slide.createPicture(show.addPicture(png(), PictureData.PictureType.PNG));
        pic.setAnchor(new Rectangle2D.Double(100, 100, 200, 200));
        File f = write(show::write, "crop.ppt");
        AppFrameActivity editor = edit(f);
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        tap(v, object(v, 0));
        assertEquals(R.id.yozo_ui_main_option_id_pg_picture, tab(editor));
        assertEquals(8, editor.getActionValue(476));
        clickItem(editor, R.id.yozo_ui_pg_option_id_picture_quick_function, R.id.yozo_ui_pg_option_id_picture_clip);
        // a drag from the left edge half way in takes the left half off
        double s = v.getViewScale();
        // Slide points become view pixels through the view scale and the location offsets.
        float x = (float) (v.getViewLocation().a() + 102 * s), y = (float) (v.getViewLocation().b() + 200 * s);
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, t, t);
        // Four moves of 25 pt each, 100 ms apart, all share down time t; the up comes 100 pt from
        // the start, 450 ms after it.
        for (int i = 1; i <= 4; i++) touch(v, MotionEvent.ACTION_MOVE, (float) (x + 100 * s * i / 4), y, t, t + 100 * i);
        touch(v, MotionEvent.ACTION_UP, (float) (x + 100 * s), y, t, t + 450);
        idle();
        // The right edge stays at 300 while the left edge moves past 180, from its start at 100.
        Rectangle2D r = object(v, 0).getAnchor();
        assertEquals(300, r.getMaxX(), 0.5);
        assertTrue(r.getX() > 180);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (HSLFSlideShow back = new HSLFSlideShow(new FileInputStream(f))) {
            HSLFPictureShape p = (HSLFPictureShape) back.getSlides().get(0).getShapes().get(0);
            assertEquals(r.getX(), p.getAnchor().getX(), 0.5);
            // The saved left clipping is the cropped part as a fraction of the original 200 pt
            // width, times 100000: a left edge at 200 gives (200 - 100) / 200 * 100000 = 50000,
            // within 500. Nothing is clipped on the right.
            assertEquals((r.getX() - 100) / 200 * 100000, p.getClipping().left, 500);
            assertEquals(0, p.getClipping().right);
        }
    }

    /**
     * The rectangle spans 100 to 300 across and 100 to 200 down; (101, 101) is just inside its
     * upper left corner and (301, 201) just past its lower right.
     */
    @Test
    public void aPptShapeKeepsItsFillsTransparencyAndItsShadow() throws Exception {
        HSLFSlideShow show = new HSLFSlideShow();
        org.apache.poi.hslf.usermodel.HSLFAutoShape box = show.createSlide().createAutoShape();
        box.setShapeType(org.apache.poi.sl.usermodel.ShapeType.RECT);
        box.setAnchor(new Rectangle2D.Double(100, 100, 200, 100));
        box.setFillColor(Color.RED);
        File f = write(show::write, "shadow.ppt");
        AppFrameActivity editor = edit(f);
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        tap(v, object(v, 0));
        // This value, 100, is read on selection, before any change.
        assertEquals(100, editor.getActionValue(74));
        // the fill page's colour with its transparency slider, and a shadow up and to the right
        editor.performAction(76, new int[] {0xFF0000FF, 50});
        idle();
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_effect_type, R.id.yozo_ui_pg_option_id_shape_effect_05);
        // half of the blue over the white slide where no shadow falls, over the shadow below and to the right
        assertEquals(0x7F7FFF, at(editor, 101, 101));
        // Inside the shape, 0x4C4CCC matches half blue over a 0x999999 grey: 0x99 / 2 = 0x4C and
        // (0x99 + 0xFF) / 2 = 0xCC.
        assertEquals(0x4C4CCC, at(editor, 200, 150));
        assertTrue((at(editor, 301, 201) & 0xFF) < 0xE0);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (HSLFSlideShow back = new HSLFSlideShow(new FileInputStream(f))) {
            org.apache.poi.hslf.usermodel.HSLFAutoShape s = (org.apache.poi.hslf.usermodel.HSLFAutoShape) back.getSlides().get(0).getShapes().get(0);
            assertEquals(Color.BLUE.getRGB() & 0xFFFFFF, s.getFillColor().getRGB() & 0xFFFFFF);
            assertEquals(128, s.getFillColor().getAlpha(), 2);
            // Effect item 05 saves a shadow of 45 degrees at distance 4, where item 02 gave 135.
            assertEquals(45, s.getShadow().getAngle(), 0.5);
            assertEquals(4, s.getShadow().getDistance(), 0.1);
        }
    }

    /** the texts of the first slide's shapes, back to front */
    private static String order(SlideShow<?, ?> show) {
        // Each shape's text is appended in list order; the cast assumes every shape on slide 0 is
        // a text shape, as on the slides the layer test builds.
        StringBuilder b = new StringBuilder();
        for (Object s : show.getSlides().get(0).getShapes()) b.append(((org.apache.poi.sl.usermodel.TextShape<?, ?>) s).getText());
        return b.toString();
    }

    @Test
    public void theLayerPageMovesAShapeBackwardAndToTheBackInAPptxAndAPpt() throws Exception {
        // The same steps run on a pptx and then on a ppt, each written to its own file.
        for (SlideShow<?, ?> show : new SlideShow<?, ?>[] {new XMLSlideShow(), new HSLFSlideShow()}) {
            org.apache.poi.sl.usermodel.Slide<?, ?> slide = show.createSlide();
            for (int i = 0; i < 3; i++) {
                org.apache.poi.sl.usermodel.TextBox<?, ?> box = slide.createTextBox();
                // The boxes read A, B and C from left to right, so order() of the unchanged slide
                // would give "ABC".
                box.setText("ABC".substring(i, i + 1));
                box.setAnchor(new Rectangle2D.Double(100 + 150 * i, 100, 100, 50));
            }
            File f = write(show::write, show instanceof XMLSlideShow ? "layers.pptx" : "layers.ppt");
            AppFrameActivity editor = edit(f);
            SlideShowView v = pg(editor).getNormalView().getSlideView();
            // C is tapped, then action 109 runs with 1 and with 3. Afterwards C is first in the
            // view's order and the saved file reads "CAB".
            tap(v, object(v, 2));
            editor.performAction(109, 1);
            idle();
            editor.performAction(109, 3);
            idle();
            // the view paints them in their new order
            assertEquals("C", ((org.apache.poi.sl.usermodel.TextShape<?, ?>) object(v, 0).getSource()).getText());
            // the first file's saved notice cleared first
            save(editor);
            // SlideShowFactory opens either format from the file, so one check covers both.
            try (SlideShow<?, ?> back = org.apache.poi.sl.usermodel.SlideShowFactory.create(f)) {
                assertEquals("CAB", order(back));
            }
        }
    }

    /**
     * The first half checks a pptx and the second a ppt; both use 3-D item 07 from the
     * more-effects list.
     */
    @Test
    public void theEffectPagesThreeDViewExtrudesAPptxShapeAndAPptShape() throws Exception {
        XMLSlideShow show = new XMLSlideShow();
        XSLFAutoShape box = show.createSlide().createAutoShape();
        box.setAnchor(new Rectangle2D.Double(100, 100, 200, 100));
        box.setFillColor(Color.RED);
        File f = write(show::write, "deep.pptx");
        AppFrameActivity editor = edit(f);
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        tap(v, object(v, 0));
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_effect_type, R.id.yozo_ui_pg_option_id_shape_effect_more);
        assertTrue(clickIn(editor.getWindow().getDecorView(), R.id.yozo_ui_option_id_object_effect_3d_07));
        assertEquals(3, editor.getActionValue(91));
        // its depth in a darker red below and to the right
        assertEquals(new Color(0xFF0000).darker().getRGB() & 0xFFFFFF, at(editor, 305, 205));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XMLSlideShow back = new XMLSlideShow(new FileInputStream(f))) {
            org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties sp = ShapeObject.properties(back.getSlides().get(0).getShapes().get(0));
            assertEquals(36 * 12700, sp.getSp3D().getExtrusionH());
            // The cursor is closed by try-with-resources; the first child of scene3d carries the
            // prst attribute that is checked.
            try (org.apache.xmlbeans.XmlCursor c = sp.getScene3D().newCursor()) {
                assertTrue(c.toFirstChild());
                assertEquals("obliqueTopLeft", c.getAttributeText(new javax.xml.namespace.QName("prst")));
            }
        }

        HSLFSlideShow ppt = new HSLFSlideShow();
        org.apache.poi.hslf.usermodel.HSLFAutoShape flat = ppt.createSlide().createAutoShape();
        flat.setAnchor(new Rectangle2D.Double(100, 100, 200, 100));
        flat.setFillColor(Color.RED);
        // f is reassigned to the ppt file, so the later read and the reopen both use it.
        editor = edit(f = write(ppt::write, "deep.ppt"));
        v = pg(editor).getNormalView().getSlideView();
        tap(v, object(v, 0));
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_effect_type, R.id.yozo_ui_pg_option_id_shape_effect_more);
        assertTrue(clickIn(editor.getWindow().getDecorView(), R.id.yozo_ui_option_id_object_effect_3d_07));
        assertEquals(new Color(0xFF0000).darker().getRGB() & 0xFFFFFF, at(editor, 305, 205));
        save(editor);
        // held as an .xls shape holds it: a 3-D object skewed to the kind's side, read by the page again
        try (HSLFSlideShow back = new HSLFSlideShow(new FileInputStream(f))) {
            org.apache.poi.ddf.AbstractEscherOptRecord o = ((org.apache.poi.hslf.usermodel.HSLFAutoShape) back.getSlides().get(0).getShapes().get(0)).getEscherOptRecord();
            // The skew angle property is compared with 270 shifted left 16 bits, that is, with the
            // whole-number part in the high half.
            assertEquals(270 << 16, ((org.apache.poi.ddf.EscherSimpleProperty) o.lookup(org.apache.poi.ddf.EscherPropertyTypes.THREEDSTYLE__SKEWANGLE)).getPropertyValue());
        }
        // Reopening the saved ppt and tapping the shape gives the same action value, 3, as just
        // after the item was chosen.
        v = pg(editor = edit(f)).getNormalView().getSlideView();
        tap(v, object(v, 0));
        assertEquals(3, editor.getActionValue(91));
    }

    @Test
    public void aTurnedTextBoxIsPaintedTurnedWholeInAPptxAndAPpt() throws Exception {
        // For the pptx the box is stored upright, 300 by 60 at (100, 150); for the ppt it is
        // stored already turned, 60 by 300 at (220, 30). Both are centred on (250, 180).
        for (SlideShow<?, ?> show : new SlideShow<?, ?>[] {new XMLSlideShow(), new HSLFSlideShow()}) {
            org.apache.poi.sl.usermodel.TextBox<?, ?> box = show.createSlide().createTextBox();
            box.setText("WWWWW");
            // a .ppt stores the box of a shape turned a quarter so turned
            box.setAnchor(show instanceof XMLSlideShow ? new Rectangle2D.Double(100, 150, 300, 60) : new Rectangle2D.Double(220, 30, 60, 300));
            box.setFillColor(Color.RED);
            box.setStrokeStyle(Color.BLACK, 6.0);
            // Both formats get a quarter turn, a 6 pt black line and a red fill.
            box.setRotation(90);
            // view opens the file without any edits, so only the rendered bitmap is checked.
            AppFrameActivity editor = view(write(show::write, show instanceof XMLSlideShow ? "upright.pptx" : "upright.ppt"));
            // turned a quarter about its centre (250, 180): 60 wide, 300 high, its line on its left edge, its text down its right side
            assertEquals(0xFF0000, at(editor, 250, 60));
            // (250, 60) lies inside the turned box, (130, 180) lies outside it though within the
            // unturned box's span, and (220, 180) is on its left edge, where the 6 pt line falls.
            assertEquals(0xFFFFFF, at(editor, 130, 180));
            assertEquals(0, at(editor, 220, 180));
            Bitmap b = emo.pg.model.SlideImageUtil.createSlideBitmap(pg(editor).getPresentation(), 0);
            double s = (double) b.getWidth() / pg(editor).getPresentation().getPageWidth();
            int dark = 0;
            // Counts pixels with a red channel below 0x80 in the strip 254 to 278 across and 40 to
            // 140 down, where dark glyphs would stand out on the red fill; more than 20 means text
            // is drawn there.
            for (int y = 40; y < 140; y++) for (int x = 254; x < 278; x++) if ((b.getPixel((int) (x * s), (int) (y * s)) >> 16 & 0xFF) < 0x80) dark++;
            assertTrue(dark > 20);
        }
    }

    @Test
    public void aPptShapeTurnedAQuarterIsPaintedSavedAndReadBackAsPoiDrawsIt() throws Exception {
        HSLFSlideShow show = new HSLFSlideShow();
        HSLFSlide slide = show.createSlide();
        // a red bar 300 by 60 about (250, 180) turned 45 degrees, its box stored turned a quarter as the format keeps it; a blue one to turn
        org.apache.poi.hslf.usermodel.HSLFAutoShape bar = slide.createAutoShape(), level = slide.createAutoShape();
        bar.setAnchor(new Rectangle2D.Double(220, 30, 60, 300));
        bar.setRotation(45);
        bar.setFillColor(Color.RED);
        // level spans 350 to 650 and 350 to 410, centred on (500, 380). After a quarter turn its
        // stored box is 60 by 300 about the same centre: 500 - 30 = 470 and 380 - 150 = 230.
        level.setAnchor(new Rectangle2D.Double(350, 350, 300, 60));
        level.setFillColor(Color.BLUE);
        File f = write(show::write, "quarter.ppt");
        AppFrameActivity editor = edit(f);
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        tap(v, object(v, 1));
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_quick_function, R.id.yozo_ui_pg_option_id_shape_rotate_90);
        save(editor);
        try (HSLFSlideShow back = new HSLFSlideShow(new FileInputStream(f))) {
            assertEquals(new Rectangle2D.Double(470, 230, 60, 300), back.getSlides().get(0).getShapes().get(1).getAnchor());
            // POI draws the saved slide on a white 720 by 540 image, and each point must have the
            // same colour there as in the editor's bitmap; the assertion message names any point
            // that differs.
            java.awt.image.BufferedImage poi = new java.awt.image.BufferedImage(720, 540, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = poi.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 720, 540);
            back.getSlides().get(0).draw(g);
            // the red bar down to the right, the blue one upright
            int[][] points = {{330, 260}, {170, 100}, {330, 100}, {170, 260}, {500, 260}, {500, 500}, {400, 380}, {600, 380}};
            for (int[] p : points) assertEquals(p[0] + "," + p[1], poi.getRGB(p[0], p[1]) & 0xFFFFFF, at(editor, p[0], p[1]));
        }
    }

    @Test
    public void aPptPictureWithNoLineIsPaintedWithNone() throws Exception {
        HSLFSlideShow show = new HSLFSlideShow();
        HSLFSlide slide = show.createSlide();
        // on a black square
        org.apache.poi.hslf.usermodel.HSLFAutoShape under = slide.createAutoShape();
        // The black square extends 50 pt past the picture on every side, so any line drawn round
        // the picture would show against black.
        under.setAnchor(new Rectangle2D.Double(50, 50, 300, 300));
        under.setFillColor(Color.BLACK);
        slide.createPicture(show.addPicture(png(), PictureData.PictureType.PNG)).setAnchor(new Rectangle2D.Double(100, 100, 200, 200));
        AppFrameActivity editor = view(write(show::write, "unlined.ppt"));
        // black up to its edges
        for (int y = 120; y < 280; y += 40) assertEquals(0, at(editor, 99.7, y));
        assertEquals(0xFF0000, at(editor, 100.5, 150));
    }

    @Test
    public void textTypedAgainAfterAnUndoInABoxOfNoRunIsSavedAtItsParagraphEndsSize() throws Exception {
        XMLSlideShow show = new XMLSlideShow();
        XSLFTextBox box = show.createSlide().createTextBox();
        box.setAnchor(new Rectangle2D.Double(100, 100, 300, 100));
        // its paragraph holds no run, its end sets 32 pt
        org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph p = box.getTextParagraphs().get(0).getXmlObject();
        p.removeR(0);
        p.getEndParaRPr().setSz(3200);
        AppFrameActivity editor = edit(write(show::write, "retyped.pptx"));
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        // typed, left, undone, typed again
        for (int i = 0; i < 2; i++) {
            tap(v, object(v, 0));
            v.getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("WXYZ", 1);
            idle();
            tap(v, 600, 450);
            if (i == 0) click(editor, R.id.yozo_ui_toolbar_button_undo);
        }
        save(editor);
        // file() resolves the name written earlier; the first run of paragraph 0 must hold the
        // retyped text at 32 pt.
        try (XMLSlideShow back = new XMLSlideShow(new FileInputStream(file("retyped.pptx")))) {
            org.apache.poi.xslf.usermodel.XSLFTextRun run = ((XSLFTextBox) back.getSlides().get(0).getShapes().get(0)).getTextParagraphs().get(0).getTextRuns().get(0);
            assertEquals("WXYZ", run.getRawText());
            assertEquals(32, run.getFontSize(), 0);
        }
    }

    @Test
    public void textTypedInASecondParagraphOfNoRunTakesItsEndsLook() throws Exception {
        XMLSlideShow show = new XMLSlideShow();
        XSLFTextBox box = show.createSlide().createTextBox();
        box.setAnchor(new Rectangle2D.Double(100, 100, 300, 100));
        // two paragraphs of no run, the first's end 14 pt, the second's 28 pt red bold italic Courier New
        box.addNewTextParagraph();
        // Runs are removed only where one exists, and end properties are created when absent; sz
        // 1400 * (i + 1) gives 14 pt for paragraph 0 and 28 pt for paragraph 1.
        for (int i = 0; i < 2; i++) {
            org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph p = box.getTextParagraphs().get(i).getXmlObject();
            if (p.sizeOfRArray() > 0) p.removeR(0);
            (p.isSetEndParaRPr() ? p.getEndParaRPr() : p.addNewEndParaRPr()).setSz(1400 * (i + 1));
        }
        org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties end = box.getTextParagraphs().get(1).getXmlObject().getEndParaRPr();
        // The colour bytes are red 0xFF, green 0 and blue 0, checked later against Color.RED.
        end.addNewSolidFill().addNewSrgbClr().setVal(new byte[] {(byte) 0xFF, 0, 0});
        end.setB(true);
        end.setI(true);
        end.addNewLatin().setTypeface("Courier New");
        AppFrameActivity editor = edit(write(show::write, "endlook.pptx"));
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        // The text typed after a single tap is read back from paragraph index 1, the paragraph
        // whose end carries the 28 pt red bold italic look.
        tap(v, object(v, 0));
        v.getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("WXYZ", 1);
        idle();
        tap(v, 600, 450);
        save(editor);
        try (XMLSlideShow back = new XMLSlideShow(new FileInputStream(file("endlook.pptx")))) {
            org.apache.poi.xslf.usermodel.XSLFTextRun run = ((XSLFTextBox) back.getSlides().get(0).getShapes().get(0)).getTextParagraphs().get(1).getTextRuns().get(0);
            assertEquals("WXYZ", run.getRawText());
            assertEquals(28, run.getFontSize(), 0);
            assertEquals(Color.RED, ((org.apache.poi.sl.usermodel.PaintStyle.SolidPaint) run.getFontColor()).getSolidColor().getColor());
            assertTrue(run.isBold() && run.isItalic());
            assertEquals("Courier New", run.getFontFamily());
        }
    }
}
