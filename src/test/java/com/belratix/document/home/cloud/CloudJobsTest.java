/*
 * Drives the cloud tab, the folder picker, the progress screen and the editor from end to end
 * under Robolectric, and checks each result in the account's folder under the service directory.
 * Before each test an account is registered, external storage is pointed two levels above the
 * download folder, and that folder is emptied; after each test every screen still held is
 * destroyed. Screens live in a deque of ActivityControllers, front first: open builds the next
 * screen and pauses and stops the one behind it, forward follows the intent the front screen
 * started, and back drops finished screens and restarts the one under them. Lists are read either
 * by binding fresh view holders (names) or by scanning laid-out children (row). Waits poll through
 * service.await and run the main looper in 50 ms steps on each poll.
 */
package com.belratix.document.home.cloud;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.MainActivity;
import com.belratix.document.PDFActivity;
import com.belratix.document.ServiceTestSupport;
import com.belratix.document.home.FileOpenInfoFragment;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.utils.FileSystemShare;
import com.document.office360.R;

import docservice.DocService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The cloud jobs, from the main screen's cloud tab, against the document service stand-in started
 * in-process: the list, a folder in and back, a new folder, move, copy, delete, upload (from a file
 * list and from the editor), download and open; each result is checked on the service's disk.
 * Then the rules and error paths those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
    /**
     * The account registered before each test; the login test types this same pair into the login
     * screen.
     */
    private static final String ACCOUNT = "13812345678";
    private static final String PWD = "abc123";
    @Rule
    public ServiceTestSupport service = new ServiceTestSupport();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /** The account's cloud root on the service's disk. */
    private File cloud;
    private Application app;
    private SharedPreferencesUtil sp;
    /** The screens shown, the one in front first. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Before
    public void logIn() throws Exception {
        service.account(ACCOUNT, PWD, true);
        // Cloud paths in the tests are relative to this folder, and the app's cloud paths map onto
        // it with a leading slash, for example "/Reports/plan.docx".
        cloud = new File(service.dir, "files/" + ACCOUNT);
        // The folder is made even when the account has no files, so put and the empty-list checks
        // have a root to work in.
        cloud.mkdirs();
        app = service.app;
        sp = service.sp;
        // The download folder stays where the app first put it; external storage is kept there.
        File external = new File(OKHttpUtil.CLOUD_DOWN_PATH).getParentFile().getParentFile();
        // Pointing external storage at that root lets the app's download and share paths resolve
        // under it in every test.
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        // Emptying the download folder keeps a copy left by an earlier test from satisfying the
        // download and share checks.
        delete(new File(OKHttpUtil.CLOUD_DOWN_PATH));
    }

    @After
    public void close() {
        while (!screens.isEmpty()) screens.pop().pause().stop().destroy();
        idle();
    }

    /** A cloud file (or, with null bytes, a folder), last changed at the given time. */
    private File put(String path, byte[] bytes, long time) throws IOException {
        File f = new File(cloud, path);
        // Parents are made first, so a nested path such as "Reports/q1.docx" works before its
        // folder is put. Writing a child changes the folder's own time, so tests put a folder
        // after its children to make the folder's time stick.
        f.getParentFile().mkdirs();
        // For a folder that already exists, mkdir simply fails and the time is still set below.
        if (bytes == null) f.mkdir();
        else Files.write(f.toPath(), bytes);
        f.setLastModified(time);
        return f;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        // listFiles returns null for a plain file or a missing path, so the loop gets an empty
        // array and recursion stops there.
        for (File c : children == null ? new File[0] : children) delete(c);
        // The result of delete is ignored, so a missing path is not an error.
        f.delete();
    }

    private byte[] document() throws IOException {
        // A real document from the app's assets, so the editor has something it can open; tests
        // compare it byte for byte after a round trip.
        return app.getAssets().open("template/welcome/welcome.docx").readAllBytes();
    }

    private static byte[] read(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }

    private static void idle() {
        // Advances the paused main looper by 50 ms and runs every task due by then, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper, laying out the screens, until done holds. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // Each poll first runs the looper, so results that background network work posts to the
        // main thread are handled before done is checked.
        service.await(() -> {
            idle();
            return done.getAsBoolean();
        });
    }

    private void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a later toast with other text hides an earlier
        // match.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity top() {
        return screens.peek().get();
    }

    /** Builds the screen the intent starts in front; the one behind it pauses and stops. */
    private Activity open(Intent intent) throws ClassNotFoundException {
        // The order follows Android's: the old screen pauses, the new one is created and resumed,
        // and only then does the old one stop.
        ActivityController<? extends Activity> behind = screens.peek();
        if (behind != null) behind.pause();
        // The intent must name its component explicitly; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and makes the window visible.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (behind != null) behind.stop();
        screens.push(c);
        idle();
        return c.get();
    }

    /** The screen the one in front has started comes to the front. */
    private Activity forward() throws Exception {
        // The start can come after asynchronous work, so this waits until the front screen has
        // recorded one.
        await(() -> shadowOf(top()).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later forward sees only newer starts.
        return open(shadowOf(top()).getNextStartedActivity());
    }

    /** The finished screens in front go; the one behind them comes back. */
    private Activity back() {
        screens.pop().pause().stop().destroy();
        while (top().isFinishing()) screens.pop().destroy();
        // Restart and resume run the surviving screen's return callbacks, which several tests rely
        // on to see a refreshed list.
        screens.peek().restart().resume();
        idle();
        return top();
    }

    /** The main screen, from the intent MainActivity.instance starts (as the start screens do). */
    private MainActivity main() throws ClassNotFoundException {
        // A bare activity gives MainActivity.instance something to start from. It is never pushed
        // onto screens, so close does not destroy it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.instance(from);
        return (MainActivity) open(shadowOf(from).getNextStartedActivity());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The names a file list shows, top to bottom. */
    private static List<String> names(RecyclerView list, int nameId) {
        RecyclerView.Adapter rows = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Binding a fresh holder for each position reads the adapter's data whether or not
            // that row is laid out or scrolled off. Every row is created with view type 0.
            RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
            rows.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static List<String> names(RecyclerView list) {
        return names(list, R.id.tv_item_file_name);
    }

    private void awaitNames(RecyclerView list, int nameId, String... names) throws InterruptedException {
        // The list must match exactly in order and count, and passing no names waits for an empty
        // list.
        await(() -> names(list, nameId).equals(Arrays.asList(names)));
    }

    /** The row of the list that shows this name. */
    private static View row(RecyclerView list, int nameId, String name) {
        // Unlike names, only laid-out children are searched, so the row must be on screen; idling
        // first lays out a change that has just been posted.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(nameId);
            if (name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static View row(RecyclerView list, String name) {
        return row(list, R.id.tv_item_file_name, name);
    }

    /** A row's "more" button, then an item of the menu it opens. */
    private void more(RecyclerView list, String name, int item) {
        row(list, name).findViewById(R.id.iv_item_file_more).performClick();
        // The menu is taken as the latest popup window the application has shown.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    /** A long press on a row, then an item of the sheet it opens. */
    private static void sheet(RecyclerView list, String name, int item) {
        row(list, name).performLongClick();
        // The sheet is taken as the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle();
    }

    /** Logged in, the user opens the cloud tab; it lists the cloud root. */
    private MainActivity cloudTab(String... names) throws Exception {
        MainActivity main = main();
        click(main, R.id.ll_bottommenu_cloud);
        // Waiting for the exact root listing also means the first list request has completed
        // before the test goes on.
        awaitNames(main.findViewById(R.id.list_cloudfile), R.id.tv_item_file_name, names);
        return main;
    }

    private static RecyclerView cloudList(Activity main) {
        return main.findViewById(R.id.list_cloudfile);
    }

    /** The folder picker's rows. */
    private static RecyclerView pickerList(Activity picker) {
        return picker.findViewById(R.id.list_lastfile);
    }

    // ---- the jobs ----

    @Test
    public void cloudTabListsTheAccountsFilesNewestFirst() throws Exception {
        // With times of 3, 2 and 1 million ms, the expected order is plan.docx, Reports, old.xlsx:
        // sorted by time alone, not folders first.
        put("Reports", null, 2000000);
        put("plan.docx", new byte[2048], 3000000);
        put("old.xlsx", new byte[10], 1000000);
        MainActivity main = cloudTab("plan.docx", "Reports", "old.xlsx");
        assertEquals(View.GONE, main.findViewById(R.id.ll_cloud_unlogin).getVisibility());
        // At the root the path line shows only the root label, with no folder name after it.
        assertEquals("云文档", ((TextView) main.findViewById(R.id.tv_cloud_path)).getText().toString());
    }

    @Test
    public void aFolderOpensAndThePathLineGoesBackUp() throws Exception {
        put("Reports/q1.docx", new byte[1], 1000000);
        put("Reports/Old", null, 2000000);
        // Reports is put after its children, so its own time of 2000000 sticks.
        put("Reports", null, 2000000);
        put("plan.docx", new byte[1], 3000000);
        MainActivity main = cloudTab("plan.docx", "Reports");
        RecyclerView list = cloudList(main);
        row(list, "Reports").performClick();
        // Inside Reports the same newest-first rule puts Old (2000000) above q1.docx (1000000).
        awaitNames(list, R.id.tv_item_file_name, "Old", "q1.docx");
        TextView path = main.findViewById(R.id.tv_cloud_path);
        // Only the start of the path text is checked.
        assertTrue(path.getText().toString().startsWith("云文档/Reports"));
        row(list, "Old").performClick();
        awaitNames(list, R.id.tv_item_file_name);
        assertTrue(path.getText().toString().startsWith("云文档/Reports/Old"));
        // Each tap on the path line goes up one level: from Old to Reports, then from Reports to
        // the root.
        path.performClick();
        awaitNames(list, R.id.tv_item_file_name, "Old", "q1.docx");
        path.performClick();
        awaitNames(list, R.id.tv_item_file_name, "plan.docx", "Reports");
        assertEquals("云文档", path.getText().toString());
    }

    @Test
    public void newFolderIsMadeInTheOpenFolder() throws Exception {
        put("Reports", null, 1000000);
        MainActivity main = cloudTab("Reports");
        RecyclerView list = cloudList(main);
        row(list, "Reports").performClick();
        // Waiting for the empty list makes sure Reports has opened before the new-folder button is
        // used, so the folder is made inside it.
        awaitNames(list, R.id.tv_item_file_name);
        click(main, R.id.im_title_bar_menu_newf);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_newfoldername)).setText("Plans");
        dialog.findViewById(R.id.btn_true).performClick();
        awaitNames(list, R.id.tv_item_file_name, "Plans");
        // The result is checked on the service's disk, not just in the list.
        assertTrue(new File(cloud, "Reports/Plans").isDirectory());
    }

    @Test
    public void moveThroughTheFolderPickerPutsTheFileInTheChosenFolder() throws Exception {
        put("Reports/q1.docx", new byte[1], 1000000);
        put("Reports", null, 2000000);
        byte[] plan = "plan".getBytes(UTF_8);
        put("plan.docx", plan, 3000000);
        MainActivity main = cloudTab("plan.docx", "Reports");
        // Move is reached from the long-press sheet; the copy test reaches its job through the
        // more menu.
        sheet(cloudList(main), "plan.docx", R.id.tv_operation_move);
        Activity picker = forward();
        // The picker lists files as well as folders, in the same newest-first order as the cloud
        // tab.
        awaitNames(pickerList(picker), R.id.tv_item_filemove_name, "plan.docx", "Reports");
        row(pickerList(picker), R.id.tv_item_filemove_name, "Reports").performClick();
        // Tapping a folder in the picker starts a further picker screen instead of reloading the
        // same one.
        Activity reports = forward();
        awaitNames(pickerList(reports), R.id.tv_item_filemove_name, "q1.docx");
        click(reports, R.id.btn_move_true);
        // On success both picker screens finish themselves.
        await(() -> reports.isFinishing() && picker.isFinishing());
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(plan, read(new File(cloud, "Reports/plan.docx")));
        assertFalse(new File(cloud, "plan.docx").exists());
        // After back, main is restarted, and its list must show only Reports, since the file has
        // left the root.
        back();
        awaitNames(cloudList(main), R.id.tv_item_file_name, "Reports");
    }

    @Test
    public void copyThroughTheFolderPickerLeavesTheFileAndPutsACopyInTheFolder() throws Exception {
        put("Reports", null, 1000000);
        byte[] plan = "plan".getBytes(UTF_8);
        put("plan.docx", plan, 3000000);
        MainActivity main = cloudTab("plan.docx", "Reports");
        more(cloudList(main), "plan.docx", R.id.ll_filework_pop_copy);
        Activity picker = forward();
        // In copy mode the picker's confirm button carries its own label text.
        assertEquals("复制至此路径", ((TextView) picker.findViewById(R.id.btn_move_true)).getText().toString());
        awaitNames(pickerList(picker), R.id.tv_item_filemove_name, "plan.docx", "Reports");
        row(pickerList(picker), R.id.tv_item_filemove_name, "Reports").performClick();
        Activity reports = forward();
        awaitNames(pickerList(reports), R.id.tv_item_filemove_name);
        click(reports, R.id.btn_move_true);
        await(() -> reports.isFinishing() && picker.isFinishing());
        assertArrayEquals(plan, read(new File(cloud, "Reports/plan.docx")));
        // The source stays in place with the same bytes, beside the copy.
        assertArrayEquals(plan, read(new File(cloud, "plan.docx")));
    }

    @Test
    public void deleteRemovesTheFileFromTheServiceAndTheList() throws Exception {
        put("Reports", null, 1000000);
        put("plan.docx", new byte[1], 3000000);
        MainActivity main = cloudTab("plan.docx", "Reports");
        more(cloudList(main), "plan.docx", R.id.ll_filework_pop_del);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's title is the file's name.
        assertEquals("plan.docx", ((TextView) confirm.findViewById(R.id.tv_show_title)).getText().toString());
        confirm.findViewById(R.id.btn_true).performClick();
        awaitNames(cloudList(main), R.id.tv_item_file_name, "Reports");
        // After a successful delete the confirm dialog is closed, unlike in the refused-delete
        // case below.
        assertFalse(confirm.isShowing());
        assertFalse(new File(cloud, "plan.docx").exists());
    }

    @Test
    public void uploadFromTheRecentListSendsTheFileToTheCloudRoot() throws Exception {
        // The file lives outside the cloud folder, in a temporary folder, and reaches the recent
        // list only through the record below.
        File memo = new File(tmp.newFolder("docs"), "memo.docx");
        Files.write(memo.toPath(), "memo".getBytes(UTF_8));
        FileModel opened = new FileModel();
        opened.setName(memo.getName());
        opened.setDisplayPath(memo.getPath());
        FileOpenInfoFragment.savaDbData(app, opened, "");
        MainActivity main = main();
        RecyclerView recent = main.findViewById(R.id.list_recentfile);
        awaitNames(recent, R.id.tv_item_file_name, "memo.docx");
        more(recent, "memo.docx", R.id.ll_filework_pop_upcloud);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The upload dialog's view is an EditText filled with the file's name, and the positive
        // button keeps that name.
        assertEquals("memo.docx", ((EditText) shadowOf(dialog).getView()).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast(app.getString(R.string.yozo_ui_file_upload_success));
        assertArrayEquals(read(memo), read(new File(cloud, "memo.docx")));
        // The upload alone is checked first; opening the cloud tab afterwards must then list the
        // new file.
        click(main, R.id.ll_bottommenu_cloud);
        awaitNames(cloudList(main), R.id.tv_item_file_name, "memo.docx");
    }

    /** The user opens a cloud folder, taps a file, and waits while it downloads; the viewer it starts. */
    private Intent download(String folder, String name) throws Exception {
        MainActivity main = cloudTab(folder);
        RecyclerView list = cloudList(main);
        row(list, folder).performClick();
        awaitNames(list, R.id.tv_item_file_name, name);
        row(list, name).performClick();
        // Tapping a cloud file starts a progress screen, named for the file, rather than opening
        // it directly.
        Activity progress = forward();
        assertTrue(progress instanceof ProgressActivity);
        assertEquals(name, ((TextView) progress.findViewById(R.id.tv_file_name)).getText().toString());
        // Once downloaded, it starts the viewer, then closes.
        await(progress::isFinishing);
        // The progress screen is dropped without restarting main, so main stays stopped behind
        // whatever the returned intent opens.
        screens.pop().pause().stop().destroy();
        return shadowOf(progress).getNextStartedActivity();
    }

    private AppFrameActivity openFromCloud(String folder, String name) throws Exception {
        // The cast holds only for files the app routes to the editor; the PDF test stops at the
        // intent instead.
        return (AppFrameActivity) open(download(folder, name));
    }

    @Test
    public void tappingACloudDocumentDownloadsItAndOpensItInTheEditor() throws Exception {
        byte[] doc = document();
        put("Reports/plan.docx", doc, 1000000);
        AppFrameActivity editor = openFromCloud("Reports", "plan.docx");
        Intent opened = editor.getIntent();
        File local = new File(OKHttpUtil.CLOUD_DOWN_PATH, "plan.docx");
        // The editor opens the downloaded copy in the download folder, not a path on the service's
        // disk.
        assertEquals(local.getPath(), opened.getStringExtra("File_Path"));
        assertArrayEquals(doc, read(local));
        // The cloud id is the path from the account root with a leading slash, and the folder id
        // is its parent.
        assertEquals("/Reports/plan.docx", editor.getFileIdInCloud());
        assertEquals("/Reports", editor.getFolderId());
        assertTrue(editor.isFromCloud());
        assertEquals("plan.docx", ((TextView) editor.findViewById(R.id.yozo_ui_title_text_view)).getText().toString());
    }

    @Test
    public void aCloudPdfOpensInThePdfViewer() throws Exception {
        // Only the header bytes are needed, because the viewer is never built: the test checks
        // where the intent goes and what it carries.
        byte[] pdf = "%PDF-1.4".getBytes(UTF_8);
        put("Papers/paper.pdf", pdf, 1000000);
        Intent viewer = download("Papers", "paper.pdf");
        assertEquals(PDFActivity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(pdf, read(new File(viewer.getStringExtra("File_Name"))));
        assertTrue(viewer.getBooleanExtra("fromCloud", false));
    }

    @Test
    public void savingACloudDocumentInTheEditorPutsItBackInItsPlace() throws Exception {
        byte[] doc = document();
        File plan = put("Reports/plan.docx", doc, 1000000);
        AppFrameActivity editor = openFromCloud("Reports", "plan.docx");
        // Meanwhile the cloud copy is changed elsewhere; the save puts the editor's copy back.
        Files.write(plan.toPath(), "changed".getBytes(UTF_8));
        click(editor, R.id.yozo_ui_main_option_id_wp_file);
        click(editor, R.id.yozo_ui_wp_option_id_save);
        awaitToast(app.getString(R.string.yozo_ui_file_upload_success));
        assertArrayEquals(doc, read(plan));
        // The folder holds only plan.docx, so the save overwrote the cloud copy rather than adding
        // a renamed one.
        assertEquals(Arrays.asList("plan.docx"), Arrays.asList(plan.getParentFile().list()));
    }

    @Test
    public void saveAsToTheCloudPutsTheDocumentInItsCloudFolderUnderTheNewName() throws Exception {
        byte[] doc = document();
        put("Reports/plan.docx", doc, 1000000);
        AppFrameActivity editor = openFromCloud("Reports", "plan.docx");
        click(editor, R.id.yozo_ui_main_option_id_wp_file);
        click(editor, R.id.yozo_ui_wp_option_id_save_as);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        // The name field starts with the file's name without its extension.
        assertEquals("plan", name.getText().toString());
        name.setText("report");
        // The neutral button of this dialog is the one that sends the copy to the cloud.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        awaitToast(app.getString(R.string.yozo_ui_file_upload_success));
        // The extension is added back to the new name, and the original stays in the folder beside
        // the copy.
        assertArrayEquals(doc, read(new File(cloud, "Reports/report.docx")));
        assertArrayEquals(doc, read(new File(cloud, "Reports/plan.docx")));
    }

    // ---- the rules and error paths they rest on ----

    @Test
    public void aLoginFromTheCloudPromptShowsTheTitleButtonsAndTheList() throws Exception {
        // Removing the stored token, account and password leaves the app logged out before main is
        // built.
        for (String key : new String[]{"token", "account", "pwd"}) sp.removeSP(key);
        put("plan.docx", new byte[1], 3000000);
        MainActivity main = main();
        click(main, R.id.ll_bottommenu_cloud);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cloud_unlogin).getVisibility());
        // While logged out, the new-folder and shot title buttons and the floating menu are hidden
        // along with the list.
        assertEquals(View.GONE, main.findViewById(R.id.im_title_bar_menu_newf).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.im_title_bar_menu_shot).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fb_show_menu_main).getVisibility());
        click(main, R.id.ll_cloud_unlogin);
        Activity login = forward();
        ((EditText) login.findViewById(R.id.et_account)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PWD);
        click(login, R.id.btn_login);
        await(login::isFinishing);
        // Back restarts main; the title buttons, the menu and the list must all appear without any
        // further tap.
        back();
        assertEquals(View.VISIBLE, main.findViewById(R.id.im_title_bar_menu_newf).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.im_title_bar_menu_shot).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fb_show_menu_main).getVisibility());
        awaitNames(cloudList(main), R.id.tv_item_file_name, "plan.docx");
        // The user info the main screen asked for on its return has come back.
        await(() -> "1".equals(sp.getSP("used")));
    }

    @Test
    public void newFolderNamesAreCheckedBeforeAnythingIsSent() throws Exception {
        put("Reports", null, 1000000);
        MainActivity main = cloudTab("Reports");
        click(main, R.id.im_title_bar_menu_newf);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_newfoldername);
        // Three refused names, each with its toast: spaces only, a slash, and 41 characters (an
        // array of 41 NUL chars turned into 'x'). The dialog must stay open after each one.
        String[][] refused = {{"  ", "请输入文件夹名称"}, {"a/b", "请不要包含特殊字符"}, {new String(new char[41]).replace('\0', 'x'), "不得大于40个字符"}};
        for (String[] r : refused) {
            name.setText(r[0]);
            dialog.findViewById(R.id.btn_true).performClick();
            idle();
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // The folder picker checks its own new folders the same way, and makes them in the folder it shows.
        sheet(cloudList(main), "Reports", R.id.tv_operation_copy);
        Activity picker = forward();
        awaitNames(pickerList(picker), R.id.tv_item_filemove_name, "Reports");
        row(pickerList(picker), R.id.tv_item_filemove_name, "Reports").performClick();
        Activity reports = forward();
        awaitNames(pickerList(reports), R.id.tv_item_filemove_name);
        click(reports, R.id.btn_new_file);
        Dialog inPicker = ShadowDialog.getLatestDialog();
        EditText pickerName = inPicker.findViewById(R.id.et_newfoldername);
        pickerName.setText("a*b");
        inPicker.findViewById(R.id.btn_true).performClick();
        idle();
        assertEquals("请不要包含特殊字符", ShadowToast.getTextOfLatestToast());
        // Only the root's listing is checked here, and it still holds just Reports.
        assertEquals(Arrays.asList("Reports"), Arrays.asList(cloud.list()));
        pickerName.setText("Archive");
        inPicker.findViewById(R.id.btn_true).performClick();
        // The new folder appears in the picker showing Reports and is made inside Reports.
        awaitNames(pickerList(reports), R.id.tv_item_filemove_name, "Archive");
        assertTrue(new File(cloud, "Reports/Archive").isDirectory());
    }

    @Test
    public void theFolderPickerLoadsTenAtATimeAndLeavesOutTextFiles() throws Exception {
        List<String> newestFirst = new ArrayList<>();
        for (int i = 11; i >= 0; i--) {
            // For i from 11 down to 0 the time is (i + 1) million ms, so d11 (12 million) is
            // newest and d0 (1 million) oldest.
            put("d" + i + ".docx", new byte[1], (i + 1) * 1000000L);
            newestFirst.add("d" + i + ".docx");
        }
        // At 6.5 million, notes.txt falls between d6 (7 million) and d5 (6 million); the cloud tab
        // shows it, giving 13 rows.
        put("notes.txt", new byte[1], 6500000);
        MainActivity main = main();
        click(main, R.id.ll_bottommenu_cloud);
        await(() -> cloudList(main).getAdapter().getItemCount() == 13);
        more(cloudList(main), "d11.docx", R.id.ll_filework_pop_copy);
        Activity picker = forward();
        RecyclerView list = pickerList(picker);
        // If the ten newest entries are loaded first, they run d11 to d6, notes.txt, then d5 to
        // d3. Leaving out notes.txt leaves nine names, d11 to d3.
        awaitNames(list, R.id.tv_item_filemove_name, newestFirst.subList(0, 9).toArray(new String[0]));
        // The user scrolls to the end and pulls up for more.
        list.scrollToPosition(8);
        idle();
        View pull = picker.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // A press at y 400 released at y 100, 100 ms later, is a 300 px upward drag on the refresh
        // layout.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // After the pull all twelve documents are listed, still without notes.txt.
        awaitNames(list, R.id.tv_item_filemove_name, newestFirst.toArray(new String[0]));
    }

    @Test
    public void whatTheServiceRefusesIsToldAndChangesNothing() throws Exception {
        byte[] mine = "mine".getBytes(UTF_8);
        byte[] theirs = "theirs".getBytes(UTF_8);
        put("Reports/plan.docx", theirs, 1000000);
        put("Reports", null, 2000000);
        put("plan.docx", mine, 3000000);
        MainActivity main = cloudTab("plan.docx", "Reports");
        // A move onto a file of the same name: the pickers stay open for another choice.
        sheet(cloudList(main), "plan.docx", R.id.tv_operation_move);
        Activity picker = forward();
        awaitNames(pickerList(picker), R.id.tv_item_filemove_name, "plan.docx", "Reports");
        row(pickerList(picker), R.id.tv_item_filemove_name, "Reports").performClick();
        Activity reports = forward();
        awaitNames(pickerList(reports), R.id.tv_item_filemove_name, "plan.docx");
        click(reports, R.id.btn_move_true);
        awaitToast("目标文件夹已有同名文件");
        // The Reports picker stays open, and neither file's bytes change.
        assertFalse(reports.isFinishing());
        assertArrayEquals(mine, read(new File(cloud, "plan.docx")));
        assertArrayEquals(theirs, read(new File(cloud, "Reports/plan.docx")));
        // Each picker is closed through this title-bar button and then dropped by back, first
        // Reports and then the first picker.
        click(reports, R.id.im_title_bar_menu_user);
        back();
        click(picker, R.id.im_title_bar_menu_user);
        back();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog shown on the return to main must close before the delete below starts.
        await(() -> !loading.isShowing());
        // A delete of a file already gone from the service: the dialog and the row stay.
        new File(cloud, "plan.docx").delete();
        more(cloudList(main), "plan.docx", R.id.ll_filework_pop_del);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_true).performClick();
        awaitToast("文件不存在");
        // On this refusal the confirm dialog stays open.
        assertTrue(confirm.isShowing());
        // The row also stays, read at once without a wait.
        assertEquals(Arrays.asList("plan.docx", "Reports"), names(cloudList(main)));
    }

    @Test
    public void anExpiredTokenIsRenewedWithTheStoredPasswordAndTheJobGoesOn() throws Exception {
        put("Reports", null, 1000000);
        put("plan.docx", new byte[1], 3000000);
        MainActivity main = cloudTab("plan.docx", "Reports");
        JSONObject stored = service.stored(ACCOUNT);
        // Dating the token TOKEN_MILLIS plus one second into the past makes the stored one count
        // as expired.
        stored.put("tokenTime", System.currentTimeMillis() - DocService.TOKEN_MILLIS - 1000);
        // The changed account record is written back to the file the service keeps for this
        // account.
        Files.write(new File(service.dir, "accounts/" + ACCOUNT + ".json").toPath(), stored.toJSONString().getBytes(UTF_8));
        more(cloudList(main), "plan.docx", R.id.ll_filework_pop_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        awaitNames(cloudList(main), R.id.tv_item_file_name, "Reports");
        assertFalse(new File(cloud, "plan.docx").exists());
        // The app's saved token is no longer "tk-" plus the account, so a new token was stored
        // while the delete went through.
        assertNotEquals("tk-" + ACCOUNT, sp.getSP("token"));
    }

    @Test
    public void anUploadTheServiceRefusesIsToldAndLandsNowhere() throws Exception {
        put("Reports/plan.docx", document(), 1000000);
        AppFrameActivity editor = openFromCloud("Reports", "plan.docx");
        click(editor, R.id.yozo_ui_main_option_id_wp_file);
        click(editor, R.id.yozo_ui_wp_option_id_save_as);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(".hidden");
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        awaitToast(app.getString(R.string.yozo_ui_file_upload_fail));
        // Reports still holds only the original file, so nothing was written under any name.
        assertEquals(Arrays.asList("plan.docx"), Arrays.asList(new File(cloud, "Reports").list()));
    }

    @Test
    public void aDownloadedCopyIsSharedOnlyWhileItMatchesTheCloudCopy() throws Exception {
        // A package under the mail share name is installed so the share has an app to target.
        shadowOf(app.getPackageManager()).installPackage(packageInfo(FileSystemShare.share_pachage_email));
        // FileProvider keeps the storage root it saw first, in an earlier test; this test's is set above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File plan = put("plan.docx", "first".getBytes(UTF_8), 1000000);
        MainActivity main = cloudTab("plan.docx");
        File local = new File(OKHttpUtil.CLOUD_DOWN_PATH, "plan.docx");
        more(cloudList(main), "plan.docx", R.id.ll_filework_pop_download);
        // The toast names the full local path of the download.
        awaitToast("已下载到 " + local.getPath());
        assertArrayEquals(read(plan), read(local));
        // The same copy as in the cloud: shared as it is.
        local.setLastModified(5000);
        assertEquals(local, shared(main));
        assertEquals(5000, local.lastModified());
        // The cloud copy has changed: downloaded again, then shared.
        Files.write(plan.toPath(), "second".getBytes(UTF_8));
        // After the cloud copy changes, the share first downloads again, so the local bytes then
        // equal "second".
        assertEquals(local, shared(main));
        assertArrayEquals(read(plan), read(local));
        // Gone from the cloud: the share fails, and its wait dialog goes.
        plan.delete();
        sheet(cloudList(main), "plan.docx", R.id.tv_operation_email);
        awaitToast("分享失败！");
        // The latest dialog is the share's wait dialog, and it must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No mail intent was started for a file that is gone.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    /** The user shares the file by mail from its long-press sheet; the file the mail app gets. */
    private File shared(MainActivity main) throws Exception {
        sheet(cloudList(main), "plan.docx", R.id.tv_operation_email);
        // The share may download first, so this waits for the started intent.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FileSystemShare.share_pachage_email, send.getPackage());
        String path = send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath();
        // The first path segment of the URI is dropped and the rest is joined to the storage root.
        // For "/root/a/b.docx", indexOf('/', 1) is 5, giving "/a/b.docx".
        return new File(new File(OKHttpUtil.CLOUD_DOWN_PATH).getParentFile().getParentFile(), path.substring(path.indexOf('/', 1)));
    }

    private static PackageInfo packageInfo(String name) {
        // Only the package name is set; that is enough for installPackage here.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }
}
