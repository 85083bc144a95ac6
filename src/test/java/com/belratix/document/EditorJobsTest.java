/*
 * Robolectric tests that open AppFrameActivity the way the app opens it, either a new document
 * through MouldFile or an existing file through a VIEW intent, and then drive it with clicks,
 * touch events, the back key and dialog buttons. After each step the main looper is drained, so
 * the assertions see the work the step posted. Results are read from views, toasts, started
 * intents, the engine's action values and the saved files, which Apache POI reads back. Saves run
 * on another thread, so tests that save poll the latest toast for up to five seconds.
 * EditorTestSupport builds the files, opens editors and saves them.
 */
package com.belratix.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belratix.document.home.mould.MouldFile;
import com.belratix.document.home.views.FIleInfoBottomDialog;
import com.belratix.document.ui.widget.OptionGroupIconText;
import com.document.office360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The editor's jobs driven as the user drives them: documents opened the way the app opens them,
 * then option tabs, option items, the find bar, the save-as dialog and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

    /** A new document, started as the add screens start it (MouldFile). */
    private static AppFrameActivity create(int type, String template) {
        // A bare Activity acts as the caller; MouldFile starts the editor from it, and Robolectric
        // only records the started intent, which show then turns into a running activity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MouldFile.NewMouldFile(home, type, "new", template, false, "");
        return show(shadowOf(home).getNextStartedActivity());
    }

    /** An existing file, viewed as the file lists start it (FileOpenInfoFragment). */
    private static AppFrameActivity view(File file) {
        // setClass pins the intent to AppFrameActivity so Robolectric can build it directly, and
        // the extras carry the name and path that the editor reads.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
                .setClass(RuntimeEnvironment.getApplication(), AppFrameActivity.class)
                .putExtra("File_Name", file.getName()).putExtra("File_Path", file.getPath())
                .putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        return show(intent);
    }

    private static AppFrameActivity show(Intent intent) {
        // setup runs create, start and resume; the following idle drains what those posted, so the
        // option views and the loaded document are in place before the test acts.
        AppFrameActivity editor = Robolectric.buildActivity(AppFrameActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    private static void idle() {
        // Robolectric's paused main looper holds posted runnables until it is idled, so every
        // helper that acts calls this afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view is returned so that a caller can check its state later, as the wrap test does after
     * switching pages.
     */
    private static View click(Activity editor, int id) {
        View v = editor.findViewById(id);
        v.performClick();
        idle();
        return v;
    }

    private static String text(File f) throws Exception {
        try (java.io.InputStream in = Files.newInputStream(f.toPath())) {
            // Only the plain text is extracted, so two files compare equal when their text
            // matches, whatever their formatting.
            return new org.apache.poi.xwpf.extractor.XWPFWordExtractor(new org.apache.poi.xwpf.usermodel.XWPFDocument(in)).getText();
        }
    }

    @Test
    public void aMainTabShowsItsOptionPage() {
        AppFrameActivity editor = create(MouldFile.newmould_filetype_wp, "template/word/dot_null.dot");
        OptionView options = editor.findViewById(R.id.yozo_ui_app_frame_option_container);
        // Before its main tab is clicked, the insert page's table item is not in the option
        // container at all, so the page is built only when its tab is chosen.
        assertTrue(options.findViewById(R.id.yozo_ui_wp_option_id_insert_table) == null);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        assertEquals(R.id.yozo_ui_main_option_id_wp_insert, options.currentMainOption());
        assertTrue(options.isExpanded());
        assertTrue(options.findViewById(R.id.yozo_ui_wp_option_id_insert_table).isShown());
    }

    @Test
    public void sheetWrapOptionIsKeptByTheEngineAndShownAgain() {
        AppFrameActivity editor = create(MouldFile.newmould_filetype_ss, "template/excel/xls_null.xlt");
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        View wrap = click(editor, R.id.yozo_ui_ss_option_id_auto_wrap);
        assertEquals(true, editor.getActionValue(266));
        // the page is shown again from the engine's state
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        assertTrue(((OptionGroupIconText) wrap).isChecked());
    }

    @Test
    public void findBarSearchesTheDocumentAndItsBackArrowClosesIt() {
        AppFrameActivity editor = create(MouldFile.newmould_filetype_wp, "template/word/dot_null.dot");
        click(editor, R.id.yozo_ui_main_option_id_wp_view);
        click(editor, R.id.yozo_ui_wp_option_id_find_replace);
        View bar = editor.findViewById(R.id.yozo_ui_app_frame_find_replace_container);
        View title = editor.findViewById(R.id.yozo_ui_app_frame_title_container);
        assertTrue(bar.isShown());
        assertFalse(title.isShown());

        // Find next with an empty field must toast the prompt to enter find content rather than
        // search.
        click(editor, R.id.yozo_ui_iv_find_next);
        assertEquals(editor.getString(R.string.yozo_ui_ss_option_text_view_input_find_content), ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.yozo_ui_et_find_content)).setText("report");
        click(editor, R.id.yozo_ui_iv_icon_search);
        // a new document holds no text: the engine counts no match
        assertEquals(0, editor.getActionValue(59));
        ((EditText) editor.findViewById(R.id.yozo_ui_et_find_content)).setText("other");
        // Once a search has run, changing the text and pressing find next gives the
        // content-changed toast.
        click(editor, R.id.yozo_ui_iv_find_next);
        assertEquals(editor.getString(R.string.yozo_ui_ss_option_text_view_find_content_changed), ShadowToast.getTextOfLatestToast());

        click(editor, R.id.yozo_ui_iv_back);
        assertFalse(bar.isShown());
        assertTrue(title.isShown());
    }

    @Test
    public void saveAsWritesTheDocumentUnderTheNameGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The welcome asset is copied into the cache directory so the editor opens a real file;
        // REPLACE_EXISTING keeps a second run from failing on the existing copy.
        File file = new File(app.getCacheDir(), "welcome.docx");
        Files.copy(app.getAssets().open("template/welcome/welcome.docx"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AppFrameActivity editor = view(file);
        click(editor, R.id.yozo_ui_main_option_id_wp_file);
        click(editor, R.id.yozo_ui_wp_option_id_save_as);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        // The save-as dialog's field holds the current name without its extension.
        assertEquals("welcome", name.getText().toString());
        name.setText("report");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The copy is expected in the external storage root under the typed name with the original
        // extension added.
        File saved = new File(Environment.getExternalStorageDirectory(), "report.docx");
        // the writer works on its own thread and reports on the main thread: "saved"
        String done = editor.getString(R.string.yozo_ui_save_sucess);
        // The update step idles the looper each pass, so the save's main-thread report can land;
        // each pass sleeps 20 ms and the assertion fails once five seconds have passed without the
        // toast.
        for (long end = System.currentTimeMillis() + 5000; !done.equals(ShadowToast.getTextOfLatestToast()); idle()) {
            assertTrue("no saved notice", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // the document is written from its model: the same text, read back with POI
        assertEquals(text(file), text(saved));
        // The title bar then shows the new file name.
        assertEquals("report.docx", ((TextView) editor.findViewById(R.id.yozo_ui_title_text_view)).getText().toString());
    }

    @Test
    public void aSaveThatCannotWriteTheFileSaysItFailed() throws Exception {
        File folder = EditorTestSupport.file("books");
        // mkdirs must succeed, which shows the folder did not exist yet.
        assertTrue(folder.mkdirs());
        File f = EditorTestSupport.book(new org.apache.poi.xssf.usermodel.XSSFWorkbook(), "books/prices.xlsx");
        AppFrameActivity editor = EditorTestSupport.edit(f);
        EditorTestSupport.tap(EditorTestSupport.sheet(editor), 1, 1, true);
        EditorTestSupport.enter("9");
        // the book's folder is gone and a file has its name: the save can't write the book there
        assertTrue(f.delete() && folder.delete() && folder.createNewFile());
        // Old toasts are cleared so that a notice from earlier steps cannot end the wait.
        ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        String failed = editor.getString(R.string.yozo_ui_save_fail);
        for (long end = System.currentTimeMillis() + 5000; !failed.equals(ShadowToast.getTextOfLatestToast()); idle()) {
            assertTrue("no failure notice", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void backOnANewDocumentAsksToSaveThenClosesWithOpenSucceed() {
        AppFrameActivity editor = create(MouldFile.newmould_filetype_pg, "template/ppt/pg_null.pot");
        // Back on a document that was never saved shows the save prompt instead of closing.
        editor.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes without saving, and the editor still finishes with RESULT_OK
        // and OPEN_SUCCEED set to true.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("OPEN_SUCCEED", false));
    }

    @Test
    public void closingAfterTheSignTabThrowsNothing() throws Exception {
        org.apache.poi.xslf.usermodel.XMLSlideShow show = new org.apache.poi.xslf.usermodel.XMLSlideShow();
        show.createSlide().createTextBox().setText("Talk");
        File[] files = {EditorTestSupport.docx("report.docx", "Report"), EditorTestSupport.write(show::write, "talk.pptx")};
        // Each sign tab's id sits at the same index as the file it is clicked in, the docx first
        // and the pptx second.
        int[] tabs = {R.id.yozo_ui_main_option_id_wp_sign, R.id.yozo_ui_main_option_id_pg_sign};
        for (int i = 0; i < 2; i++) {
            AppFrameActivity editor = EditorTestSupport.edit(files[i]);
            click(editor, tabs[i]);
            // back leaves the tab, back closes the editor; its queued toolbar update then finds no document
            editor.onBackPressed();
            idle();
            editor.onBackPressed();
            // idleFor lets delayed posts run after the close; the test passes if none of them
            // throws and the activity is finishing.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            assertTrue(editor.isFinishing());
        }
    }

    @Test
    public void aNewDocumentsFileItemsAskForTheSaveThenActOnTheSavedFile() throws Exception {
        AppFrameActivity show = create(MouldFile.newmould_filetype_pg, "template/ppt/pg_null.pot");
        AppFrameActivity editor = create(MouldFile.newmould_filetype_wp, "template/word/dot_null.dot");
        // Row 0 holds the word items and row 1 the presentation items; each is clicked in the
        // editor of its own type.
        int[][] items = {{R.id.yozo_ui_wp_option_id_share, R.id.yozo_ui_wp_option_id_export_image, R.id.yozo_ui_wp_option_id_file_info},
                {R.id.yozo_ui_pg_option_id_file_share, R.id.yozo_ui_pg_option_id_file_file_info}};
        click(editor, R.id.yozo_ui_main_option_id_wp_file);
        click(show, R.id.yozo_ui_main_option_id_pg_file);
        for (int i = 0; i < 2; i++) {
            for (int item : items[i]) {
                ShadowToast.reset();
                click(i == 0 ? editor : show, item);
                // Every file item on an unsaved document answers with the same save-first toast.
                assertEquals(editor.getString(R.string.yozo_ui_save_first), ShadowToast.getTextOfLatestToast());
            }
        }
        // Nothing may have been started, written or shown: no share intent, no ".png" in the
        // storage root and no file info dialog.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        assertEquals(null, shadowOf(show).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".png").exists());
        assertFalse(ShadowDialog.getLatestDialog() instanceof FIleInfoBottomDialog);
        // saved under a name as Save does, file info describes the saved file
        click(editor, R.id.yozo_ui_wp_option_id_save);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("memo");
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // awaitSaved waits until the background write has reported.
        EditorTestSupport.awaitSaved(editor);
        click(editor, R.id.yozo_ui_wp_option_id_file_info);
        // The info dialog then names the saved file, so the item acts on the file just written.
        assertEquals("memo", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_filename)).getText().toString());
    }

    @Test
    public void sheetAndPresentationFilePagesShareTheFileAndShowItsInfo() throws Exception {
        // in the documents folder, which the app's file provider shares (its roots found afresh)
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        org.apache.poi.xslf.usermodel.XMLSlideShow show = new org.apache.poi.xslf.usermodel.XMLSlideShow();
        show.createSlide().createTextBox().setText("Talk");
        File[] files = {EditorTestSupport.book(new org.apache.poi.xssf.usermodel.XSSFWorkbook(), "prices.xlsx"), EditorTestSupport.write(show::write, "talk.pptx")};
        int[][] items = {{R.id.yozo_ui_main_option_id_ss_file, R.id.yozo_ui_ss_option_id_share, R.id.yozo_ui_ss_option_id_file_info},
                {R.id.yozo_ui_main_option_id_pg_file, R.id.yozo_ui_pg_option_id_file_share, R.id.yozo_ui_pg_option_id_file_file_info}};
        for (int i = 0; i < 2; i++) {
            // The file is moved into the external storage root, the folder that the share is
            // expected to expose, and f keeps its new path for the checks below.
            File f = Files.move(files[i].toPath(), new File(Environment.getExternalStorageDirectory(), files[i].getName()).toPath()).toFile();
            AppFrameActivity editor = EditorTestSupport.edit(f);
            click(editor, items[i][0]);
            click(editor, items[i][1]);
            Intent sent = shadowOf(editor).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            // The shared stream is a content URI that ends with the file's name.
            assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(f.getName()));
            click(editor, items[i][2]);
            // The file info dialog shows the file's full path as its location.
            assertEquals(f.getPath(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_fileloc)).getText().toString());
        }
    }

    @Test
    public void takePhotoStartsTheCameraWithAPlaceItMayWriteAndInsertsThePhotoAsAPicture() throws Exception {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        org.apache.poi.xslf.usermodel.XMLSlideShow show = new org.apache.poi.xslf.usermodel.XMLSlideShow();
        show.createSlide();
        File[] files = {EditorTestSupport.book(new org.apache.poi.xssf.usermodel.XSSFWorkbook(), "photo.xlsx"), EditorTestSupport.docx("photo.docx", "Report"),
                EditorTestSupport.write(show::write, "photo.pptx")};
        int[][] items = {{R.id.yozo_ui_main_option_id_ss_insert, R.id.yozo_ui_ss_option_id_insert_take_photo},
                {R.id.yozo_ui_main_option_id_wp_insert, R.id.yozo_ui_wp_option_id_take_photo}, {R.id.yozo_ui_main_option_id_pg_insert, R.id.yozo_ui_pg_option_id_insert_take_photo}};
        for (int i = 0; i < 3; i++) {
            AppFrameActivity editor = EditorTestSupport.edit(files[i]);
            click(editor, items[i][0]);
            click(editor, items[i][1]);
            // the camera writes its photo where the app asked, and answers (the descriptor is left open: closing it under
            // Robolectric needs java.io opened to it)
            Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // Opening EXTRA_OUTPUT for writing through the content resolver succeeds only if the
            // app handed out a place that may be written.
            ParcelFileDescriptor photo = editor.getContentResolver().openFileDescriptor((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "w");
            try (OutputStream out = new FileOutputStream(photo.getFileDescriptor())) {
                // An 80 by 60 black JPEG takes the place of the photo.
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
            }
            // The result carries no data intent, so the app must read the photo from the place it
            // gave the camera.
            shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
            idle();
            // Each saved file is reread with the POI class of its type, by index: 0 a workbook, 1
            // a docx, 2 a slide show, and each must hold exactly one picture.
            EditorTestSupport.save(editor);
            try (InputStream in = Files.newInputStream(files[i].toPath())) {
                java.util.List<?> pictures = i == 0 ? new org.apache.poi.xssf.usermodel.XSSFWorkbook(in).getAllPictures()
                        : i == 1 ? new org.apache.poi.xwpf.usermodel.XWPFDocument(in).getAllPictures() : new org.apache.poi.xslf.usermodel.XMLSlideShow(in).getPictureData();
                assertEquals(files[i].getName(), 1, pictures.size());
            }
        }
    }

    /** a tap at offset of the text view, and the menu it offers */
    private static void tap(emo.simpletext.caret.EditorView v, long offset) {
        // The model offset is mapped to view coordinates; the view's scroll is subtracted because
        // touch events are in the view's own coordinates.
        com.android.a.a.ad at = v.getUI().modelToView(offset, false);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap, with no movement between them.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, at.a - v.getScrollX(), at.b + at.d / 2f - v.getScrollY(), 0));
        }
        idle();
    }

    /** the button of the copy and paste menu showing now that reads text */
    private static View menuButton(Activity editor, int text) {
        // The latest popup window is the copy and paste menu; its content view is a row of
        // TextViews that are matched by their label.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.view.ViewGroup row = (android.view.ViewGroup) popup.getContentView();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(editor.getString(text))) return row.getChildAt(i);
        }
        // The test fails when no button in the row has the label asked for.
        throw new AssertionError("no button " + editor.getString(text));
    }

    @Test
    public void selectInTheTapMenuSelectsTheWordTappedAndTheEditMenuFollows() throws Exception {
        AppFrameActivity editor = EditorTestSupport.edit(EditorTestSupport.docx("word.docx", "Hello world", "again"));
        emo.simpletext.caret.EditorView v = EditorTestSupport.text(editor);
        // in a word, and at a paragraph's end: the word before it
        long[] taps = {8, 17};
        String[] words = {"world", "again"};
        for (int i = 0; i < 2; i++) {
            tap(v, taps[i]);
            menuButton(editor, com.document.office360.base.R.string.a0000_select).performClick();
            idle();
            assertEquals(words[i], v.getSelectedText());
            // The copy button must be present, which shows the menu changed to the one for a
            // selection.
            menuButton(editor, com.document.office360.base.R.string.a0000_copy);
        }
    }

    @Test
    public void selectInAnEmptyTableCellSelectsNothingSoTheCellStays() throws Exception {
        org.apache.poi.xwpf.usermodel.XWPFDocument d = new org.apache.poi.xwpf.usermodel.XWPFDocument();
        // One row of two cells: the first holds "full" and the second is empty, where offset 5
        // falls.
        d.createTable(1, 2).getRow(0).getCell(0).setText("full");
        File f = EditorTestSupport.write(d::write, "cells.docx");
        AppFrameActivity editor = EditorTestSupport.edit(f);
        emo.simpletext.caret.EditorView v = EditorTestSupport.text(editor);
        tap(v, 5);
        menuButton(editor, com.document.office360.base.R.string.a0000_select).performClick();
        idle();
        // Select in an empty cell leaves the selection empty, start equal to end.
        assertEquals(v.getSelectionStart(), v.getSelectionEnd());
        // Delete with that empty selection must not remove the cell: the saved table still has two
        // cells in its row.
        menuButton(editor, com.document.office360.base.R.string.a0000_delete).performClick();
        EditorTestSupport.save(editor);
        assertEquals(2, EditorTestSupport.read(f).getTables().get(0).getRow(0).getTableCells().size());
    }

    /** a stroke by touch over the view from (x, y) across by dx */
    private static void scribble(View v, float x, float y, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        // Six events 20 ms apart: a down at x, four moves stepping dx/4 each, and an up where the
        // last move ended; with x 60 and dx 80 they fall at 60, 80, 100, 120, 140 and 140.
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 5 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, action, x + Math.min(i, 4) * dx / 4, y, 0));
        }
        idle();
    }

    /** the ink shapes in the saved book's first sheet */
    private static int inked(File f) throws Exception {
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook(f)) {
            org.apache.poi.xssf.usermodel.XSSFDrawing d = wb.getSheetAt(0).getDrawingPatriarch();
            // A sheet without a drawing counts 0 ink shapes.
            return d == null ? 0 : d.getShapes().size();
        }
    }

    @Test
    public void inkIsSavedByTheSaveAndTheClosesSaveOnTheSheetsSignTab() throws Exception {
        File f = EditorTestSupport.book(new org.apache.poi.xssf.usermodel.XSSFWorkbook(), "signed.xlsx");
        AppFrameActivity editor = EditorTestSupport.edit(f);
        emo.ss.action.SheetView v = EditorTestSupport.sheet(editor);
        click(editor, R.id.yozo_ui_main_option_id_ss_sign);
        View layer = null;
        // The ink layer is found among the sheet view's children by its type; if several match,
        // the last is used.
        for (int i = 0; i < v.getChildCount(); i++) if (v.getChildAt(i) instanceof emo.commonkit.stroke.ViewRefresher) layer = v.getChildAt(i);
        scribble(layer, 60, 60, 80);
        EditorTestSupport.save(editor);
        // A single stroke saves as a single shape in the first sheet's drawing.
        assertEquals(1, inked(f));
        // drawn on, then Close's Save, the tab still on
        scribble(layer, 60, 120, 80);
        ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_close);
        // The close prompt's positive button saves; the second stroke must then appear beside the
        // first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorTestSupport.awaitSaved(editor);
        assertEquals(2, inked(f));
    }
}
