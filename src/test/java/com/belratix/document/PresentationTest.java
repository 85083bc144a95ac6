package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.document.office360.R;
import com.sysafen.browser.MyGallery;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

import emo.kernel.shape.ShapeObject;
import emo.main.MainApp;
import emo.pg.model.PageModel;
import emo.pg.view.PgEditor;
import emo.pg.view.SlideShowView;
import emo.simpletext.caret.EditorView;

/**
 * Presentations driven as a user drives them: a .pptx and a .ppt made with POI, opened the way the
 * file lists open them, shown in the read mode's page browser and in the slide view, paged by
 * fling, a title edited in place, saved and read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresentationTest {




    /** a presentation of title and body pairs, one slide each */
    private static File write(SlideShow<?, ?> show, String name, String... texts) throws Exception {
        for (int i = 0; i < texts.length; i += 2) {
            Slide<?, ?> slide;
            if (show instanceof XMLSlideShow) {
                XSLFSlideLayout layout = ((XMLSlideShow) show).getSlideMasters().get(0).getLayout(SlideLayout.TITLE_AND_CONTENT);
                XSLFSlide s = ((XMLSlideShow) show).createSlide(layout);
                s.getPlaceholder(0).setText(texts[i]);
                s.getPlaceholder(1).setText(texts[i + 1]);
            } else {
                slide = show.createSlide();
                TextShape<?, ?> title = ((org.apache.poi.hslf.usermodel.HSLFSlide) slide).addTitle();
                title.setText(texts[i]);
                org.apache.poi.hslf.usermodel.HSLFTextBox body = new org.apache.poi.hslf.usermodel.HSLFTextBox();
                body.setText(texts[i + 1]);
                body.setAnchor(new Rectangle2D.Double(50, 200, 600, 100));
                ((org.apache.poi.hslf.usermodel.HSLFSlide) slide).addShape(body);
            }
        }
        return EditorTestSupport.write(show::write, name);
    }

    private static String text(Slide<?, ?> slide) {
        StringBuilder b = new StringBuilder();
        for (Object s : slide.getShapes()) {
            if (s instanceof TextShape) b.append(((TextShape<?, ?>) s).getText()).append('|');
        }
        return b.toString();
    }

    private static String read(File f) throws Exception {
        try (InputStream in = new FileInputStream(f); SlideShow<?, ?> show = SlideShowFactory.create(in)) {
            StringBuilder b = new StringBuilder();
            for (Slide<?, ?> s : show.getSlides()) b.append(text(s)).append('\n');
            return b.toString();
        }
    }

    /** the count of dark pixels in b: text painted */
    private static int dark(Bitmap b) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if ((b.getPixel(x, y) & 0xFF) < 128) n++;
            }
        }
        return n;
    }

    /** a tap on the middle of shape, waited out so that it is no double tap */
    private static void tap(SlideShowView v, ShapeObject shape) {
        Rectangle2D r = shape.getAnchor();
        float x = (float) (v.getViewLocation().a() + r.getCenterX() * v.getViewScale());
        float y = (float) (v.getViewLocation().b() + r.getCenterY() * v.getViewScale());
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, t, t);
        touch(v, MotionEvent.ACTION_UP, x, y, t, t + 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** a fast swipe from right to left (dx < 0) or left to right */
    private static void fling(SlideShowView v, float dx) {
        float x = v.getWidth() / 2f - dx / 2, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, t, t);
        for (int i = 1; i <= 4; i++) touch(v, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, t, t + 10 * i);
        touch(v, MotionEvent.ACTION_UP, x + dx, y, t, t + 50);
        idle();
    }

    @Test
    public void aPresentationShowsPagesAndTakesAnEditedTitleIntoTheSavedFile() throws Exception {
        File f = write(new XMLSlideShow(), "talk.pptx", "One", "first body", "Two", "second body");
        AppFrameActivity editor = view(f);
        PgEditor pg = pg(editor);
        PageModel model = pg.getPresentation();
        assertEquals(2, model.getSlideCount());
        // read mode: the page browser has a picture of each slide, with its text
        MyGallery gallery = MainApp.getInstance().getBrowserView().getMyGallery();
        assertEquals(2, gallery.getCount());
        assertTrue(dark(MainApp.getInstance().getBrowserKit().getPageView(1)) > 100);

        // edit mode: the slide view shows the current slide, a fling pages on and back
        click(editor, R.id.yozo_ui_toolbar_button_mode);
        SlideShowView v = pg.getNormalView().getSlideView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        assertTrue(dark(b) > 100);
        fling(v, -200);
        assertEquals(1, model.getCurrentSlideIndex());
        assertEquals("Two|second body|", text(((emo.pg.model.slide.Slide) v.getCurrentSlide()).getSlide()));
        fling(v, 200);
        assertEquals(0, model.getCurrentSlideIndex());

        // a tap on the title edits its text, typed at the end
        ShapeObject title = (ShapeObject) v.getCurrentObjects()[0];
        tap(v, title);
        EditorView text = v.getEditor();
        assertNotNull(text);
        assertSame(title, v.getEditObject());
        assertEquals("One\n", text.getText());
        text.onCreateInputConnection(new EditorInfo()).commitText(" more", 1);
        idle();
        assertTrue(editor.findViewById(R.id.yozo_ui_toolbar_button_undo).isEnabled());
        // undo takes the typing back out of the title, redo puts it back
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("One|first body|", text(((emo.pg.model.slide.Slide) v.getCurrentSlide()).getSlide()));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals("One more|first body|", text(((emo.pg.model.slide.Slide) v.getCurrentSlide()).getSlide()));
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        assertEquals("One more|first body|\nTwo|second body|\n", read(f));
        assertEquals(2, pg(view(f)).getPresentation().getSlideCount());
    }

    @Test
    public void aPptShowsItsSlidesAndANewPresentationSavesUnderTheNameGiven() throws Exception {
        File f = write(new HSLFSlideShow(), "old.ppt", "Binary", "body text");
        AppFrameActivity editor = view(f);
        click(editor, R.id.yozo_ui_toolbar_button_mode);
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        assertEquals(1, pg(editor).getPresentation().getSlideCount());
        assertEquals("Binary|body text|", text(((emo.pg.model.slide.Slide) v.getCurrentSlide()).getSlide()));
        // each page of the panel opens, the transition page reading the slide's transition
        for (int tab : new int[] {R.id.yozo_ui_main_option_id_pg_file, R.id.yozo_ui_main_option_id_pg_insert, R.id.yozo_ui_main_option_id_pg_play,
                R.id.yozo_ui_main_option_id_pg_transition}) {
            click(editor, tab);
        }
        assertNotNull(editor.findViewById(R.id.yozo_ui_pg_option_id_transition));

        editor = fromTemplate(com.belratix.document.home.mould.MouldFile.newmould_filetype_pg, "talk", "template/ppt/pg_1.pot");
        v = pg(editor).getNormalView().getSlideView();
        assertEquals(1, pg(editor).getPresentation().getSlideCount());
        tap(v, (ShapeObject) v.getCurrentObjects()[0]);
        v.getEditor().onCreateInputConnection(new EditorInfo()).commitText(" new", 1);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("talk", ((android.widget.EditText) shadowOf(dialog).getView()).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved(editor);
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "talk.pptx");
        assertEquals(saved.getPath(), MainApp.getInstance().getFilePath());
        assertEquals("\u79cb\u5206 new|\u6f14\u8bb2\u4eba\uff1a\n\u65e5\u671f\uff1a|\n", read(saved));
    }

    /** a drag in text view t from offset from to offset to, and the wait for the toolbar state it reports */
    private static void drag(EditorView t, long from, long to) {
        long at = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            emo.core.view.layout.Bounds r = ((emo.wp.embed.RootView) t.getUI().getRootView()).modelToView(i == 0 ? from : to, false, null);
            t.dispatchTouchEvent(MotionEvent.obtain(at, at + 20 * i, new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}[i],
                    r.x * t.getZoom() - t.getScrollX(), (r.y + r.height / 2) * t.getZoom() - t.getScrollY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }


    @Test
    public void theEditTabFormatsTheTextSelectedOnASlide() throws Exception {
        File f = write(new XMLSlideShow(), "format.pptx", "Hello world", "body");
        AppFrameActivity editor = view(f);
        click(editor, R.id.yozo_ui_toolbar_button_mode);
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        ShapeObject title = (ShapeObject) v.getCurrentObjects()[0];
        tap(v, title);
        // the text editor stands over the title's box, its text within the box's insets
        EditorView t = v.getEditor();
        Rectangle2D r = title.getAnchor();
        double scale = v.getViewScale();
        assertEquals((int) (v.getLeft() + v.getViewLocation().a() + r.getX() * scale), t.getLeft());
        assertEquals((int) Math.ceil(r.getWidth() * scale), t.getWidth());
        emo.wp.embed.RootView root = (emo.wp.embed.RootView) t.getUI().getRootView();
        assertTrue(root.modelToView(0, false, null).x * t.getZoom() >= 7.2 * scale - 1);
        assertTrue(root.modelToView(11, false, null).x * t.getZoom() <= t.getWidth() - 7.2 * scale + 1);
        drag(t, 6, 11);
        assertEquals("world", v.getEditor().getSelectedText());
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_font_style, R.id.yozo_ui_pg_option_id_edit_font_bold);
        // undo takes the bold out of the slide's text, redo puts it back
        java.util.function.Supplier<Boolean> bold = () -> {
            java.util.List<? extends org.apache.poi.sl.usermodel.TextRun> runs = ((XSLFSlide) ((emo.pg.model.slide.Slide) v.getCurrentSlide()).getSlide())
                    .getPlaceholder(0).getTextParagraphs().get(0).getTextRuns();
            return runs.get(runs.size() - 1).isBold();
        };
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(false, bold.get());
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals(true, bold.get());
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_font_style, R.id.yozo_ui_pg_option_id_edit_font_strickout);
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_para_hor_align, R.id.yozo_ui_pg_option_id_para_hor_align_right);
        // the tab reads the selection's state back
        Object[] state = (Object[]) editor.getActionValue(46);
        assertEquals(true, state[3]);
        assertEquals(true, state[6]);
        assertEquals(2, state[7]);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(f))) {
            org.apache.poi.xslf.usermodel.XSLFTextParagraph p = show.getSlides().get(0).getPlaceholder(0).getTextParagraphs().get(0);
            assertEquals(org.apache.poi.sl.usermodel.TextParagraph.TextAlign.RIGHT, p.getTextAlign());
            assertEquals("Hello ", p.getTextRuns().get(0).getRawText());
            assertEquals(false, p.getTextRuns().get(0).isBold());
            assertEquals("world", p.getTextRuns().get(1).getRawText());
            assertTrue(p.getTextRuns().get(1).isBold());
            assertTrue(p.getTextRuns().get(1).isStrikethrough());
        }
    }

    @Test
    public void theFormatPageShowsTheSlidesLayoutAndTakesAnother() throws Exception {
        AppFrameActivity editor = view(write(new XMLSlideShow(), "layout.pptx", "Title", "body"));
        click(editor, R.id.yozo_ui_toolbar_button_mode);
        click(editor, R.id.yozo_ui_pg_option_id_edit_format);
        // the page marks the slide's own layout, title and content, and takes a pick
        assertEquals(1, editor.getActionValue(56));
        android.support.v7.widget.RecyclerView page = findPage(editor.getWindow().getDecorView());
        page.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST));
        page.layout(0, 0, 1000, page.getMeasuredHeight());
        page.findViewWithTag(5).performClick();
        assertEquals(5, editor.getActionValue(56));
    }

    /** the format page's grid of layouts shown under root */
    private static android.support.v7.widget.RecyclerView findPage(android.view.View root) {
        if (root.getClass() == android.support.v7.widget.RecyclerView.class) return (android.support.v7.widget.RecyclerView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView r = findPage(((ViewGroup) root).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void saveAsWritesAPptAsAPptWithItsEdit() throws Exception {
        AppFrameActivity editor = view(write(new HSLFSlideShow(), "own.ppt", "Old", "body"));
        click(editor, R.id.yozo_ui_toolbar_button_mode);
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        tap(v, (ShapeObject) v.getCurrentObjects()[0]);
        v.getEditor().onCreateInputConnection(new EditorInfo()).commitText(" new", 1);
        click(editor, R.id.yozo_ui_main_option_id_pg_file);
        click(editor, R.id.yozo_ui_pg_option_id_file_save_as);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(dialog).getView()).setText("copy");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved(editor);
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "copy.ppt");
        assertEquals(saved.getPath(), MainApp.getInstance().getFilePath());
        try (InputStream in = new FileInputStream(saved)) {
            assertEquals(org.apache.poi.poifs.filesystem.FileMagic.OLE2, org.apache.poi.poifs.filesystem.FileMagic.valueOf(new java.io.BufferedInputStream(in)));
        }
        assertEquals("Old new|body|\n", read(saved));
        assertEquals("Old|body|\n", read(file("own.ppt")));
    }

    @Test
    public void aTextBoxKeepsItsParagraphsBreaksRunsAndAlignmentThroughAnEdit() throws Exception {
        XMLSlideShow show = new XMLSlideShow();
        org.apache.poi.xslf.usermodel.XSLFTextBox box = show.createSlide().createTextBox();
        box.setAnchor(new Rectangle2D.Double(50, 50, 500, 300));
        box.clearText();
        org.apache.poi.xslf.usermodel.XSLFTextParagraph p = box.addNewTextParagraph();
        p.addNewTextRun().setText("plain ");
        org.apache.poi.xslf.usermodel.XSLFTextRun r = p.addNewTextRun();
        r.setText("styled");
        r.setItalic(true);
        r.setFontSize(24.0);
        r.setFontColor(java.awt.Color.RED);
        box.addNewTextParagraph();
        p = box.addNewTextParagraph();
        p.setTextAlign(org.apache.poi.sl.usermodel.TextParagraph.TextAlign.CENTER);
        p.addNewTextRun().setText("two");
        p.getTextRuns().get(0).setBold(true);
        p.addLineBreak();
        p.addNewTextRun().setText("lines");
        p.getTextRuns().get(2).setBold(true);
        File f = EditorTestSupport.write(show::write, "box.pptx");
        AppFrameActivity editor = view(f);
        // the break paints "lines" centred on a line of its own, below "two" (18 pt lines from 75.6 pt)
        Bitmap b = MainApp.getInstance().getBrowserKit().getPageView(0);
        int w = pg(editor).getPresentation().getPageWidth(), below = 0;
        for (double x = 260; x < 340; x += 0.5) {
            for (double y = 50 + 80; y < 50 + 98; y += 0.5) {
                if ((at(b, w, x, y) & 0xFF) < 128) below++;
            }
        }
        assertTrue(below > 0);
        click(editor, R.id.yozo_ui_toolbar_button_mode);
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        tap(v, (ShapeObject) v.getCurrentObjects()[0]);
        assertEquals("plain styled\n\ntwo\u000blines\n", v.getEditor().getText());
        v.getEditor().onCreateInputConnection(new EditorInfo()).commitText(" x", 1);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (XMLSlideShow back = new XMLSlideShow(new FileInputStream(f))) {
            java.util.List<org.apache.poi.xslf.usermodel.XSLFTextParagraph> paras = ((org.apache.poi.xslf.usermodel.XSLFTextBox) back.getSlides().get(0).getShapes().get(0)).getTextParagraphs();
            assertEquals(3, paras.size());
            assertEquals("plain ", paras.get(0).getTextRuns().get(0).getRawText());
            assertTrue(!paras.get(0).getTextRuns().get(0).isItalic());
            r = paras.get(0).getTextRuns().get(1);
            assertEquals("styled", r.getRawText());
            assertTrue(r.isItalic());
            assertEquals(24.0, r.getFontSize(), 0);
            assertEquals(java.awt.Color.RED, ShapeObject.color(r.getFontColor()));
            assertEquals("", paras.get(1).getText());
            assertEquals("two\nlines x", paras.get(2).getText());
            // both pieces of the bold run round the break stay bold
            assertTrue(paras.get(2).getTextRuns().get(0).isBold());
            assertTrue(paras.get(2).getTextRuns().get(2).isBold());
            assertEquals(org.apache.poi.sl.usermodel.TextParagraph.TextAlign.CENTER, paras.get(2).getTextAlign());
            assertEquals(org.apache.poi.sl.usermodel.TextParagraph.TextAlign.LEFT, paras.get(0).getTextAlign());
        }
    }

    /** the colour of bitmap b at slide point (x, y) of a page w points wide */
    private static int at(Bitmap b, int w, double x, double y) {
        double s = (double) b.getWidth() / w;
        return b.getPixel((int) (x * s), (int) (y * s)) & 0xFFFFFF;
    }

    @Test
    public void shapesPaintTheirFillsLinesFreeformsAndGroups() throws Exception {
        XMLSlideShow show = new XMLSlideShow();
        XSLFSlide slide = show.createSlide();
        org.apache.poi.xslf.usermodel.XSLFAutoShape box = slide.createAutoShape();
        box.setAnchor(new Rectangle2D.Double(20, 20, 100, 100));
        box.setFillColor(java.awt.Color.RED);
        box.setLineColor(java.awt.Color.BLUE);
        box.setLineWidth(4);
        org.apache.poi.xslf.usermodel.XSLFFreeformShape tri = slide.createFreeform();
        java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
        path.moveTo(200, 20);
        path.lineTo(300, 20);
        path.lineTo(200, 120);
        path.closePath();
        tri.setPath(path);
        tri.setFillColor(java.awt.Color.GREEN);
        org.apache.poi.xslf.usermodel.XSLFGroupShape group = slide.createGroup();
        group.setAnchor(new Rectangle2D.Double(400, 20, 100, 100));
        group.setInteriorAnchor(new Rectangle2D.Double(0, 0, 200, 200));
        org.apache.poi.xslf.usermodel.XSLFAutoShape inner = group.createAutoShape();
        inner.setAnchor(new Rectangle2D.Double(100, 100, 100, 100));
        inner.setFillColor(java.awt.Color.BLUE);
        File f = EditorTestSupport.write(show::write, "shapes.pptx");
        AppFrameActivity editor = view(f);
        int w = pg(editor).getPresentation().getPageWidth();
        Bitmap b = MainApp.getInstance().getBrowserKit().getPageView(0);
        // the box's fill inside, its line on the edge
        assertEquals(0xFF0000, at(b, w, 70, 70));
        assertEquals(0x0000FF, at(b, w, 70, 21));
        // the freeform filled inside its path only
        assertEquals(0x00FF00, at(b, w, 220, 40));
        assertEquals(0xFFFFFF, at(b, w, 290, 110));
        // the group's shape placed from its inner space: its lower right quarter
        assertEquals(0x0000FF, at(b, w, 490, 110));
        assertEquals(0xFFFFFF, at(b, w, 430, 50));
    }

    @Test
    public void anEmptyTitleShowsItsPromptInTheEditorOnly() throws Exception {
        XMLSlideShow show = new XMLSlideShow();
        // a title slide whose title and subtitle are empty (POI fills them with the layout's texts)
        for (org.apache.poi.xslf.usermodel.XSLFTextShape t : show.createSlide(show.getSlideMasters().get(0).getLayout(SlideLayout.TITLE)).getPlaceholders()) t.clearText();
        File f = EditorTestSupport.write(show::write, "empty.pptx");
        AppFrameActivity editor = edit(f);
        PageModel model = pg(editor).getPresentation();
        ShapeObject title = (ShapeObject) model.getSlide(0).getObjects()[0];
        Rectangle2D r = title.getAnchor();
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // the editor's slide view paints DefaultText's title prompt in the empty title; the slide's picture for the PDF (and the show) has none
        assertTrue(dark(crop(b, r, v.getViewScale(), v.getViewLocation().a(), v.getViewLocation().b())) > 50);
        assertEquals(0, dark(crop(emo.pg.model.SlideImageUtil.createSlideBitmap(model, 0), r, 1, 0, 0)));
        assertEquals("", ((TextShape<?, ?>) title.getSource()).getText());
    }

    /** the part of bitmap b under slide rectangle r, shown at scale from (x, y), less a margin */
    private static Bitmap crop(Bitmap b, Rectangle2D r, double scale, double x, double y) {
        return Bitmap.createBitmap(b, (int) (x + r.getX() * scale) + 3, (int) (y + r.getY() * scale) + 3, (int) (r.getWidth() * scale) - 6, (int) (r.getHeight() * scale) - 6);
    }

    @Test
    public void theEditTabPutsBulletsAndLineSpacingOnASlidesText() throws Exception {
        XMLSlideShow show = new XMLSlideShow();
        org.apache.poi.xslf.usermodel.XSLFTextBox box = show.createSlide().createTextBox();
        box.setAnchor(new Rectangle2D.Double(50, 50, 500, 100));
        box.setText("first point");
        File f = EditorTestSupport.write(show::write, "bullets.pptx");
        AppFrameActivity editor = edit(f);
        PageModel model = pg(editor).getPresentation();
        ShapeObject shape = (ShapeObject) model.getSlide(0).getObjects()[0];
        int before = dark(crop(emo.pg.model.SlideImageUtil.createSlideBitmap(model, 0), shape.getAnchor(), 1, 0, 0));
        SlideShowView v = pg(editor).getNormalView().getSlideView();
        tap(v, shape);
        drag(v.getEditor(), 0, 11);
        clickItem(editor, R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers, R.id.yozo_ui_pg_option_id_item_bullets_01);
        assertEquals(1, editor.getActionValue(53));
        click(editor, R.id.yozo_ui_pg_option_id_para_line_space);
        click(editor, R.id.linespace_singles);
        assertEquals(1.5f, ((Object[]) editor.getActionValue(46))[10]);
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        // the slide's picture paints the bullet before the text
        assertTrue(dark(crop(emo.pg.model.SlideImageUtil.createSlideBitmap(model, 0), shape.getAnchor(), 1, 0, 0)) > before + 20);
        try (XMLSlideShow back = new XMLSlideShow(new FileInputStream(f))) {
            org.apache.poi.xslf.usermodel.XSLFTextParagraph p = ((org.apache.poi.xslf.usermodel.XSLFTextBox) back.getSlides().get(0).getShapes().get(0)).getTextParagraphs().get(0);
            assertEquals("first point", p.getText());
            assertTrue(p.isBullet());
            assertEquals("\u25cf", p.getBulletCharacter());
            assertEquals(150.0, p.getLineSpacing(), 0);
        }
    }
}
