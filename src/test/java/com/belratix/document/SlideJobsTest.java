/*
 * Runs the presentation editor under Robolectric with native graphics: shows played from the Play
 * tab, ink from the Sign tab, paragraph formats, bullets and numbering from the Edit tab, typing
 * into boxes, quick options, export as image, and find and replace. Each test makes a .pptx or
 * .ppt with POI, opens it through edit (or view for read mode), and acts through resource ids or
 * touch events on views. Most tests then save the file and read it back with POI's XSLF or HSLF
 * classes. selected puts a file's first box into text edit; paragraph and pptParagraph read a
 * saved first paragraph; inked and createSlideBitmap check painting; text and read read the
 * model's text directly.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.document.office360.R;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import emo.main.MainApp;
import emo.pg.animatic.AnimaticPlayer;
import emo.pg.animatic.PGPlayActivity;
import emo.pg.view.PgEditor;

/**
 * The slide jobs of the Edit, Sign, File and Play tabs done as a user does them on presentations
 * made with POI, opened as the file lists open them, saved and read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideJobsTest {

    /** a .pptx of a text box for each text, a slide each */
    private static File pptx(String name, String... texts) throws Exception {
        // Gives every text its own slide, each with one box anchored at (50, 50) and 500 by 200
        // points; the pixel checks below rely on this, a left edge at 50 and a right edge at 550.
        XMLSlideShow show = new XMLSlideShow();
        for (String t : texts) {
            org.apache.poi.xslf.usermodel.XSLFTextBox box = show.createSlide().createTextBox();
            box.setAnchor(new java.awt.Rectangle(50, 50, 500, 200));
            box.setText(t);
        }
        return write(show::write, name);
    }

    /**
     * Opens the Play tab and clicks the given start item, which starts the show activity;
     * Robolectric then builds that activity from the captured intent and runs it through setup, so
     * the show is live when this returns.
     */
    private static PGPlayActivity play(AppFrameActivity editor, int item) {
        click(editor, R.id.yozo_ui_main_option_id_pg_play);
        click(editor, item);
        return Robolectric.buildActivity(PGPlayActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theShowRunsOverATableSlideToItsEndByTapSwipeAndAutoPlay() throws Exception {
        XMLSlideShow x = new XMLSlideShow();
        // Slides one and three use the title-only layout, with their text in placeholder 0; slide
        // two holds the table.
        x.createSlide(x.getSlideMasters().get(0).getLayout(SlideLayout.TITLE_ONLY)).getPlaceholder(0).setText("One");
        org.apache.poi.xslf.usermodel.XSLFTable t = x.createSlide().createTable(2, 3);
        t.setAnchor(new java.awt.Rectangle(50, 50, 300, 100));
        t.getCell(1, 2).setText("cell");
        x.createSlide(x.getSlideMasters().get(0).getLayout(SlideLayout.TITLE_ONLY)).getPlaceholder(0).setText("Three");
        AppFrameActivity editor = edit(write(x::write, "table-show.pptx"));
        PGPlayActivity show = play(editor, R.id.yozo_ui_pg_option_id_play_first);
        // The projector belongs to the editor, not the show activity, and is what reports whether
        // play is still going.
        AnimaticPlayer player = pg(editor).getProjector();
        // a tap onto the table slide, a swipe left past it, a swipe right back to it and a tap on
        swipe(show, 100, 100);
        swipe(show, 300, 100);
        swipe(show, 100, 300);
        swipe(show, 100, 100);
        assertTrue(player.isInPlay() && !show.isFinishing());
        // One tap past the last slide ends the show: the activity finishes and the player stops.
        swipe(show, 100, 100);
        assertTrue(show.isFinishing() && !player.isInPlay());
        // a .ppt's table slide played by itself, two seconds a slide
        HSLFSlideShow ppt = new HSLFSlideShow();
        ppt.createSlide().addTitle().setText("One");
        org.apache.poi.hslf.usermodel.HSLFTable pt = ppt.createSlide().createTable(2, 3);
        pt.setAnchor(new java.awt.Rectangle(50, 50, 300, 100));
        ppt.createSlide().addTitle().setText("Three");
        editor = edit(write(ppt::write, "table-show.ppt"));
        show = play(editor, R.id.yozo_ui_pg_option_id_play_autoplay);
        player = pg(editor).getProjector();
        // Three slides at two seconds each: after 4000 ms the third slide is showing, and 2000 ms
        // later (6000 in all) the show has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(player.isInPlay() && !show.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(show.isFinishing() && !player.isInPlay());
    }

    @Test
    public void theShowPlaysAPictureSlideFromTheStartThroughALinkAndFromTheCurrentSlide() throws Exception {
        XMLSlideShow x = new XMLSlideShow();
        org.apache.poi.xslf.usermodel.XSLFTextBox link = x.createSlide().createTextBox();
        link.setAnchor(new java.awt.Rectangle(100, 300, 200, 50));
        link.setText("to the picture");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        XSLFSlide pictured = x.createSlide();
        pictured.createPicture(x.addPicture(png.toByteArray(), org.apache.poi.sl.usermodel.PictureData.PictureType.PNG)).setAnchor(new java.awt.Rectangle(100, 100, 100, 100));
        // Links the text box on slide 0 to the picture slide, so tapping it jumps there instead of
        // going to the next slide.
        link.createHyperlink().linkToSlide(pictured);
        x.createSlide().createTextBox().setText("end");
        AppFrameActivity editor = edit(write(x::write, "picture-show.pptx"));
        // from the start, the link's tap onto the picture slide, a tap on and one past the end
        PGPlayActivity show = play(editor, R.id.yozo_ui_pg_option_id_play_first);
        AnimaticPlayer player = pg(editor).getProjector();
        // The box's centre, at slide point (200, 325), converted to screen pixels with the
        // player's offset and its scales on each axis.
        float lx = (float) (player.getOffsetLeft() + 200 * player.scaleX), ly = (float) (player.getOffsetTop() + 325 * player.scaleY);
        show.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, lx, ly, 0));
        show.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, lx, ly, 0));
        idle();
        // From the picture slide a tap goes to the last slide, and the next tap ends the show.
        swipe(show, 100, 100);
        assertTrue(player.isInPlay() && !show.isFinishing());
        swipe(show, 100, 100);
        assertTrue(show.isFinishing() && !player.isInPlay());
        // from the picture slide: a tap on, one past the end
        pg(editor).selectSlide(1);
        show = play(editor, R.id.yozo_ui_pg_option_id_play_current);
        player = pg(editor).getProjector();
        swipe(show, 100, 100);
        assertTrue(player.isInPlay() && !show.isFinishing());
        swipe(show, 100, 100);
        assertTrue(show.isFinishing() && !player.isInPlay());
    }

    /** a tap at slide point (sx, sy), waited out so that it is no double tap */
    private static void tap(emo.pg.view.SlideShowView v, double sx, double sy) {
        // Converts the slide point to view pixels: the view's location plus the point times the
        // view scale.
        float x = (float) (v.getViewLocation().a() + sx * v.getViewScale());
        float y = (float) (v.getViewLocation().b() + sy * v.getViewScale());
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** the slide's text box, opened in the editor, tapped and its text all selected */
    private static AppFrameActivity selected(File f) {
        AppFrameActivity editor = edit(f);
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        // Takes the anchor of the first current object, so the file's box must already count as
        // current when it is opened.
        java.awt.geom.Rectangle2D r = ((emo.kernel.shape.ShapeObject) v.getCurrentObjects()[0]).getAnchor();
        tap(v, r.getCenterX(), r.getCenterY());
        // Selects from 0 to getLength(0) - 1 so that the formatting clicked next applies to the
        // box's whole text.
        v.getEditor().select(0, v.getEditor().getDocument().getLength(0) - 1);
        // the tap shows the shape's tab; its text is formatted from the Edit tab
        click(editor, R.id.yozo_ui_main_option_id_pg_edit);
        return editor;
    }

    /** the first paragraph of the first shape of the saved show's first slide */
    private static org.apache.poi.xslf.usermodel.XSLFTextParagraph paragraph(File f) throws Exception {
        try (java.io.InputStream in = new java.io.FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            // Casts the first shape to XSLFTextShape, so a shape of any other kind in that place
            // fails with ClassCastException.
            return ((org.apache.poi.xslf.usermodel.XSLFTextShape) show.getSlides().get(0).getShapes().get(0)).getTextParagraphs().get(0);
        }
    }

    /** the leftmost and rightmost columns painted dark in the slide's picture, within the first shape's rows */
    private static int[] inked(AppFrameActivity editor) {
        emo.pg.model.PageModel model = pg(editor).getPresentation();
        // Renders slide 0 and scans, in every pixel column, only the rows that the first object's
        // anchor spans; points become pixels through s, the bitmap width over the page width.
        android.graphics.Bitmap b = emo.pg.model.SlideImageUtil.createSlideBitmap(model, 0);
        java.awt.geom.Rectangle2D r = model.getSlide(0).getObjects()[0].getAnchor();
        double s = (double) b.getWidth() / model.getPageWidth();
        int left = Integer.MAX_VALUE, right = -1;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = (int) (r.getY() * s); y < (int) (r.getMaxY() * s); y++) {
                // A pixel counts as dark when its lowest byte, the blue channel of the ARGB int,
                // is under 128.
                if ((b.getPixel(x, y) & 0xFF) < 128) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // Divides by s to turn pixels back into points; with a bitmap 1440 wide on a 720-point
        // page, s is 2 and a dark pixel at x 156 gives 78. If nothing is dark, left stays
        // Integer.MAX_VALUE.
        return new int[] {(int) (left / s), (int) (right / s)};
    }

    @Test
    public void inkOfTheSignTabIsDrawnInThePensColourAndWidthErasedKeptOnItsSlideAndSaved() throws Exception {
        File f = pptx("ink.pptx", "One", "Two");
        AppFrameActivity editor = edit(f);
        PgEditor pg = pg(editor);
        click(editor, R.id.yozo_ui_main_option_id_pg_sign);
        assertTrue(MainApp.getInstance().isSignView());
        clickItem(editor, R.id.yozo_ui_pg_option_id_sign_pen_color, R.id.yozo_ui_pg_option_id_sign_color_red);
        // Picks the pen size by its position, 5; the saved line is later expected to be 6 wide.
        clickItem(editor, R.id.yozo_ui_pg_option_id_sign_pen_size, 5);
        com.sysafen.browser.MyGallery gallery = MainApp.getInstance().getBrowserView().getMyGallery();
        // two strokes on the first slide's page, then the rubber across the upper one
        stroke(gallery, 100, 300, 500, 300);
        // Two strokes: one level at y 300 from x 100 to 500, and one rising from (100, 90) to
        // (500, 110).
        stroke(gallery, 100, 90, 500, 110);
        // The same list is read again after erasing, so it must be the live list that the manager
        // keeps for page 0.
        java.util.List<?> drawn = pg.getManager().getPageStrokes(0);
        assertEquals(2, drawn.size());
        clickItem(editor, R.id.yozo_ui_pg_option_id_sign_pen_type, R.id.yozo_ui_pg_option_id_sign_rubber);
        // The rubber runs down x 300 from y 60 to 140, crossing only the upper stroke, so the
        // count drops from 2 to 1.
        stroke(gallery, 300, 60, 300, 140);
        assertEquals(1, drawn.size());
        // the kept stroke shown on the page while the tab is on, red over its width
        com.sysafen.browser.MyImageView image = (com.sysafen.browser.MyImageView) ((ViewGroup) gallery.getSelectedView()).getChildAt(0);
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(image.getWidth(), 500, android.graphics.Bitmap.Config.ARGB_8888);
        image.draw(new android.graphics.Canvas(shown));
        // Maps slide point (300, 300), which lies on the kept stroke, into the image's pixels
        // through its translation and scale.
        int x = (int) (image.getTransX() + 300 * image.getScale()), y = (int) (image.getTransY() + 300 * image.getScale());
        // Checks three rows around the stroke's centre line so the stroke is known to be red
        // across its width, not at a single pixel.
        for (int dy = -1; dy <= 1; dy++) assertTrue(android.graphics.Color.green(shown.getPixel(x, y + dy)) < 128 && android.graphics.Color.red(shown.getPixel(x, y + dy)) > 200);
        // back on the Edit tab the stroke is kept on its slide, painted red where it runs
        click(editor, R.id.yozo_ui_main_option_id_pg_edit);
        assertTrue(!MainApp.getInstance().isSignView());
        // On leaving Sign the kept stroke becomes a slide object beside the text box, which makes
        // two objects.
        assertEquals(2, pg.getPresentation().getSlide(0).getObjects().length);
        int red = editor.getResources().getColor(R.color.yozo_ui_color_red);
        // The slide bitmap from the model must show the exact red colour at the same slide point.
        assertEquals(red, emo.pg.model.SlideImageUtil.createSlideBitmap(pg.getPresentation(), 0).getPixel(300, 300));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (java.io.InputStream in = new java.io.FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            // Slide 1 keeps only its text box, so the ink stays on the slide it was drawn on.
            assertEquals(1, show.getSlides().get(1).getShapes().size());
            org.apache.poi.xslf.usermodel.XSLFFreeformShape line = (org.apache.poi.xslf.usermodel.XSLFFreeformShape) show.getSlides().get(0).getShapes().get(1);
            assertEquals(new java.awt.Color(red), line.getLineColor());
            // Pen size item 5 is saved as a line width of 6.
            assertEquals(6, line.getLineWidth(), 0);
            java.awt.geom.Rectangle2D r = line.getAnchor();
            // The saved anchor spans x 100 to 500 with its centre at y 300, each within 3 points.
            assertEquals(100, r.getX(), 3);
            assertEquals(500, r.getMaxX(), 3);
            assertEquals(300, r.getCenterY(), 3);
        }
    }

    @Test
    public void aHighlightersStrokeIsKeptSeeThroughInAPpt() throws Exception {
        HSLFSlideShow ppt = new HSLFSlideShow();
        ppt.createSlide().addTitle().setText("One");
        File f = write(ppt::write, "highlighted.ppt");
        AppFrameActivity editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_sign);
        clickItem(editor, R.id.yozo_ui_pg_option_id_sign_pen_type, R.id.yozo_ui_pg_option_id_sign_fluorescent);
        stroke(MainApp.getInstance().getBrowserView().getMyGallery(), 100, 300, 500, 300);
        click(editor, R.id.yozo_ui_main_option_id_pg_edit);
        save(editor);
        try (java.io.InputStream in = new java.io.FileInputStream(f); HSLFSlideShow show = new HSLFSlideShow(in)) {
            // The highlighter's line colour is saved with alpha 128, give or take 1, so it stays
            // see-through.
            assertEquals(128, ((org.apache.poi.hslf.usermodel.HSLFFreeformShape) show.getSlides().get(0).getShapes().get(1)).getLineColor().getAlpha(), 1);
        }
    }

    @Test
    public void anIndentFromTheEditTabMovesTheParagraphRightAndIsSaved() throws Exception {
        File f = pptx("indent.pptx", "first point");
        AppFrameActivity editor = selected(f);
        // Two increases followed by one decrease leave a net indent of one step.
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_para_indent, R.id.yozo_ui_pg_option_id_para_indent_increase);
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_para_indent, R.id.yozo_ui_pg_option_id_para_indent_increase);
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_para_indent, R.id.yozo_ui_pg_option_id_para_indent_decrease);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        // one step of 21 points, painted past the box's left (50) and inset (7.2), and saved
        assertEquals(50 + 7 + 21, inked(editor)[0], 2);
        // The saved left margin is exactly the one 21-point step.
        assertEquals(21, paragraph(f).getLeftMargin(), 0);
        assertEquals("first point", paragraph(f).getText());
    }

    @Test
    public void distributedAlignmentSpreadsTheWordsOverTheLineAndIsSaved() throws Exception {
        File f = pptx("distributed.pptx", "first point");
        AppFrameActivity editor = selected(f);
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_para_hor_align, R.id.yozo_ui_pg_option_id_para_hor_align_disperse);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        // the last word ends at the box's right inset (7.2 pt) of 550
        assertEquals(550 - 7, inked(editor)[1], 3);
        // The distributed item is saved as TextAlign.DIST.
        assertEquals(org.apache.poi.sl.usermodel.TextParagraph.TextAlign.DIST, paragraph(f).getTextAlign());
    }

    @Test
    public void aNumberingFromTheBulletsPageIsSavedAndReadBackInAPptxAndAPpt() throws Exception {
        HSLFSlideShow ppt = new HSLFSlideShow();
        org.apache.poi.hslf.usermodel.HSLFTextBox box = ppt.createSlide().createTextBox();
        box.setAnchor(new java.awt.Rectangle(50, 50, 500, 200));
        box.setText("first point");
        // Runs the same steps on a .pptx and on a .ppt, each holding one box with the same text.
        for (File f : new File[] {pptx("numbers.pptx", "first point"), write(ppt::write, "numbers.ppt")}) {
            AppFrameActivity editor = selected(f);
            clickItem(editor, R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers, R.id.yozo_ui_pg_option_id_item_bullets_numbers_more);
            clickItem(editor, R.id.yozo_ui_wp_option_id_item_numbers, R.id.yozo_ui_wp_option_id_item_numbers_01);
            // Action value 53 is expected to read 8 once numbering 01 is picked; the same value
            // after reopening shows it is rebuilt from the saved file.
            assertEquals(8, editor.getActionValue(53));
            save(editor);
            // For a .pptx the resource is null, which try-with-resources allows and does not
            // close; that case reads the file again through paragraph.
            try (java.io.InputStream in = new java.io.FileInputStream(f); HSLFSlideShow show = f.getName().endsWith(".ppt") ? new HSLFSlideShow(in) : null) {
                assertEquals(org.apache.poi.sl.usermodel.AutoNumberingScheme.arabicPeriod, show == null ? paragraph(f).getAutoNumberingScheme()
                        : ((org.apache.poi.hslf.usermodel.HSLFTextShape) show.getSlides().get(0).getShapes().get(0)).getTextParagraphs().get(0).getAutoNumberingScheme());
            }
            // opened again, the paragraph's numbering is the one picked
            editor = selected(f);
            assertEquals(8, editor.getActionValue(53));
        }
    }

    @Test
    public void aLetterTypedInABulletedPptTextKeepsEachParagraphsBulletCharacterAndMargin() throws Exception {
        HSLFSlideShow ppt = new HSLFSlideShow();
        org.apache.poi.hslf.usermodel.HSLFTextBox box = ppt.createSlide().createTextBox();
        box.setAnchor(new java.awt.Rectangle(50, 50, 500, 200));
        box.setText("Points\rFirst point\rSecond point");
        // the points bulleted with a \u2022 (no bullet of the bullets page), 20 points in
        for (org.apache.poi.hslf.usermodel.HSLFTextParagraph p : box.getTextParagraphs().subList(1, 3)) {
            p.setBullet(true);
            p.setBulletChar('\u2022');
            p.setLeftMargin(20.0);
        }
        File f = write(ppt::write, "bullets.ppt");
        AppFrameActivity editor = selected(f);
        emo.simpletext.caret.EditorView text = pg(editor).getNormalView().getSlideView().getEditor();
        // Index 7 is the start of "First point": "Points" takes 0 to 5 and its paragraph break 6.
        text.select(7, 7);
        text.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("A", 1);
        save(editor);
        try (java.io.InputStream in = new java.io.FileInputStream(f); HSLFSlideShow show = new HSLFSlideShow(in)) {
            StringBuilder b = new StringBuilder();
            for (org.apache.poi.hslf.usermodel.HSLFTextParagraph p : ((org.apache.poi.hslf.usermodel.HSLFTextShape) show.getSlides().get(0).getShapes().get(0)).getTextParagraphs()) {
                // A bulleted paragraph is written as its bullet character, its left margin and
                // then its trimmed text; a plain one as its text alone.
                b.append(p.isBullet() ? p.getBulletChar() + " " + p.getLeftMargin() + " " : "").append(p.getTextRuns().get(0).getRawText().trim()).append('|');
            }
            assertEquals("Points|\u2022 20.0 AFirst point|\u2022 20.0 Second point|", b.toString());
        }
    }

    @Test
    public void aNumberingOfAPptTitleIsPaintedAtOnceAsWhenOpenedAgain() throws Exception {
        HSLFSlideShow ppt = new HSLFSlideShow();
        org.apache.poi.hslf.usermodel.HSLFTextBox title = ppt.createSlide().addTitle();
        title.setText("First point\rSecond point");
        File f = write(ppt::write, "numbered.ppt");
        AppFrameActivity editor = selected(f);
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers, R.id.yozo_ui_pg_option_id_item_bullets_numbers_more);
        clickItem(editor, R.id.yozo_ui_wp_option_id_item_numbers, R.id.yozo_ui_wp_option_id_item_numbers_01);
        // the text left by a tap beside it, painted by its shape as the saved file is
        tap(pg(editor).getNormalView().getSlideView(), 600, 450);
        // Captures the painting after the edit ended, before saving, to compare with the same
        // slide painted after the file is opened again.
        android.graphics.Bitmap painted = emo.pg.model.SlideImageUtil.createSlideBitmap(pg(editor).getPresentation(), 0);
        save(editor);
        try (java.io.InputStream in = new java.io.FileInputStream(f); HSLFSlideShow show = new HSLFSlideShow(in)) {
            org.apache.poi.hslf.usermodel.HSLFTextShape saved = (org.apache.poi.hslf.usermodel.HSLFTextShape) show.getSlides().get(0).getShapes().get(0);
            // Reads paragraph 1 to show that numbering reached the second paragraph too, not only
            // the first.
            assertEquals(org.apache.poi.sl.usermodel.AutoNumberingScheme.arabicPeriod, saved.getTextParagraphs().get(1).getAutoNumberingScheme());
        }
        // The bitmap painted before saving must match the reopened file's bitmap pixel for pixel.
        assertTrue(painted.sameAs(emo.pg.model.SlideImageUtil.createSlideBitmap(pg(edit(f)).getPresentation(), 0)));
    }

    /** a .ppt of a titled slide opened, a slide added from the Insert tab, its title tapped and the Edit tab shown */
    private static AppFrameActivity newTitle(File f) {
        AppFrameActivity editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        // Adds a slide after the current one; the checks read it back as slide index 1.
        click(editor, R.id.yozo_ui_pg_option_id_insert_slide);
        // Slide point (360, 93) is where the added slide's title is expected; the tap puts it into
        // edit for the text committed next.
        tap(pg(editor).getNormalView().getSlideView(), 360, 93);
        click(editor, R.id.yozo_ui_main_option_id_pg_edit);
        return editor;
    }

    /** the first paragraph of slide i's first shape in saved .ppt f */
    private static org.apache.poi.hslf.usermodel.HSLFTextParagraph pptParagraph(File f, int i) throws Exception {
        try (java.io.InputStream in = new java.io.FileInputStream(f); HSLFSlideShow show = new HSLFSlideShow(in)) {
            return ((org.apache.poi.hslf.usermodel.HSLFTextShape) show.getSlides().get(i).getShapes().get(0)).getTextParagraphs().get(0);
        }
    }

    @Test
    public void aSlideAddedToAPptHasAnEmptyTitleThatTakesTheTextTyped() throws Exception {
        HSLFSlideShow ppt = new HSLFSlideShow();
        ppt.createSlide().addTitle().setText("One");
        File f = write(ppt::write, "new-title.ppt");
        AppFrameActivity editor = newTitle(f);
        // Commits "Two" through the editor's input connection, as a keyboard would.
        pg(editor).getNormalView().getSlideView().getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("Two", 1);
        save(editor);
        // The title keeps exactly the typed text, with nothing left over from an earlier
        // placeholder text.
        assertEquals("Two", pptParagraph(f, 1).getTextRuns().get(0).getRawText());
    }

    @Test
    public void aNumberingOfTheTitleOfASlideAddedToAPptIsSaved() throws Exception {
        HSLFSlideShow ppt = new HSLFSlideShow();
        ppt.createSlide().addTitle().setText("One");
        File f = write(ppt::write, "new-numbered.ppt");
        AppFrameActivity editor = newTitle(f);
        pg(editor).getNormalView().getSlideView().getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("Two", 1);
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers, R.id.yozo_ui_pg_option_id_item_bullets_numbers_more);
        clickItem(editor, R.id.yozo_ui_wp_option_id_item_numbers, R.id.yozo_ui_wp_option_id_item_numbers_01);
        save(editor);
        assertEquals(org.apache.poi.sl.usermodel.AutoNumberingScheme.arabicPeriod, pptParagraph(f, 1).getAutoNumberingScheme());
    }

    @Test
    public void aLetterTypedInAPptBoxKeepsASubLevelsLevelIndentAndBulletCharacter() throws Exception {
        HSLFSlideShow ppt = new HSLFSlideShow();
        org.apache.poi.hslf.usermodel.HSLFTextBox box = ppt.createSlide().createTextBox();
        box.setAnchor(new java.awt.Rectangle(50, 50, 500, 200));
        box.setText("Point\rSub point");
        // a \u2022 at the box's edge, text 27 points in; then a level 1 \u2013 at 27, text at 54
        for (org.apache.poi.hslf.usermodel.HSLFTextParagraph p : box.getTextParagraphs()) {
            // The paragraph's position gives its level: 0 gets a bullet, indent 0 and margin 27; 1
            // gets a dash, indent 27 and margin 54.
            int level = box.getTextParagraphs().indexOf(p);
            p.setBullet(true);
            p.setBulletChar(level == 0 ? '\u2022' : '\u2013');
            p.setIndentLevel(level);
            p.setIndent(27.0 * level);
            p.setLeftMargin(27.0 * level + 27);
        }
        File f = write(ppt::write, "levels.ppt");
        AppFrameActivity editor = selected(f);
        emo.simpletext.caret.EditorView text = pg(editor).getNormalView().getSlideView().getEditor();
        text.select(0, 0);
        // Types at the very start of the first paragraph; the expected string shows that neither
        // paragraph's level, bullet, indent or margin changes.
        text.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("A", 1);
        save(editor);
        try (java.io.InputStream in = new java.io.FileInputStream(f); HSLFSlideShow show = new HSLFSlideShow(in)) {
            StringBuilder b = new StringBuilder();
            for (org.apache.poi.hslf.usermodel.HSLFTextParagraph p : ((org.apache.poi.hslf.usermodel.HSLFTextShape) show.getSlides().get(0).getShapes().get(0)).getTextParagraphs()) {
                b.append(p.getIndentLevel()).append(' ').append(p.getBulletChar()).append(' ').append(p.getIndent()).append(' ').append(p.getLeftMargin()).append('|');
            }
            assertEquals("0 \u2022 0.0 27.0|1 \u2013 27.0 54.0|", b.toString());
        }
    }

    @Test
    public void anEmptyParagraphOfAPptBoxIsKeptAfterItsEditAndSaved() throws Exception {
        HSLFSlideShow ppt = new HSLFSlideShow();
        org.apache.poi.hslf.usermodel.HSLFTextBox box = ppt.createSlide().createTextBox();
        box.setAnchor(new java.awt.Rectangle(50, 50, 500, 200));
        box.setText("A\r\rB");
        File f = write(ppt::write, "empty.ppt");
        AppFrameActivity editor = selected(f);
        emo.simpletext.caret.EditorView text = pg(editor).getNormalView().getSlideView().getEditor();
        // Places the caret after "A", so the Z joins the first paragraph and the empty middle one
        // is left alone.
        text.select(1, 1);
        text.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("Z", 1);
        // the edit ended by a tap beside the box: its shape, painted and saved, keeps the empty paragraph
        tap(pg(editor).getNormalView().getSlideView(), 600, 450);
        // The model's text joins paragraphs with \n, so the empty paragraph shows as two breaks in
        // a row.
        assertEquals("AZ\n\nB", text(pg(editor), 0));
        save(editor);
        try (java.io.InputStream in = new java.io.FileInputStream(f); HSLFSlideShow show = new HSLFSlideShow(in)) {
            StringBuilder b = new StringBuilder();
            for (org.apache.poi.hslf.usermodel.HSLFTextParagraph p : ((org.apache.poi.hslf.usermodel.HSLFTextShape) show.getSlides().get(0).getShapes().get(0)).getTextParagraphs()) {
                // An empty paragraph trims to nothing, so it shows as the empty field between two
                // bars.
                b.append(p.toString().trim()).append('|');
            }
            assertEquals("AZ||B|", b.toString());
        }
    }

    @Test
    public void aLevelAndAnUprightInkStrokeArePaintedOnAPptSlide() throws Exception {
        HSLFSlideShow ppt = new HSLFSlideShow();
        ppt.createSlide().addTitle().setText("One");
        AppFrameActivity editor = edit(write(ppt::write, "level.ppt"));
        click(editor, R.id.yozo_ui_main_option_id_pg_sign);
        clickItem(editor, R.id.yozo_ui_pg_option_id_sign_pen_color, R.id.yozo_ui_pg_option_id_sign_color_red);
        clickItem(editor, R.id.yozo_ui_pg_option_id_sign_pen_size, 5);
        com.sysafen.browser.MyGallery gallery = MainApp.getInstance().getBrowserView().getMyGallery();
        stroke(gallery, 100, 300, 500, 300);
        // A level stroke through (300, 300) and an upright one down x 600 from y 200 to 400; one
        // point on each is checked red.
        stroke(gallery, 600, 200, 600, 400);
        click(editor, R.id.yozo_ui_main_option_id_pg_edit);
        android.graphics.Bitmap b = emo.pg.model.SlideImageUtil.createSlideBitmap(pg(editor).getPresentation(), 0);
        int red = editor.getResources().getColor(R.color.yozo_ui_color_red);
        assertEquals(red, b.getPixel(300, 300));
        assertEquals(red, b.getPixel(600, 300));
    }

    @Test
    public void theQuickOptionsCopyPasteAndShowTheKeyboardOnTheTextEditedAndLeavingItGivesTheSlidesRowBack() throws Exception {
        File f = pptx("quick.pptx", "Hello");
        AppFrameActivity editor = selected(f);
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        // Copies the whole text that selected chose.
        click(editor, R.id.yozo_ui_quick_option_id_pg_copy);
        v.getEditor().select(5, 5);
        click(editor, R.id.yozo_ui_quick_option_id_pg_paste);
        // The caret set at 5 is the end of "Hello", so the paste appends; the editor's text ends
        // with a paragraph break.
        assertEquals("HelloHello\n", v.getEditor().getText());
        click(editor, R.id.yozo_ui_quick_option_id_pg_soft_input);
        assertTrue(shadowOf((android.view.inputmethod.InputMethodManager) editor.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // a tap beside the box ends its edit: the Edit tab's slide items and row again
        tap(v, 600, 450);
        // A tap outside the box leaves text edit, after which the slide view has no editor.
        assertTrue(v.getEditor() == null);
        assertTrue(editor.findViewById(R.id.yozo_ui_pg_option_id_slide_edit).isShown() && editor.findViewById(R.id.yozo_ui_quick_option_id_pg_find).isShown());
        save(editor);
        assertEquals("HelloHello", paragraph(f).getText());
    }

    @Test
    public void aSaveWhileATextIsEditedLeavesItEditable() throws Exception {
        File f = pptx("saved.pptx", "first point");
        AppFrameActivity editor = selected(f);
        // The selection covers the whole text, so the committed text replaces it; the saved
        // paragraph is then "new point".
        pg(editor).getNormalView().getSlideView().getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("new point", 1);
        save(editor);
        // the paragraph items act on the text with no new tap
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_para_hor_align, R.id.yozo_ui_pg_option_id_para_hor_align_center);
        save(editor);
        assertEquals(org.apache.poi.sl.usermodel.TextParagraph.TextAlign.CENTER, paragraph(f).getTextAlign());
        assertEquals("new point", paragraph(f).getText());
    }

    @Test
    public void exportAsImageWritesTheCurrentSlideAsAPictureInReadAndEditMode() throws Exception {
        java.io.File dir = new File(emo.main.SystemConfig.USER_DOWNLOAD_PATH);
        // in read mode the page browser's page, in edit mode the slide selected
        AppFrameActivity editor = view(pptx("picture.pptx", "One", "Two"));
        // In read mode the page browser is moved to page 1, so the first export has to produce
        // slide 1.
        MainApp.getInstance().getBrowserView().getMyGallery().setSelection(1);
        idle();
        // The first pass exports in read mode; the mode button and selectSlide(0) at the end of it
        // switch to edit mode with slide 0 for the second pass.
        for (int slide : new int[] {1, 0}) {
            click(editor, R.id.yozo_ui_main_option_id_pg_file);
            click(editor, R.id.yozo_ui_pg_option_id_file_export_as_image);
            // The toast text is compared as a fixed string.
            assertEquals("\u56fe\u7247\u4fdd\u5b58\u6210\u529f", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // Exactly one slide_*.png is expected; deleting it at the end of the pass lets the
            // second pass find exactly one again.
            File[] png = dir.listFiles((d, n) -> n.startsWith("slide_") && n.endsWith(".png"));
            assertEquals(1, png.length);
            // the slide's picture: its size in points, its text
            java.awt.image.BufferedImage b = javax.imageio.ImageIO.read(png[0]);
            android.graphics.Bitmap shown = emo.pg.model.SlideImageUtil.createSlideBitmap(pg(editor).getPresentation(), slide);
            assertEquals(shown.getWidth() + "x" + shown.getHeight(), b.getWidth() + "x" + b.getHeight());
            // Samples every third pixel on both axes; getPixel and getRGB both return ARGB ints,
            // so they compare directly.
            for (int x = 0; x < b.getWidth(); x += 3) {
                for (int y = 0; y < b.getHeight(); y += 3) assertEquals(shown.getPixel(x, y), b.getRGB(x, y));
            }
            png[0].delete();
            click(editor, R.id.yozo_ui_toolbar_button_mode);
            pg(editor).selectSlide(0);
        }
    }

    @Test
    public void findGoesToEachMatchAndReplaceAndReplaceAllChangeThemAnUndoAReplacement() throws Exception {
        File f = pptx("find.pptx", "a cat", "no dog", "cat and cat");
        AppFrameActivity editor = edit(f);
        PgEditor pg = pg(editor);
        emo.pg.view.SlideShowView v = pg.getNormalView().getSlideView();
        click(editor, R.id.yozo_ui_quick_option_id_pg_find);
        ((android.widget.EditText) editor.findViewById(R.id.yozo_ui_et_find_content)).setText("cat");
        click(editor, R.id.yozo_ui_iv_icon_search);
        // next goes to the first match, then the next on the third slide; previous back
        click(editor, R.id.yozo_ui_iv_find_next);
        assertEquals(0, pg.getPresentation().getCurrentSlideIndex());
        // "a cat" has its match at index 2 on slide 0; the next one is at 0 on slide 2, then at 8
        // ("cat and " is 8 long), and previous goes back to 0.
        assertEquals(2, v.getEditor().getSelectionStart());
        assertEquals("cat", v.getEditor().getSelectedText());
        click(editor, R.id.yozo_ui_iv_find_next);
        assertEquals(2, pg.getPresentation().getCurrentSlideIndex());
        assertEquals(0, v.getEditor().getSelectionStart());
        click(editor, R.id.yozo_ui_iv_find_next);
        assertEquals(8, v.getEditor().getSelectionStart());
        click(editor, R.id.yozo_ui_iv_find_previous);
        assertEquals(0, v.getEditor().getSelectionStart());
        ((android.widget.EditText) editor.findViewById(R.id.yozo_ui_et_replace_content)).setText("bird");
        // one replacement, one undo
        click(editor, R.id.yozo_ui_iv_replace_one);
        // Replaces only the selected match at index 0 of slide 2.
        assertEquals("bird and cat", text(pg, 2));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("cat and cat", text(pg, 2));
        click(editor, R.id.yozo_ui_tv_replace_all);
        // read joins each slide's first text with "|\n"; replace all reaches every match on all
        // slides.
        assertEquals("a bird|\nno dog|\nbird and bird|\n", read(pg));
        // undo takes the last replacement (the first in the text, those of a shape made from its end) back; redo does it again
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("cat and bird", text(pg, 2));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals("bird and bird", text(pg, 2));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (java.io.InputStream in = new java.io.FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            StringBuilder b = new StringBuilder();
            for (XSLFSlide s : show.getSlides()) b.append(((org.apache.poi.xslf.usermodel.XSLFTextShape) s.getShapes().get(0)).getText()).append('|');
            assertEquals("a bird|no dog|bird and bird|", b.toString());
        }
    }

    @Test
    public void findAndReplaceAllReachTheTextOfTableCells() throws Exception {
        XMLSlideShow x = new XMLSlideShow();
        org.apache.poi.xslf.usermodel.XSLFTable t = x.createSlide().createTable(2, 2);
        t.setAnchor(new java.awt.Rectangle(50, 50, 300, 100));
        t.getCell(1, 1).setText("Alpha");
        File f = write(x::write, "table-find.pptx");
        AppFrameActivity editor = edit(f);
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        click(editor, R.id.yozo_ui_quick_option_id_pg_find);
        ((android.widget.EditText) editor.findViewById(R.id.yozo_ui_et_find_content)).setText("Alpha");
        click(editor, R.id.yozo_ui_iv_icon_search);
        click(editor, R.id.yozo_ui_iv_find_next);
        assertEquals("Alpha", v.getEditor().getSelectedText());
        ((android.widget.EditText) editor.findViewById(R.id.yozo_ui_et_replace_content)).setText("Beta");
        click(editor, R.id.yozo_ui_tv_replace_all);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (java.io.InputStream in = new java.io.FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            // The table is the slide's first shape, and its cell (1, 1) must hold the replacement.
            assertEquals("Beta", ((org.apache.poi.xslf.usermodel.XSLFTable) show.getSlides().get(0).getShapes().get(0)).getCell(1, 1).getText());
        }
    }

    /** the text of the first shape of slide i */
    private static String text(PgEditor pg, int i) {
        // Casts the model object's source to POI's TextShape, so the model object must keep the
        // POI shape it was read from.
        return ((org.apache.poi.sl.usermodel.TextShape<?, ?>) pg.getPresentation().getSlide(i).getObjects()[0].getSource()).getText();
    }

    /** each slide's first shape's text, a line a slide */
    private static String read(PgEditor pg) {
        StringBuilder b = new StringBuilder();
        // Walks every slide in order, so a slide whose first object has no text shape source fails
        // the cast in text.
        for (int i = 0; i < pg.getPresentation().getSlideCount(); i++) b.append(text(pg, i)).append("|\n");
        return b.toString();
    }
}
