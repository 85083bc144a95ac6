/*
 * Exercises the presentation editor end to end under Robolectric, with native graphics. Each test
 * builds a .pptx or .ppt with Apache POI and opens it through the shared EditorTestSupport helpers
 * (edit, click, clickItem, idle, tap, swipe, stroke). It then drives the editor's pages, slide
 * list, dialogs, toolbar undo and redo, or the slide show activity. Most tests end by saving and
 * reading the file back with POI, so each check covers both the in-memory model and what reaches
 * disk. The write, read, append, effect and timing helpers build and inspect the files. The
 * ShownSurface shadow sends every surface draw of the show into one static bitmap, which redAt
 * samples; showOnSurface must be used to start such a show, because it sets that bitmap and
 * signals the surface before any drawing is checked.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.document.office360.R;

import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import emo.main.MainApp;
import emo.pg.animatic.AnimaticPlayer;
import emo.pg.animatic.PGPlayActivity;
import emo.pg.model.PageModel;
import emo.pg.view.PgEditor;

/**
 * The slides of a presentation managed as a user does it: a .pptx made with POI, opened as the
 * file lists open it, slides added, deleted, copied and moved from the panel and the slide list,
 * saved and read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideManagementTest {




    /** a .pptx of one title slide for each title */
    private static File write(String name, String... titles) throws Exception {
        // A new XMLSlideShow has a single master, and every slide takes its title-only layout; the
        // title goes into placeholder 0, which later tests read back as the slide's title, so
        // titles "A", "B", "C" give three slides in that order.
        XMLSlideShow show = new XMLSlideShow();
        for (String t : titles) {
            XSLFSlide s = show.createSlide(show.getSlideMasters().get(0).getLayout(SlideLayout.TITLE_ONLY));
            s.getPlaceholder(0).setText(t);
        }
        // The POI writer is passed as a method reference, so the shared helper picks where the
        // file named name goes and returns it to the caller.
        return EditorTestSupport.write(show::write, name);
    }

    /** the saved show: each slide's texts, a line a slide */
    private static String read(File f) throws Exception {
        // SlideShowFactory detects the format from the stream, and try-with-resources closes both
        // the show and the stream even when an assertion in a caller later fails.
        try (InputStream in = new FileInputStream(f); SlideShow<?, ?> show = SlideShowFactory.create(in)) {
            StringBuilder b = new StringBuilder();
            for (Slide<?, ?> s : show.getSlides()) {
                for (Object shape : s.getShapes()) {
                    // Only text shapes add to the line, each followed by '|', so a slide with
                    // title "A", an empty content placeholder and a box "box" gives "A||box|";
                    // pictures, tables and auto shapes without text add nothing.
                    if (shape instanceof TextShape) b.append(((TextShape<?, ?>) shape).getText()).append('|');
                }
                // Every slide ends its line even when it has no text shape, so a count of '\n'
                // equals the slide count; B, A, A gives "B|\nA|\nA|\n".
                b.append('\n');
            }
            return b.toString();
        }
    }

    /**
     * Saves through the toolbar button and waits until the save is done, then clears Robolectric's
     * toast record so a later check of the latest toast cannot match a message left by this save.
     */
    private static void save(Activity editor) throws Exception {
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        ShadowToast.reset();
    }

    @Test
    public void aNewSlideFromTheInsertPageGoesAfterTheCurrentOne() throws Exception {
        // Slide 0 is current when the file opens, so the inserted slide must land at index 1,
        // between "One" and "Two".
        File f = write("new.pptx", "One", "Two");
        AppFrameActivity editor = edit(f);
        PageModel model = pg(editor).getPresentation();
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        click(editor, R.id.yozo_ui_pg_option_id_insert_slide);
        assertEquals(3, model.getSlideCount());
        // Current index 1 is the new slide; "Two" has moved from index 1 to 2, which the saved
        // file confirms below.
        assertEquals(1, model.getCurrentSlideIndex());
        save(editor);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            assertEquals(3, show.getSlides().size());
            // the current slide's layout
            assertEquals(SlideLayout.TITLE_ONLY, show.getSlides().get(1).getSlideLayout().getType());
            assertEquals("One", show.getSlides().get(0).getPlaceholder(0).getText());
            assertEquals("Two", show.getSlides().get(2).getPlaceholder(0).getText());
        }
    }

    /** the button of the slide list's menu showing now that reads text */
    private static android.view.View menuButton(Activity editor, int text) {
        // The latest popup window across the application is used, and it must still be showing, so
        // a menu that closed or never opened fails here rather than matching stale buttons.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup row = (ViewGroup) popup.getContentView();
        // The popup's content is taken as a row of TextViews, matched by the resource string in
        // the activity's locale; a missing label throws an AssertionError naming it.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((android.widget.TextView) row.getChildAt(i)).getText().toString().equals(editor.getString(text))) return row.getChildAt(i);
        }
        throw new AssertionError("no button " + editor.getString(text));
    }

    /** a long press on item i of the list, then a tap on its menu's button text */
    private static void menu(Activity editor, ViewGroup list, int i, int text) {
        // The long press opens the item's popup; the first idle lets it show before the button is
        // searched for, the second lets the button's action finish before the caller checks the
        // model.
        list.getChildAt(i).performLongClick();
        idle();
        menuButton(editor, text).performClick();
        idle();
    }

    /**
     * Down time and event time are both now, y stays at 10 and meta state is 0; only x varies,
     * because targets in the list are located by an item's left edge.
     */
    private static void touch(ViewGroup list, int action, float x) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, 10, 0));
        idle();
    }

    @Test
    public void theSlideListGoesToSlidesCopiesDeletesAndMovesThem() throws Exception {
        File f = write("list.pptx", "A", "B", "C");
        AppFrameActivity editor = edit(f);
        PageModel model = pg(editor).getPresentation();
        ViewGroup list = pg(editor).getPGOutlineView();
        // Advances the main looper's clock by 100 ms so that work posted with a delay runs before
        // the list's children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(3, list.getChildCount());
        // each item gets its slide's picture; a tap goes to the slide
        emo.pg.view.OutlineItemView item = (emo.pg.view.OutlineItemView) list.getChildAt(2);
        // The item is drawn once into a throwaway bitmap of its own size; the check that its
        // picture is set after idle depends on that draw starting the picture's load.
        item.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(item.getWidth(), item.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        idle();
        assertTrue(item.getImage() != null);
        item.performClick();
        idle();
        // Tapping the third item makes slide 2 current, so the copy below starts from a known
        // selection elsewhere.
        assertEquals(2, model.getCurrentSlideIndex());
        // copy the first slide, paste it after it; delete the last
        menu(editor, list, 0, R.string.a0000_copy);
        menu(editor, list, 0, R.string.a0000_paste);
        // Copy and paste on item 0 inserts the copy right after it: A, A, B, C, with the pasted
        // copy at index 1 becoming current.
        assertEquals(4, list.getChildCount());
        assertEquals(1, model.getCurrentSlideIndex());
        // Item 3 is now C; deleting it leaves A, A, B.
        menu(editor, list, 3, R.string.a0000_delete);
        assertEquals(3, model.getSlideCount());
        // hidden from the show, then shown again
        menu(editor, list, 2, R.string.a0000_hide);
        // Item 2 is B; hiding only flags the slide, so the count stays 3, and unhiding clears the
        // flag again.
        assertTrue(model.getSlide(2).isHidden());
        menu(editor, list, 2, R.string.a0000_nohide);
        assertTrue(!model.getSlide(2).isHidden());
        // Another 100 ms of looper time lets the list settle after the menu actions before the
        // drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // a long press picks B up, dragged before the first slide it moves there
        list.getChildAt(2).performLongClick();
        idle();
        // A move to two pixels inside item 0's left edge must mark drop index 0, read straight
        // from the OutlineList's field.
        touch(list, android.view.MotionEvent.ACTION_MOVE, list.getChildAt(0).getLeft() + 2);
        assertEquals(0, ((emo.pg.view.OutlineList) list).dropIndex);
        touch(list, android.view.MotionEvent.ACTION_UP, list.getChildAt(0).getLeft() + 2);
        // Releasing there moves B to the front as the current slide, giving B, A, A, which the
        // saved file's lines must show.
        assertEquals(0, model.getCurrentSlideIndex());
        save(editor);
        assertEquals("B|\nA|\nA|\n", read(f));
    }


    @Test
    @org.robolectric.annotation.Config(qualifiers = "port")
    public void theSlideListMakesRoomForTheKeyboardInPortrait() throws Exception {
        // Runs with the portrait qualifier, where the slide list is expected to give way to the
        // keyboard.
        AppFrameActivity editor = edit(write("keyboard.pptx", "A"));
        android.view.View list = pg(editor).getPGOutlineView();
        // A keyboard of height 400 hides the list; reporting it closed with height 0 brings the
        // list back.
        editor.onKeyboardChanged(true, 400);
        idle();
        assertEquals(android.view.View.GONE, list.getVisibility());
        editor.onKeyboardChanged(false, 0);
        idle();
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aTransitionPickedOnTheTransitionPageIsSavedWithTheSlide() throws Exception {
        File f = write("transition.pptx", "A", "B");
        AppFrameActivity editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_transition);
        // the second item of the page is type 20 (transitionOrder), the current slide only
        clickItem(editor, R.id.yozo_ui_pg_option_id_transition, R.id.yozo_ui_pg_sub_menu_item_id_transition_effect_01);
        // Only the current slide, index 0, gets the transition; slide 1 keeps 0.
        assertEquals(20, pg(editor).getPresentation().getSlide(0).getTransitionType());
        assertEquals(0, pg(editor).getPresentation().getSlide(1).getTransitionType());
        save(editor);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            // The pick is written as a fade element inside the first slide's p:transition.
            assertTrue(show.getSlides().get(0).getXmlObject().xmlText().contains("<p:transition><p:fade/></p:transition>"));
            // The second slide's XML has no transition element at all, not even an empty one.
            assertTrue(!show.getSlides().get(1).getXmlObject().xmlText().contains("transition"));
        }
        // read again, the slide answers its transition to the page
        assertEquals(20, pg(edit(f)).getPresentation().getSlide(0).getTransitionType());
        // a slide that advances itself after 3 s keeps its time when another transition (dissolve) is picked
        File timed = write("advance.pptx", "A");
        try (InputStream in = new FileInputStream(timed); XMLSlideShow show = new XMLSlideShow(in)) {
            // The file is rewritten with a fade and advTm of 3000 on its only slide before the
            // editor opens it.
            append(show.getSlides().get(0), "<p:transition advTm=\"3000\"><p:fade/></p:transition>");
            try (OutputStream o = new FileOutputStream(timed)) {
                show.write(o);
            }
        }
        editor = edit(timed);
        click(editor, R.id.yozo_ui_main_option_id_pg_transition);
        clickItem(editor, R.id.yozo_ui_pg_option_id_transition, R.id.yozo_ui_pg_sub_menu_item_id_transition_effect_05);
        save(editor);
        try (InputStream in = new FileInputStream(timed); XMLSlideShow show = new XMLSlideShow(in)) {
            // After dissolve is picked, advTm stays on the element and only the effect child is
            // replaced.
            assertTrue(show.getSlides().get(0).getXmlObject().xmlText().contains("<p:transition advTm=\"3000\"><p:dissolve/></p:transition>"));
        }
    }

    @Test
    public void aFilesTransitionIsReadWhateverItsAttributesOrderAndDefaults() throws Exception {
        File f = write("transitions.pptx", "A", "B", "C");
        try (InputStream in = new FileInputStream(f); XMLSlideShow s = new XMLSlideShow(in)) {
            // Slide 0 has a bare wipe, slide 1 a split with dir and orient, slide 2 a split with
            // orient only, so both the full and the defaulted forms are read.
            append(s.getSlides().get(0), "<p:transition><p:wipe/></p:transition>");
            append(s.getSlides().get(1), "<p:transition><p:split dir=\"in\" orient=\"vert\"/></p:transition>");
            append(s.getSlides().get(2), "<p:transition><p:split orient=\"vert\"/></p:transition>");
            try (OutputStream o = new FileOutputStream(f)) {
                s.write(o);
            }
        }
        emo.pg.model.PageModel show = pg(edit(f)).getPresentation();
        // wipe from the left (its default), split vertically inwards, split vertically outwards (dir's default)
        assertEquals(java.util.Arrays.asList(53, 41, 42), java.util.Arrays.asList(show.getSlide(0).getTransitionType(), show.getSlide(1).getTransitionType(), show.getSlide(2).getTransitionType()));
    }

    @Test
    public void aNoteTypedForTheCurrentSlideIsSavedInItsNotes() throws Exception {
        File f = write("note.pptx", "A", "B");
        AppFrameActivity editor = edit(f);
        // Slide 1 is selected first, so the note must go to the second slide and not to the one
        // current on opening.
        pg(editor).selectSlide(1);
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        click(editor, R.id.yozo_ui_pg_option_id_insert_slide_note);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.EditText text = (android.widget.EditText) shadowOf(dialog).getView();
        // A slide without a note opens the dialog empty.
        assertEquals("", text.getText().toString());
        text.setText("say B");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        save(editor);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            // Slide 0 gets no notes part at all, so POI returns null for it rather than empty
            // notes.
            assertEquals(null, show.getSlides().get(0).getNotes());
            // The typed text is in the body placeholder of slide 1's notes.
            assertEquals("say B", ((org.apache.poi.xslf.usermodel.XSLFTextShape) show.getSlides().get(1).getNotes().getPlaceholder(org.apache.poi.sl.usermodel.Placeholder.BODY)).getText());
        }
        // opened again, the note is in the dialog
        editor = edit(f);
        pg(editor).selectSlide(1);
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        click(editor, R.id.yozo_ui_pg_option_id_insert_slide_note);
        // After reopening, the dialog is filled from the saved notes of slide 1.
        assertEquals("say B", ((android.widget.EditText) shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
    }

    /** the shown list whose adapter is named name, under root */
    private static android.support.v7.widget.RecyclerView list(android.view.View root, String name) {
        // A depth-first search that returns the first shown RecyclerView whose adapter class name
        // ends with name; a view that is not a ViewGroup stops the loop at once, and null comes
        // back when nothing matches.
        if (root instanceof android.support.v7.widget.RecyclerView && root.isShown()
                && ((android.support.v7.widget.RecyclerView) root).getAdapter().getClass().getName().endsWith(name)) return (android.support.v7.widget.RecyclerView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView r = list(((ViewGroup) root).getChildAt(i), name);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void aLayoutFromTheFormatPageGivesTheSlideItsPlaceholdersAndKeepsItsText() throws Exception {
        File f = write("layout.pptx", "A", "B");
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            // A plain text box is added to slide 0, so the layout change must keep a shape that is
            // not a placeholder.
            show.getSlides().get(0).createTextBox().setText("box");
            try (OutputStream o = new FileOutputStream(f)) {
                show.write(o);
            }
        }
        AppFrameActivity editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_edit);
        click(editor, R.id.yozo_ui_pg_option_id_edit_format);
        android.support.v7.widget.RecyclerView formats = list(editor.getWindow().getDecorView(), "FormatAdapter");
        // Measures and lays out the list by hand, 1000 wide and up to 5000 high, so it binds its
        // item views and getChildAt(1) exists before the click.
        formats.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.AT_MOST));
        formats.layout(0, 0, 1000, formats.getMeasuredHeight());
        // the second format: title and content
        formats.getChildAt(1).findViewById(R.id.yozo_ui_option_item_view).performClick();
        idle();
        assertEquals(1, pg(editor).getActionValue(56));
        // Changing a layout must not add or drop slides.
        assertEquals(2, pg(editor).getPresentation().getSlideCount());
        save(editor);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            XSLFSlide first = show.getSlides().get(0);
            assertEquals(SlideLayout.TITLE_AND_CONTENT, first.getSlideLayout().getType());
            // Title and content means two placeholders on the first slide.
            assertEquals(2, first.getPlaceholders().length);
            assertEquals("A", first.getPlaceholder(0).getText());
            // The first line of read gives the title "A", the empty content placeholder and the
            // kept box: "A||box|".
            assertEquals("A||box|", read(f).split("\n")[0]);
            // The layout applies to the current slide only; the second keeps title-only.
            assertEquals(SlideLayout.TITLE_ONLY, show.getSlides().get(1).getSlideLayout().getType());
        }
    }

    @Test
    public void aTemplateFromTheTemplatePageGivesEverySlideItsBackground() throws Exception {
        File f = write("template.pptx", "A", "B");
        AppFrameActivity editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_edit);
        click(editor, R.id.yozo_ui_pg_option_id_edit_templet);
        clickItem(editor, R.id.yozo_ui_pg_option_id_templete_rv, R.id.yozo_ui_pg_option_id_templete_02);
        // the template's master fill (template/ppt/02.pot), shown on the slides
        java.awt.Color green = new java.awt.Color(0xEBF1DE);
        // Slide 1 is checked rather than the current one, so the template must reach every slide's
        // paint, compared by RGB.
        assertEquals(green.getRGB(), ((com.android.a.a.f_2) pg(editor).getPresentation().getSlide(1).getBackgroundPaint(null)).getRGB());
        save(editor);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            for (XSLFSlide s : show.getSlides()) {
                // Every saved slide's background must be a solid fill of the same colour.
                assertEquals(green, ((org.apache.poi.sl.usermodel.PaintStyle.SolidPaint) s.getBackground().getFillStyle().getPaint()).getSolidColor().getColor());
            }
        }
        // a .ppt's slides take it as their own fill
        f = file("template.ppt");
        // A one-slide .ppt with a title is written with POI's HSLF classes, so the template path
        // for the older format is run too.
        try (org.apache.poi.hslf.usermodel.HSLFSlideShow ppt = new org.apache.poi.hslf.usermodel.HSLFSlideShow(); OutputStream o = new FileOutputStream(f)) {
            ppt.createSlide().addTitle().setText("A");
            ppt.write(o);
        }
        editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_edit);
        click(editor, R.id.yozo_ui_pg_option_id_edit_templet);
        clickItem(editor, R.id.yozo_ui_pg_option_id_templete_rv, R.id.yozo_ui_pg_option_id_templete_02);
        save(editor);
        try (InputStream in = new FileInputStream(f); org.apache.poi.hslf.usermodel.HSLFSlideShow ppt = new org.apache.poi.hslf.usermodel.HSLFSlideShow(in)) {
            // In the .ppt the colour is read as the slide background's fill foreground colour.
            assertEquals(green, ppt.getSlides().get(0).getBackground().getFill().getForegroundColor());
        }
    }

    @Test
    public void exportPdfWritesAPageASlide() throws Exception {
        File f = write("export.pptx", "A", "B", "C");
        AppFrameActivity editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_file);
        click(editor, R.id.yozo_ui_pg_option_id_file_export_pdf);
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(d).getView()).setText("slides");
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String done = editor.getString(R.string.yozo_ui_file_export_pdf_success);
        // The loop idles the main looper and sleeps 20 ms between checks until the success toast
        // shows, failing with "not exported" after 10 s, so an export that finishes later is
        // waited for.
        for (long end = System.currentTimeMillis() + 10000; !done.equals(ShadowToast.getTextOfLatestToast()); idle()) {
            assertTrue("not exported", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        File pdf = new File(com.belratix.document.FileManagerUtility.getDefaultPath(editor), "slides.pdf");
        try (com.tom_roush.pdfbox.pdmodel.PDDocument p = com.tom_roush.pdfbox.pdmodel.PDDocument.load(pdf)) {
            // One page for each of the three slides.
            assertEquals(3, p.getNumberOfPages());
            // Page 3 has the presentation's page width, within 0.01.
            assertEquals(pg(editor).getPresentation().getPageWidth(), p.getPage(2).getMediaBox().getWidth(), 0.01);
            // the slide's picture on its page
            com.tom_roush.pdfbox.pdmodel.PDResources r = p.getPage(2).getResources();
            // A single XObject on the page means the slide is drawn as one picture.
            assertEquals(1, ((java.util.Collection<?>) r.getXObjectNames()).size());
        }
    }

    @Test
    public void aPictureFromTheInsertTabStandsAtTheSlidesCentreFittedAndIsSaved() throws Exception {
        File f = write("picture.pptx", "One");
        File png = file("wide.png");
        // A 2000 by 1000 PNG, twice as wide as high, so fitting must shrink it by its width.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2000, 1000, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        AppFrameActivity editor = edit(f);
        emo.pg.model.slide.Slide slide = pg(editor).getPresentation().getCurrentSlide();
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        click(editor, R.id.yozo_ui_pg_option_id_insert_picture);
        // Answers the picker the editor started with RESULT_OK and the PNG's file URI, as a
        // chooser would.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        // Waits up to 5 s, idling and sleeping 20 ms each round, until the slide holds the title
        // and the picture.
        for (long end = System.currentTimeMillis() + 5000; slide.getObjects().length < 2; idle()) {
            assertTrue("no picture", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertTrue(slide.getObjects()[1].getSource() instanceof org.apache.poi.sl.usermodel.PictureShape);
        // The slide view must hold the same picture object as the model, not a copy.
        assertEquals(slide.getObjects()[1], pg(editor).getNormalView().getSlideView().getCurrentObjects()[1]);
        save(editor);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            org.apache.poi.xslf.usermodel.XSLFPictureShape p = (org.apache.poi.xslf.usermodel.XSLFPictureShape) show.getSlides().get(0).getShapes().get(1);
            // 2000 by 1000 fitted in the 720 by 540 slide, at its centre
            assertEquals(new java.awt.geom.Rectangle2D.Double(0, 90, 720, 360), p.getAnchor());
            assertEquals(org.apache.poi.sl.usermodel.PictureData.PictureType.PNG, p.getPictureData().getType());
        }
    }

    @Test
    public void anOvalAndATextBoxTypedIntoFromTheShapeListAreSavedOnTheSlide() throws Exception {
        File f = write("shapes.pptx", "One");
        AppFrameActivity editor = edit(f);
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        // Item 04 inserts the oval and item 01 the text box, in that order, which the saved shape
        // order at indices 1 and 2 confirms.
        clickItem(editor, R.id.yozo_ui_pg_option_id_insert_shape, R.id.yozo_ui_pg_option_id_insert_shape_04);
        clickItem(editor, R.id.yozo_ui_pg_option_id_insert_shape, R.id.yozo_ui_pg_option_id_insert_shape_01);
        // the text box is edited: typing goes into it
        assertEquals(3, v.getCurrentObjects().length);
        assertEquals(v.getCurrentObjects()[2], v.getEditObject());
        // Text is committed through the editor's InputConnection, as a keyboard would send it.
        v.getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("note", 1);
        idle();
        save(editor);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            java.util.List<org.apache.poi.xslf.usermodel.XSLFShape> shapes = show.getSlides().get(0).getShapes();
            assertEquals(org.apache.poi.sl.usermodel.ShapeType.ELLIPSE, ((org.apache.poi.xslf.usermodel.XSLFAutoShape) shapes.get(1)).getShapeType());
            assertTrue(shapes.get(2) instanceof org.apache.poi.xslf.usermodel.XSLFTextBox);
            assertEquals("note", ((org.apache.poi.xslf.usermodel.XSLFTextBox) shapes.get(2)).getText());
        }
    }

    @Test
    public void aTableFromTheInsertTabHasItsCellsTextTypedAfterATapPaintedAndSaved() throws Exception {
        File f = write("table.pptx", "One");
        AppFrameActivity editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        // Style 02 inserts the table; object 1 follows the title at 0.
        clickItem(editor, R.id.yozo_ui_pg_option_id_insert_table, R.id.yozo_ui_pg_option_id_table_style_02);
        emo.kernel.shape.ShapeObject[] o = pg(editor).getPresentation().getCurrentSlide().getObjects();
        assertTrue(o[1].getSource() instanceof org.apache.poi.sl.usermodel.TableShape);
        // a tap on a cell edits its text
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        // The anchor of cell (1, 0), second row and first column, gives the point to tap.
        java.awt.geom.Rectangle2D r = ((org.apache.poi.sl.usermodel.TableShape<?, ?>) o[1].getSource()).getCell(1, 0).getAnchor();
        EditorTestSupport.tap(v, r.getCenterX(), r.getCenterY());
        v.getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("cell", 1);
        idle();
        save(editor);
        // the header's fill and the cell's text, written back when saved, painted at the slide's centre
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(720, 540, android.graphics.Bitmap.Config.ARGB_8888);
        // Paints the table object alone into a 720 by 540 bitmap at scale 1, so pixels line up
        // with slide points.
        o[1].paint(emo.commonkit.font.Canvas2.create(editor, new android.graphics.Canvas(b)), 1, 1, null, false, false, -1, null, false, null);
        // (360, 215) is in the header row: the table starts at y 206 and a row is 32 high, so row
        // 0 spans 206 to 238.
        assertEquals(0xFFB4C6E7, b.getPixel(360, 215));
        int dark = 0;
        // Row 1 spans y 238 to 270 and column 0 spans x 120 to 216; more than 20 black pixels in
        // that box show the "cell" text was painted.
        for (int i = 126; i < 200; i++) for (int j = 240; j < 270; j++) if (b.getPixel(i, j) == 0xFF000000) dark++;
        assertTrue(dark > 20);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            org.apache.poi.xslf.usermodel.XSLFTable t = (org.apache.poi.xslf.usermodel.XSLFTable) show.getSlides().get(0).getShapes().get(1);
            assertEquals(4, t.getNumberOfRows());
            assertEquals(5, t.getNumberOfColumns());
            // 5 columns of 96 by 4 rows of 32 at the 720 by 540 slide's centre
            assertEquals(new java.awt.geom.Point2D.Double(120, 206), new java.awt.geom.Point2D.Double(t.getAnchor().getX(), t.getAnchor().getY()));
            assertEquals("cell", t.getCell(1, 0).getText());
        }
    }

    /** a tap on the toolbar's undo (or redo), which must be on */
    private static void undo(Activity editor, int button) {
        // Used for both undo and redo; the button must be enabled, so a missing history step fails
        // here instead of the click silently doing nothing.
        assertTrue(editor.findViewById(button).isEnabled());
        click(editor, button);
    }

    @Test
    public void inkLeftOnASlideIsUndoneAndRedone() throws Exception {
        File f = write("inkundo.pptx", "One");
        AppFrameActivity editor = edit(f);
        emo.pg.model.slide.Slide slide = pg(editor).getPresentation().getSlide(0);
        click(editor, R.id.yozo_ui_main_option_id_pg_sign);
        // Ink is drawn in the sign mode as a horizontal stroke across the gallery view at height
        // 400.
        stroke(MainApp.getInstance().getBrowserView().getMyGallery(), 100, 400, 500, 400);
        // Back on the edit page, the ink counts as a second object on the slide besides the title.
        click(editor, R.id.yozo_ui_main_option_id_pg_edit);
        assertEquals(2, slide.getObjects().length);
        undo(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(1, slide.getObjects().length);
        // (300, 400) lies on the stroke's line, so once it is undone the rendered slide must be
        // white there.
        assertEquals(0xFFFFFFFF, emo.pg.model.SlideImageUtil.createSlideBitmap(pg(editor).getPresentation(), 0).getPixel(300, 400));
        undo(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals(2, slide.getObjects().length);
        assertTrue(emo.pg.model.SlideImageUtil.createSlideBitmap(pg(editor).getPresentation(), 0).getPixel(300, 400) != 0xFFFFFFFF);
        save(editor);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            // The redone ink is saved as a freeform shape after the title.
            assertTrue(show.getSlides().get(0).getShapes().get(1) instanceof org.apache.poi.xslf.usermodel.XSLFFreeformShape);
        }
    }

    /** the fill of the current slide's first table's cell (row, col), or null */
    private static java.awt.Color cellFill(AppFrameActivity editor, int row, int col) {
        // Looks only at the first table among the current slide's objects; null comes back when
        // there is no table or when the cell has no fill style.
        for (emo.kernel.shape.ShapeObject o : pg(editor).getPresentation().getCurrentSlide().getObjects()) {
            if (o.getSource() instanceof org.apache.poi.sl.usermodel.TableShape) {
                org.apache.poi.sl.usermodel.FillStyle fs = ((org.apache.poi.sl.usermodel.TableShape<?, ?>) o.getSource()).getCell(row, col).getFillStyle();
                return fs == null ? null : emo.kernel.shape.ShapeObject.color(fs.getPaint());
            }
        }
        return null;
    }

    @Test
    public void aTableStyleOnASlideIsUndoneAndRedoneAndSaved() throws Exception {
        XMLSlideShow x = new XMLSlideShow();
        // A 2 by 2 table with columns 100 wide and rows 40 high, holding "A0" and "A1" in column
        // 0.
        org.apache.poi.xslf.usermodel.XSLFTable t = x.createSlide().createTable(2, 2);
        for (int i = 0; i < 2; i++) {
            t.setColumnWidth(i, 100);
            t.setRowHeight(i, 40);
            t.getCell(i, 0).setText("A" + i);
        }
        t.setAnchor(new java.awt.geom.Rectangle2D.Double(100, 100, 200, 80));
        // After the anchor is set to (100, 100) with size 200 by 80, the cells are laid out again
        // from it.
        t.updateCellAnchor();
        File f = EditorTestSupport.write(x::write, "tableundo.pptx");
        AppFrameActivity editor = edit(f);
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        // a tap on a cell, text typed into it, then a style from the table tab
        EditorTestSupport.tap(v, 150, 160);
        v.getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("z", 1);
        idle();
        // The same 25 is passed to getStyleColors below, whose first colour the header cell is
        // expected to take.
        editor.performAction(116, 25);
        idle();
        java.awt.Color header = new java.awt.Color(emo.core.model.table.TableAttr.getStyleColors(25)[0]);
        assertEquals(header, cellFill(editor, 0, 0));
        // The first undo takes back only the style, leaving the header unfilled.
        undo(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(null, cellFill(editor, 0, 0));
        // the text typed before the style stays, and its own undo still takes it back
        assertEquals("A1z", ((org.apache.poi.sl.usermodel.TableShape<?, ?>) pg(editor).getPresentation().getCurrentSlide().getObjects()[0].getSource()).getCell(1, 0).getText());
        // The second undo reaches the typing step recorded before the style.
        undo(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("A1", ((org.apache.poi.sl.usermodel.TableShape<?, ?>) pg(editor).getPresentation().getCurrentSlide().getObjects()[0].getSource()).getCell(1, 0).getText());
        // Two redos put back the typing and then the style, in that order.
        undo(editor, R.id.yozo_ui_toolbar_button_redo);
        undo(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals(header, cellFill(editor, 0, 0));
        save(editor);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            org.apache.poi.xslf.usermodel.XSLFTable back = (org.apache.poi.xslf.usermodel.XSLFTable) show.getSlides().get(0).getShapes().get(0);
            assertEquals(header, back.getCell(0, 0).getFillColor());
            assertEquals("A1z", back.getCell(1, 0).getText());
        }
    }

    @Test
    public void aPptShapesFillIsUndoneAndRedoneAndSaved() throws Exception {
        org.apache.poi.hslf.usermodel.HSLFSlideShow ppt = new org.apache.poi.hslf.usermodel.HSLFSlideShow();
        // A red rectangle spanning (100, 100) to (300, 200) in a .ppt, so the fill goes through
        // the HSLF classes.
        org.apache.poi.hslf.usermodel.HSLFAutoShape box = ppt.createSlide().createAutoShape();
        box.setShapeType(org.apache.poi.sl.usermodel.ShapeType.RECT);
        box.setAnchor(new java.awt.geom.Rectangle2D.Double(100, 100, 200, 100));
        box.setFillColor(java.awt.Color.RED);
        File f = EditorTestSupport.write(ppt::write, "fillundo.ppt");
        AppFrameActivity editor = edit(f);
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        // (200, 150) is the box's centre, which selects it before the fill colour is picked.
        EditorTestSupport.tap(v, 200, 150);
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_fill_color, R.id.yozo_ui_pg_option_id_shape_fill_color_blue);
        // Only the RGB bits are compared, since the resource colour and the renderer may differ in
        // alpha.
        int blue = editor.getResources().getColor(R.color.yozo_ui_color_blue) & 0xFFFFFF;
        org.apache.poi.sl.usermodel.SimpleShape<?, ?> s = (org.apache.poi.sl.usermodel.SimpleShape<?, ?>) pg(editor).getPresentation().getSlide(0).getObjects()[0].getSource();
        assertEquals(blue, s.getFillColor().getRGB() & 0xFFFFFF);
        // painted blue (as the thumbnail paints it), then red again once undone
        assertEquals(blue, emo.pg.model.SlideImageUtil.createSlideBitmap(pg(editor).getPresentation(), 0).getPixel(200, 150) & 0xFFFFFF);
        undo(editor, R.id.yozo_ui_toolbar_button_undo);
        // The model object is fetched again after undo, because undo may replace the source shape.
        s = (org.apache.poi.sl.usermodel.SimpleShape<?, ?>) pg(editor).getPresentation().getSlide(0).getObjects()[0].getSource();
        assertEquals(0xFF0000, s.getFillColor().getRGB() & 0xFFFFFF);
        assertEquals(0xFF0000, emo.pg.model.SlideImageUtil.createSlideBitmap(pg(editor).getPresentation(), 0).getPixel(200, 150) & 0xFFFFFF);
        undo(editor, R.id.yozo_ui_toolbar_button_redo);
        save(editor);
        try (InputStream in = new FileInputStream(f); org.apache.poi.hslf.usermodel.HSLFSlideShow back = new org.apache.poi.hslf.usermodel.HSLFSlideShow(in)) {
            assertEquals(blue, ((org.apache.poi.hslf.usermodel.HSLFAutoShape) back.getSlides().get(0).getShapes().get(0)).getFillColor().getRGB() & 0xFFFFFF);
        }
    }

    /** the first item of the slide list drawn, its picture loaded: the picture */
    private static android.graphics.Bitmap thumbnail(ViewGroup list) {
        android.view.View item = list.getChildAt(0);
        item.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(item.getWidth(), item.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        idle();
        return ((emo.pg.view.OutlineItemView) item).getImage().c();
    }

    @Test
    public void aSlidesThumbnailFollowsAFillATextTheirUndoAndRedo() throws Exception {
        XMLSlideShow x = new XMLSlideShow();
        org.apache.poi.xslf.usermodel.XSLFAutoShape box = x.createSlide().createAutoShape();
        box.setShapeType(org.apache.poi.sl.usermodel.ShapeType.RECT);
        box.setAnchor(new java.awt.geom.Rectangle2D.Double(100, 100, 200, 100));
        box.setFillColor(java.awt.Color.RED);
        AppFrameActivity editor = edit(EditorTestSupport.write(x::write, "thumbundo.pptx"));
        ViewGroup list = pg(editor).getPGOutlineView();
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        // Lets delayed work in the list run before the first thumbnail is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // the box's centre, (200, 150) on the slide, at (33, 25) on its sixth-size thumbnail
        assertEquals(0xFF0000, thumbnail(list).getPixel(33, 25) & 0xFFFFFF);
        EditorTestSupport.tap(v, 200, 150);
        clickItem(editor, R.id.yozo_ui_pg_option_id_shape_fill_color, R.id.yozo_ui_pg_option_id_shape_fill_color_blue);
        int blue = editor.getResources().getColor(R.color.yozo_ui_color_blue) & 0xFFFFFF;
        assertEquals(blue, thumbnail(list).getPixel(33, 25) & 0xFFFFFF);
        undo(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(0xFF0000, thumbnail(list).getPixel(33, 25) & 0xFFFFFF);
        undo(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals(blue, thumbnail(list).getPixel(33, 25) & 0xFFFFFF);
        // text typed into the box shows once its edit ends, and goes again with its undo
        android.graphics.Bitmap before = thumbnail(list).copy(android.graphics.Bitmap.Config.ARGB_8888, false);
        EditorTestSupport.tap(v, 200, 150);
        v.getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("WWW", 1);
        // A tap at (50, 450) falls outside the box, whose span is 100 to 300 by 100 to 200, and so
        // ends the text edit.
        EditorTestSupport.tap(v, 50, 450);
        assertTrue(!thumbnail(list).sameAs(before));
        undo(editor, R.id.yozo_ui_toolbar_button_undo);
        // One undo takes the whole typed text back, returning the thumbnail to the copied image
        // pixel for pixel.
        assertTrue(thumbnail(list).sameAs(before));
    }

    @Test
    public void anInsertedShapeTextBoxAndPictureAreUndoneAndRedone() throws Exception {
        File f = write("insertundo.pptx", "One");
        File png = file("small.png");
        // A small 20 by 10 PNG inserted as the third item.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        AppFrameActivity editor = edit(f);
        emo.pg.model.slide.Slide slide = pg(editor).getPresentation().getCurrentSlide();
        click(editor, R.id.yozo_ui_main_option_id_pg_insert);
        clickItem(editor, R.id.yozo_ui_pg_option_id_insert_shape, R.id.yozo_ui_pg_option_id_insert_shape_04);
        clickItem(editor, R.id.yozo_ui_pg_option_id_insert_shape, R.id.yozo_ui_pg_option_id_insert_shape_01);
        click(editor, R.id.yozo_ui_pg_option_id_insert_picture);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        idle();
        // Title, oval, text box and picture make four objects.
        assertEquals(4, slide.getObjects().length);
        // each undone in turn, off the slide and its POI slide, then each put back
        for (int i = 3; i > 0; i--) {
            undo(editor, R.id.yozo_ui_toolbar_button_undo);
            assertEquals(i, slide.getObjects().length);
            assertEquals(i, slide.getSlide().getShapes().size());
        }
        // Each redo puts one back, from 2 up to 4, restoring the insert order saved below.
        for (int i = 2; i <= 4; i++) {
            undo(editor, R.id.yozo_ui_toolbar_button_redo);
            assertEquals(i, slide.getObjects().length);
        }
        save(editor);
        try (InputStream in = new FileInputStream(f); XMLSlideShow show = new XMLSlideShow(in)) {
            java.util.List<org.apache.poi.xslf.usermodel.XSLFShape> shapes = show.getSlides().get(0).getShapes();
            assertEquals(org.apache.poi.sl.usermodel.ShapeType.ELLIPSE, ((org.apache.poi.xslf.usermodel.XSLFAutoShape) shapes.get(1)).getShapeType());
            assertTrue(shapes.get(2) instanceof org.apache.poi.xslf.usermodel.XSLFTextBox);
            assertTrue(shapes.get(3) instanceof org.apache.poi.xslf.usermodel.XSLFPictureShape);
        }
    }

    @Test
    public void closingTheEditorSoonAfterATapOrDuringAShowsEndTipThrowsNothing() throws Exception {
        AppFrameActivity editor = edit(write("tapclose.pptx", "One"));
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        // a tap, back before its double tap time is out: the tap's message comes after the editor closed
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up at (100, 100) 50 ms apart make a tap whose result waits for the double-tap
        // time.
        EditorTestSupport.touch(v, MotionEvent.ACTION_DOWN, 100, 100, t, t);
        EditorTestSupport.touch(v, MotionEvent.ACTION_UP, 100, 100, t, t + 50);
        editor.onBackPressed();
        // 500 ms of looper time lets the delayed tap message run after back was pressed; the test
        // passes if nothing throws and the editor is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(editor.isFinishing());
        // an auto-played show at its end, the editor closed while its last tip shows
        editor = edit(write("tipclose.pptx", "One"));
        click(editor, R.id.yozo_ui_main_option_id_pg_play);
        click(editor, R.id.yozo_ui_pg_option_id_play_autoplay);
        // The play activity is built from the intent the editor started, so it shares the editor's
        // projector.
        Robolectric.buildActivity(PGPlayActivity.class, shadowOf(editor).getNextStartedActivity()).setup();
        // 2 s covers the only slide's time in auto play, leaving the show at its end with its last
        // tip up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        click(editor, R.id.yozo_ui_toolbar_button_close);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theSlideShowPagesToItsEndAndReturnsToTheEditor() throws Exception {
        AppFrameActivity editor = edit(write("show.pptx", "One", "Two", "Three"));
        click(editor, R.id.yozo_ui_main_option_id_pg_play);
        click(editor, R.id.yozo_ui_pg_option_id_play_first);
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(PGPlayActivity.class.getName(), started.getComponent().getClassName());
        // Play from the first slide passes 0 as the "start" extra.
        assertEquals(0, started.getIntExtra("start", -1));
        PGPlayActivity show = Robolectric.buildActivity(PGPlayActivity.class, started).setup().get();
        AnimaticPlayer player = pg(editor).getProjector();
        // a tap and a swipe left go forward to the last slide, a swipe right back, a tap forward again
        swipe(show, 100, 100);
        swipe(show, 300, 100);
        swipe(show, 100, 300);
        swipe(show, 100, 100);
        assertTrue(player.isInPlay() && !show.isFinishing());
        // a tap past the last slide ends the show, back in the editor
        swipe(show, 100, 100);
        assertTrue(show.isFinishing());
        assertTrue(!player.isInPlay());
    }

    @Test
    public void autoPlayAdvancesEverySlideAfterItsTimeAndEndsBackInTheEditor() throws Exception {
        AppFrameActivity editor = edit(write("auto.pptx", "One", "Two", "Three"));
        click(editor, R.id.yozo_ui_main_option_id_pg_play);
        click(editor, R.id.yozo_ui_pg_option_id_play_autoplay);
        PGPlayActivity show = Robolectric.buildActivity(PGPlayActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        AnimaticPlayer player = pg(editor).getProjector();
        // Auto play starts at once, with no tap.
        assertTrue(player.isPlaying());
        // two seconds a slide: after the first and the second the show goes on
        for (int i = 0; i < 2; i++) {
            // Each 2 s of looper time moves one slide on, from slide 0 to 1 and then 1 to 2, and
            // the show keeps going.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
            assertTrue(player.isInPlay() && !show.isFinishing());
        }
        // after the third it ends, its last tip shown for two seconds, back in the editor
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertTrue(show.isFinishing() && !player.isInPlay());
        // Lets the last tip's 2 s pass, so the player's pending messages have run before the next
        // editor opens.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        // played from the first slide, a slide with its own advance time goes on by itself after it
        File f = write("timed.pptx", "One", "Two");
        try (InputStream in = new FileInputStream(f); XMLSlideShow timed = new XMLSlideShow(in)) {
            // The cursor adds an empty p:transition with only advTm 500 as the slide's last
            // element, without an effect child.
            org.apache.xmlbeans.XmlCursor c = timed.getSlides().get(0).getXmlObject().newCursor();
            c.toEndToken();
            c.beginElement(new javax.xml.namespace.QName("http://schemas.openxmlformats.org/presentationml/2006/main", "transition"));
            c.insertAttributeWithValue("advTm", "500");
            c.close();
            try (OutputStream o = new FileOutputStream(f)) {
                timed.write(o);
            }
        }
        editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_play);
        click(editor, R.id.yozo_ui_pg_option_id_play_first);
        show = Robolectric.buildActivity(PGPlayActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // 500 ms moves the show from slide 0 to slide 1, the last, which has no advance time of
        // its own.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // on the last slide, untimed: a tap ends the show
        swipe(show, 100, 100);
        assertTrue(show.isFinishing());
    }

    /** a tap at the centre of the slide's shape shape in the show */
    private static void tap(Activity show, AnimaticPlayer player, org.apache.poi.xslf.usermodel.XSLFShape shape) {
        java.awt.geom.Rectangle2D r = shape.getAnchor();
        float x = (float) (player.getOffsetLeft() + r.getCenterX() * player.scaleX), y = (float) (player.getOffsetTop() + r.getCenterY() * player.scaleY);
        show.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        show.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void aShapesLinkInTheShowOpensItsAddressOrJumpsToItsSlide() throws Exception {
        File f = write("links.pptx", "A", "B", "C");
        org.apache.poi.xslf.usermodel.XSLFTextBox site, toC;
        try (InputStream in = new FileInputStream(f); XMLSlideShow links = new XMLSlideShow(in)) {
            XSLFSlide first = links.getSlides().get(0);
            site = first.createTextBox();
            // The two boxes sit side by side, x 100 to 300 and 400 to 600 at y 300, so their
            // centres map to distinct points.
            site.setAnchor(new java.awt.Rectangle(100, 300, 200, 50));
            site.createHyperlink().linkToUrl("https://example.org/");
            toC = first.createTextBox();
            toC.setAnchor(new java.awt.Rectangle(400, 300, 200, 50));
            toC.createHyperlink().linkToSlide(links.getSlides().get(2));
            try (OutputStream o = new FileOutputStream(f)) {
                links.write(o);
            }
        }
        AppFrameActivity editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_play);
        click(editor, R.id.yozo_ui_pg_option_id_play_first);
        PGPlayActivity show = Robolectric.buildActivity(PGPlayActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        AnimaticPlayer player = pg(editor).getProjector();
        tap(show, player, site);
        // The address link must start an ACTION_VIEW activity from the show with that address as
        // data.
        Intent opened = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/", opened.getDataString());
        // to the last slide: a tap then ends the show
        tap(show, player, toC);
        assertTrue(!show.isFinishing());
        swipe(show, 5, 5);
        assertTrue(show.isFinishing());
    }

    /** a surface whose holder hands its canvas over the bitmap shown, as a device's screen does */
    @org.robolectric.annotation.Implements(android.view.SurfaceView.class)
    public static class ShownSurface extends org.robolectric.shadows.ShadowSurfaceView {
        /**
         * Static, so redAt and the tests can read the same bitmap that every shadowed surface
         * draws into; it must be set before any drawing starts.
         */
        static android.graphics.Bitmap shown;
        /**
         * Each canvas lock returns a fresh canvas over the shared bitmap, so successive frames
         * paint over one another there.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public android.graphics.Canvas lockCanvas() {
                return new android.graphics.Canvas(shown);
            }
        };

        @Override
        @org.robolectric.annotation.Implementation
        protected android.view.SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** the show, played from the first slide, on a created surface */
    /** a red rectangle on the slide at r */
    private static org.apache.poi.xslf.usermodel.XSLFAutoShape redBox(XSLFSlide slide, java.awt.Rectangle r) {
        // Returns the box, so callers can read its shape id for animation targets.
        org.apache.poi.xslf.usermodel.XSLFAutoShape box = slide.createAutoShape();
        box.setShapeType(org.apache.poi.sl.usermodel.ShapeType.RECT);
        box.setAnchor(r);
        box.setFillColor(java.awt.Color.RED);
        return box;
    }

    /** for each of the slide's rectangles, 1 where the shown surface is red at its centre, else 0 */
    private static String redAt(AnimaticPlayer player, java.awt.Rectangle... at) {
        StringBuilder b = new StringBuilder();
        for (java.awt.Rectangle r : at) b.append(ShownSurface.shown.getPixel(player.getOffsetLeft() + (int) (r.getCenterX() * player.scaleX), player.getOffsetTop() + (int) (r.getCenterY() * player.scaleY)) == android.graphics.Color.RED ? 1 : 0);
        return b.toString();
    }

    private static PGPlayActivity showOnSurface(AppFrameActivity editor) {
        // A 2000 by 2000 bitmap set before the show starts, so every lockCanvas in this show draws
        // into it.
        ShownSurface.shown = android.graphics.Bitmap.createBitmap(2000, 2000, android.graphics.Bitmap.Config.ARGB_8888);
        click(editor, R.id.yozo_ui_main_option_id_pg_play);
        click(editor, R.id.yozo_ui_pg_option_id_play_first);
        PGPlayActivity show = Robolectric.buildActivity(PGPlayActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // The projector's view is a SurfaceView whose holder is the shadow's fake; calling each
        // registered callback's surfaceCreated signals the player that it can draw.
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder h = (org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder) ((android.view.SurfaceView) pg(editor).getProjector().getView()).getHolder();
        for (android.view.SurfaceHolder.Callback c : h.getCallbacks()) c.surfaceCreated(h);
        return show;
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShownSurface.class, qualifiers = "w640dp-h320dp")
    public void eachPageChangeDrawsTheShownSlideCentredOnTheSurface() throws Exception {
        File f = write("drawn.pptx", "One", "Two");
        try (InputStream in = new FileInputStream(f); XMLSlideShow s = new XMLSlideShow(in)) {
            // The red box covers the whole second slide, so any point of that slide on the surface
            // reads red.
            redBox(s.getSlides().get(1), new java.awt.Rectangle(s.getPageSize()));
            try (OutputStream o = new FileOutputStream(f)) {
                s.write(o);
            }
        }
        AppFrameActivity editor = edit(f);
        PGPlayActivity show = showOnSurface(editor);
        AnimaticPlayer player = pg(editor).getProjector();
        // The centre of the player's view, where the first, white slide must not show red.
        int x = player.getView().getWidth() / 2, y = player.getView().getHeight() / 2;
        assertTrue(ShownSurface.shown.getPixel(x, y) != android.graphics.Color.RED);
        // a tap pages on: the frame clock draws the red second slide on the surface
        swipe(show, 100, 100);
        assertEquals(android.graphics.Color.RED, ShownSurface.shown.getPixel(x, y));
        // on a screen wider than the slide it stands centred, the show's black left of it
        int left = player.getOffsetLeft();
        assertTrue(left > 100);
        assertEquals(android.graphics.Color.RED, ShownSurface.shown.getPixel(left, y));
        // Two pixels inside the slide's right edge, the page width scaled to the screen, must
        // still be red.
        assertEquals(android.graphics.Color.RED, ShownSurface.shown.getPixel(left + (int) (pg(editor).getPresentation().getPageWidth() * player.scaleX) - 2, y));
        // The pixel just left of the slide is the show's black background.
        assertEquals(android.graphics.Color.BLACK, ShownSurface.shown.getPixel(left - 1, y));
    }

    /** appends the PresentationML element xml (prefix p) to the slide */
    private static void append(XSLFSlide slide, String xml) throws Exception {
        // Declares the p prefix by putting xmlns:p before the first '>', turning "<p:transition>"
        // into "<p:transition xmlns:p=...>", so the fragment parses on its own.
        org.apache.xmlbeans.XmlCursor from = org.apache.xmlbeans.XmlObject.Factory.parse(xml.replaceFirst(">", " xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\">")).newCursor();
        org.apache.xmlbeans.XmlCursor end = slide.getXmlObject().newCursor();
        // The slide cursor moves to its root's end token, so the copy becomes the slide's last
        // child.
        end.toEndToken();
        // Moves from the parsed document onto its root element, so that element and not the
        // document is copied.
        from.toFirstChild();
        from.copyXml(end);
    }

    /** a click-started effect of class kind (entr, emph or exit) on shape spid, an appear or disappear as PowerPoint writes it in p:timing */
    private static String effect(String kind, int spid) {
        // An appear or disappear: presetID 1, a set on style.visibility, "hidden" only for exit
        // and "visible" for entr and emph.
        return "<p:par><p:cTn presetID=\"1\" presetClass=\"" + kind + "\" nodeType=\"clickEffect\" fill=\"hold\"><p:childTnLst><p:set><p:cBhvr>"
                + "<p:cTn dur=\"1\" fill=\"hold\"/><p:tgtEl><p:spTgt spid=\"" + spid + "\"/></p:tgtEl><p:attrNameLst><p:attrName>style.visibility</p:attrName>"
                + "</p:attrNameLst></p:cBhvr><p:to><p:strVal val=\"" + (kind.equals("exit") ? "hidden" : "visible") + "\"/></p:to></p:set></p:childTnLst></p:cTn></p:par>";
    }

    /** the slide's main sequence of the effects steps */
    private static String timing(CharSequence steps) {
        // Wraps the steps in the tmRoot and mainSeq nodes, so the show sees them as the slide's
        // click sequence.
        return "<p:timing><p:tnLst><p:par><p:cTn nodeType=\"tmRoot\"><p:childTnLst><p:seq><p:cTn nodeType=\"mainSeq\"><p:childTnLst>" + steps
                + "</p:childTnLst></p:cTn></p:seq></p:childTnLst></p:cTn></p:par></p:tnLst></p:timing>";
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShownSurface.class)
    public void aSlidesClickEffectsBuildItsShapesOneATapBeforeTheShowPagesOn() throws Exception {
        File f = write("built.pptx", "One", "Two");
        // Boxes at x 50 to 250 and 400 to 600 at the same height, so redAt samples two separate
        // centres.
        java.awt.Rectangle[] at = {new java.awt.Rectangle(50, 200, 200, 200), new java.awt.Rectangle(400, 200, 200, 200)};
        try (InputStream in = new FileInputStream(f); XMLSlideShow s = new XMLSlideShow(in)) {
            XSLFSlide first = s.getSlides().get(0);
            StringBuilder steps = new StringBuilder();
            for (java.awt.Rectangle r : at) {
                // Each box is created and its entrance added in the same order, so the first tap
                // shows the left one.
                steps.append(effect("entr", redBox(first, r).getShapeId()));
            }
            append(first, timing(steps));
            try (OutputStream o = new FileOutputStream(f)) {
                s.write(o);
            }
        }
        AppFrameActivity editor = edit(f);
        PGPlayActivity show = showOnSurface(editor);
        AnimaticPlayer player = pg(editor).getProjector();
        // which of the two shapes the surface shows
        java.util.function.Supplier<String> built = () -> redAt(player, at);
        // Entrance effects keep both boxes hidden until their clicks.
        assertEquals("00", built.get());
        swipe(show, 5, 5);
        assertEquals("10", built.get());
        swipe(show, 5, 5);
        assertEquals("11", built.get());
        // the third tap pages on to the second slide, which has neither
        swipe(show, 5, 5);
        assertEquals("00", built.get());
        assertTrue(!show.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShownSurface.class)
    public void aClickExitTakesItsShapeAwayAndAClickEmphasisIsAStepChangingNothingShown() throws Exception {
        File f = write("exit.pptx", "One", "Two");
        java.awt.Rectangle[] at = {new java.awt.Rectangle(50, 200, 200, 200), new java.awt.Rectangle(400, 200, 200, 200)};
        try (InputStream in = new FileInputStream(f); XMLSlideShow s = new XMLSlideShow(in)) {
            // the first slide's shape exits on the first click, the second's is emphasised on one
            for (int i = 0; i < 2; i++) {
                // Slide 0's box at at[0] gets an exit and slide 1's at at[1] an emphasis, each its
                // slide's only click step.
                append(s.getSlides().get(i), timing(effect(i == 0 ? "exit" : "emph", redBox(s.getSlides().get(i), at[i]).getShapeId())));
            }
            try (OutputStream o = new FileOutputStream(f)) {
                s.write(o);
            }
        }
        AppFrameActivity editor = edit(f);
        PGPlayActivity show = showOnSurface(editor);
        AnimaticPlayer player = pg(editor).getProjector();
        java.util.function.Supplier<String> shown = () -> redAt(player, at);
        // The exiting shape shows from the start; the other box is on the next slide.
        assertEquals("10", shown.get());
        swipe(show, 5, 5);
        assertEquals("00", shown.get());
        // the next tap pages on to the second slide; its emphasis takes a tap, the one after ends the show
        swipe(show, 5, 5);
        assertEquals("01", shown.get());
        swipe(show, 5, 5);
        // The emphasis uses a tap without changing what is shown.
        assertEquals("01", shown.get());
        assertTrue(!show.isFinishing());
        swipe(show, 5, 5);
        assertTrue(show.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShownSurface.class)
    public void aSlidesFadePushOrWipeRunsOverTheFramesFromTheSlideBefore() throws Exception {
        File f = write("fade.pptx", "One", "Two", "Three", "Four");
        try (InputStream in = new FileInputStream(f); XMLSlideShow s = new XMLSlideShow(in)) {
            // Slides 1 and 3 are all red and slides 0 and 2 white, so each transition runs between
            // red and white.
            for (int i = 1; i < 4; i += 2) redBox(s.getSlides().get(i), new java.awt.Rectangle(s.getPageSize()));
            append(s.getSlides().get(1), "<p:transition><p:fade/></p:transition>");
            append(s.getSlides().get(2), "<p:transition><p:push dir=\"l\"/></p:transition>");
            append(s.getSlides().get(3), "<p:transition><p:wipe dir=\"d\"/></p:transition>");
            try (OutputStream o = new FileOutputStream(f)) {
                s.write(o);
            }
        }
        AppFrameActivity editor = edit(f);
        PGPlayActivity show = showOnSurface(editor);
        AnimaticPlayer player = pg(editor).getProjector();
        // w is the slide's width on the surface and y a row 100 pixels below the slide's top.
        int w = (int) (pg(editor).getPresentation().getPageWidth() * player.scaleX), y = player.getOffsetTop() + 100;
        // half way through the fade the red slide shows half over the white one, at its end whole
        swipe(show, 5, 5);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        // Half way, the green channel of a red-over-white blend lies between those of red (0) and
        // white (255); 60 to 200 allows for the frame's timing.
        int half = android.graphics.Color.green(ShownSurface.shown.getPixel(w / 2, y));
        assertTrue(half > 60 && half < 200);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // 300 ms more passes the transition's end, leaving pure red.
        assertEquals(android.graphics.Color.RED, ShownSurface.shown.getPixel(w / 2, y));
        // half way through the push to the left the red slide fills the left half, the white one the right
        swipe(show, 5, 5);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        // The outgoing red slide is pushed left, so at half time it still fills the left quarter
        // point while white fills the right.
        assertEquals(android.graphics.Color.RED, ShownSurface.shown.getPixel(w / 4, y));
        assertTrue(ShownSurface.shown.getPixel(w * 3 / 4, y) != android.graphics.Color.RED);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(ShownSurface.shown.getPixel(w / 4, y) != android.graphics.Color.RED);
        // half way through a wipe down the red slide shows in the top half, the white one below
        swipe(show, 5, 5);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        int h = (int) (pg(editor).getPresentation().getPageHeight() * player.scaleY);
        // At 3/8 of the height the red slide has been wiped in; at 5/8 the white slide still
        // shows.
        assertEquals(android.graphics.Color.RED, ShownSurface.shown.getPixel(w / 4, player.getOffsetTop() + h * 3 / 8));
        assertTrue(ShownSurface.shown.getPixel(w / 4, player.getOffsetTop() + h * 5 / 8) != android.graphics.Color.RED);
    }

    @Test
    public void aFadeWithoutASurfaceEndsByItsTimeAndTapsPageOn() throws Exception {
        File f = write("undrawn.pptx", "One", "Two", "Three");
        try (InputStream in = new FileInputStream(f); XMLSlideShow s = new XMLSlideShow(in)) {
            append(s.getSlides().get(1), "<p:transition><p:fade/></p:transition>");
            try (OutputStream o = new FileOutputStream(f)) {
                s.write(o);
            }
        }
        AppFrameActivity editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_pg_play);
        click(editor, R.id.yozo_ui_pg_option_id_play_first);
        PGPlayActivity show = Robolectric.buildActivity(PGPlayActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // the fade to the second slide runs where no surface is drawn; after its time taps page on to the end
        swipe(show, 5, 5);
        // No ShownSurface and no surfaceCreated here, so the fade must end by its time alone; 600
        // ms passes it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        swipe(show, 5, 5);
        swipe(show, 5, 5);
        // Two more taps page from slide 1 to 2 and past the last, ending the show.
        assertTrue(show.isFinishing());
    }
}
