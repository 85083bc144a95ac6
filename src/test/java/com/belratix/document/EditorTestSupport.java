package com.belratix.document;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.document.office360.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

/** Opening a document in the editor as the file lists do, and clicking through its panels. */
public class EditorTestSupport {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** an existing file, opened as the file lists start it (in read mode) */
    public static AppFrameActivity view(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
                .setClass(RuntimeEnvironment.getApplication(), AppFrameActivity.class)
                .putExtra("File_Name", file.getName()).putExtra("File_Path", file.getPath())
                .putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        AppFrameActivity editor = Robolectric.buildActivity(AppFrameActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /** an existing file, viewed as the file lists start it, then switched to edit mode */
    public static AppFrameActivity edit(File file) {
        AppFrameActivity editor = view(file);
        click(editor, R.id.yozo_ui_toolbar_button_mode);
        return editor;
    }

    /** a new document of that type and name from that template, opened as the create screen's add button starts it */
    public static AppFrameActivity fromTemplate(int type, String name, String template) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        com.belratix.document.home.mould.MouldFile.NewMouldFile(home, type, name, template, false, "");
        AppFrameActivity editor = Robolectric.buildActivity(AppFrameActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        return editor;
    }

    /** a file of that name in the app's cache folder */
    public static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    /** what POI writes a document, book or slide show with */
    public interface Writable {
        void write(OutputStream out) throws IOException;
    }

    /** the document written to a file of that name in the app's cache folder */
    public static File write(Writable document, String name) throws IOException {
        File f = file(name);
        try (OutputStream o = new FileOutputStream(f)) {
            document.write(o);
        }
        return f;
    }

    /** a .docx of plain paragraphs */
    public static File docx(String name, String... paras) throws IOException {
        org.apache.poi.xwpf.usermodel.XWPFDocument x = new org.apache.poi.xwpf.usermodel.XWPFDocument();
        for (String p : paras) x.createParagraph().createRun().setText(p);
        return write(x::write, name);
    }

    /** a .docx of one paragraph "Hello " with a tracked insertion "big " by Ann and a tracked deletion "old " by Bo */
    public static File trackedDocx(String name) throws IOException {
        org.apache.poi.xwpf.usermodel.XWPFDocument x = new org.apache.poi.xwpf.usermodel.XWPFDocument();
        org.apache.poi.xwpf.usermodel.XWPFParagraph p = x.createParagraph();
        p.createRun().setText("Hello ");
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange ins = p.getCTP().addNewIns(), del = p.getCTP().addNewDel();
        ins.setAuthor("Ann");
        ins.setId(java.math.BigInteger.ONE);
        ins.addNewR().addNewT().setStringValue("big ");
        del.setAuthor("Bo");
        del.setId(java.math.BigInteger.TEN);
        del.addNewR().addNewDelText().setStringValue("old ");
        return write(x::write, name);
    }

    /** a saved .docx read back with POI */
    public static org.apache.poi.xwpf.usermodel.XWPFDocument read(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            return new org.apache.poi.xwpf.usermodel.XWPFDocument(in);
        }
    }

    /** a book: sheet "Prices" (item, price, =SUM(B2:B3)) and a sheet "Notes" */
    public static File book(org.apache.poi.ss.usermodel.Workbook wb, String name) throws IOException {
        org.apache.poi.ss.usermodel.Sheet s = wb.createSheet("Prices");
        org.apache.poi.ss.usermodel.Row r = s.createRow(0);
        r.createCell(0).setCellValue("Item");
        r.createCell(1).setCellValue("Price");
        s.createRow(1).createCell(0).setCellValue("Tea");
        s.getRow(1).createCell(1).setCellValue(2.5);
        s.createRow(2).createCell(0).setCellValue("Cake");
        s.getRow(2).createCell(1).setCellValue(4);
        s.createRow(3).createCell(0).setCellValue("Total");
        s.getRow(3).createCell(1).setCellFormula("SUM(B2:B3)");
        wb.createSheet("Notes").createRow(0).createCell(0).setCellValue("note");
        return write(wb::write, name);
    }

    /** saves with the toolbar and waits for the writer's thread and its "saved" notice */
    public static void save(Activity editor) throws Exception {
        ShadowToast.reset();
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
    }

    /** waits for the writer's thread and its "saved" notice on the main thread */
    public static void awaitSaved(Activity editor) throws Exception {
        String done = editor.getString(R.string.yozo_ui_save_sucess);
        for (long end = System.currentTimeMillis() + 10000; !done.equals(ShadowToast.getTextOfLatestToast()); idle()) {
            assertTrue("no saved notice", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void click(Activity editor, int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /** clicks item itemId of the option group group */
    public static void clickItem(Activity editor, int group, int itemId) throws Exception {
        View item = option(editor.findViewById(group), itemId);
        if (item == null) throw new AssertionError("no item " + itemId);
        item.performClick();
        idle();
    }

    /** the view of item itemId in the option group g, laid out; null where it has none */
    public static View option(OptionGroupRecyclerView g, int itemId) throws ReflectiveOperationException {
        g.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        g.layout(0, 0, 2000, g.getMeasuredHeight());
        for (int i = 0; i < g.getChildCount(); i++) {
            Object item = g.getChildAt(i).getTag();
            java.lang.reflect.Field id;
            try {
                id = item.getClass().getDeclaredField("id");
            } catch (NoSuchFieldException | NullPointerException e) {
                continue; // not an option item
            }
            id.setAccessible(true);
            if (id.getInt(item) == itemId) return g.getChildAt(i);
        }
        return null;
    }

    /** goes to the page through the View tab's go-to dialog and waits for the dialog to close */
    public static void goToPage(Activity editor, String page) throws Exception {
        click(editor, R.id.yozo_ui_main_option_id_wp_view);
        click(editor, R.id.yozo_ui_wp_option_id_goto);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.et_goto_page)).setText(page);
        d.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        for (long end = System.currentTimeMillis() + 5000; d.isShowing(); idle()) {
            assertTrue("still going", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** the sheet view of an open book */
    public static emo.ss.action.SheetView sheet(AppFrameActivity editor) {
        android.view.ViewGroup container = editor.findViewById(R.id.yozo_ui_app_frame_office_view_container);
        return (emo.ss.action.SheetView) ((emo.main.MainApp) container.getChildAt(0)).getApplicationPane().getView();
    }

    /** the text view of an open document */
    public static emo.simpletext.caret.EditorView text(AppFrameActivity editor) {
        android.view.ViewGroup container = editor.findViewById(R.id.yozo_ui_app_frame_office_view_container);
        return ((emo.wp.control.WordProcessor) ((emo.main.MainApp) container.getChildAt(0)).getApplicationPane()).getEditorView();
    }

    /** the slide editor of an open presentation */
    public static emo.pg.view.PgEditor pg(AppFrameActivity editor) {
        android.view.ViewGroup container = editor.findViewById(R.id.yozo_ui_app_frame_office_view_container);
        return (emo.pg.view.PgEditor) ((emo.main.MainApp) container.getChildAt(0)).getApplicationPane();
    }

    /** a stroke drawn on the gallery's page from slide point (x0, y0) to (x1, y1), as a finger draws it */
    public static void stroke(com.sysafen.browser.MyGallery gallery, float x0, float y0, float x1, float y1) {
        com.sysafen.browser.MyImageView image = (com.sysafen.browser.MyImageView) ((android.view.ViewGroup) gallery.getSelectedView()).getChildAt(0);
        float s = image.getScale(), tx = image.getTransX(), ty = image.getTransY();
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float x = x0 + (x1 - x0) * Math.min(i, 9) / 9, y = y0 + (y1 - y0) * Math.min(i, 9) / 9;
            gallery.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, action, tx + x * s, ty + y * s, 0));
        }
        idle();
    }

    /** a touch event at (x, y) on the slide view, down at down, sent at at */
    public static void touch(emo.pg.view.SlideShowView v, int action, float x, float y, long down, long at) {
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, at, action, x, y, 0));
    }

    /** a tap at slide point (x, y), waited out so that it is no double tap and the tab is shown */
    public static void tap(emo.pg.view.SlideShowView v, double x, double y) {
        float vx = (float) (v.getViewLocation().a() + x * v.getViewScale()), vy = (float) (v.getViewLocation().b() + y * v.getViewScale());
        long t = android.os.SystemClock.uptimeMillis();
        touch(v, android.view.MotionEvent.ACTION_DOWN, vx, vy, t, t);
        touch(v, android.view.MotionEvent.ACTION_UP, vx, vy, t, t + 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static void tap(emo.pg.view.SlideShowView v, emo.kernel.shape.ShapeObject shape) {
        tap(v, shape.getAnchor().getCenterX(), shape.getAnchor().getCenterY());
    }

    /** a swipe on the show from x0 to x1 (a tap where they are the same) */
    public static void swipe(Activity show, float x0, float x1) {
        show.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x0, 100, 0));
        show.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x1, 100, 0));
        idle();
    }

    /** the formula bar's text field */
    public static android.widget.EditText bar() {
        return emo.main.MainApp.getInstance().getMainControl().getFormulaBar().getFormulaBarViewInteractive().getEditText();
    }

    /** taps the cell (twice for a double tap) */
    public static void tap(emo.ss.action.SheetView v, int row, int column, boolean twice) {
        float x = v.getRowHeaderWidth() + v.getColumnX(0, column, false) + 5, y = v.getColumnHeaderHeight() + v.getRowY(0, row, false) + 5;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < (twice ? 2 : 1); i++, t += 100) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** types the text into the formula bar and presses Enter */
    public static void enter(String text) {
        bar().setText(text);
        bar().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** the shown view with the text under v */
    public static android.widget.TextView item(View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString())) return (android.widget.TextView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.TextView found = item(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** the shown view of the type under v */
    public static View find(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
