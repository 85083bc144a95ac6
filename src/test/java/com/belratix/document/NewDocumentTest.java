/*
 * Creates a document of each kind through the template path the add screens use, then checks that
 * the editor frame hosts the matching pane and view controller and has a main option selected. The
 * presentation tests also save through the toolbar, accept the name the dialog offers and read the
 * written .pptx back with POI. They check a template's placeholder layout, a picture saved with no
 * line, and ink strokes saved as freeforms. The tests share no state beyond the support class's
 * static helpers.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import com.belratix.document.home.mould.MouldFile;
import com.document.office360.R;

import org.apache.poi.sl.usermodel.TextParagraph.TextAlign;
import org.apache.poi.sl.usermodel.VerticalAlignment;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFFreeformShape;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

import emo.main.ApplicationPane;
import emo.main.MainApp;
import emo.pg.view.PgEditor;
import emo.ss.action.SheetActionHandler;
import emo.wp.control.WordProcessor;

/**
 * A new document of each kind, opened the way the add screens open it (MouldFile): AppFrameActivity
 * shows that kind's editor pane in its view container and its view controller's main options.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDocumentTest {

    /**
     * Every document here is created under the name "new", which savedAsPptx relies on when it
     * reads new.pptx after the dialog's offered name is accepted.
     */
    private AppFrameActivity open(int type, String template) {
        return fromTemplate(type, "new", template);
    }

    /**
     * appType is the editor's application type number; the three tests below pair 1 with the word
     * editor, 0 with the sheet editor and 2 with the slide editor.
     */
    private void assertEditor(AppFrameActivity editor, int appType, Class<?> pane, Class<?> controller) {
        assertEquals(appType, editor.getApplicationType());
        ViewGroup container = editor.findViewById(R.id.yozo_ui_app_frame_office_view_container);
        // The view container's first child is cast to the MainApp hosting the pane; a child of
        // another type fails here with a cast error rather than at the null check.
        MainApp main = (MainApp) container.getChildAt(0);
        assertNotNull(main);
        ApplicationPane shown = main.getApplicationPane();
        assertTrue(pane.getName() + " expected, got " + shown, pane.isInstance(shown));
        assertTrue(controller.isInstance(editor.viewController));
        OptionView options = editor.findViewById(R.id.yozo_ui_app_frame_option_container);
        // Any main option other than 0 passes, so the panel only has to have picked some tab for
        // this kind.
        assertTrue(options.currentMainOption() != 0);
    }

    @Test
    public void newTextDocumentOpensTheWordEditor() {
        assertEditor(open(MouldFile.newmould_filetype_wp, "template/word/dot_null.dot"), 1, WordProcessor.class, ViewControllerWP.class);
    }

    @Test
    public void newSheetOpensTheSheetEditor() {
        assertEditor(open(MouldFile.newmould_filetype_ss, "template/excel/xls_null.xlt"), 0, SheetActionHandler.class, ViewControllerSS.class);
    }

    @Test
    public void newPresentationOpensTheSlideEditor() {
        assertEditor(open(MouldFile.newmould_filetype_pg, "template/ppt/pg_null.pot"), 2, PgEditor.class, ViewControllerPG.class);
    }

    /** saved with the toolbar as the dialog offers it (new.pptx), read back with POI */
    private static XMLSlideShow savedAsPptx(AppFrameActivity editor) throws Exception {
        // Saving a new document opens a name dialog instead of writing at once; its positive
        // button accepts the name already filled in.
        click(editor, R.id.yozo_ui_toolbar_button_save);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved(editor);
        // The accepted file is written to the external storage root, which is where it is read
        // back from.
        return new XMLSlideShow(new FileInputStream(new File(Environment.getExternalStorageDirectory(), "new.pptx")));
    }

    @Test
    public void aNewPresentationFromATemplateKeepsItsPlaceholdersLookSavedAsAPptx() throws Exception {
        // The first two shapes of pg_2's first slide, in slide order, are read as the title and a
        // second text box.
        try (XMLSlideShow back = savedAsPptx(open(MouldFile.newmould_filetype_pg, "template/ppt/pg_2.pot"))) {
            XSLFTextShape title = (XSLFTextShape) back.getSlides().get(0).getShapes().get(0), box = (XSLFTextShape) back.getSlides().get(0).getShapes().get(1);
            // The title's anchor in points is x 54, y 48, width 612, height 90.
            assertEquals(new Rectangle2D.Double(54, 48, 612, 90), title.getAnchor());
            assertEquals(TextAlign.CENTER, title.getTextParagraphs().get(0).getTextAlign());
            assertEquals(44, title.getTextParagraphs().get(0).getTextRuns().get(0).getFontSize(), 0);
            assertEquals(VerticalAlignment.MIDDLE, title.getVerticalAlignment());
            assertEquals(VerticalAlignment.MIDDLE, box.getVerticalAlignment());
        }
    }

    @Test
    public void aPictureWithNoLineInANewPresentationIsSavedWithNoneInAPptx() throws Exception {
        AppFrameActivity editor = open(MouldFile.newmould_filetype_pg, "template/ppt/pg_null.pot");
        File png = file("small.png");
        // A 40 by 40 all-black RGB PNG in the cache folder is the picture handed to the picker
        // result.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        click(editor, R.id.yozo_ui_pg_option_id_insert_picture);
        // The activity started by the insert-picture button is answered directly with RESULT_OK
        // and the PNG's file URI, as a picker would return it.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picture may not be on the slide as soon as the result is received, so the looper is
        // idled every 20 ms until the slide holds two objects, failing after 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; pg(editor).getPresentation().getCurrentSlide().getObjects().length < 2; idle()) {
            assertTrue("no picture", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        try (XMLSlideShow back = savedAsPptx(editor)) {
            // Shape 1 is the inserted picture, after the template's shape; a null line colour
            // means no line was written for it.
            assertNull(((XSLFPictureShape) back.getSlides().get(0).getShapes().get(1)).getLineColor());
        }
    }

    @Test
    public void inkOnTheSignTabOfANewPresentationIsSavedAsFreeformsInAPptx() throws Exception {
        AppFrameActivity editor = open(MouldFile.newmould_filetype_pg, "template/ppt/pg_null.pot");
        click(editor, R.id.yozo_ui_main_option_id_pg_sign);
        // The red pen is an item inside an option group, so clickItem finds it by its id after
        // laying the group out.
        clickItem(editor, R.id.yozo_ui_pg_option_id_sign_pen_color, R.id.yozo_ui_pg_option_id_sign_color_red);
        // The stroke runs from slide point (100, 300) to (500, 300), which gives the path bounds
        // checked below: x 100, y 300, width 400, height 0.
        stroke(MainApp.getInstance().getBrowserView().getMyGallery(), 100, 300, 500, 300);
        try (XMLSlideShow back = savedAsPptx(editor)) {
            XSLFFreeformShape line = (XSLFFreeformShape) back.getSlides().get(0).getShapes().get(1);
            assertEquals(new Rectangle2D.Double(100, 300, 400, 0), line.getPath().getBounds2D());
            // The saved line colour must equal the app's red colour resource converted to an AWT
            // colour.
            assertEquals(new java.awt.Color(editor.getResources().getColor(R.color.yozo_ui_color_red)), line.getLineColor());
        }
    }
}
