/*
 * Drives the sheet editor under Robolectric the way a user would: each test gets a workbook file
 * from the shared EditorTestSupport helpers, opens it in AppFrameActivity, and acts on the
 * SheetView with taps, the formula bar, toolbar buttons and option-panel items. The results are
 * then checked three ways: in the sheet model, in what the view paints, and in the file read back
 * with POI after a save. Painting is inspected by drawing the view onto Canvas subclasses that
 * record the draw calls they receive rather than pixels. Editor-wide state such as action values,
 * the file path and whether a save is pending is read through MainApp.getInstance() once an editor
 * is open.
 */
package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.document.office360.R;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import emo.main.MainApp;
import emo.ss.action.SheetView;

/**
 * Sheets driven as a user drives them: .xlsx and .xls books made with POI, opened the way the file
 * lists open them, shown, cells selected and edited in the formula bar, a function from the
 * Formula tab, undo and redo, the sheet tabs, save, and the saved file read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetDocumentTest {




    /** clicks the shown option item with the text */
    private static boolean clickText(View v, String text) {
        // Searches depth first and clicks the first shown TextView, Buttons included, whose whole
        // text equals the given string. It then idles so the click's posted work has run before
        // the caller checks anything. A partial match does not count, and it returns false when
        // nothing matches, which the callers assert on.
        if (v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString())) {
            v.performClick();
            idle();
            return true;
        }
        // The instanceof test in the loop condition makes a plain view end the search at once; the
        // early return stops at the first hit, so a later item with the same text is never
        // clicked.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** the texts the view paints */
    private static String painted(View v) {
        // Records every string passed to drawText, each followed by '|', so a test can look for a
        // value with contains(). The bitmap is only a target for the canvas; Bitmap.createBitmap
        // throws on a zero width or height, so the view must already be laid out.
        final StringBuilder texts = new StringBuilder();
        // Only the drawText(String, float, float, Paint) overload is overridden; text painted
        // through the char-array or CharSequence overloads would not be recorded.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.append(text).append('|');
            }
        });
        return texts.toString();
    }

    /** the box around what the view paints in the selection's colour, in the grid's coordinates */
    private static android.graphics.RectF outline(View v) {
        // Unions the rectangles drawn with the selection handle's colour. RectF.union on an empty
        // box simply takes the first rectangle, so the result stays (0,0,0,0) when nothing in that
        // colour is painted.
        final android.graphics.RectF box = new android.graphics.RectF();
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint paint) {
                // Exact int comparison of the paint's colour, so grid lines, fills and text in
                // other colours are left out of the box.
                if (paint.getColor() == emo.ss.beans.style.SelectionStyle.handleColor.getRGB()) box.union(left, top, right, bottom);
            }
        });
        return box;
    }

    /**
     * Works on the Prices sheet, where the asserts show B2 = 2.5, B3 = 4 and B4 = SUM(B2:B3) =
     * 6.5. It checks what is painted, selection, an edit with recalculation, toolbar undo and
     * redo, a function picked from the Formula tab, and the saved .xlsx.
     */
    @Test
    public void aBookShowsItsCellsTakesEditsAndFormulasAndSavesThem() throws Exception {
        File f = book(new XSSFWorkbook(), "prices.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        // The painted text holds cell values, the computed total 6.5 and the column heading "B",
        // so both headings and formula results are drawn.
        String shown = painted(v);
        for (String s : new String[] {"Tea", "2.5", "6.5", "B", "4"}) assertTrue(s + " in " + shown, shown.contains(s));

        tap(v, 3, 1, false);
        assertEquals("=SUM(B2:B3)", bar().getText().toString());
        // the selected cell is framed all round
        android.graphics.RectF frame = outline(v);
        // Left and top are in grid coordinates; the frame must at least cover the whole cell box
        // and may reach beyond it by its stroke or handle.
        int left = v.getColumnX(0, 1, false), top = v.getRowY(0, 3, false);
        assertTrue(frame.toString(), frame.left <= left && frame.top <= top
                && frame.right >= left + v.getColumnWidth(1) && frame.bottom >= top + v.getRowHeight(3));
        // a new price: the total follows
        tap(v, 1, 1, true);
        assertTrue(v.isEditing());
        // Committing 10 into B2 recalculates B4 as 10 + 4 = 14.
        enter("10");
        assertEquals("14", v.getActiveSheet().getCell(3, 1).getCellValue());
        assertTrue(painted(v).contains("14"));
        // undo and redo with the toolbar
        assertTrue(editor.findViewById(R.id.yozo_ui_toolbar_button_undo).isEnabled());
        // Undo takes B2 back to 2.5, and with it the total to 2.5 + 4 = 6.5; redo gives 14 again.
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("6.5", v.getActiveSheet().getCell(3, 1).getCellValue());
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals("14", v.getActiveSheet().getCell(3, 1).getCellValue());

        // a function from the Formula tab goes into the edited cell
        tap(v, 4, 1, false);
        click(editor, R.id.yozo_ui_main_option_id_ss_formula);
        assertTrue(clickText(editor.findViewById(R.id.yozo_ui_app_frame_option_container), editor.getString(R.string.yozo_ui_item_formula_sum)));
        ListView names = (ListView) find(editor.findViewById(R.id.yozo_ui_app_frame_option_container), ListView.class);
        // Position 0 with a null view and id 0 picks the first name in the function list without a
        // child view having been laid out.
        names.performItemClick(null, 0, 0);
        idle();
        assertEquals("=SUM()", bar().getText().toString());
        // The range is typed at the caret, which must sit between the parentheses for the result
        // to read =SUM(B2:B4).
        bar().getText().insert(bar().getSelectionStart(), "B2:B4");
        // The Done action commits the bar's text as the Enter key would: B5 = 10 + 4 + 14 = 28.
        bar().onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("28", v.getActiveSheet().getCell(4, 1).getCellValue());

        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        // POI's getCellFormula gives the formula without its leading '=', and the numeric value
        // read is the cached result the editor wrote.
        try (Workbook wb = WorkbookFactory.create(f)) {
            Sheet s = wb.getSheet("Prices");
            assertTrue(wb instanceof XSSFWorkbook);
            assertEquals(10, s.getRow(1).getCell(1).getNumericCellValue(), 0);
            assertEquals("SUM(B2:B4)", s.getRow(4).getCell(1).getCellFormula());
            assertEquals(28, s.getRow(4).getCell(1).getNumericCellValue(), 0);
        }
    }

    /**
     * Same two-sheet book as an .xls (Prices and Notes, going by the later asserts). It drives the
     * sheet tab actions, the add button, the rename dialog and delete, then checks that the file
     * stays HSSF with the new names and content.
     */
    @Test
    public void sheetTabsSwitchAddRenameAndDeleteSheetsOfAnXls() throws Exception {
        File f = book(new HSSFWorkbook(), "tabs.xls");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        MainApp app = MainApp.getInstance();
        assertEquals(2, app.getActionValue(431));
        // a tab tapped: the bar sends the sheet's name
        app.actionEvent(355, "Notes");
        assertEquals("Notes", v.getActiveSheet().getName());
        assertTrue(painted(v).contains("note"));
        // "+" on the strip adds a sheet after the shown one and shows it
        click(editor, R.id.yozo_ss_sheet_iv_more);
        assertEquals("Sheet3", v.getActiveSheet().getName());
        // The rename dialog is built and shown directly; showing it registers it with Robolectric,
        // so getLatestAlertDialog returns it.
        new emo.ss.beans.tabbar.SheetRenameDialog(editor, "Sheet3").show();
        android.app.AlertDialog rename = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Costs");
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Costs", v.getActiveSheet().getName());
        // the strip's remove deletes the shown sheet
        app.actionEvent(355, "Notes");
        app.actionEvent(359, 0);
        assertEquals(java.util.Arrays.asList("Prices", "Costs"), java.util.Arrays.asList((String[]) ((Object[]) app.getActionValue(354))[0]));
        // With Notes gone the shown sheet is Costs, which is where the save below expects "spent"
        // in A1.
        tap(v, 0, 0, true);
        enter("spent");
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            assertTrue(wb instanceof HSSFWorkbook);
            assertEquals(2, wb.getNumberOfSheets());
            assertEquals("Prices", wb.getSheetName(0));
            assertEquals("spent", wb.getSheet("Costs").getRow(0).getCell(0).getStringCellValue());
        }
    }

    /**
     * Recalculation across dependent formulas and the error codes a formula can yield, ending with
     * a formula that does not parse: it is refused and its edit stays open.
     */
    @Test
    public void formulasFollowTheCellsTheyUseAndShowTheirErrors() throws Exception {
        AppFrameActivity editor = edit(book(new XSSFWorkbook(), "rules.xlsx"));
        SheetView v = sheet(editor);
        // C1 (row 0, column 2) gets =B4*2 = 6.5 * 2 = 13.
        tap(v, 0, 2, true);
        enter("=B4*2");
        assertEquals("13", v.getActiveSheet().getCell(0, 2).getCellValue());
        // a price changed: the total and the formula over it follow
        tap(v, 2, 1, true);
        // B3 becomes 1.5, so B4 = 2.5 + 1.5 = 4 and C1, which depends on B4, becomes 8.
        enter("1.5");
        assertEquals("4", v.getActiveSheet().getCell(3, 1).getCellValue());
        assertEquals("8", v.getActiveSheet().getCell(0, 2).getCellValue());
        // errors show as their codes
        tap(v, 1, 2, true);
        enter("=B2/0");
        assertEquals("#DIV/0!", v.getActiveSheet().getCell(1, 2).getCellValue());
        tap(v, 2, 2, true);
        // A2 holds the text "Tea", so multiplying it yields #VALUE!.
        enter("=A2*2");
        assertEquals("#VALUE!", v.getActiveSheet().getCell(2, 2).getCellValue());
        tap(v, 3, 2, true);
        enter("=NOSUCH(1)");
        assertEquals("#NAME?", v.getActiveSheet().getCell(3, 2).getCellValue());
        assertTrue(painted(v).contains("#DIV/0!"));
        // a formula that cannot be read is refused and its edit goes on
        tap(v, 4, 2, true);
        // The unbalanced parenthesis is refused: a toast shows the error string, editing goes on,
        // and E3 gets no cell.
        enter("=SUM(B2");
        assertTrue(v.isEditing());
        assertEquals(editor.getString(com.document.office360.base.R.string.a0000_ERROR1_1), ShadowToast.getTextOfLatestToast());
        // getCell returns null for a cell that was never written.
        assertEquals(null, v.getActiveSheet().getCell(4, 2));
        // A valid formula typed into the still-open edit commits and closes it: 2.5 + 1.5 = 4.
        enter("=SUM(B2:B3)");
        assertFalse(v.isEditing());
        assertEquals("4", v.getActiveSheet().getCell(4, 2).getCellValue());
    }

    /**
     * Checks the unsaved-changes flag, undo of a clear that the total depended on, and undo of an
     * edit made on a sheet other than the one now shown.
     */
    @Test
    public void undoTakesBackAClearAndAnEditOnAnotherSheet() throws Exception {
        AppFrameActivity editor = edit(book(new XSSFWorkbook(), "undo.xlsx"));
        SheetView v = sheet(editor);
        MainApp app = MainApp.getInstance();
        // A book that has just been opened has no changes, so no save prompt is pending.
        assertFalse(app.needAlertSave());
        tap(v, 1, 1, false);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        click(editor, R.id.yozo_ui_ss_option_id_clear_cell);
        // The clear_cell item opens its own page; "all" there removes B2, so B4 = 0 + 4 = 4.
        assertTrue(clickText(editor.findViewById(R.id.yozo_ui_app_frame_option_container), editor.getString(R.string.yozo_ui_item_clear_cell_all)));
        assertEquals(null, v.getActiveSheet().getCell(1, 1));
        assertEquals("4", v.getActiveSheet().getCell(3, 1).getCellValue());
        assertTrue(app.needAlertSave());
        // Undo brings back B2 and the recalculated total of 6.5.
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("2.5", v.getActiveSheet().getCell(1, 1).getCellValue());
        assertEquals("6.5", v.getActiveSheet().getCell(3, 1).getCellValue());
        // an edit on another sheet is taken back on its own sheet
        app.actionEvent(355, "Notes");
        tap(v, 0, 0, true);
        enter("changed");
        app.actionEvent(355, "Prices");
        // Prices is shown when undo runs, yet the undone edit is the one on Notes: its A1 returns
        // to "note" and Prices' A2 is left as it was.
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("note", v.getModel().getSheet("Notes").getCell(0, 0).getCellValue());
        assertEquals("Tea", v.getActiveSheet().getCell(1, 0).getCellValue());
    }

    @Test
    public void aSheetFileThatCannotBeReadOpensEmptyAndTheErrorIsLogged() throws Exception {
        // The file holds plain text, neither a zip nor an OLE2 container, so it cannot be read as
        // a workbook.
        File f = file("broken.xlsx");
        try (OutputStream o = new FileOutputStream(f)) {
            o.write("not a book".getBytes("UTF-8"));
        }
        SheetView v = sheet(edit(f));
        // The editor falls back to a book with a single empty sheet.
        assertEquals(1, v.getModel().getSheetCount());
        assertEquals(null, v.getActiveSheet().getCell(0, 0));
        boolean logged = false;
        // ShadowLog keeps android.util.Log calls; at least one entry under the tag "emo" must
        // carry a throwable.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("emo")) {
            logged |= item.throwable != null;
        }
        assertTrue(logged);
    }

    @Test
    public void saveAsWritesTheBookInItsOwnFormat() throws Exception {
        // Both formats run in one test; a name ending in "x" builds an XSSF book, the other an
        // HSSF one.
        for (String name : new String[] {"own.xls", "own.xlsx"}) {
            AppFrameActivity editor = edit(book(name.endsWith("x") ? new XSSFWorkbook() : new HSSFWorkbook(), name));
            SheetView v = sheet(editor);
            tap(v, 1, 1, true);
            // B2 = 3 makes B4 = 3 + 4 = 7, which the copy must hold.
            enter("3");
            click(editor, R.id.yozo_ui_main_option_id_ss_file);
            click(editor, R.id.yozo_ui_ss_option_id_save_as);
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("copy");
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            awaitSaved(editor);
            // substring(3) drops "own" and keeps the extension, so the copy is expected as
            // copy.xls or copy.xlsx in the root of external storage.
            File saved = new File(android.os.Environment.getExternalStorageDirectory(), "copy" + name.substring(3));
            try (Workbook wb = WorkbookFactory.create(saved)) {
                assertEquals(name.endsWith("x"), wb instanceof XSSFWorkbook);
                assertEquals(3, wb.getSheet("Prices").getRow(1).getCell(1).getNumericCellValue(), 0);
                assertEquals(7, wb.getSheet("Prices").getRow(3).getCell(1).getNumericCellValue(), 0);
            }
            // After Save As the editor works on the copy's path.
            assertEquals(saved.getPath(), MainApp.getInstance().getFilePath());
            // Clears toasts so the second round starts without this round's toast.
            ShadowToast.reset();
        }
    }

    /** taps the tab of the shown sheet on the phone's tab strip, which opens its menu */
    private static View tabMenu(AppFrameActivity editor) {
        // Shows the tab strip and measures and lays it out at exactly 1000 x 100 px, so its child
        // tab views exist and have positions to touch.
        MainApp.getInstance().showSheetTabBar(true);
        idle();
        android.support.v7.widget.RecyclerView tabs = editor.findViewById(R.id.yozo_ss_sheet_phone_recyclerview);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1000, 100);
        View tab = null;
        // Picks the child whose adapter layout position equals the active sheet's index; the
        // active tab must be among the laid-out children, or tab stays null.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View t = tabs.getChildAt(i);
            if (tabs.getChildViewHolder(t).getLayoutPosition() == MainApp.getInstance().getActiveTable().getActiveSheetIndex()) tab = t;
        }
        // Touches 5 px inside the tab's top-left corner.
        float x = tab.getLeft() + 5, y = tab.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        // Lets 400 ms of main-looper time pass so delayed tap handling runs before the popup is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Returns the content view of the popup window shown most recently, the tab's menu.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Hides Notes from its tab menu, checks that the last visible sheet cannot be hidden, saves,
     * and shows Notes again from the list of hidden names.
     */
    @Test
    public void aHiddenSheetLeavesTheTabsAndStaysHiddenInTheSavedFile() throws Exception {
        File f = book(new XSSFWorkbook(), "hide.xlsx");
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        MainApp app = MainApp.getInstance();
        app.actionEvent(355, "Notes");
        // Notes is hidden from its own tab's menu; Prices is expected to become active and to be
        // the only name in the tab list.
        tabMenu(editor).findViewById(R.id.tv_ss_sheet_hide).performClick();
        idle();
        assertEquals("Prices", v.getActiveSheet().getName());
        assertEquals(java.util.Arrays.asList("Prices"), java.util.Arrays.asList((String[]) ((Object[]) app.getActionValue(354))[0]));
        assertTrue((Boolean) app.getActionValue(362));
        // the last visible sheet stays
        tabMenu(editor).findViewById(R.id.tv_ss_sheet_hide).performClick();
        idle();
        assertEquals("Prices", v.getActiveSheet().getName());
        click(editor, R.id.yozo_ui_toolbar_button_save);
        awaitSaved(editor);
        try (Workbook wb = WorkbookFactory.create(f)) {
            // In the saved file, index 1 (Notes) is hidden and index 0 (Prices) is not.
            assertTrue(wb.isSheetHidden(1));
            assertFalse(wb.isSheetHidden(0));
        }
        // shown again from the hidden sheets' names
        v.getSheetTabBar().setUnHideSheet(((String[]) app.getActionValue(364))[0]);
        assertFalse((Boolean) app.getActionValue(362));
        assertEquals(2, ((String[]) ((Object[]) app.getActionValue(354))[0]).length);
    }

    @Test
    public void aNewSheetFromTheCreateScreenSavesUnderTheNameGiven() throws Exception {
        // The create screen is built as an activity; the template at grid position 2 starts the
        // editor, and the Intent it started is replayed into a new AppFrameActivity.
        Activity create = Robolectric.buildActivity(com.belratix.document.home.AddSSFragment.class).setup().get();
        android.widget.GridView templates = create.findViewById(R.id.grid_view_add_ss);
        templates.performItemClick(null, 2, 2);
        AppFrameActivity editor = Robolectric.buildActivity(AppFrameActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        idle();
        SheetView v = sheet(editor);
        tap(v, 0, 0, true);
        enter("Agenda");
        tap(v, 1, 0, true);
        // B1 = LEN(A1) = LEN("Agenda") = 6.
        enter("=LEN(A1)");
        click(editor, R.id.yozo_ui_toolbar_button_save);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // A new book's first save asks for a name, and the field is filled with the template's own
        // title before it is replaced.
        assertEquals("会议议程", ((EditText) shadowOf(dialog).getView()).getText().toString());
        ((EditText) shadowOf(dialog).getView()).setText("meeting");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved(editor);
        File saved = new File(MainApp.getInstance().getFilePath());
        // The book is saved into the root of external storage under the typed name with the .xlsx
        // extension.
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), saved.getName()), saved);
        assertEquals("meeting.xlsx", saved.getName());
        // the book read from the .xlt template is written as the name asks
        try (Workbook wb = WorkbookFactory.create(saved)) {
            assertTrue(wb instanceof XSSFWorkbook);
            assertEquals("Agenda", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
            assertEquals(6, wb.getSheetAt(0).getRow(1).getCell(0).getNumericCellValue(), 0);
        }
    }

    @Test
    public void theNumberFormatPageShowsTheCategoryOfTheCellsFormat() throws Exception {
        // Builds the book with a percentage style and a date style, each the cell style whose
        // category the number format page must mark.
        XSSFWorkbook wb = new XSSFWorkbook();
        org.apache.poi.ss.usermodel.CellStyle percent = wb.createCellStyle(), date = wb.createCellStyle();
        percent.setDataFormat(wb.createDataFormat().getFormat("0.00%"));
        date.setDataFormat(wb.createDataFormat().getFormat("yyyy-mm-dd"));
        // book() fills the workbook and writes it; the styles go onto B2 and B3 only after that,
        // since the cells exist only then, and the file is written again.
        File f = book(wb, "formats.xlsx");
        wb.getSheet("Prices").getRow(1).getCell(1).setCellStyle(percent);
        wb.getSheet("Prices").getRow(2).getCell(1).setCellStyle(date);
        try (OutputStream o = new FileOutputStream(f)) {
            wb.write(o);
        }
        AppFrameActivity editor = edit(f);
        SheetView v = sheet(editor);
        View options = editor.findViewById(R.id.yozo_ui_app_frame_option_container);
        int[] rows = {1, 2};
        // Row 1 (B2) expects the percentage item, row 2 (B3) the date item.
        int[] names = {R.string.yozo_ui_item_number_format_percentage, R.string.yozo_ui_item_number_format_date};
        for (int i = 0; i < 2; i++) {
            tap(v, rows[i], 1, false);
            click(editor, R.id.yozo_ui_main_option_id_ss_edit);
            assertTrue(clickText(options, editor.getString(R.string.yozo_ui_item_number_format_more)));
            // The item for the cell's category is marked by a ColorDrawable background with a
            // colour other than 0; the cast fails if the background is some other drawable.
            android.graphics.drawable.Drawable checked = item(options, editor.getString(names[i])).getBackground();
            assertTrue(((android.graphics.drawable.ColorDrawable) checked).getColor() != 0);
            // Back leaves the number format page so the next round opens it again from the Edit
            // tab.
            editor.onBackPressed();
            idle();
        }
    }

    /**
     * Paints a merged heading, a solid fill and a thick bottom border, and checks the recorded
     * rectangles, paths, grid lines and text positions.
     */
    @Test
    public void mergedCellsFillsAndBordersPaint() throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        org.apache.poi.xssf.usermodel.XSSFCellStyle fill = wb.createCellStyle(), border = wb.createCellStyle(), centre = wb.createCellStyle();
        fill.setFillForegroundColor(new org.apache.poi.xssf.usermodel.XSSFColor(new byte[] {(byte) 0xFF, 0, 0}, null));
        fill.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);
        border.setBorderBottom(org.apache.poi.ss.usermodel.BorderStyle.THICK);
        border.setBottomBorderColor(org.apache.poi.ss.usermodel.IndexedColors.BLUE.getIndex());
        centre.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.CENTER);
        File f = book(wb, "look.xlsx");
        Sheet s = wb.getSheet("Prices");
        s.getRow(0).getCell(0).setCellValue("Heading");
        s.getRow(0).getCell(0).setCellStyle(centre);
        // B1 is removed so only A1's "Heading" is left in the range merged as A1:D1.
        s.getRow(0).removeCell(s.getRow(0).getCell(1));
        s.addMergedRegion(new org.apache.poi.ss.util.CellRangeAddress(0, 0, 0, 3));
        s.getRow(1).getCell(1).setCellStyle(fill);
        s.getRow(2).getCell(1).setCellStyle(border);
        try (OutputStream o = new FileOutputStream(f)) {
            wb.write(o);
        }
        SheetView v = sheet(edit(f));
        final StringBuilder calls = new StringBuilder();
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint paint) {
                calls.append(String.format("rect %08x %.0f %.0f %.0f %.0f|", paint.getColor(), left, top, right, bottom));
            }

            @Override
            public void drawPath(android.graphics.Path path, android.graphics.Paint paint) {
                android.graphics.RectF b = new android.graphics.RectF();
                path.computeBounds(b, true);
                calls.append(String.format("fill %08x %.0f %.0f %.0f %.0f|", paint.getColor(), b.left, b.top, b.right, b.bottom));
            }

            @Override
            public void drawLine(float x1, float y1, float x2, float y2, android.graphics.Paint paint) {
                // Only vertical lines running from y = 0 to the first row's height minus one are
                // kept, the grid lines across row 1.
                if (x1 == x2 && y1 == 0 && y2 == v.getRowHeight(0) - 1) calls.append(String.format("line in row 1 at %.0f|", x1));
            }

            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                calls.append(String.format("text %s %.0f|", text, x));
            }
        });
        String shown = calls.toString();
        int w = v.getColumnWidth(0), h = v.getRowHeight(0);
        // the heading is centred over the four merged columns, with no grid line inside them
        int x = Integer.parseInt(shown.replaceAll("(?s).*text Heading (-?\\d+)\\|.*", "$1"));
        // All columns are taken as w wide, so the merge spans 0 to 4w: centred text starts between
        // w and 3w, and the merge's right edge lies at 4w - 1.
        assertTrue(shown, x > w && x < 3 * w && shown.contains("line in row 1 at " + (4 * w - 1) + "|"));
        // No grid line at w - 1, 2w - 1 or 3w - 1, the inner column edges of the merge.
        for (int c = 1; c < 4; c++) assertFalse(shown, shown.contains("line in row 1 at " + (c * w - 1) + "|"));
        // B2 is filled red, B3 has a thick blue line at its foot
        assertTrue(shown, shown.contains(String.format("fill ffff0000 %d %d %d %d|", w - 1, h - 1, 2 * w, 2 * h)));
        // The blue border on B3 is a rectangle 3 px high ending at 3h, B3's lower edge, and
        // running from w to 2w + 1.
        assertTrue(shown, shown.contains(String.format("rect ff0000ff %d %d %d %d|", w, 3 * h - 3, 2 * w + 1, 3 * h)));
    }

    /** whether the view with the id is shown in the option panel */
    private static boolean shown(View options, int id) {
        // Null-safe: an id missing from the panel counts as not shown.
        View v = options.findViewById(id);
        return v != null && v.isShown();
    }

    /**
     * Opens each main tab, then each Edit page, checking the Edit page gives way to the sub-page
     * and comes back on Back.
     */
    @Test
    public void eachPageOfTheSheetPanelOpens() throws Exception {
        AppFrameActivity editor = edit(book(new XSSFWorkbook(), "pages.xlsx"));
        SheetView v = sheet(editor);
        tap(v, 1, 1, false);
        View options = editor.findViewById(R.id.yozo_ui_app_frame_option_container);
        int[] tabs = {R.id.yozo_ui_main_option_id_ss_file, R.id.yozo_ui_main_option_id_ss_insert, R.id.yozo_ui_main_option_id_ss_formula,
                R.id.yozo_ui_main_option_id_ss_view, R.id.yozo_ui_main_option_id_ss_edit};
        // One item per tab proves the tab's page is open; 0 marks the Formula tab, which is
        // checked by the sum item's text instead of an id.
        int[] items = {R.id.yozo_ui_ss_option_id_save_as, R.id.yozo_ui_ss_option_id_insert_chart, 0, R.id.yozo_ui_ss_option_id_freeze,
                R.id.yozo_ui_ss_option_id_clear_cell};
        for (int i = 0; i < tabs.length; i++) {
            click(editor, tabs[i]);
            assertTrue(editor.getResources().getResourceEntryName(tabs[i]), items[i] == 0
                    ? item(options, editor.getString(R.string.yozo_ui_item_formula_sum)) != null : shown(options, items[i]));
        }
        // the Edit tab's pages, each opened from its item, take the Edit page's place
        for (String page : new String[] {"insert_cell", "delete_cell", "clear_cell", "font_name", "font_color_more", "cell_fill_color_more",
                "cell_border_more", "number_format_more", "table_style_more"}) {
            // Pages ending in "more" are found by the text of the string resource "yozo_ui_item_"
            // + page, the others by the id "yozo_ui_ss_option_id_" + page; getIdentifier gives 0
            // for a missing name.
            View item = page.endsWith("more") ? item(options, editor.getString(editor.getResources().getIdentifier("yozo_ui_item_" + page, "string", editor.getPackageName())))
                    : options.findViewById(editor.getResources().getIdentifier("yozo_ui_ss_option_id_" + page, "id", editor.getPackageName()));
            item.performClick();
            idle();
            // The Edit page's clear_cell item being hidden shows the sub-page has taken the Edit
            // page's place.
            assertFalse(page, shown(options, R.id.yozo_ui_ss_option_id_clear_cell));
            if (page.equals("cell_border_more")) {
                // the border's colour and line pages, left without a choice
                for (int sub : new int[] {R.id.yozo_ui_ss_option_id_cell_border_color, R.id.yozo_ui_ss_option_id_cell_border_style}) {
                    options.findViewById(sub).performClick();
                    idle();
                    assertFalse(shown(options, R.id.yozo_ui_ss_option_id_cell_border_group_all));
                    editor.onBackPressed();
                    idle();
                    assertTrue(shown(options, R.id.yozo_ui_ss_option_id_cell_border_group_all));
                }
            }
            editor.onBackPressed();
            idle();
            assertTrue(page, shown(options, R.id.yozo_ui_ss_option_id_clear_cell));
        }
        click(editor, R.id.yozo_ui_main_option_id_ss_insert);
        // Opening the chart insert page shows its first chart type.
        click(editor, R.id.yozo_ui_ss_option_id_insert_chart);
        assertTrue(shown(options, R.id.yozo_ui_ss_option_id_chart_type_0));
    }
}
