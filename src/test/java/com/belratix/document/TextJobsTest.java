/*
 * Robolectric tests drive the word processor through its toolbar buttons, option pages, dialogs,
 * touch events and input connection, on .docx and .doc files built with Apache POI. Each test
 * builds a document, opens it through the shared support helpers, acts on it, and then checks the
 * EditorView's text, caret, selection and pages, or what POI, PDFBox or the bitmap decoder reads
 * back from the files written to disk. The private helpers build fixtures (a .doc over the Word
 * template, a two-page .docx, a .docx with heading styles, a bold text box). They also turn text
 * offsets into taps and drags, find views by their text, and pull page breaks, bookmarks, style
 * names or text-box VML out of saved files. Where the editor finishes work later, a test advances
 * the main looper or polls for a toast against a deadline.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.document.office360.R;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import emo.main.MainApp;
import emo.simpletext.caret.EditorView;
import emo.wp.control.WordProcessor;

/**
 * The text document's jobs, each driven from the file lists through the editor's
 * screens on .docx and .doc files made with POI; saved files are read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
public class TextJobsTest {

    /** a .doc of two lines over the blank Word template */
    private static File doc(String name, String body) throws Exception {
        // The template is opened as an asset stream. An empty Range at offset 0 then takes the
        // body, so body uses the .doc control characters: \r ends a paragraph and \f breaks a
        // page.
        HWPFDocument d = new HWPFDocument(RuntimeEnvironment.getApplication().getAssets().open("template/word/dot_null.dot"));
        new Range(0, 0, d).insertBefore(body);
        // The document's own write method is passed as a reference, so the shared helper can
        // stream it into the named file and return that file.
        return write(d::write, name);
    }

    @Test
    public void aDocumentOpensWithItsFirstLineShowing() throws Exception {
        EditorView v = text(view(docx("top.docx", "first", "second")));
        // The document opens zoomed below 1, so more of the page fits on screen.
        assertTrue(v.getZoom() < 1);
        // The vertical scroll must not pass the place modelToView gives for offset 0, so the first
        // line is on screen rather than scrolled out of sight.
        assertTrue(v.getScrollY() <= v.getUI().modelToView(0, false).b);
        // The same check on a .doc shows the old binary format opens at its top too.
        EditorView w = text(view(doc("top.doc", "one\rtwo\r")));
        assertTrue(w.getScrollY() <= w.getUI().modelToView(0, false).b);
    }

    /** the page breaks of a saved .docx */
    private static int pageBreaks(File f) throws Exception {
        int n = 0;
        // Page breaks are counted run by run. A break element of any other type, such as a line
        // break, is skipped.
        for (org.apache.poi.xwpf.usermodel.XWPFParagraph p : read(f).getParagraphs()) {
            for (org.apache.poi.xwpf.usermodel.XWPFRun r : p.getRuns()) {
                for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr b : r.getCTR().getBrList()) {
                    if (b.getType() == org.openxmlformats.schemas.wordprocessingml.x2006.main.STBrType.PAGE) n++;
                }
            }
        }
        return n;
    }

    @Test
    public void aPageBreakIsReadInsertedSavedAndExported() throws Exception {
        // The fixture has one hard page break after "first page", so the editor should lay out two
        // pages before anything is inserted.
        XWPFDocument x = new XWPFDocument();
        org.apache.poi.xwpf.usermodel.XWPFRun r = x.createParagraph().createRun();
        r.setText("first page");
        r.addBreak(org.apache.poi.xwpf.usermodel.BreakType.PAGE);
        x.createParagraph().createRun().setText("second page third");
        File f = write(x::write, "breaks.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        assertEquals(2, v.getPageCount());
        // The page index is zero-based: "second" on index 1 means it opens the second page.
        assertEquals(1, emo.wp.embed.LayoutUtil.getPageIndex(v.getText().indexOf("second"), false, v));
        // the insert page action puts a page break at the caret
        v.getCaret().setDot(v.getText().indexOf("third"));
        editor.performAction(138, null);
        // The inserted break adds a page, and "third" moves to index 2, the third page.
        assertEquals(3, v.getPageCount());
        assertEquals(2, emo.wp.embed.LayoutUtil.getPageIndex(v.getText().indexOf("third"), false, v));
        ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        // The saved file holds both the original break and the inserted one.
        assertEquals(2, pageBreaks(f));
        // The new break sits inside the second paragraph rather than splitting it. POI reads it
        // back as a newline between "second page " and "third".
        assertEquals("second page \nthird", read(f).getParagraphs().get(1).getText());
        // exported, each page is a page of the PDF
        click(editor, R.id.yozo_ui_main_option_id_wp_file);
        click(editor, R.id.yozo_ui_wp_option_id_export_pdf);
        // The export dialog's content view is the file-name field. The name typed there becomes
        // the PDF's name, "breaks.pdf" below.
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) org.robolectric.Shadows.shadowOf(d).getView()).setText("breaks");
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String done = editor.getString(R.string.yozo_ui_file_export_pdf_success);
        // The export reports success only by a toast, so the loop waits up to ten seconds for that
        // exact string and fails with "not exported" at the deadline. Each pass runs queued work
        // between short sleeps.
        for (long end = System.currentTimeMillis() + 10000; !done.equals(ShadowToast.getTextOfLatestToast()); idle()) {
            assertTrue("not exported", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        try (com.tom_roush.pdfbox.pdmodel.PDDocument p = com.tom_roush.pdfbox.pdmodel.PDDocument.load(new File(FileManagerUtility.getDefaultPath(editor), "breaks.pdf"))) {
            // Three pages in the PDF match the three laid-out pages after the insertion.
            assertEquals(3, p.getNumberOfPages());
        }
        // a .doc's page break (its \f) starts a page as well
        assertEquals(2, text(edit(doc("breaks.doc", "one\ftwo\r"))).getPageCount());
    }

    /** a .docx of a first line, sixty more, then "second page" on the second page */
    private static File twoPages(String name) throws Exception {
        // Sixty-two paragraphs: index 0 is "first page", 1 to 60 are numbered filler lines, and 61
        // is "second page", which the filler pushes onto the next page.
        String[] paras = new String[62];
        paras[0] = "first page";
        for (int i = 1; i < 61; i++) paras[i] = "line " + i;
        paras[61] = "second page";
        return docx(name, paras);
    }

    @Test
    public void goToPageMovesTheCaretWithoutSelectingAndTypingThereKeepsTheText() throws Exception {
        File f = twoPages("goto.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        int length = v.getText().length();
        // The caret is put at offset 3 first, so a selection stretched from there to the target
        // would show up as unequal selection bounds.
        v.getCaret().setDot(3);
        goToPage(editor, "2");
        assertEquals(v.getSelectionStart(), v.getSelectionEnd());
        // The caret lands on page index 1, the second page.
        assertEquals(1, emo.wp.embed.LayoutUtil.getPageIndex(v.getCaret().getDot(), false, v));
        v.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("x", 1);
        idle();
        // Typing grows the text by exactly one character, so nothing at the jump target was
        // replaced.
        assertEquals(length + 1, v.getText().length());
    }

    @Test
    public void aPagePastTheLastIsRefusedAsNoSuchPage() throws Exception {
        AppFrameActivity editor = edit(twoPages("nopage.docx"));
        click(editor, R.id.yozo_ui_main_option_id_wp_view);
        click(editor, R.id.yozo_ui_wp_option_id_goto);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.et_goto_page)).setText("9");
        ShadowToast.reset();
        d.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        // Any toast ends the wait, up to five seconds. The exact message is checked only after the
        // loop.
        for (long end = System.currentTimeMillis() + 5000; ShadowToast.getTextOfLatestToast() == null; idle()) {
            assertTrue("no notice", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertEquals("The document has no such page", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, so the number can be corrected.
        assertTrue(d.isShowing());
    }

    @Test
    public void theGoToPageFieldTakesDigitsOnlyAndTextInItIsRefusedWithoutThrowing() throws Exception {
        AppFrameActivity editor = edit(twoPages("digits.docx"));
        click(editor, R.id.yozo_ui_main_option_id_wp_view);
        click(editor, R.id.yozo_ui_wp_option_id_goto);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText field = d.findViewById(R.id.et_goto_page);
        field.requestFocus();
        // Text typed through the field's input connection goes through its input handling: of "2x"
        // only the digit is kept.
        field.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("2x", 1);
        assertEquals("2", field.getText().toString());
        // The field is then set to "2x" directly and OK is pressed. The test asks only that this
        // throws nothing and leaves the dialog open.
        field.setText("2x");
        d.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        idle();
        assertTrue(d.isShowing());
    }

    /** the text of the paragraph holding the saved bookmark name, or null */
    private static String markedParagraph(File f, String name) throws Exception {
        for (org.apache.poi.xwpf.usermodel.XWPFParagraph p : read(f).getParagraphs()) {
            // Only bookmark starts inside a paragraph are searched. The first paragraph holding a
            // start with that name supplies the text, and null means no paragraph has one.
            for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark b : p.getCTP().getBookmarkStartList()) {
                if (b.getName().equals(name)) return p.getText();
            }
        }
        return null;
    }

    @Test
    public void bookmarksFollowEditsBeforeThemAndANewOneTakesAFreeName() throws Exception {
        XWPFDocument x = new XWPFDocument();
        x.createParagraph().createRun().setText("intro");
        org.apache.poi.xwpf.usermodel.XWPFParagraph p = x.createParagraph();
        // The start and the end of the bookmark share id 1, which pairs them around the single run
        // "marked".
        p.getCTP().addNewBookmarkStart().setName("target");
        p.getCTP().getBookmarkStartArray(0).setId(java.math.BigInteger.ONE);
        p.createRun().setText("marked");
        p.getCTP().addNewBookmarkEnd().setId(java.math.BigInteger.ONE);
        x.createParagraph().createRun().setText("end");
        File f = write(x::write, "marks.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        // a new paragraph typed before the bookmark moves it on
        v.getCaret().setDot(0);
        // Typing "new\n" at offset 0 adds a whole paragraph "new" before "intro", shifting every
        // later offset, including the bookmark's.
        v.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("new\n", 1);
        idle();
        // a bookmark deleted, the next inserted from the View tab takes a name none has (not the count's)
        String prefix = editor.getString(R.string.yozo_ui_pg_option_book_mark_name);
        click(editor, R.id.yozo_ui_main_option_id_wp_view);
        v.getCaret().setDot(v.getText().indexOf("intro"));
        click(editor, R.id.yozo_ui_wp_option_id_bookmark_insert);
        v.getCaret().setDot(v.getText().indexOf("end"));
        click(editor, R.id.yozo_ui_wp_option_id_bookmark_insert);
        emo.wp.funcs.bookmark.BookmarkTools.deleteBookMark(prefix + 2, null);
        v.getCaret().setDot(v.getText().indexOf("new"));
        click(editor, R.id.yozo_ui_wp_option_id_bookmark_insert);
        // After the delete, two inserted bookmarks are left. A name built from that count would be
        // prefix + 3, which the one at "end" already holds, so the newest must take prefix + 4.
        assertEquals(java.util.Arrays.asList("target", prefix + 3, prefix + 4), java.util.Arrays.asList(emo.wp.funcs.bookmark.BookmarkTools.getBookmarkName()));
        ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        // The bookmark typed around still encloses the "marked" paragraph after the edit before
        // it.
        assertEquals("marked", markedParagraph(f, "target"));
        assertEquals("end", markedParagraph(f, prefix + 3));
        assertEquals("new", markedParagraph(f, prefix + 4));
    }

    private static void touch(EditorView v, int action, long offset) {
        // modelToView gives the screen place of a text offset in document space.
        com.android.a.a.ad at = v.getUI().modelToView(offset, false);
        long t = android.os.SystemClock.uptimeMillis();
        // The event position subtracts the view's current scroll, so the touch lands where that
        // offset is drawn on screen, halfway down the line rather than on its top edge.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, at.a - v.getScrollX(), at.b + at.d / 2f - v.getScrollY(), 0));
        idle();
    }

    /** a tap at offset, and the toolbar refresh queued by it */
    private static void tap(EditorView v, long offset) {
        touch(v, android.view.MotionEvent.ACTION_DOWN, offset);
        touch(v, android.view.MotionEvent.ACTION_UP, offset);
        // Advancing the main looper's clock by 300 ms also runs messages posted with a delay up to
        // that time, not only those already due.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** the button of the copy and paste menu showing now that reads text */
    private static android.view.View menuButton(AppFrameActivity editor, int text) {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup row = (ViewGroup) popup.getContentView();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Every child of the popup row is cast to TextView. A button is matched by comparing
            // its text with the resolved string resource.
            if (((android.widget.TextView) row.getChildAt(i)).getText().toString().equals(editor.getString(text))) return row.getChildAt(i);
        }
        throw new AssertionError("no button " + editor.getString(text));
    }

    @Test
    public void aTapSetsTheEditTabToTheCaretsFormatting() throws Exception {
        XWPFDocument x = new XWPFDocument();
        org.apache.poi.xwpf.usermodel.XWPFParagraph p = x.createParagraph();
        org.apache.poi.xwpf.usermodel.XWPFRun r = p.createRun();
        r.setText("Bold ");
        r.setBold(true);
        p.createRun().setText("plain text");
        AppFrameActivity editor = edit(write(x::write, "tap.docx"));
        EditorView v = text(editor);
        // Selecting "Bold" first makes the Edit tab show bold on. The tap must then switch it to
        // what the plain text has.
        v.select(0, 4);
        click(editor, R.id.yozo_ui_main_option_id_wp_edit);
        tap(v, 9);
        long at = v.getCaret().getDot();
        // "Bold " is five characters, so a dot past 5 proves the tap put the caret in the plain
        // run.
        assertTrue(at > 5);
        // Bold shows off at the plain caret, so a click on it turns bold on for the text typed there
        clickItem(editor, R.id.yozo_ui_wp_option_id_font_style, R.id.yozo_ui_wp_option_id_font_bold);
        v.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("x", 1);
        idle();
        emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) v.getDocument().getAttributeStyleManager();
        // The "x" is typed at the old caret offset, so the leaf at that offset is the new bold
        // character, while the one before it is the plain text it followed.
        assertTrue(as.isBold(v.getDocument().getLeaf(at).getAttributes()));
        assertFalse(as.isBold(v.getDocument().getLeaf(at - 1).getAttributes()));
    }

    @Test
    public void aTapAtTheCaretOffersPaste() throws Exception {
        AppFrameActivity editor = edit(docx("paste.docx", "Hello", "a", "b", "world"));
        EditorView v = text(editor);
        touch(v, android.view.MotionEvent.ACTION_DOWN, 0);
        touch(v, android.view.MotionEvent.ACTION_MOVE, 10);
        touch(v, android.view.MotionEvent.ACTION_UP, 10);
        // A drag from offset 0 to 10 covers the first ten characters, the paragraphs "Hello", "a"
        // and "b" with their breaks.
        assertEquals("Hello\na\nb\n", v.getSelectedText());
        menuButton(editor, com.document.office360.base.R.string.a0000_copy).performClick();
        idle();
        // A tap with no drag leaves an empty selection, which must bring up the menu offering
        // paste.
        tap(v, 17);
        assertEquals(v.getSelectionStart(), v.getSelectionEnd());
        menuButton(editor, com.document.office360.base.R.string.a0000_paste).performClick();
        idle();
        // The document "Hello\na\nb\nworld\n" is 16 characters, and the pasted copy adds 10.
        assertEquals(16 + 10, v.getText().length());
        // Searching from offset 10 skips the original at 0, so a hit proves a second copy was
        // pasted further on.
        assertTrue(v.getText().indexOf("Hello\na\nb\n", 10) > 0);
    }

    @Test
    public void deleteInTheMenuRemovesTheDraggedTextAndUndoBringsItBack() throws Exception {
        File f = docx("delete.docx", "Hello", "and", "world");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        touch(v, android.view.MotionEvent.ACTION_DOWN, 0);
        touch(v, android.view.MotionEvent.ACTION_MOVE, 10);
        touch(v, android.view.MotionEvent.ACTION_UP, 10);
        menuButton(editor, com.document.office360.base.R.string.a0000_delete).performClick();
        idle();
        // The dragged ten characters are "Hello\nand\n", so only "world" and its break remain.
        assertEquals("world\n", v.getText());
        save(editor);
        // Saving first shows that the delete reached the file, not only the view.
        assertEquals("world", read(f).getParagraphs().get(0).getText());
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        // The undo is checked after the save, so saving does not clear the undo history.
        assertEquals("Hello\nand\nworld\n", v.getText());
    }

    /** the texts of the revision notes beside page 0 of the revision list */
    private static java.util.List<String> notes(AppFrameActivity editor) {
        android.widget.ListView list = editor.findViewById(R.id.wp_balloon_list_view);
        // getView with a null convert view builds a fresh row for page 0, whose children are that
        // page's notes in order.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        java.util.List<String> r = new java.util.ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) r.add(((android.widget.TextView) row.getChildAt(i)).getText().toString());
        return r;
    }

    @Test
    public void theRevisionListShowsTheChangesBesideTheirPage() throws Exception {
        AppFrameActivity editor = edit(trackedDocx("revisions.docx"));
        EditorView v = text(editor);
        click(editor, R.id.yozo_ui_main_option_id_wp_revision);
        click(editor, R.id.yozo_ui_wp_option_id_revision_model);
        assertEquals(android.view.View.VISIBLE, editor.findViewById(R.id.wp_revision_layout).getVisibility());
        // One row means the list has one entry, for the document's single page.
        assertEquals(1, ((android.widget.ListView) editor.findViewById(R.id.wp_balloon_list_view)).getAdapter().getCount());
        // In this tracked fixture "big " and "old " are the changes: rejecting all removes the
        // first and keeps the second, and accepting all does the opposite.
        assertEquals(java.util.Arrays.asList("big ", "old "), notes(editor));
        // the two notes of one line stand one under the other
        android.widget.ListView balloons = editor.findViewById(R.id.wp_balloon_list_view);
        ViewGroup row = (ViewGroup) balloons.getAdapter().getView(0, null, balloons);
        // Each note is placed by its top margin. Its measured height must be positive for the
        // stacking check below to mean anything.
        int y = ((ViewGroup.MarginLayoutParams) row.getChildAt(0).getLayoutParams()).topMargin, height = row.getChildAt(0).getMeasuredHeight();
        assertTrue(height > 0);
        // The second note starts exactly where the first ends, its top margin equal to the first's
        // top plus its height.
        assertEquals(y + height, ((ViewGroup.MarginLayoutParams) row.getChildAt(1).getLayoutParams()).topMargin);
        // a change typed in track mode joins the list when the page is laid out again
        v.getCaret().setDot(0);
        v.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("Oh ", 1);
        idle();
        // getPageCount is called only for the layout it triggers, and its result is unused. The
        // new note appears only after that layout.
        v.getPageCount();
        idle();
        assertEquals(java.util.Arrays.asList("Oh ", "big ", "old "), notes(editor));
        // the list scrolls with the document, and its pages follow a zoom
        android.widget.ListView list = editor.findViewById(R.id.wp_balloon_list_view);
        // Measuring and laying the list out at 300 by 100 gives it real child views, so the first
        // row has a top to compare after the scroll.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100);
        int top = list.getChildAt(0).getTop();
        v.scrollTo(0, v.getScrollY() + 50);
        // Scrolling the document down 50 pixels moves the list's first row up by the same 50.
        assertEquals(top - 50, list.getChildAt(0).getTop());
        int page = list.getAdapter().getView(0, null, list).getLayoutParams().height;
        // The action is given the current zoom times 200. The page row's height is then expected
        // to double, with 2 pixels allowed for rounding.
        editor.performAction(13, v.getZoom() * 200);
        idle();
        assertEquals(2 * page, list.getAdapter().getView(0, null, list).getLayoutParams().height, 2);
        click(editor, R.id.yozo_ui_wp_option_id_revision_model);
        // A second click of the same button turns the revision panel off again.
        assertEquals(android.view.View.GONE, editor.findViewById(R.id.wp_revision_layout).getVisibility());
    }

    @Test
    public void readModesFullScreenIsEnteredAndLeftAgainAndAgain() throws Exception {
        AppFrameActivity editor = view(docx("full.docx", "text"));
        // Running the cycle twice checks that full screen can be entered again after leaving it.
        for (int i = 0; i < 2; i++) {
            click(editor, R.id.yozo_ui_quick_option_wp_read_full_screen);
            assertEquals(2, editor.getActionValue(504));
            editor.onBackPressed();
            idle();
            // The back press must only leave full screen: the value returns to 0 and the activity
            // is not finishing.
            assertEquals(0, editor.getActionValue(504));
            assertFalse(editor.isFinishing());
        }
    }

    @Test
    public void wordCountFromTheRevisionPageShowsTheDocumentsCounts() throws Exception {
        AppFrameActivity editor = edit(docx("count.docx", "Hello big world", "", "\u4f60\u597d"));
        click(editor, R.id.yozo_ui_main_option_id_wp_revision);
        click(editor, R.id.yozo_ui_wp_option_id_revision_word_count);
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // The numbers are filled into the app's own format string, so the whole dialog message,
        // wording included, must match.
        assertEquals(editor.getString(R.string.yozo_ui_wp_word_count, 1, 5, 15, 17, 2), org.robolectric.Shadows.shadowOf(d).getMessage().toString());
    }

    @Test
    public void theFilePageSharesExportsThePagesAsOneImageAndShowsTheFilesInfo() throws Exception {
        // The page break gives two pages, which sets the exported image's expected height below.
        XWPFDocument x = new XWPFDocument();
        org.apache.poi.xwpf.usermodel.XWPFRun r = x.createParagraph().createRun();
        r.setText("one");
        r.addBreak(org.apache.poi.xwpf.usermodel.BreakType.PAGE);
        x.createParagraph().createRun().setText("two");
        // in the documents folder, which the app's file provider shares
        File f = new File(FileManagerUtility.getDefaultPath(RuntimeEnvironment.getApplication()), "pages.docx");
        try (OutputStream o = new FileOutputStream(f)) {
            x.write(o);
        }
        // the file provider keeps the roots it found first in the run (another test's folders)
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The field is read through reflection with a null receiver, which works because it is
        // static. Clearing the map makes the provider rebuild its roots for this test's folders.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        AppFrameActivity editor = edit(f);
        click(editor, R.id.yozo_ui_main_option_id_wp_file);
        click(editor, R.id.yozo_ui_wp_option_id_share);
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SEND, sent.getAction());
        // The shared stream URI must point at this document, shown by its ending in the file's
        // name.
        assertTrue(sent.getParcelableExtra(android.content.Intent.EXTRA_STREAM).toString().endsWith("pages.docx"));
        click(editor, R.id.yozo_ui_wp_option_id_export_image);
        File png = new File(FileManagerUtility.getDefaultPath(editor), "pages.png");
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(png.getPath(), o);
        // The image is one page wide and two pages tall with one gap between them, so the pages
        // are stacked vertically into a single bitmap.
        assertEquals((int) emo.wp.embed.RootView.PAGE_W, o.outWidth);
        assertEquals((int) (2 * emo.wp.embed.RootView.PAGE_H + emo.wp.embed.RootView.GAP), o.outHeight);
        click(editor, R.id.yozo_ui_wp_option_id_file_info);
        android.app.Dialog info = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(info instanceof com.belratix.document.home.views.FIleInfoBottomDialog);
        // The info dialog shows the name without its extension, and the full path as the location.
        assertEquals("pages", ((android.widget.TextView) info.findViewById(R.id.tv_filename)).getText().toString());
        assertEquals(f.getPath(), ((android.widget.TextView) info.findViewById(R.id.tv_fileloc)).getText().toString());
    }

    /** clicks the shown row reading text under root (an option page's list measured first); whether there is one */
    private static boolean clickText(android.view.View root, String text) {
        if (root instanceof com.belratix.document.ui.widget.OptionGroupRecyclerView) {
            // The option list is measured 1000 wide and at most 2000 tall, then laid out, so its
            // rows exist and can be shown before the search.
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1000, root.getMeasuredHeight());
        }
        // Only a TextView that is currently shown matches. Hidden rows with the same text are
        // passed over.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString()) && root.isShown()) {
            while (!root.isClickable() && root.getParent() instanceof android.view.View) root = (android.view.View) root.getParent();
            root.performClick();
            idle();
            return true;
        }
        // The search is depth-first, and the first matching view wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** a .docx with a default style and two heading styles: "Intro" a heading 1, "body", "Details" a heading 2, "more" */
    private static File headings(String name) throws Exception {
        XWPFDocument x = new XWPFDocument();
        org.apache.poi.xwpf.usermodel.XWPFStyles styles = x.createStyles();
        // Each row gives a style id, its display name and an outline level. An empty level marks
        // the default style, and levels 0 and 1 make heading 1 and heading 2.
        String[][] defs = {{"Normal", "Normal", ""}, {"Heading1", "heading 1", "0"}, {"Heading2", "heading 2", "1"}};
        for (String[] d : defs) {
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle s = org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle.Factory.newInstance();
            s.setStyleId(d[0]);
            s.addNewName().setVal(d[1]);
            s.setType(org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType.PARAGRAPH);
            if (d[2].isEmpty()) s.setDefault(true);
            else s.addNewPPr().addNewOutlineLvl().setVal(new java.math.BigInteger(d[2]));
            styles.addStyle(new org.apache.poi.xwpf.usermodel.XWPFStyle(s, styles));
        }
        String[][] paras = {{"Intro", "Heading1"}, {"body", null}, {"Details", "Heading2"}, {"more", null}};
        for (String[] p : paras) {
            org.apache.poi.xwpf.usermodel.XWPFParagraph xp = x.createParagraph();
            xp.createRun().setText(p[0]);
            // A paragraph with no style id falls back to the default style, which the saved file
            // reads back as null.
            if (p[1] != null) xp.setStyle(p[1]);
        }
        return write(x::write, name);
    }

    /** the name of the style of paragraph i of a saved .docx, or null */
    private static String styleName(XWPFDocument x, int i) {
        String id = x.getParagraphs().get(i).getStyle();
        // The paragraph keeps only a style id, which is turned into the style's display name
        // through the document's styles.
        return id == null ? null : x.getStyles().getStyle(id).getName();
    }

    @Test
    public void textStyleFromTheEditTabPutsAParagraphInAStyleOfTheDocument() throws Exception {
        File f = headings("styles.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        // The caret goes one character into "body", inside the paragraph rather than at its start.
        v.getCaret().setDot(v.getText().indexOf("body") + 1);
        click(editor, R.id.yozo_ui_main_option_id_wp_edit);
        click(editor, R.id.yozo_ui_wp_option_id_text_style);
        android.view.View panel = editor.findViewById(R.id.yozo_ui_app_frame_option_container);
        assertTrue(clickText(panel, "heading 2"));
        assertEquals("heading 2", editor.getActionValue(55));
        ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        XWPFDocument x = read(f);
        // Only the paragraph with the caret changes style. The headings keep theirs and "more"
        // stays on the default.
        assertEquals("heading 1", styleName(x, 0));
        assertEquals("heading 2", styleName(x, 1));
        assertEquals("heading 2", styleName(x, 2));
        assertEquals(null, styleName(x, 3));
    }

    @Test
    public void theCatalogListsTheHeadingsAndGoesToOne() throws Exception {
        AppFrameActivity editor = edit(headings("catalog.docx"));
        EditorView v = text(editor);
        click(editor, R.id.yozo_ui_main_option_id_wp_view);
        click(editor, R.id.yozo_ui_wp_option_id_catalog);
        android.view.View panel = editor.findViewById(R.id.yozo_ui_app_frame_option_container);
        // Body text is not listed, so no shown row reads "body".
        assertFalse(clickText(panel, "body"));
        // The heading 2 entry is listed with two leading spaces. Clicking it puts the caret at the
        // start of "Details" with no selection.
        assertTrue(clickText(panel, "  Details"));
        assertEquals(v.getText().indexOf("Details"), v.getCaret().getDot());
        assertEquals(v.getSelectionStart(), v.getSelectionEnd());
    }

    /** a text box inserted from the Insert tab after the first character, "notes" typed into it and made bold from the Edit tab; the view's input */
    private static android.view.inputmethod.InputConnection boldBox(AppFrameActivity editor) throws Exception {
        EditorView v = text(editor);
        // The caret goes after the first character of "ab", so the box is anchored in the
        // document's first paragraph, where boxXml looks.
        v.getCaret().setDot(1);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        clickItem(editor, R.id.yozo_ui_wp_option_id_insert_shape, R.id.yozo_ui_wp_option_id_insert_shape_01);
        // The input connection is taken after the box is inserted, so this typing and the caller's
        // later typing go into the box.
        android.view.inputmethod.InputConnection input = v.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        input.commitText("notes", 1);
        idle();
        click(editor, R.id.yozo_ui_main_option_id_wp_edit);
        clickItem(editor, R.id.yozo_ui_wp_option_id_font_style, R.id.yozo_ui_wp_option_id_font_bold);
        return input;
    }

    /** the VML of the pictures (shapes) of the saved file f's first paragraph */
    private static String boxXml(File f) throws Exception {
        StringBuilder saved = new StringBuilder();
        // Text boxes are saved as VML pictures inside runs. The XML of every picture in the first
        // paragraph's runs is joined into one string for matching.
        for (org.apache.poi.xwpf.usermodel.XWPFRun r : read(f).getParagraphs().get(0).getRuns()) {
            for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture p : r.getCTR().getPictList()) saved.append(p.xmlText());
        }
        return saved.toString();
    }

    @Test
    public void theEditTabsFontAndParagraphFormattingReachTheEditedTextBoxsText() throws Exception {
        File f = docx("box.docx", "ab");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        boldBox(editor);
        editor.performAction(114, 20f);
        editor.performAction(66, 2f);
        // the document's own text keeps its formatting
        emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) v.getDocument().getAttributeStyleManager();
        assertFalse(as.isBold(v.getDocument().getLeaf(0).getAttributes()));
        ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        String saved = boxXml(f);
        // (?s) lets the dots cross line ends. The check wants bold, then a size of 40, before
        // "notes", and OOXML counts w:sz in half-points, so 40 is the 20 passed above.
        assertTrue(saved, saved.matches("(?s).*<w:b/>.*<w:sz w:val=\"40\"/>.*notes</w:t>.*"));
        assertTrue(saved, saved.contains("<w:spacing w:line=\"480\" w:lineRule=\"auto\"/>"));
        assertFalse(read(f).getParagraphs().get(0).getRuns().get(0).isBold());
    }

    @Test
    public void textTypedIntoAFormattedTextBoxTakesTheFormatOfItsRunAndKeepsTheOthers() throws Exception {
        File f = docx("typed.docx", "ab");
        AppFrameActivity editor = edit(f);
        android.view.inputmethod.InputConnection input = boldBox(editor);
        editor.performAction(114, 20f);
        // " mored" is typed, then one character before the cursor is deleted, leaving " more", so
        // the box's text becomes "notes more".
        input.commitText(" mored", 1);
        input.deleteSurroundingText(1, 0);
        idle();
        ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        String saved = boxXml(f);
        // The typed text must share the run's bold and size-40 properties and one w:t with
        // "notes", not start a run of its own.
        assertTrue(saved, saved.matches("(?s).*<w:b/>.*<w:sz w:val=\"40\"/>.*notes more</w:t>.*"));
    }

    @Test
    public void alignmentIndentAndHighlightReachTheEditedTextBoxsText() throws Exception {
        File f = docx("boxpara.docx", "ab");
        AppFrameActivity editor = edit(f);
        boldBox(editor);
        clickItem(editor, R.id.yozo_ui_wp_option_id_para_hor_align, R.id.yozo_ui_wp_option_id_para_hor_align_center);
        clickItem(editor, R.id.yozo_ui_wp_option_id_para_indent, R.id.yozo_ui_wp_option_id_para_indent_increase);
        clickItem(editor, R.id.yozo_ui_wp_option_id_highlight_color, R.id.yozo_ui_wp_option_id_highlight_color_yellow);
        save(editor);
        String saved = boxXml(f);
        // The box paragraph's properties hold the indent and the centring, in that order.
        assertTrue(saved, saved.contains("<w:ind w:left=\"420\"/><w:jc w:val=\"center\"/>"));
        assertTrue(saved, saved.matches("(?s).*<w:highlight w:val=\"yellow\"/>.*notes</w:t>.*"));
        // the document's own paragraph and text keep theirs
        org.apache.poi.xwpf.usermodel.XWPFParagraph p = read(f).getParagraphs().get(0);
        assertEquals(org.apache.poi.xwpf.usermodel.ParagraphAlignment.LEFT, p.getAlignment());
        // POI returns -1 when no left indentation is set, so the document paragraph got none.
        assertEquals(-1, p.getIndentationLeft());
        assertFalse(p.getRuns().get(0).isHighlighted());
    }

    @Test
    public void oneUndoTakesBackAWholeRejectAllAndOneRedoDoesItAgain() throws Exception {
        File f = trackedDocx("rejectall.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        click(editor, R.id.yozo_ui_main_option_id_wp_revision);
        assertEquals("Reject all changes", ((android.widget.TextView) editor.findViewById(R.id.yozo_ui_wp_option_id_revision_reject)).getText().toString());
        click(editor, R.id.yozo_ui_wp_option_id_revision_reject);
        // Reject all drops the inserted "big " and keeps the deleted "old ".
        assertEquals("Hello old \n", v.getText());
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("Hello big old \n", v.getText());
        emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) v.getDocument().getAttributeStyleManager();
        // Offset 10 is the "o" of "old ". Its revision type must come back with the undo, not only
        // its text.
        assertEquals(2, as.getRevisionType(v.getDocument().getLeaf(10).getAttributes()));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        save(editor);
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP saved = read(f).getParagraphs().get(0).getCTP();
        // After the redo and save, the paragraph holds no insertion or deletion markup at all.
        assertEquals(0, saved.sizeOfInsArray() + saved.sizeOfDelArray());
        assertEquals("Hello old ", read(f).getParagraphs().get(0).getText());
    }

    @Test
    public void undoOfBringToFrontGivesBackTheOrderOfAllTheShapes() throws Exception {
        XWPFDocument x = new XWPFDocument();
        org.apache.poi.xwpf.usermodel.XWPFRun r = x.createParagraph().createRun();
        r.setText("Shapes");
        String style = "position:absolute;mso-position-horizontal-relative:page;mso-position-vertical-relative:page;margin-left:%dpt;margin-top:300pt;width:60pt;height:60pt";
        // Three 60-point shapes, rect, oval, rect, placed at 100, 200 and 300 points from the
        // page's left and all 300 points down, so none overlaps another.
        for (int i = 0; i < 3; i++) r.getCTR().addNewPict().set(org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture.Factory.parse(
                "<xml-fragment xmlns:v=\"urn:schemas-microsoft-com:vml\"><v:" + (i == 1 ? "oval" : "rect") + " style=\"" + String.format(style, 100 + 100 * i) + "\"/></xml-fragment>"));
        AppFrameActivity editor = edit(write(x::write, "order.docx"));
        EditorView v = text(editor);
        // The test reads the array's order as the stacking order. After bring to front, the first
        // shape is expected at the last index.
        java.util.List<emo.core.shape.SolidObject> before = java.util.Arrays.asList(v.getMediator().getModel().getAllObjects(false));
        java.awt.geom.Rectangle2D at = ((emo.kernel.shape.ShapeObject) before.get(0)).getAnchor();
        // The x adds the page's horizontal offset to the anchor's centre before zooming, then
        // subtracts the scroll. The y needs no page offset.
        float vx = (float) ((v.getPageX() + at.getCenterX()) * v.getZoom() - v.getScrollX()), vy = (float) (at.getCenterY() * v.getZoom() - v.getScrollY());
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, vx, vy, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, vx, vy, 0));
        // 200 ms on the main looper's clock lets the tap be handled, so the shape is selected
        // before its layer option is clicked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        editor.findViewById(R.id.yozo_ui_wp_option_id_shape_layer).performClick();
        idle();
        // the Arrange page, its list shown by the panel's arrow
        android.view.View panel = editor.findViewById(R.id.yozo_ui_app_frame_option_container);
        find(panel, android.widget.ImageView.class).performClick();
        idle();
        assertTrue(clickText(panel, editor.getString(R.string.yozo_ui_item_picture_layer_move_top)));
        assertEquals(before.get(0), v.getMediator().getModel().getAllObjects(false)[2]);
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        // Undo must restore the order of all three shapes, not just move the raised one back.
        assertEquals(before, java.util.Arrays.asList(v.getMediator().getModel().getAllObjects(false)));
    }

    /** a drag of the view from x0 to x1, then a layout pass */
    private static void drag(android.view.View v, float x0, float x1) {
        long t = android.os.SystemClock.uptimeMillis();
        // The whole drag stays at y 10, so only its horizontal distance matters.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, 10, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, x1, 10, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x1, 10, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void theRevisionListsButtonDragsItWiderOrNarrowerWithinTheEditor() throws Exception {
        AppFrameActivity editor = edit(trackedDocx("drag.docx"));
        click(editor, R.id.yozo_ui_main_option_id_wp_revision);
        click(editor, R.id.yozo_ui_wp_option_id_revision_model);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.view.View panel = editor.findViewById(R.id.wp_revision_layout), button = editor.findViewById(R.id.wp_revision_adjust);
        int width = panel.getWidth(), editorWidth = ((android.view.View) panel.getParent()).getWidth();
        // The editor must be more than 60 pixels wider than the panel, or the 60-pixel widening
        // below could be capped.
        assertTrue(width + " " + editorWidth, width > 0 && editorWidth > width + 60);
        drag(button, 100, 40);
        // Dragging left from 100 to 40 moves 60 pixels and widens the panel and its list by 60.
        assertEquals(width + 60, panel.getWidth());
        assertEquals(width + 60, editor.findViewById(R.id.wp_balloon_list_view).getWidth());
        drag(button, 100, 130);
        // Dragging right from 100 to 130 narrows it by 30, leaving it 30 wider than at the start.
        assertEquals(width + 30, panel.getWidth());
        drag(button, 5000, 0);
        // A 5000-pixel drag left stops at the editor's own width.
        assertEquals(editorWidth, panel.getWidth());
    }

    @Test
    public void acceptAllWithNoChangeLeftRecordsNoStep() throws Exception {
        AppFrameActivity editor = edit(trackedDocx("acceptall.docx"));
        EditorView v = text(editor);
        click(editor, R.id.yozo_ui_main_option_id_wp_revision);
        click(editor, R.id.yozo_ui_wp_option_id_revision_accept);
        // The first accept keeps "big " and removes "old ".
        assertEquals("Hello big \n", v.getText());
        click(editor, R.id.yozo_ui_wp_option_id_revision_accept);
        // With no changes left, this second accept and the reject alter nothing and must leave no
        // undo steps.
        click(editor, R.id.yozo_ui_wp_option_id_revision_reject);
        // the one undo takes back the accept that changed the text
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("Hello big old \n", v.getText());
    }

    @Test
    public void goToPageShowsNoLineUnderTheFieldUntilAWrongNumberIsTyped() throws Exception {
        AppFrameActivity editor = edit(docx("gotoline.docx", "text"));
        click(editor, R.id.yozo_ui_main_option_id_wp_view);
        click(editor, R.id.yozo_ui_wp_option_id_goto);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView line = d.findViewById(R.id.goto_page_input_describe);
        // The describe line stays hidden while the field holds nothing wrong.
        assertFalse(line.isShown());
        ((android.widget.EditText) d.findViewById(R.id.et_goto_page)).setText("0");
        assertTrue(line.isShown());
        // Typing 0 shows the line with the zero-page message.
        assertEquals(editor.getString(R.string.z_fast_positioned_input_zero), line.getText().toString());
    }
}
