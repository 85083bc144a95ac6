/*
 * Robolectric tests that open .docx files built with POI, plus one .doc, in the editor activity,
 * then act on them. They act through option-page clicks, numbered editor actions, the view's input
 * connection and synthetic touches. Each test checks three things: the in-memory document model,
 * the calls the view makes when it paints, and the saved file read back with POI (or with PDFBox
 * for the exported PDF). Most tests follow one order: build a file, edit it, act, let the main
 * looper run, save, and read the file again. The private helpers find and click a labelled row,
 * play back a touch stroke, record painted path colours, set full zoom, and scroll the ink layer
 * onto page two. No test shares a field with another.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.android.a.a.ad;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.document.office360.R;

import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import emo.main.MainApp;
import emo.simpletext.caret.EditorView;
import emo.wp.control.WordProcessor;
import emo.wp.model.AttributeSetter;

/**
 * The formatting and document jobs of a text document, driven through the editor's option pages
 * and view on .docx files made with POI; the saved files are read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
public class TextFormattingTest {





    /** clicks the shown list row (the text's clickable view) reading text under root; whether there is one */
    private static boolean clickText(View root, String text) {
        // An OptionGroupRecyclerView is measured 1000 px wide exactly and at most 2000 px tall,
        // then laid out at that size. This makes its rows exist as child views before the loop
        // below searches them. A recycler that has not been laid out can hold no children for the
        // search to match.
        if (root instanceof OptionGroupRecyclerView) {
            OptionGroupRecyclerView g = (OptionGroupRecyclerView) root;
            g.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            g.layout(0, 0, 1000, g.getMeasuredHeight());
        }
        // Only a TextView whose whole text equals the wanted label and that is shown counts as a
        // match. isShown is false when the view or any ancestor is not visible, so a hidden copy
        // of the same label is passed over.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString()) && root.isShown()) {
            while (!root.isClickable() && root.getParent() instanceof View) root = (View) root.getParent();
            root.performClick();
            // Lets the work posted by the click run before the caller looks at its effect.
            idle();
            return true;
        }
        // The search is depth-first in child order and the first match wins. For a view that is
        // not a ViewGroup the loop condition fails at once, so a non-matching leaf returns false.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * "Hello world" has the space at 5 and "world" at 6 to 10, so select(6, 11) covers exactly
     * "world". Leaf 6 is expected to be bold and leaf 5, the space, not bold. The saved paragraph
     * is then split at that boundary into the runs "Hello " and "world".
     */
    @Test
    public void boldOnASelectionFromTheEditTab() throws Exception {
        File f = docx("bold.docx", "Hello world");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        v.select(6, 11);
        click(editor, R.id.yozo_ui_main_option_id_wp_edit);
        clickItem(editor, R.id.yozo_ui_wp_option_id_font_style, R.id.yozo_ui_wp_option_id_font_bold);
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        assertTrue(as.isBold(v.getDocument().getLeaf(6).getAttributes()));
        assertFalse(as.isBold(v.getDocument().getLeaf(5).getAttributes()));
        // The value of action 46 is an Object array. With the bolded selection current, slot 3 is
        // expected to read true.
        assertEquals(true, ((Object[]) editor.getActionValue(46))[3]);
        save(editor);
        List<XWPFRun> runs = read(f).getParagraphs().get(0).getRuns();
        assertEquals("Hello ", runs.get(0).text());
        assertFalse(runs.get(0).isBold());
        assertEquals("world", runs.get(1).text());
        assertTrue(runs.get(1).isBold());
    }

    /**
     * Offset 2 lies inside "Title" at offsets 0 to 4, so only the first paragraph is centred. The
     * saved second paragraph keeps LEFT. Slot 7 of action 46's array is expected to read 1 after
     * the centre option.
     */
    @Test
    public void centreAParagraphFromTheEditTab() throws Exception {
        File f = docx("centre.docx", "Title", "Body");
        AppFrameActivity editor = edit(f);
        text(editor).getCaret().setDot(2);
        click(editor, R.id.yozo_ui_main_option_id_wp_edit);
        clickItem(editor, R.id.yozo_ui_wp_option_id_para_hor_align, R.id.yozo_ui_wp_option_id_para_hor_align_center);
        assertEquals(1, ((Object[]) editor.getActionValue(46))[7]);
        save(editor);
        assertEquals(ParagraphAlignment.CENTER, read(f).getParagraphs().get(0).getAlignment());
        assertEquals(ParagraphAlignment.LEFT, read(f).getParagraphs().get(1).getAlignment());
    }

    /**
     * The search for "cat" is expected to find three matches: the two in the first paragraph and
     * "Cat" in the second. The match is therefore case-insensitive. Action 59 reports that count,
     * and the highlighter holds one rectangle for each match.
     */
    @Test
    public void findAndReplaceAllFromTheFindBar() throws Exception {
        File f = docx("find.docx", "a cat and a cat", "Cat");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        click(editor, R.id.yozo_ui_main_option_id_wp_view);
        click(editor, R.id.yozo_ui_wp_option_id_find_replace);
        ((android.widget.EditText) editor.findViewById(R.id.yozo_ui_et_find_content)).setText("cat");
        click(editor, R.id.yozo_ui_iv_icon_search);
        assertEquals(3, editor.getActionValue(59));
        assertEquals(3, v.getHighlighter().getHighlightRects().length);
        // One paint pass into a bitmap of the view's width, 400 px tall, runs before the selection
        // is read. The assertions after it expect the first match to be selected by then.
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), 400, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals("cat", v.getSelectedText());
        // In "a cat and a cat" the first "cat" starts at 2 and the second at 12 (a0 space1 c2 …
        // a10 space11 c12). Next moves to 12 and Previous comes back to 2.
        assertEquals(2, v.getSelectionStart());
        click(editor, R.id.yozo_ui_iv_find_next);
        assertEquals(12, v.getSelectionStart());
        click(editor, R.id.yozo_ui_iv_find_previous);
        assertEquals(2, v.getSelectionStart());
        ((android.widget.EditText) editor.findViewById(R.id.yozo_ui_et_replace_content)).setText("dog");
        click(editor, R.id.yozo_ui_tv_replace_all);
        // Replace all also turns "Cat" into lower-case "dog". The model text ends every paragraph
        // with '\n', the last one included.
        assertEquals("a dog and a dog\ndog\n", v.getText());
        // With nothing left to match, the count read from action 59 falls to 0, so Find next shows
        // the not-found toast read below.
        assertEquals(0, editor.getActionValue(59));
        click(editor, R.id.yozo_ui_iv_find_next);
        assertEquals("The text searched for was not found.", ShadowToast.getTextOfLatestToast());
        save(editor);
        assertEquals("a dog and a dog", read(f).getParagraphs().get(0).getText());
    }

    /** a .docx of one paragraph, then a page break, then another */
    private static File twoPages(String name) throws Exception {
        // Sixty filler paragraphs sit between "first page" and "second page" and push the last
        // paragraph onto a following page. The tests that use this file expect two pages. In the
        // saved file, "second page" is paragraph index 61 (1 + 60).
        XWPFDocument x = new XWPFDocument();
        x.createParagraph().createRun().setText("first page");
        for (int i = 0; i < 60; i++) x.createParagraph().createRun().setText("line " + i);
        x.createParagraph().createRun().setText("second page");
        // POI's write(OutputStream) is handed over as a method reference, so the support helper
        // picks where the file goes.
        return write(x::write, name);
    }

    /**
     * getPageIndex is zero-based, so index 1 after going to "2" means the caret now stands on the
     * second page. The view is also expected to have scrolled down from 0. Slot 2 of action 505's
     * array is expected to read 2.
     */
    @Test
    public void goToPageTwoFromTheViewTab() throws Exception {
        AppFrameActivity editor = edit(twoPages("pages.docx"));
        EditorView v = text(editor);
        assertEquals(2, v.getPageCount());
        goToPage(editor, "2");
        assertEquals(1, emo.wp.embed.LayoutUtil.getPageIndex(v.getCaret().getDot(), false, v));
        assertTrue(v.getScrollY() > 0);
        assertEquals(2, ((Object[]) editor.getActionValue(505))[2]);
    }

    /**
     * The caret is put at the start of "second page" so the bookmark lands in the paragraph that
     * is saved as index 61 (one first paragraph plus sixty fillers).
     */
    @Test
    public void aBookmarkIsInsertedListedGoneToAndSavedWithItsDocument() throws Exception {
        File f = twoPages("marks.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        long second = v.getText().indexOf("second page");
        v.getCaret().setDot(second);
        click(editor, R.id.yozo_ui_main_option_id_wp_view);
        click(editor, R.id.yozo_ui_wp_option_id_bookmark_insert);
        // The int 1 is joined to the resource text by string concatenation, so the expected name
        // is that text followed by "1". The map of bookmarks must hold exactly that one key.
        String name = editor.getString(R.string.yozo_ui_pg_option_book_mark_name) + 1;
        assertEquals(java.util.Collections.singletonList(name), new java.util.ArrayList<>(emo.wp.funcs.bookmark.BookmarkTools.getBookmarks(v.getDocument()).keySet()));
        // The caret and scroll go back to the top so that a later nonzero scrollY can only come
        // from the Go to row.
        v.getCaret().setDot(0);
        v.scrollTo(0, 0);
        click(editor, R.id.yozo_ui_wp_option_id_bookmark_catalog);
        // The bookmark list is the latest dialog. clickText searches that dialog's whole decor
        // view, first selecting the bookmark's row and then pressing "Go to".
        View list = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(clickText(list, name));
        assertTrue(clickText(list, "Go to"));
        // Polls for at most 5 s. Each round sleeps 20 ms and then idles the looper in the
        // for-update, until the view has scrolled off 0; passing the deadline fails with "not gone
        // to".
        for (long end = System.currentTimeMillis() + 5000; v.getScrollY() == 0; idle()) {
            assertTrue("not gone to", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        save(editor);
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP p = read(f).getParagraphs().get(61).getCTP();
        assertEquals(name, p.getBookmarkStartArray(0).getName());
        // another document has bookmarks of its own; the file read again has its one
        edit(docx("none.docx", "x"));
        assertEquals(0, emo.wp.funcs.bookmark.BookmarkTools.getBookmarkName().length);
        editor = edit(f);
        // Reopening the saved file brings its one bookmark back, and the test expects its scroll
        // value to read 1.
        assertEquals(1, emo.wp.funcs.bookmark.BookmarkTools.getBookMarkScrollY(name));
        // deleted from the list, it is gone from the document and the list
        click(editor, R.id.yozo_ui_main_option_id_wp_view);
        click(editor, R.id.yozo_ui_wp_option_id_bookmark_catalog);
        list = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(clickText(list, name));
        // Deleting the selected row is expected to empty the name list. The second clickText then
        // proves the row has gone from the dialog's views as well.
        assertTrue(clickText(list, "Delete"));
        assertEquals(0, emo.wp.funcs.bookmark.BookmarkTools.getBookmarkName().length);
        assertFalse(clickText(list, name));
    }

    // ---- the rules the jobs rest on

    @Test
    public void fontChangesAtTheCaretGoToTheTextTypedThereAndThePagePaintsThem() throws Exception {
        File f = docx("caret.docx", "abc");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        v.getCaret().setDot(3);
        editor.performAction(50, null);
        editor.performAction(443, 0xFFFFFF01);
        editor.performAction(114, 20f);
        // Before anything is typed, action 46's array already reports slot 0 as 20 and slot 6 as
        // true.
        assertEquals(20, ((Object[]) editor.getActionValue(46))[0]);
        assertEquals(true, ((Object[]) editor.getActionValue(46))[6]);
        // Text enters through a fresh input connection, as a keyboard would deliver it. Leaf 3 is
        // then the first typed character.
        v.onCreateInputConnection(new EditorInfo()).commitText("de", 1);
        idle();
        assertFalse(as.isStrike(v.getDocument().getLeaf(2).getAttributes()));
        emo.simpletext.model.AttributeSet2 typed = v.getDocument().getLeaf(3).getAttributes();
        assertTrue(as.isStrike(typed));
        assertEquals(20f, as.getFontSize(typed), 0);
        assertEquals(0xFFFFFF01, as.getHighlight(typed));
        // the highlight fills the run's line box, and a line of the text's colour crosses it
        final java.util.List<String> drawn = new java.util.ArrayList<>();
        // The overridden drawRect and drawLine record each paint colour and call nothing on the
        // real canvas. A call is therefore counted wherever it would fall, and the bitmap's 400 px
        // height does not limit what is seen.
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), 400, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float l, float t, float r, float b, android.graphics.Paint p) {
                drawn.add("rect " + Integer.toHexString(p.getColor()));
            }

            @Override
            public void drawLine(float x, float y, float x2, float y2, android.graphics.Paint p) {
                drawn.add("line " + Integer.toHexString(p.getColor()));
            }
        });
        // The highlight is expected as a rect in 0xFFFFFF01. The strike through the typed text
        // arrives as a black rect too, not as a drawLine call.
        assertTrue(drawn.toString(), drawn.contains("rect ffffff01"));
        assertTrue(drawn.toString(), drawn.contains("rect ff000000"));
        save(editor);
        // Run 1 of the saved paragraph is the typed "de", apart from the run "abc". POI reports
        // the highlight by its enum name, expected as "yellow".
        XWPFRun run = read(f).getParagraphs().get(0).getRuns().get(1);
        assertEquals("de", run.text());
        assertTrue(run.isStrikeThrough());
        assertEquals("yellow", run.getTextHightlightColor().toString());
        assertEquals(20.0, run.getFontSizeAsDouble(), 0);
    }

    /**
     * The x reported for offset 0 is taken before any change, to compare with after the indent and
     * numbering. select(0, 5) spans "one\n" and the "t" of "two", so the paragraph changes reach
     * the first two paragraphs.
     */
    @Test
    public void paragraphIndentSpacingBulletsAndColumnsLayOutAndAreSaved() throws Exception {
        File f = docx("paras.docx", "one", "two", "three");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        float left = v.getUI().modelToView(0, false).a;
        v.select(0, 5);
        // Actions 346 and then 66 with 2f apply to the selected paragraphs. The saved file is
        // expected to show them as a 420 twip (21 pt) left indent and spacing 2.
        editor.performAction(346, null);
        editor.performAction(66, 2f);
        // the bullets page's first numbering is "1."
        click(editor, R.id.yozo_ui_main_option_id_wp_edit);
        // The numbering list sits one page deep: "more" opens it, and its first item is the
        // decimal "1." format checked in the saved file.
        clickItem(editor, R.id.yozo_ui_wp_option_id_item_bullets_numbers, R.id.yozo_ui_wp_option_id_item_bullets_numbers_more);
        clickItem(editor, R.id.yozo_ui_wp_option_id_item_numbers, R.id.yozo_ui_wp_option_id_item_numbers_01);
        assertTrue("indent and number move the text right", v.getUI().modelToView(0, false).a > left);
        assertEquals(2f, ((Object[]) editor.getActionValue(46))[10]);
        // Action 45 with 2 is expected to show up as slot 8 reading 2. The section is saved with
        // two columns.
        editor.performAction(45, 2);
        assertEquals(2, ((Object[]) editor.getActionValue(46))[8]);
        // Offset 9 lies in "three", which starts at 8. Action 345 runs there, and the saved third
        // paragraph has neither a numbering id nor a left indent; POI returns -1 for an unset
        // indent.
        v.getCaret().setDot(9);
        editor.performAction(345, null);
        save(editor);
        XWPFDocument x = read(f);
        XWPFParagraph one = x.getParagraphs().get(0), three = x.getParagraphs().get(2);
        assertEquals(420, one.getIndentationLeft());
        assertEquals(2, one.getSpacingBetween(), 0);
        assertEquals("decimal", one.getNumFmt());
        assertEquals("%1.", one.getNumLevelText());
        // Both selected paragraphs share one numbering id, so they form one numbered list.
        assertEquals(one.getNumID(), x.getParagraphs().get(1).getNumID());
        assertEquals(null, three.getNumID());
        assertEquals(-1, three.getIndentationLeft());
        assertEquals(java.math.BigInteger.valueOf(2), x.getDocument().getBody().getSectPr().getCols().getNum());
        // read back, the numbering is the same type and a second click takes it off
        editor = edit(f);
        v = text(editor);
        v.getCaret().setDot(1);
        assertEquals(8, editor.getActionValue(53));
        editor.performAction(53, 8);
        assertEquals(0, editor.getActionValue(53));
    }

    @Test
    public void aBodyParagraphsHangingIndentIsShownAndSaved() throws Exception {
        XWPFDocument x = new XWPFDocument();
        XWPFParagraph p = x.createParagraph();
        // new char[120] is 120 NUL characters, and each is replaced by "word ". That gives 600
        // characters, enough to wrap over several lines.
        p.createRun().setText(new String(new char[120]).replace("\0", "word "));
        p.setIndentationLeft(720);
        p.setIndentationHanging(360);
        File f = write(x::write, "hanging.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        ad first = v.getUI().modelToView(0, false), next = first;
        // The loop steps forward from offset 1 until an offset's b differs from offset 0's. The
        // first line is then expected to have a smaller a than that offset.
        for (int i = 1; next.b == first.b; i++) next = v.getUI().modelToView(i, false);
        assertTrue("the first line starts left of the next", first.a < next.a);
        save(editor);
        p = read(f).getParagraphs().get(0);
        assertEquals(720, p.getIndentationLeft());
        assertEquals(360, p.getIndentationHanging());
    }

    /**
     * In read mode onCreateInputConnection returns null, so no keyboard text can reach the
     * document. After the second toolbar click, "x" typed at the caret lands before "abc".
     */
    @Test
    public void readModeAndEditModeSwitchFromTheToolbar() throws Exception {
        AppFrameActivity editor = edit(docx("mode.docx", "abc"));
        EditorView v = text(editor);
        assertTrue(v.isEditable());
        click(editor, R.id.yozo_ui_toolbar_button_mode);
        assertFalse(v.isEditable());
        assertEquals(null, v.onCreateInputConnection(new EditorInfo()));
        click(editor, R.id.yozo_ui_toolbar_button_mode);
        assertTrue(v.isEditable());
        v.onCreateInputConnection(new EditorInfo()).commitText("x", 1);
        idle();
        assertEquals("xabc\n", v.getText());
    }

    /**
     * The author is set first, through the name dialog, so that edits made once revision mode is
     * on carry "Ann". Action 423 is expected to read true once the revision option is clicked.
     */
    @Test
    public void aTrackedChangeIsRecordedWithItsAuthorSavedAndAccepted() throws Exception {
        File f = docx("track.docx", "Hello world");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        click(editor, R.id.yozo_ui_main_option_id_wp_revision);
        click(editor, R.id.yozo_ui_wp_option_id_revision_change_name);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.et_name)).setText("Ann");
        d.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        idle();
        click(editor, R.id.yozo_ui_wp_option_id_revision_model);
        assertEquals(true, editor.getActionValue(423));
        v.getCaret().setDot(6);
        // "big " is typed at offset 6, between "Hello " and "world". Then "Hello " at 0 to 6 is
        // replaced by nothing. Under tracking the deleted text stays in the model, which is why
        // the text still reads "Hello big world".
        v.onCreateInputConnection(new EditorInfo()).commitText("big ", 1);
        v.select(0, 6);
        v.onCreateInputConnection(new EditorInfo()).commitText("", 1);
        idle();
        assertEquals("Hello big world\n", v.getText());
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        // Leaf 0 in the deleted "Hello " is expected to have revision type 2, and leaf 6 in the
        // inserted "big " type 1. The saved file matches: a w:del holding "Hello " as delText and
        // a w:ins holding "big ", both by Ann.
        assertEquals(2, as.getRevisionType(v.getDocument().getLeaf(0).getAttributes()));
        assertEquals(1, as.getRevisionType(v.getDocument().getLeaf(6).getAttributes()));
        assertEquals("Ann", as.getRevisionAuthor(v.getDocument().getLeaf(6).getAttributes()));
        save(editor);
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP p = read(f).getParagraphs().get(0).getCTP();
        assertEquals("Ann", p.getDelArray(0).getAuthor());
        assertEquals("Hello ", p.getDelArray(0).getRArray(0).getDelTextArray(0).getStringValue());
        assertEquals("Ann", p.getInsArray(0).getAuthor());
        assertEquals("big ", p.getInsArray(0).getRArray(0).getTArray(0).getStringValue());
        // Accept is expected to settle both marks: the deletion drops "Hello " and the insertion
        // keeps "big ". Afterwards no revision type is left and the saved paragraph has no w:ins.
        click(editor, R.id.yozo_ui_wp_option_id_revision_accept);
        assertEquals("big world\n", v.getText());
        assertEquals(0, as.getRevisionType(v.getDocument().getLeaf(0).getAttributes()));
        save(editor);
        assertEquals("big world", read(f).getParagraphs().get(0).getText());
        assertEquals(0, read(f).getParagraphs().get(0).getCTP().sizeOfInsArray());
    }

    /**
     * The watermark text comes from the dialog. The drawText override records calls without
     * painting, so both pages' "DRAFT" is counted even though the bitmap is only 400 px tall;
     * twoPages gives two pages.
     */
    @Test
    public void aWatermarkIsSetShownOnEveryPageSavedAndRemoved() throws Exception {
        File f = twoPages("mark.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        click(editor, R.id.yozo_ui_wp_option_id_insert_watermark);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.et_water_mark)).setText("DRAFT");
        d.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        idle();
        final java.util.List<String> drawn = new java.util.ArrayList<>();
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), 400, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint p) {
                drawn.add(text);
            }
        });
        assertEquals(2, java.util.Collections.frequency(drawn, "DRAFT"));
        save(editor);
        // The watermark is saved in the first header's XML, with the text in a string attribute.
        assertTrue(read(f).getHeaderList().get(0)._getHdrFtr().xmlText().contains("string=\"DRAFT\""));
        // read again, the dialog shows it; deleting it leaves the saved file without one
        editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        click(editor, R.id.yozo_ui_wp_option_id_insert_watermark);
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("DRAFT", ((android.widget.EditText) d.findViewById(R.id.et_water_mark)).getText().toString());
        ((android.widget.CheckBox) d.findViewById(R.id.delete_water_mark)).setChecked(true);
        d.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        idle();
        save(editor);
        assertEquals(0, read(f).getHeaderList().size());
    }

    @Test
    public void aPictureIsInsertedAtTheCaretSizedToThePageSelectedAndSaved() throws Exception {
        File f = docx("picture.docx", "ab");
        File png = file("wide.png");
        // A blank 2000 × 1000 PNG is written with ImageIO, so the picture is twice as wide as it
        // is high.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2000, 1000, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        v.getCaret().setDot(1);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        click(editor, R.id.yozo_ui_wp_option_id_pick_image);
        // The activity started for the picker is answered with RESULT_OK and the PNG's file Uri,
        // as a picker app would answer.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picture is added off the test's thread. The loop polls for at most 5 s until the
        // text grows from "ab\n" (3 characters) to 4 characters.
        for (long end = System.currentTimeMillis() + 5000; v.getText().length() < 4; idle()) {
            assertTrue("no picture", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // The picture stands in the text as one U+FFFC character at offset 1, and it is left
        // selected from 1 to 2.
        assertEquals("a\ufffcb\n", v.getText());
        assertEquals(1, v.getSelectionStart());
        assertEquals(2, v.getSelectionEnd());
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        float w = as.getPictureWidth(v.getDocument().getLeaf(1).getAttributes());
        // The picture is expected to be sized to the page width less both side margins (PAGE_W − 2
        // × LEFT). Its height is half that, which keeps the PNG's 2:1 shape.
        assertEquals(emo.wp.embed.RootView.PAGE_W - 2 * emo.wp.embed.RootView.LEFT, w, 0.01);
        assertEquals(w / 2, as.getPictureHeight(v.getDocument().getLeaf(1).getAttributes()), 0.01);
        save(editor);
        List<XWPFRun> runs = read(f).getParagraphs().get(0).getRuns();
        assertEquals(1, runs.get(1).getEmbeddedPictures().size());
        // POI's picture width divided by its depth must stay 2, the PNG's ratio. The "b" after the
        // caret is pushed into its own run, index 2.
        assertEquals(2, runs.get(1).getEmbeddedPictures().get(0).getWidth() / runs.get(1).getEmbeddedPictures().get(0).getDepth(), 0.01);
        assertEquals("b", runs.get(2).text());
    }

    @Test
    public void aShapeAndATextBoxFromTheInsertTabStandOnThePageTakeTextAndAreSaved() throws Exception {
        File f = docx("shapes.docx", "ab");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        v.getCaret().setDot(1);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        // Shape 02 and then shape 01 are placed at offset 1. Only the second, shape 01, is
        // expected to be open for text editing.
        clickItem(editor, R.id.yozo_ui_wp_option_id_insert_shape, R.id.yozo_ui_wp_option_id_insert_shape_02);
        clickItem(editor, R.id.yozo_ui_wp_option_id_insert_shape, R.id.yozo_ui_wp_option_id_insert_shape_01);
        assertTrue("the text box is edited", v.getMediator().getView().isEditing());
        // "notes" goes into the box, and deleting one character before the cursor leaves "note".
        // The body text is unchanged except for one '\b' anchor per shape, which gives "a\b\bb\n".
        v.onCreateInputConnection(new EditorInfo()).commitText("notes", 1);
        v.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        assertEquals("a\b\bb\n", v.getText());
        final List<String> drawn = new java.util.ArrayList<>();
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), 400, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint p) {
                drawn.add(text);
            }

            @Override
            public void drawRect(float l, float t, float r, float b, android.graphics.Paint p) {
                // Only rects painted in 0xFF3399FF are recorded. The assertion expects exactly one
                // such frame, drawn around the selected box.
                if (p.getColor() == 0xFF3399FF) drawn.add("frame");
            }
        });
        assertTrue(drawn.toString(), drawn.contains("note"));
        assertEquals("the selected box framed, with no handle a drag cannot use", 1, java.util.Collections.frequency(drawn, "frame"));
        save(editor);
        StringBuilder saved = new StringBuilder();
        for (XWPFRun r : read(f).getParagraphs().get(0).getRuns()) {
            // The shapes are saved as VML pict elements in the paragraph's runs. Their XML is
            // joined and searched for the fill colour #4472C4 and the box's text.
            for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture p : r.getCTR().getPictList()) saved.append(p.xmlText());
        }
        assertTrue(saved.toString(), saved.toString().contains("fillcolor=\"#4472C4\"") && saved.toString().contains("note</w:t>"));
        EditorView again = text(edit(f));
        assertEquals("a\b\bb\n", again.getText());
        // Reopened, the model holds both shapes. The second one, index 1, is expected to be the
        // text box, with "note" as its text.
        emo.core.shape.SolidObject[] shapes = again.getMediator().getModel().getAllObjects(false);
        assertEquals(2, shapes.length);
        assertEquals("note", ((org.apache.poi.sl.usermodel.TextShape<?, ?>) ((emo.kernel.shape.ShapeObject) shapes[1]).getSource()).getText());
    }

    /**
     * Native graphics mode renders real pixels, so getPixel can read the painted oval.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anOvalFromTheShapeListIsPaintedSavedAndReopenedAsAnOval() throws Exception {
        File f = docx("oval.docx", "");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        clickItem(editor, R.id.yozo_ui_wp_option_id_insert_shape, R.id.yozo_ui_wp_option_id_insert_shape_04);
        java.awt.geom.Rectangle2D r = ((emo.kernel.shape.ShapeObject) v.getMediator().getModel().getAllObjects(false)[0]).getAnchor();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), 400, android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        float x = v.getPageX(), z = v.getZoom();
        // The anchor is in page units. The centre pixel is found by adding the page's x offset,
        // then scaling both coordinates by the zoom.
        assertEquals("filled at its centre", 0xFF4472C4, b.getPixel((int) ((x + r.getCenterX()) * z), (int) (r.getCenterY() * z)));
        // A point a tenth of the width and height in from the frame's top-left corner lies outside
        // the ellipse. Relative to the centre it sits at (−0.8, −0.8) in half-axis units, and 0.64
        // + 0.64 = 1.28 > 1, so it is expected to stay white.
        assertEquals("not in its frame's corner", 0xFFFFFFFF, b.getPixel((int) ((x + r.getX() + r.getWidth() / 10) * z), (int) ((r.getY() + r.getHeight() / 10) * z)));
        save(editor);
        // The saved pict is a v:oval element, and POI reads it back as an ELLIPSE.
        assertTrue(read(f).getParagraphs().get(0).getRuns().get(0).getCTR().getPictArray(0).xmlText().contains("<v:oval "));
        emo.core.shape.SolidObject[] again = text(edit(f)).getMediator().getModel().getAllObjects(false);
        assertEquals(org.apache.poi.sl.usermodel.ShapeType.ELLIPSE, ((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) ((emo.kernel.shape.ShapeObject) again[0]).getSource()).getShapeType());
    }

    /** the editor's text at full size as a pinch sets it (action 13): on a wide screen narrower than its view */
    private static EditorView atFullSize(AppFrameActivity editor) {
        ((MainApp) ((ViewGroup) editor.findViewById(R.id.yozo_ui_app_frame_office_view_container)).getChildAt(0)).actionEvent(13, 100f);
        // Lets the zoom change settle before the text view is fetched again.
        idle();
        return text(editor);
    }

    /** a stroke by touch over view v from (x, y) by (dx, dy), in four steps */
    private static void stroke(View v, float x, float y, float dx, float dy) {
        // Six events are sent 20 ms apart: DOWN at i = 0, MOVE at i = 1 to 4 with k = 0.25, 0.5,
        // 0.75 and 1, then UP at i = 5. For UP, k = min(5, 4)/4 = 1, so the stroke ends at (x +
        // dx, y + dy).
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 5 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float k = Math.min(i, 4) / 4f;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, action, x + k * dx, y + k * dy, 0));
        }
        idle();
    }

    /** the colours of the lines view v paints */
    private static List<Integer> inkColours(View v) {
        // Each drawPath call adds its paint's colour and paints nothing. The list therefore has
        // one entry per path drawn, and the 400 × 400 bitmap size does not matter.
        final List<Integer> drawn = new java.util.ArrayList<>();
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(android.graphics.Path path, android.graphics.Paint p) {
                drawn.add(p.getColor());
            }
        });
        return drawn;
    }

    /**
     * The w900dp qualifier gives a wide screen. At full size, the page then stands in from the
     * view's left edge by more than 50 px.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w900dp")
    public void inkDrawnOnTheSignTabShowsInThePensColourAndTheRubberErasesIt() throws Exception {
        File f = docx("strokes.docx", "sign here");
        AppFrameActivity editor = edit(f);
        ViewGroup host = (ViewGroup) atFullSize(editor).getParent();
        click(editor, R.id.yozo_ui_main_option_id_wp_sign);
        View layer = null;
        // The ink layer is found as a ViewRefresher child of the text view's parent. If there are
        // several, the last one in child order is kept.
        for (int i = 0; i < host.getChildCount(); i++) if (host.getChildAt(i) instanceof emo.commonkit.stroke.ViewRefresher) layer = host.getChildAt(i);
        clickItem(editor, R.id.yozo_ui_wp_option_id_sign_pen_color, R.id.yozo_ui_wp_option_id_sign_color_red);
        // The red stroke runs from (100, 100) to (180, 140), so it spans x = 100 to 180.
        stroke(layer, 100, 100, 80, 40);
        int red = editor.getResources().getColor(R.color.yozo_ui_color_red);
        assertEquals(java.util.Arrays.asList(red), inkColours(layer));
        clickItem(editor, R.id.yozo_ui_wp_option_id_sign_pen_type, R.id.yozo_ui_wp_option_id_sign_rubber);
        // The rubber line at x = 190 runs from y = 160 to 40 and lies right of the ink's end at
        // 180, so the path is expected to stay.
        stroke(layer, 190, 160, 0, -120);
        assertEquals("the stroke is missed", 1, inkColours(layer).size());
        // At x = 140 the ink is at y = 100 + (40/80) × 40 = 120, inside the rubber's 160 to 40
        // span, so this pass erases it.
        stroke(layer, 140, 160, 0, -120);
        assertEquals(0, inkColours(layer).size());
        // a stroke drawn before leaving the tab is kept as an ink shape of the document, painted on its page
        clickItem(editor, R.id.yozo_ui_wp_option_id_sign_pen_type, R.id.yozo_ui_wp_option_id_sign_pen);
        stroke(layer, 100, 150, 60, 0);
        // The stroke from (100, 150) to (160, 150) drawn just before is expected to be kept when
        // the Edit tab is opened. It becomes the model's only object, with object type 1001.
        click(editor, R.id.yozo_ui_main_option_id_wp_edit);
        EditorView v = text(editor);
        emo.core.shape.SolidObject[] kept = v.getMediator().getModel().getAllObjects(false);
        assertEquals(1, kept.length);
        assertEquals(1001, kept[0].getObjectType());
        assertTrue("the page stands in from the view's edge", v.getPageX() > 50);
        // The kept ink's x is in page units, expected within 1 of 100 − pageX: the touch x less
        // the page's offset in the view.
        assertEquals("placed on the page", 100 - v.getPageX(), kept[0].getBounds(true).getX(), 1);
        // The ink is anchored by a '\b' in the text. Removing those gives back the original text.
        assertEquals("sign here\n", v.getText().replace("\b", ""));
        assertEquals(java.util.Arrays.asList(red), inkColours(v));
        save(editor);
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture pict = null;
        for (XWPFRun r : read(f).getParagraphs().get(0).getRuns()) if (r.getCTR().sizeOfPictArray() > 0) pict = r.getCTR().getPictArray(0);
        // The saved ink is a VML polyline. red & 0xFFFFFF drops the alpha byte, and %06X writes
        // the remaining RGB as six upper-case hex digits, matching the strokecolor attribute.
        assertTrue(String.valueOf(pict), pict.xmlText().contains("v:polyline") && pict.xmlText().contains(String.format("strokecolor=\"#%06X\"", red & 0xFFFFFF)));
        AppFrameActivity second = edit(f);
        EditorView again = atFullSize(second);
        assertEquals(1001, again.getMediator().getModel().getAllObjects(false)[0].getObjectType());
        assertEquals(java.util.Arrays.asList(red), inkColours(again));
        // the rubber takes the kept ink out of the document
        host = (ViewGroup) again.getParent();
        click(second, R.id.yozo_ui_main_option_id_wp_sign);
        for (int i = 0; i < host.getChildCount(); i++) if (host.getChildAt(i) instanceof emo.commonkit.stroke.ViewRefresher) layer = host.getChildAt(i);
        clickItem(second, R.id.yozo_ui_wp_option_id_sign_pen_type, R.id.yozo_ui_wp_option_id_sign_rubber);
        // After reopening, a rubber pass at x = 130 from y = 200 to 120 crosses the kept line at y
        // = 150. It is expected to remove the shape from the model and its '\b' anchor from the
        // text.
        stroke(layer, 130, 200, 0, -80);
        assertEquals(0, again.getMediator().getModel().getAllObjects(false).length);
        assertEquals("sign here\n", again.getText());
    }

    /** the Sign tab's ink layer over the editor's text v, scrolled to 100 below the top of page 2 */
    private static View inkOnPageTwo(AppFrameActivity editor, EditorView v) {
        v.scrollTo(0, (int) ((emo.wp.embed.RootView.PAGE_H + emo.wp.embed.RootView.GAP) * v.getZoom())); // page 2's top, as going to the page scrolls
        // The scroll is set before the Sign tab opens, so the layer's touches are taken relative
        // to page two's top.
        click(editor, R.id.yozo_ui_main_option_id_wp_sign);
        ViewGroup host = (ViewGroup) v.getParent();
        // Returns the first ViewRefresher child, or null if the tab added none.
        for (int i = 0; i < host.getChildCount(); i++) if (host.getChildAt(i) instanceof emo.commonkit.stroke.ViewRefresher) return host.getChildAt(i);
        return null;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w900dp")
    public void inkOnPageTwoIsKeptOnPageTwoAndTheRubberErasesItThere() throws Exception {
        File f = twoPages("strokes2.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = atFullSize(editor);
        // The stroke runs from (100, 150) to (160, 180) while the view shows page two's top. The
        // kept shape is expected on page index 1, with y ≈ 150 measured from that page's top.
        stroke(inkOnPageTwo(editor, v), 100, 150, 60, 30);
        click(editor, R.id.yozo_ui_main_option_id_wp_edit);
        emo.core.shape.SolidObject kept = v.getMediator().getModel().getAllObjects(false)[0];
        assertEquals("on page 2", 1, emo.wp.embed.LayoutUtil.getPageIndex(v.getMediator().getShapeOffset(kept), false, v));
        assertEquals("from its page's top", 150, kept.getBounds(true).getY(), 1);
        save(editor);
        AppFrameActivity second = edit(f);
        EditorView again = atFullSize(second);
        kept = again.getMediator().getModel().getAllObjects(false)[0];
        assertEquals("reopened on page 2", 1, emo.wp.embed.LayoutUtil.getPageIndex(again.getMediator().getShapeOffset(kept), false, again));
        View layer = inkOnPageTwo(second, again);
        clickItem(second, R.id.yozo_ui_wp_option_id_sign_pen_type, R.id.yozo_ui_wp_option_id_sign_rubber);
        // At x = 130 the kept line is at y = 150 + (30/60) × 30 = 165, inside the rubber's 200 to
        // 120 span, so the shape is erased.
        stroke(layer, 130, 200, 0, -80);
        assertEquals(0, again.getMediator().getModel().getAllObjects(false).length);
    }

    @Test
    public void exportPdfWritesThePagesAndTheirText() throws Exception {
        AppFrameActivity editor = edit(twoPages("export.docx"));
        click(editor, R.id.yozo_ui_main_option_id_wp_file);
        click(editor, R.id.yozo_ui_wp_option_id_export_pdf);
        // The export asks for a file name in an AlertDialog whose custom view is the EditText. The
        // positive button starts the export.
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(d).getView()).setText("exported");
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String done = editor.getString(R.string.yozo_ui_file_export_pdf_success);
        // The export finishes off the test's thread. The loop polls for at most 10 s until the
        // latest toast shows the success text.
        for (long end = System.currentTimeMillis() + 10000; !done.equals(ShadowToast.getTextOfLatestToast()); idle()) {
            assertTrue("not exported", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        File pdf = new File(com.belratix.document.FileManagerUtility.getDefaultPath(editor), "exported.pdf");
        try (com.tom_roush.pdfbox.pdmodel.PDDocument p = com.tom_roush.pdfbox.pdmodel.PDDocument.load(pdf)) {
            assertEquals(2, p.getNumberOfPages());
            com.tom_roush.pdfbox.text.PDFTextStripper s = new com.tom_roush.pdfbox.text.PDFTextStripper();
            // Without an end page, the stripper reads from page 2 to the last page. Page 2 must
            // hold "second page" and not the first page's text.
            s.setStartPage(2);
            String second = s.getText(p);
            assertTrue(second, second.contains("second page"));
            assertFalse(second, second.contains("first page"));
        }
    }

    @Test
    public void rejectingTrackedChangesTakesInsertionsOutAndKeepsDeletionsAndDeletingAnInsertionRemovesIt() throws Exception {
        AppFrameActivity editor = edit(docx("reject.docx", "one two"));
        EditorView v = text(editor);
        // Action 421 with "Bo", then 419 with 0, come before the edits. The author assertion below
        // shows the deletions are tracked under Bo.
        editor.performAction(421, "Bo");
        editor.performAction(419, 0);
        v.getCaret().setDot(3);
        v.onCreateInputConnection(new EditorInfo()).commitText(" and", 1);
        v.select(3, 5);
        // " and" is inserted at 3, giving "one and two". Deleting 3 to 5, " a", removes that
        // tracked inserted text outright, so the text becomes "onend two".
        v.onCreateInputConnection(new EditorInfo()).commitText("", 1);
        assertEquals("tracked text deleted again is gone", "onend two\n", v.getText());
        v.select(0, 2);
        // Deleting "on", which was in the file before, keeps it in the text as a deletion marked
        // with Bo as author.
        v.onCreateInputConnection(new EditorInfo()).commitText("", 1);
        idle();
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        assertEquals("Bo", as.getRevisionAuthor(v.getDocument().getLeaf(0).getAttributes()));
        // After action 417, "nd" (the rest of the insertion) is gone and the deleted "on" is back.
        // The result is "one two" with no revision type left.
        editor.performAction(417, null);
        assertEquals("one two\n", v.getText());
        assertEquals(0, as.getRevisionType(v.getDocument().getLeaf(0).getAttributes()));
        assertEquals(0, as.getRevisionType(v.getDocument().getLeaf(4).getAttributes()));
    }

    @Test
    public void trackedChangesInADocxOpenMarkedWithTheirAuthorsAndTheOneAtTheCaretIsAccepted() throws Exception {
        File f = trackedDocx("tracked.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        // The tracked file opens with the insertion "big " at 6 to 9 by Ann and the deletion at 10
        // by Bo, both still in the text.
        assertEquals("Hello big old \n", v.getText());
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        assertEquals(1, as.getRevisionType(v.getDocument().getLeaf(6).getAttributes()));
        assertEquals("Ann", as.getRevisionAuthor(v.getDocument().getLeaf(6).getAttributes()));
        assertEquals(2, as.getRevisionType(v.getDocument().getLeaf(10).getAttributes()));
        assertEquals("Bo", as.getRevisionAuthor(v.getDocument().getLeaf(10).getAttributes()));
        // The caret at 8 is inside "big ". Action 413 is expected to accept only that insertion:
        // leaf 6 drops to type 0, while Bo's deletion at 10 keeps type 2.
        v.getCaret().setDot(8);
        editor.performAction(413, null);
        assertEquals("Hello big old \n", v.getText());
        assertEquals(0, as.getRevisionType(v.getDocument().getLeaf(6).getAttributes()));
        assertEquals(2, as.getRevisionType(v.getDocument().getLeaf(10).getAttributes()));
        save(editor);
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP saved = read(f).getParagraphs().get(0).getCTP();
        assertEquals(0, saved.sizeOfInsArray());
        assertEquals("Bo", saved.getDelArray(0).getAuthor());
        StringBuilder plain = new StringBuilder();
        // Only the plain runs are joined. This reads the first text element of each plain run,
        // giving "Hello big "; the deleted text stays inside w:del.
        for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR r : saved.getRArray()) plain.append(r.getTArray(0).getStringValue());
        assertEquals("Hello big ", plain.toString());
    }

    @Test
    public void aDocKeepsItsTrackedChangesWhenSavedAndOpenedAgain() throws Exception {
        // A Word 97 document is built from the app's blank template asset, and "one two" is
        // inserted at its start.
        org.apache.poi.hwpf.HWPFDocument d = new org.apache.poi.hwpf.HWPFDocument(org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("template/word/dot_null.dot"));
        new org.apache.poi.hwpf.usermodel.Range(0, 0, d).insertBefore("one two");
        File f = write(d::write, "track.doc");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        // Action 419 with 0 is followed by typing " big" at offset 3. The saved binary file is
        // expected to mark only that run as inserted.
        editor.performAction(419, 0);
        v.getCaret().setDot(3);
        v.onCreateInputConnection(new EditorInfo()).commitText(" big", 1);
        save(editor);
        try (InputStream in = new FileInputStream(f)) {
            org.apache.poi.hwpf.usermodel.Range r = new org.apache.poi.hwpf.HWPFDocument(in).getRange();
            // The document's text ends its paragraph with '\r'. Character run 0 is the untouched
            // text and run 1 is " big".
            assertEquals("one big two\r", r.text());
            assertFalse(r.getCharacterRun(0).isMarkedInserted());
            assertEquals(" big", r.getCharacterRun(1).text());
            assertTrue(r.getCharacterRun(1).isMarkedInserted());
        }
        EditorView again = text(edit(f));
        AttributeSetter as = (AttributeSetter) again.getDocument().getAttributeStyleManager();
        // Reopened, leaf 4 (the "b" of " big") is expected to have revision type 1, and leaf 0 no
        // revision.
        assertEquals(1, as.getRevisionType(again.getDocument().getLeaf(4).getAttributes()));
        assertEquals(0, as.getRevisionType(again.getDocument().getLeaf(0).getAttributes()));
    }

    @Test
    public void aParagraphsBordersArePaintedRoundItAndSaved() throws Exception {
        XWPFDocument x = new XWPFDocument();
        x.createParagraph().createRun().setText("plain");
        XWPFParagraph boxed = x.createParagraph();
        boxed.createRun().setText("boxed");
        boxed.setBorderTop(org.apache.poi.xwpf.usermodel.Borders.SINGLE);
        boxed.setBorderBottom(org.apache.poi.xwpf.usermodel.Borders.SINGLE);
        // The top border gets red colour and size 16. Border sizes count eighths of a point, so
        // that is 2 pt; the bottom border is left without colour or size.
        boxed.getCTP().getPPr().getPBdr().getTop().setColor("FF0000");
        boxed.getCTP().getPPr().getPBdr().getTop().setSz(java.math.BigInteger.valueOf(16));
        File f = write(x::write, "borders.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        final java.util.List<String> drawn = new java.util.ArrayList<>();
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), 400, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float l, float t, float r, float b, android.graphics.Paint p) {
                // Each rect is recorded as its colour and its height rounded to whole pixels.
                drawn.add(Integer.toHexString(p.getColor()) + " " + Math.round(b - t));
            }
        });
        // The red top border is expected as a rect 3 px high. The bottom border is expected as a
        // black rect 1 px high.
        assertTrue(drawn.toString(), drawn.contains("ffff0000 3"));
        assertTrue(drawn.toString(), drawn.contains("ff000000 1"));
        save(editor);
        XWPFParagraph p = read(f).getParagraphs().get(1);
        assertEquals(org.apache.poi.xwpf.usermodel.Borders.SINGLE, p.getBorderTop());
        assertEquals(org.apache.poi.xwpf.usermodel.Borders.SINGLE, p.getBorderBottom());
        assertEquals(org.apache.poi.xwpf.usermodel.Borders.NONE, p.getBorderLeft());
        // The saved colour is read through xgetColor as the raw attribute string. The first
        // paragraph, which had no borders, must still read NONE.
        assertEquals("FF0000", p.getCTP().getPPr().getPBdr().getTop().xgetColor().getStringValue());
        assertEquals(org.apache.poi.xwpf.usermodel.Borders.NONE, read(f).getParagraphs().get(0).getBorderTop());
    }

    @Test
    public void theSignTabStartsInkModeOverTheText() throws Exception {
        AppFrameActivity editor = edit(docx("ink.docx", "sign here"));
        ViewGroup host = (ViewGroup) text(editor).getParent();
        click(editor, R.id.yozo_ui_main_option_id_wp_sign);
        // Opening the Sign tab is expected to make action 430 read 2 and to add an ink layer among
        // the text view's siblings.
        assertEquals(2, editor.getActionValue(430));
        boolean layer = false;
        for (int i = 0; i < host.getChildCount(); i++) layer |= host.getChildAt(i) instanceof emo.commonkit.stroke.ViewRefresher;
        assertTrue("no ink layer over the text", layer);
    }

    @Test
    public void aTableFromTheInsertTabTakesTextInItsCellsAndIsSaved() throws Exception {
        File f = docx("table.docx", "before", "after");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        // Offset 8 is inside "after", which starts at 7. The table goes in before that paragraph,
        // and the caret lands in its first cell at 7.
        v.getCaret().setDot(8);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        clickItem(editor, R.id.yozo_ui_wp_option_id_insert_table, R.id.yozo_ui_wp_option_id_table_style_01);
        assertEquals(7, v.getSelectionStart());
        v.onCreateInputConnection(new EditorInfo()).commitText("A1", 1);
        // After typing "A1", row one's cells begin at 7 ("A1\n" up to 9), then at 10, 11, 12 and
        // 13, each an empty "\n". Row two's first cell begins at 14.
        com.android.a.a.ad a1 = v.getUI().modelToView(7, false), b1 = v.getUI().modelToView(10, false), a2 = v.getUI().modelToView(14, false);
        assertEquals("a row's cells side by side", a1.b, b1.b, 0.01);
        assertTrue(b1.a > a1.a + 30);
        assertTrue("the next row under the first", a2.b >= a1.b + a1.d);
        // The a and b of offset 14 are mapped back through viewToModel, and the caret is expected
        // to land at 14 again.
        v.getCaret().setDot(v.getUI().viewToModel(a2.a, a2.b + a2.d / 2f, null, false));
        assertEquals(14, v.getSelectionStart());
        v.onCreateInputConnection(new EditorInfo()).commitText("B1", 1);
        save(editor);
        XWPFDocument x = read(f);
        assertEquals(1, x.getTables().size());
        org.apache.poi.xwpf.usermodel.XWPFTable t = x.getTables().get(0);
        // The table style builds 4 rows of 5 cells. The saved file keeps "before" and "after" as
        // the body's paragraphs around it.
        assertEquals(4, t.getNumberOfRows());
        assertEquals(5, t.getRow(3).getTableCells().size());
        assertEquals("A1", t.getRow(0).getCell(0).getText());
        assertEquals("B1", t.getRow(1).getCell(0).getText());
        assertEquals("", t.getRow(0).getCell(1).getText());
        assertEquals("before", x.getParagraphs().get(0).getText());
        assertEquals("after", x.getParagraphs().get(1).getText());
        EditorView again = text(edit(f));
        // The first 17 characters are "before\n" (7), "A1\n" (3), four empty cells (4) and "B1\n"
        // (3).
        assertEquals("before\nA1\n\n\n\n\nB1\n", again.getText().substring(0, 17));
        AttributeSetter as = (AttributeSetter) again.getDocument().getAttributeStyleManager();
        // A paragraph in a table cell reports 1 << 8 through getCell, and the body paragraph
        // "after", at length − 2, reports −1.
        assertEquals(1 << 8, as.getCell(again.getDocument().getParagraph(14).getAttributes()));
        assertEquals(-1, as.getCell(again.getDocument().getParagraph(again.getText().length() - 2).getAttributes()));
    }

    @Test
    public void anInsertedTableShowsItsHeadersAndATapOnItsHandleOrAColumnHeaderSelectsItsCells() throws Exception {
        AppFrameActivity editor = edit(docx("tablesel.docx", "before", "after"));
        EditorView v = text(editor);
        v.getCaret().setDot(8);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        clickItem(editor, R.id.yozo_ui_wp_option_id_insert_table, R.id.yozo_ui_wp_option_id_table_style_01);
        final List<String> drawn = new java.util.ArrayList<>();
        android.graphics.Canvas c = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), 600, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint p) {
                drawn.add(text);
            }
            @Override
            public void drawRect(float l, float t, float r, float b, android.graphics.Paint p) {
                if (p.getColor() == android.graphics.Color.DKGRAY) drawn.add("frame " + Math.round(r - l));
            }
        };
        v.draw(c);
        // Five columns and four rows are expected to paint the headers A to E (so "E" but no "F")
        // and 1 to 4.
        assertTrue("column and row headers: " + drawn, drawn.contains("E") && !drawn.contains("F") && drawn.contains("4"));
        com.android.a.a.ad first = v.getUI().modelToView(7, false), next = v.getUI().modelToView(8, false);
        // The tap point is (CELL_PAD + 3) zoomed units left of the first cell's a and 3 zoomed
        // units above its b, less the view's scroll. The tests expect the table's handle there.
        float z = v.getZoom(), x = first.a - (emo.wp.embed.RootView.CELL_PAD + 3) * z - v.getScrollX(), y = first.b - 3 * z - v.getScrollY();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(7, v.getSelectionStart());
        // The table's 20 empty cells each hold one "\n", so selecting the whole table covers 7 to
        // 7 + 20 = 27.
        assertEquals(27, v.getSelectionEnd());
        drawn.clear();
        v.draw(c);
        // Paints, idles, then paints again, so the recorded frame reflects the new selection. The
        // frame's width must be within 6 px of five cell widths, where one cell width is next.a −
        // first.a.
        idle();
        v.draw(c);
        assertTrue("the whole table framed: " + drawn, drawn.stream().anyMatch(t -> t.startsWith("frame ") && Math.abs(Integer.parseInt(t.substring(6)) - 5 * (next.a - first.a)) < 6));
        // a tap on column B's header selects the column's cells
        x = next.a + 2 - v.getScrollX();
        y = first.b - 8 - v.getScrollY();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The entries after the first two are column B's four cells as start/end pairs: row starts
        // 7, 12, 17 and 22 plus one, each one character long. The first entry, 4, matches that
        // count of pairs.
        org.junit.Assert.assertArrayEquals(new long[] {4, 0, 8, 9, 13, 14, 18, 19, 23, 24}, v.getCaret().getSelectedRange());
        drawn.clear();
        v.draw(c);
        idle();
        v.draw(c);
        assertTrue("the column framed: " + drawn, drawn.stream().anyMatch(t -> t.startsWith("frame ") && Math.abs(Integer.parseInt(t.substring(6)) - (next.a - first.a)) < 6));
        // and one on row 2's header the row's cells
        com.android.a.a.ad row2 = v.getUI().modelToView(12, false);
        // This tap lands 8 px left of the first cell's padding, level with row two's b.
        x = first.a - (emo.wp.embed.RootView.CELL_PAD) * z - 8 - v.getScrollX();
        y = row2.b + 2 - v.getScrollY();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The five start/end pairs 12 to 17 are row two's cells, one character each.
        org.junit.Assert.assertArrayEquals(new long[] {5, 0, 12, 13, 13, 14, 14, 15, 15, 16, 16, 17}, v.getCaret().getSelectedRange());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aTextBoxsTextIsPaintedAtTheSizeOfTheBodysText() throws Exception {
        // a red 72 pt "HH" in the body, a blue 72 pt "HH" in a text box (VML, as Word writes it) under it
        XWPFDocument x = new XWPFDocument();
        // Both runs are 72 pt: setFontSize(72) in the body, and w:sz 144 in the box, since sz
        // counts half-points. The shared "HH" makes their painted heights comparable.
        XWPFRun r = x.createParagraph().createRun();
        r.setText("HH");
        r.setColor("FF0000");
        r.setFontSize(72);
        r.getCTR().addNewPict().set(org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture.Factory.parse("<xml-fragment xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" "
                + "xmlns:v=\"urn:schemas-microsoft-com:vml\"><v:rect style=\"position:absolute;mso-position-horizontal-relative:page;mso-position-vertical-relative:page;margin-left:100pt;"
                + "margin-top:200pt;width:300pt;height:100pt\" fillcolor=\"#FFFFFF\" strokecolor=\"#FFFFFF\"><v:textbox><w:txbxContent><w:p><w:r><w:rPr><w:color w:val=\"0000FF\"/>"
                + "<w:sz w:val=\"144\"/></w:rPr><w:t>HH</w:t></w:r></w:p></w:txbxContent></v:textbox></v:rect></xml-fragment>"));
        EditorView v = text(edit(write(x::write, "boxsize.docx")));
        // The bitmap is 1200 px tall so that the box, placed 200 pt down the page, is painted
        // inside it.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), 1200, android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        // the top and bottom rows of each colour's glyphs
        int[] red = {Integer.MAX_VALUE, -1}, blue = {Integer.MAX_VALUE, -1};
        for (int y = 0; y < b.getHeight(); y++) for (int i = 0; i < b.getWidth(); i++) {
            // A pixel counts as red or blue only when that channel beats the other two by more
            // than 100. This keeps grey anti-aliasing and the white box out of the top and bottom
            // rows found.
            int c = b.getPixel(i, y), cr = c >> 16 & 0xFF, cg = c >> 8 & 0xFF, cb = c & 0xFF;
            int[] at = cr > cg + 100 && cr > cb + 100 ? red : cb > cg + 100 && cb > cr + 100 ? blue : null;
            if (at != null) at[0] = Math.min(at[0], y);
            if (at != null) at[1] = Math.max(at[1], y);
        }
        assertTrue("both painted", red[1] > red[0] && blue[1] > blue[0]);
        // The two glyph heights may differ by at most 2 px.
        assertEquals("the box's letters as high as the body's", red[1] - red[0], blue[1] - blue[0], 2);
    }

    @Test
    public void atAParagraphsStartTheEditPageShowsItsOwnLookAndBoldActsFromIt() throws Exception {
        XWPFDocument x = new XWPFDocument();
        x.createParagraph().createRun().setText("plain");
        XWPFRun r = x.createParagraph().createRun();
        r.setText("Big");
        r.setBold(true);
        r.setColor("FF0000");
        r.setFontSize(14);
        File f = write(x::write, "start.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        // Offset 6 is the start of "Big", just after "plain\n". The tap lands at that offset's a,
        // halfway down from its b by d.
        ad at = v.getUI().modelToView(6, false);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.a - v.getScrollX(), at.b + at.d / 2f - v.getScrollY(), 0));
        }
        // Advances the main looper's clock 300 ms, so work scheduled within that time runs before
        // the Edit tab opens.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        click(editor, R.id.yozo_ui_main_option_id_wp_edit);
        View size = item(editor.findViewById(R.id.yozo_ui_wp_option_id_font_size), "14");
        // The size list marks 14, the size of the run after the caret, with the background
        // 0x332196f3.
        assertEquals("14 pt shown", 0x332196f3, ((android.graphics.drawable.ColorDrawable) size.getBackground()).getColor());
        // Bold is read from the paragraph's own bold run, so this click turns it off. The typed
        // "x" is then saved not bold, but keeps the run's red colour and 14 pt.
        clickItem(editor, R.id.yozo_ui_wp_option_id_font_style, R.id.yozo_ui_wp_option_id_font_bold);
        v.onCreateInputConnection(new EditorInfo()).commitText("x", 1);
        save(editor);
        r = read(f).getParagraphs().get(1).getRuns().get(0);
        assertEquals("x false FF0000 14.0", r.text() + " " + r.isBold() + " " + r.getColor() + " " + r.getFontSizeAsDouble());
    }
}
