/*
 * Drives the app under Robolectric from its first launch to the main screen and checks what the
 * user sees there. The nested Media provider serves every file below a temporary external-storage
 * folder. firstLaunch fills that folder with four documents of known sizes and modification times,
 * and these fix the orders the sort and list tests expect. The helpers tab, popup, sheet, sort and
 * openAndClose click through the screen and call idle, so posted work and inline AsyncTasks finish
 * before the next assertion. Each test starts from the activity firstLaunch stores in main, and
 * StartApp.leave runs after each one.
 */
package com.belratix.document.home;

import static com.belratix.document.EditorTestSupport.click;
import static com.belratix.document.EditorTestSupport.tap;
import static com.belratix.document.ServiceTestSupport.idle;
import static com.belratix.document.ServiceTestSupport.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belratix.document.AppFrameActivity;
import com.belratix.document.EditorTestSupport;
import com.belratix.document.MainActivity;
import com.belratix.document.ServiceTestSupport;
import com.belratix.document.home.cloud.FileCloudFragment;
import com.document.office360.R;
import com.document.office360.start.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The main screen's jobs: tabs, double back, star, a sheet opened from a list and closed, the
 * long-press sheet, recent delete, sort, search and new documents.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The device's media store: every file under external storage; the app's query filters. */
    public static class Media extends ContentProvider {
        /**
         * Ignores the selection, arguments and order it is given and returns all files, so any
         * filtering or sorting seen in the lists is the app's own.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes the caller's columns, but add puts five values in each row: path,
            // name, an empty third value, length and time. MatrixCursor rejects a row whose length
            // differs from its column count, so this serves only a five-column query in that
            // order.
            MatrixCursor rows = new MatrixCursor(columns);
            add(rows, Environment.getExternalStorageDirectory());
            return rows;
        }

        /**
         * Walks the tree depth first, recursing into folders and adding one row per plain file, so
         * documents in subfolders such as ShellJobsTest's docs folder are listed too.
         */
        private static void add(MatrixCursor rows, File dir) {
            for (File f : dir.listFiles()) {
                // The time goes in as seconds: a file set to 3,000,000 ms is listed with 3000.
                if (f.isDirectory()) add(rows, f);
                else rows.addRow(new Object[]{f.getPath(), f.getName(), "", f.length(), f.lastModified() / 1000});
            }
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Only query does any work; these operations answer with null or zero and change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** External storage, in a lower-case folder: the app lower-cases the media store's paths. */
    /** The weekly update check goes to the stand-in service on this machine. */
    @Rule
    public ServiceTestSupport service = new ServiceTestSupport();
    /**
     * Becomes external storage in firstLaunch, so each test gets a fresh tree that JUnit deletes
     * afterwards.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    /**
     * The main screen reached at the end of firstLaunch; the tests and helpers all work on it.
     */
    private MainActivity main;

    /**
     * The user's documents, oldest first, of these sizes. The app's own welcome documents, in
     * docCloud, are not in its lists here: it lower-cases the paths, on a case-sensitive disk.
     */
    private static final String[] DOCS = {"memo.pdf", "talk.pptx", "plan.doc", "budget.xlsx"};
    /**
     * SIZES[i] is the byte count of DOCS[i]: memo 3, talk 1, plan 4, budget 2, so ascending size
     * reads talk, budget, memo, plan.
     */
    private static final int[] SIZES = {3, 1, 4, 2};

    /** A first launch, once the welcome documents are copied and listed as recent. */
    @Before
    public void firstLaunch() throws Exception {
        // Points external storage at the temporary folder, which is where Media looks on each
        // query.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        // Document i gets (i + 1) × 1,000,000 ms as its modification time, so memo is the oldest
        // at 1,000,000 and budget the newest at 4,000,000.
        for (int i = 0; i < DOCS.length; i++) {
            File doc = storage.newFile(DOCS[i]);
            Files.write(doc.toPath(), new byte[SIZES[i]]);
            doc.setLastModified((i + 1) * 1000000L);
        }
        // Registers Media under the media store's authority, so the app's media queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        // AsyncTasks now run on the calling thread as soon as they are executed, so their results
        // are in place when the triggering call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        StartApp.grantStart(app);
        Activity welcome = StartApp.launch(app);
        StartApp.awaitWelcomeDocuments();
        ((ViewPager) welcome.findViewById(R.id.view_page_showimg)).setCurrentItem(3, false);
        // Lets the pager settle on the fourth page, set without animation, before that page's
        // button is clicked.
        idle();
        welcome.findViewById(R.id.ll_usednow).performClick();
        // The activity the welcome screen starts is taken as the main screen; the cast fails if it
        // is anything else.
        main = (MainActivity) StartApp.follow(welcome);
    }

    @After
    public void leave() {
        StartApp.leave();
    }

    /**
     * Clicks a bottom tab, then returns the class of the one visible fragment, or null if none is
     * visible. A second visible fragment fails the assertNull check.
     */
    private Class<?> tab(int id) {
        main.findViewById(id).performClick();
        idle();
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull(shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /** Taps a row's "more" button, then an item of the popup that opens. */
    private void popup(RecyclerView list, int row, int item) {
        // The row index counts attached child views, so it names a row on screen, not an adapter
        // position.
        list.getChildAt(row).findViewById(R.id.iv_item_file_more).performClick();
        // The latest popup window the application has shown is the one the more button just
        // opened.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    /**
     * bottomTabsShowTheirLists expects this button visible on the star and recent tabs and gone on
     * the cloud and my tabs.
     */
    private int fab() {
        return main.findViewById(R.id.fb_show_menu_main).getVisibility();
    }

    @Test
    public void bottomTabsShowTheirLists() {
        assertEquals(FileOpenInfoFragment.class, tab(R.id.ll_bottommenu_alldoc));
        assertEquals(FileCloudFragment.class, tab(R.id.ll_bottommenu_cloud));
        assertEquals(View.GONE, fab());
        assertEquals(FileStarFragment.class, tab(R.id.ll_bottommenu_star));
        assertEquals(View.VISIBLE, fab());
        assertEquals(MyInfoFragment.class, tab(R.id.ll_bottommenu_my));
        assertEquals(View.GONE, fab());
        assertEquals(FileRecentFragment.class, tab(R.id.ll_bottommenu_last));
        assertEquals(View.VISIBLE, fab());
    }

    @Test
    public void doubleBackLeaves() {
        // One ACTION_DOWN event is sent twice. The first press only shows the exit toast and keeps
        // the activity; the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        idle();
        assertEquals(main.getString(R.string.yozo_ui_home_exit_notice), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDocumentStarredInAListShowsInTheStarTab() {
        tab(R.id.ll_bottommenu_alldoc);
        RecyclerView all = main.findViewById(R.id.list_openfileinfo);
        // Remembers the first row's name so the star list can be compared against exactly that
        // document.
        String name = names(all).get(0);
        popup(all, 0, R.id.ll_filework_pop_star);
        // The starred row's star mark shows at once, before any tab switch.
        assertEquals(View.VISIBLE, all.getChildAt(0).findViewById(R.id.tv_item_file_star).getVisibility());
        tab(R.id.ll_bottommenu_star);
        assertEquals(Arrays.asList(name), names(main.findViewById(R.id.list_starfile)));
    }

    /**
     * Taps a row, then closes the editor it opens, if asked with a cell of its sheet left open for
     * typing; the list gets what the editor hands back.
     */
    private void openAndClose(RecyclerView list, int row, boolean typing) throws Exception {
        list.getChildAt(row).performClick();
        // Peeked rather than taken, so the intent stays queued; it is kept to route the editor's
        // result back to main.
        Intent open = shadowOf(main).peekNextStartedActivity();
        Activity editor = StartApp.next(main, 0);
        // Only in typing mode is the toolbar mode button clicked before the tap, so back is
        // pressed with a cell still open.
        if (typing) {
            click(editor, R.id.yozo_ui_toolbar_button_mode);
            tap(EditorTestSupport.sheet((AppFrameActivity) editor), 0, 0, true);
        }
        editor.onBackPressed();
        idle();
        assertTrue(editor.isFinishing());
        // Delivers the editor's result code and intent to main as the result of the peeked intent,
        // as the system would after the editor finishes.
        shadowOf(main).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
    }

    @Test
    public void aSheetOpenedFromAllDocumentsAndClosedIsRecent() throws Exception {
        tab(R.id.ll_bottommenu_alldoc);
        RecyclerView all = main.findViewById(R.id.list_openfileinfo);
        // budget.xlsx, the newest document at 4,000,000 ms, heads the list.
        assertEquals("budget.xlsx", names(all).get(0));
        openAndClose(all, 0, false);
        // After the close, the recent tab lists the same sheet first.
        tab(R.id.ll_bottommenu_last);
        assertEquals("budget.xlsx", names(main.findViewById(R.id.list_recentfile)).get(0));
    }

    @Test
    public void aSheetOpenedFromTheStarListAndClosedStaysStarred() throws Exception {
        tab(R.id.ll_bottommenu_alldoc);
        popup(main.findViewById(R.id.list_openfileinfo), 0, R.id.ll_filework_pop_star);
        tab(R.id.ll_bottommenu_star);
        RecyclerView star = main.findViewById(R.id.list_starfile);
        // left with a cell open for typing, the editor hands back no result, which the list takes
        openAndClose(star, 0, true);
        // The second round closes normally, so the star list gets both kinds of hand-back before
        // the tabs are left and entered again for the check.
        openAndClose(star, 0, false);
        tab(R.id.ll_bottommenu_last);
        tab(R.id.ll_bottommenu_star);
        assertEquals(Arrays.asList("budget.xlsx"), names(star));
    }

    /** Which of rename and delete the long-press sheet of a list's first row offers. */
    private List<Integer> sheet(RecyclerView list) {
        // Always uses the first row; the sheet is found as the latest dialog shown.
        list.getChildAt(0).performLongClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return Arrays.asList(sheet.findViewById(R.id.tv_operation_rename).getVisibility(),
                sheet.findViewById(R.id.tv_operation_delete).getVisibility());
    }

    /** Rename is handled by the local lists, delete by every list but the star list. */
    @Test
    public void theLongPressSheetOffersWhatItsListHandles() {
        tab(R.id.ll_bottommenu_alldoc);
        RecyclerView all = main.findViewById(R.id.list_openfileinfo);
        // The document list offers both items. After the same row is starred, the star list offers
        // rename only.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE), sheet(all));
        popup(all, 0, R.id.ll_filework_pop_star);
        tab(R.id.ll_bottommenu_star);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), sheet(main.findViewById(R.id.list_starfile)));
    }

    @Test
    public void deletingFromRecentKeepsTheFile() {
        // Read without clicking a tab first, since the main screen opens on the recent list.
        RecyclerView recent = main.findViewById(R.id.list_recentfile);
        List<String> before = names(recent);
        popup(recent, 0, R.id.ll_filework_pop_del);
        // The delete asks for confirmation; the OK button of that dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        idle();
        // Leaving for another tab and coming back makes the recent list show its state after the
        // delete.
        tab(R.id.ll_bottommenu_star);
        tab(R.id.ll_bottommenu_last);
        // The second and third entries from before must now be the whole list: three entries
        // before, and the latter two after.
        assertEquals(before.subList(1, 3), names(recent));
        // Only the recent entry goes; the file itself is still under docCloud in external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "docCloud/" + before.get(0)).exists());
    }

    private List<String> sort(int key) {
        // Opens the sort dialog from the title bar, picks a key and returns the document list's
        // new order, so each call is one press of that key.
        main.findViewById(R.id.im_title_bar_menu_shot).performClick();
        ShadowDialog.getLatestDialog().findViewById(key).performClick();
        idle();
        return names(main.findViewById(R.id.list_openfileinfo));
    }

    /**
     * The four documents in ascending name order, which is what the first press of the name key
     * gives.
     */
    private static final List<String> BY_NAME = Arrays.asList("budget.xlsx", "memo.pdf", "plan.doc", "talk.pptx");

    /** A new key sorts name and type up, size and time down; the same key again flips. */
    @Test
    public void sortingByEachKeyBothWays() {
        tab(R.id.ll_bottommenu_alldoc);
        List<String> name = BY_NAME;
        // With the keys pressed in this order, each expected list follows from firstLaunch. Size
        // ascending is talk 1, budget 2, memo 3, plan 4, and the first size press gives its
        // reverse. Time ascending is DOCS itself. Type ascending goes by extension: doc, pdf,
        // pptx, xlsx.
        List<String> size = Arrays.asList("talk.pptx", "budget.xlsx", "memo.pdf", "plan.doc");
        List<String> time = Arrays.asList(DOCS);
        List<String> type = Arrays.asList("plan.doc", "memo.pdf", "talk.pptx", "budget.xlsx");
        assertEquals(name, sort(R.id.tv_sort_name));
        assertEquals(reversed(name), sort(R.id.tv_sort_name));
        assertEquals(reversed(size), sort(R.id.tv_sort_size));
        assertEquals(size, sort(R.id.tv_sort_size));
        assertEquals(reversed(time), sort(R.id.tv_sort_time));
        assertEquals(time, sort(R.id.tv_sort_time));
        assertEquals(type, sort(R.id.tv_sort_type));
        assertEquals(reversed(type), sort(R.id.tv_sort_type));
    }

    @Test
    public void sortingAfterACreateScreenOrdersTheList() throws Exception {
        tab(R.id.ll_bottommenu_alldoc);
        // The fab opens its menu, and its spreadsheet item starts the create screen, which is
        // closed straight away with back.
        main.findViewById(R.id.fb_show_menu_main).performClick();
        main.findViewById(R.id.fb_show_menu_ss).performClick();
        StartApp.next(main, 0).onBackPressed();
        idle();
        // Pressing name after coming back still gives ascending order, as for a new key.
        assertEquals(BY_NAME, sort(R.id.tv_sort_name));
    }

    private static List<String> reversed(List<String> list) {
        // Copies first, since Collections.reverse on Arrays.asList(DOCS) would reorder DOCS
        // itself; the shared lists stay as they are.
        List<String> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    @Test
    public void searchFindsADocumentByName() throws Exception {
        main.findViewById(R.id.im_title_bar_menu_search).performClick();
        Activity search = StartApp.next(main, 0);
        ((EditText) search.findViewById(R.id.et_search)).setText("plan");
        // Nothing else is pressed; idle lets the work started by typing finish before the results
        // are read.
        idle();
        // The title label is compared with a fixed expected string.
        assertEquals("文档", ((TextView) search.findViewById(R.id.tv_search_title)).getText().toString());
        RecyclerView found = search.findViewById(R.id.list_searchfile);
        assertEquals(Arrays.asList("plan.doc"), names(found));
        found.getChildAt(0).performClick();
        // Taken rather than peeked: the editor is only checked through its intent and is never
        // started.
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(AppFrameActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("plan.doc", open.getStringExtra("File_Name"));
    }

    @Test
    public void theWordAddScreenCreatesADocumentFromATemplate() throws Exception {
        main.findViewById(R.id.fb_show_menu_main).performClick();
        main.findViewById(R.id.fb_show_menu_wp).performClick();
        Activity add = StartApp.next(main, 0);
        // The add screen is an Activity, so instanceof checks which class was started.
        assertTrue(add instanceof AddWPFragment);
        GridView grid = add.findViewById(R.id.grid_view_add_wp);
        // Clicks the second template, position and id 1, through a view built by the adapter for
        // that position.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent create = shadowOf(add).getNextStartedActivity();
        assertEquals("CREATE_WP", create.getAction());
        assertEquals(AppFrameActivity.class.getName(), create.getComponent().getClassName());
        // The name and asset path handed to the editor are the ones tied to that template.
        assertEquals("小清新个人简历", create.getStringExtra("FILE_NAME"));
        assertEquals("template/word/dot_1.dot", create.getStringExtra("FILE_PATH"));
    }
}
