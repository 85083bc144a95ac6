/*
 * Runs file jobs from the main screen end to end and checks each outcome where it lands: on the
 * temporary device storage, in the app's LitePal records, in its lists, or in the test service's
 * folder, service.dir. storage registers MainScreenTest.Media over a fresh root that holds a docs
 * folder, which doc and ofd write into, and it runs AsyncTasks inline. row, sheet, check and
 * rename drive list rows, while close and readOnlyTitle cover editors. Cloud tests log in through
 * service.account, seed files under files/ACCOUNT and poll with service.await, because the
 * service's answers arrive later.
 */
package com.belratix.document.home;

import static com.belratix.document.ServiceTestSupport.idle;
import static com.belratix.document.ServiceTestSupport.names;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.EditorTestSupport;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import com.docview.DocumentView;
import emo.main.MainApp;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import static java.nio.charset.StandardCharsets.UTF_16LE;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belratix.document.ServiceTestSupport;
import com.alibaba.fastjson.JSONObject;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.home.my.AccountJobsTest;
import docservice.DocService;
import com.belratix.document.url.OKHttpUtil;
import com.document.office360.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The shell's jobs from the main screen: rename and delete from a list's long-press sheet, the
 * add button's new folder, ... each checked on the device's disk or the stand-in service's.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * The account every cloud test logs in as. It also names the account's folder under files/ and
     * its JSON file under accounts/ in the service folder.
     */
    private static final String ACCOUNT = "13812345678";
    @Rule
    public ServiceTestSupport service = new ServiceTestSupport();
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    /**
     * The folder under the storage root that doc and ofd write into; Media lists it because it
     * walks subfolders.
     */
    private File docs;

    /** The user's documents on the device's storage, which the media store lists. */
    @Before
    public void storage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        Robolectric.setupContentProvider(MainScreenTest.Media.class, "media");
        // Local list loads now finish within the call that starts them; work the service answers
        // still has to be awaited.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        docs = storage.newFolder("docs");
    }

    /**
     * Writes the text as UTF-8 into docs, replacing any earlier file of that name.
     */
    private File doc(String name, String text) throws Exception {
        File f = new File(docs, name);
        Files.write(f.toPath(), text.getBytes(UTF_8));
        return f;
    }

    /**
     * Idles first so pending list updates are laid out, then searches only the attached child
     * views by their name label. A row that is off screen or absent fails with AssertionError.
     */
    private static View row(RecyclerView list, String name) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_file_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** A long press on a row, then an item of the sheet it opens. */
    private static void sheet(RecyclerView list, String name, int item) {
        // The sheet is taken to be the latest dialog shown after the long press.
        row(list, name).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle();
    }

    /**
     * Opens the main screen through the service helper and switches to the all-documents tab,
     * whose list the rename and delete tests use.
     */
    private Activity allDocuments() throws Exception {
        Activity main = service.main();
        service.click(main, R.id.ll_bottommenu_alldoc);
        idle();
        return main;
    }

    /** The rename dialog of the row, the name typed and OK pressed; the dialog. */
    private AlertDialog rename(RecyclerView list, String name, String typed) {
        sheet(list, name, R.id.tv_operation_rename);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the EditText itself.
        EditText text = (EditText) shadowOf(dialog).getView();
        // The dialog must open with the name minus its extension: "plan.docx" gives "plan". The
        // name needs a dot, since lastIndexOf returns -1 otherwise and substring throws.
        assertEquals(name.substring(0, name.lastIndexOf('.')), text.getText().toString());
        text.setText(typed);
        // OK is pressed whatever was typed. The dialog is returned so callers can check whether it
        // closed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static List<FileModel> records(File f) {
        // LitePal query for every FileModel row whose displaypath equals the file's path, whatever
        // kind of record it is.
        return DataSupport.where("displaypath = ?", f.getPath()).find(FileModel.class);
    }

    // ---- the jobs ----

    @Test
    public void renameInTheDocumentListRenamesTheFileAndItsRecords() throws Exception {
        File plan = doc("plan.docx", "plan");
        FileModel model = new FileModel();
        model.setName(plan.getName());
        model.setDisplayPath(plan.getPath());
        // One recent record and one star record for the same path, so the rename must move both;
        // two are expected at the new path afterwards.
        FileOpenInfoFragment.savaDbData(service.app, model, "");
        new FileOperation(service.app).savaDbStarData(service.app, model, "");
        Activity main = allDocuments();
        RecyclerView list = main.findViewById(R.id.list_openfileinfo);
        // Typed without an extension; the file keeps .docx, so the new file is the typed name plus
        // ".docx".
        AlertDialog dialog = rename(list, "plan.docx", "budget 2026");
        assertFalse(dialog.isShowing());
        File renamed = new File(docs, "budget 2026.docx");
        assertFalse(plan.exists());
        // The same bytes under the new name show the file was moved, not recreated empty.
        assertArrayEquals("plan".getBytes(UTF_8), Files.readAllBytes(renamed.toPath()));
        assertEquals(Arrays.asList("budget 2026.docx"), names(list));
        assertEquals(2, records(renamed).size());
        assertEquals(0, records(plan).size());
        // Both other lists show the new name, so both moved records are in use.
        service.click(main, R.id.ll_bottommenu_star);
        assertEquals(Arrays.asList("budget 2026.docx"), names(main.findViewById(R.id.list_starfile)));
        service.click(main, R.id.ll_bottommenu_last);
        assertEquals(Arrays.asList("budget 2026.docx"), names(main.findViewById(R.id.list_recentfile)));
    }

    @Test
    public void theLongPressDeleteInTheDocumentListDeletesTheFile() throws Exception {
        File plan = doc("plan.docx", "plan");
        // A second document shows that the delete removes only the chosen one.
        doc("memo.docx", "memo");
        Activity main = allDocuments();
        RecyclerView list = main.findViewById(R.id.list_openfileinfo);
        sheet(list, "plan.docx", R.id.tv_operation_delete);
        // The delete asks for confirmation, given through the latest dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        idle();
        assertFalse(plan.exists());
        assertEquals(Arrays.asList("memo.docx"), names(list));
    }

    @Test
    public void theAddButtonsNewFolderIsMadeInTheCloud() throws Exception {
        service.account(ACCOUNT, "abc123", true);
        File cloud = new File(service.dir, "files/" + ACCOUNT);
        // The account's cloud folder is made first, so the new folder has an existing parent on
        // the service.
        cloud.mkdirs();
        Activity main = service.main();
        service.click(main, R.id.ll_bottommenu_cloud);
        service.click(main, R.id.fb_show_menu_main);
        service.click(main, R.id.fb_show_menu_folor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_newfoldername)).setText("Plans");
        dialog.findViewById(R.id.btn_true).performClick();
        RecyclerView list = main.findViewById(R.id.list_cloudfile);
        // The service answers later, so the list is polled until it holds exactly the new folder;
        // then the folder is checked on the service's disk.
        service.await(() -> names(list).equals(Arrays.asList("Plans")));
        assertTrue(new File(cloud, "Plans").isDirectory());
    }

    /** Back or the close button in front; the screen behind gets what the editor hands back. */
    private static void close(Activity behind, Intent started, Activity editor, int how) {
        // how picks the way out: 0 means back, and any other value is the id of a view to click.
        if (how == 0) editor.onBackPressed();
        else editor.findViewById(how).performClick();
        idle();
        assertTrue(editor.isFinishing());
        // With a null intent nothing is delivered, for editors that were not started by the screen
        // behind.
        if (started != null) shadowOf(behind).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
    }

    /** The read-only views' title bar: the file's name and the close button, nothing to edit. */
    private static void readOnlyTitle(Activity editor, String name) {
        assertEquals(name, ((TextView) editor.findViewById(R.id.yozo_ui_title_text_view)).getText().toString());
        // All four of these toolbar buttons must be GONE for the view to count as read-only.
        for (int id : new int[]{R.id.yozo_ui_toolbar_button_undo, R.id.yozo_ui_toolbar_button_redo, R.id.yozo_ui_toolbar_button_save,
                R.id.yozo_ui_toolbar_button_mode}) {
            assertEquals(View.GONE, editor.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aDocHoldingHtmlOpenedFromTheListAndClosedIsRecent() throws Exception {
        // A .doc file whose bytes are HTML text.
        doc("minutes.doc", "<html><body><h1>Minutes</h1></body></html>");
        Activity main = allDocuments();
        row(main.findViewById(R.id.list_openfileinfo), "minutes.doc").performClick();
        // Peeked so the intent stays queued; close uses it to deliver the editor's result.
        Intent open = shadowOf(main).peekNextStartedActivity();
        Activity editor = service.next(main);
        // The office view's first child must hold an HTML read view, showing the file was read as
        // HTML despite its extension.
        assertTrue(((MainApp) ((ViewGroup) editor.findViewById(R.id.yozo_ui_app_frame_office_view_container)).getChildAt(0))
                .getHtmlReadView() != null);
        readOnlyTitle(editor, "minutes.doc");
        close(main, open, editor, 0);
        service.click(main, R.id.ll_bottommenu_last);
        assertEquals(Arrays.asList("minutes.doc"), names(main.findViewById(R.id.list_recentfile)));
    }

    /** The paths the engine keeps as recently opened (properties.yozo: UTF-16LE, a line each). */
    private List<String> openedPaths() throws Exception {
        File f = new File(service.app.getFilesDir(), "properties.yozo");
        // The bytes are decoded as UTF-16LE and split at each "\n", so "a\nb" gives [a, b]. A
        // missing file gives an empty list, on which get(0) fails.
        return f.exists() ? Arrays.asList(new String(Files.readAllBytes(f.toPath()), UTF_16LE).split("\n")) : Arrays.asList();
    }

    /** An OFD package of one page with one text. */
    private File ofd(String name) throws Exception {
        String ns = " xmlns:ofd=\"http://www.ofdspec.org/2016\"";
        // Three zip entries. The root OFD.xml names Doc_0/Document.xml as the document. That
        // document declares one page at Pages/Page_0/Content.xml, relative to Doc_0, and the page
        // holds one text object reading Invoice.
        String[][] parts = {
                {"OFD.xml", "<ofd:OFD" + ns + "><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>"},
                {"Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:PageArea><ofd:PhysicalBox>0 0 210 297"
                        + "</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData><ofd:Pages><ofd:Page ID=\"1\" BaseLoc=\"Pages/Page_0/Content.xml\"/>"
                        + "</ofd:Pages></ofd:Document>"},
                {"Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"2\"><ofd:TextObject ID=\"3\" "
                        + "Boundary=\"20 30 100 12\" Size=\"10\"><ofd:TextCode X=\"0\" Y=\"9\">Invoice</ofd:TextCode></ofd:TextObject>"
                        + "</ofd:Layer></ofd:Content></ofd:Page>"}};
        File f = new File(docs, name);
        // try-with-resources closes the zip, which writes its central directory before the editor
        // reads the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            for (String[] part : parts) {
                // Each pair is an entry name followed by its content, written as UTF-8.
                zip.putNextEntry(new ZipEntry(part[0]));
                zip.write(part[1].getBytes(UTF_8));
            }
        }
        return f;
    }

    @Test
    public void anOfdSentFromAnotherAppOpensInTheEditorAndIsRecordedWhenClosed() throws Exception {
        File invoice = ofd("invoice.ofd");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(invoice), "application/ofd");
        // Resolution goes through the package manager, so exactly one activity, AppFrameActivity,
        // must declare ACTION_VIEW for application/ofd.
        List<ResolveInfo> apps = service.app.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, apps.size());
        assertEquals(AppFrameActivity.class.getName(), apps.get(0).activityInfo.name);
        // A plain activity plays the other app, so the editor starts without the main screen.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is made explicit with the resolved class before it is started.
        other.startActivity(view.setClassName(service.app, apps.get(0).activityInfo.name));
        Activity editor = service.next(other);
        View pages = ((ViewGroup) editor.findViewById(R.id.a0000_main_view_container)).getChildAt(0);
        assertTrue(pages instanceof DocumentView);
        readOnlyTitle(editor, "invoice.ofd");
        // No intent is passed, so the result is read from the editor itself instead of being
        // delivered.
        close(other, null, editor, R.id.yozo_ui_toolbar_button_close);
        // closed through the engine's close, which tells the opener the file was opened
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("OPEN_SUCCEED", false));
        // The engine's recent-file list must have the invoice's path as its first line.
        assertEquals(invoice.getPath(), openedPaths().get(0));
    }

    @Test
    public void aboutShowsThePackagesVersion() throws Exception {
        Activity main = service.main();
        service.click(main, R.id.ll_bottommenu_my);
        service.click(main, R.id.ll_myinfo_about);
        Activity about = service.next(main);
        String version = service.app.getPackageManager().getPackageInfo(service.app.getPackageName(), 0).versionName;
        // The package's versionName is expected to be "1.0", and the about screen must show the
        // same text.
        assertEquals("1.0", version);
        assertEquals(version, ((TextView) about.findViewById(R.id.iv_version)).getText().toString());
    }

    @Test
    public void theMyTabsDownloadRowListsTheDownloadedFiles() throws Exception {
        // CLOUD_DOWN_PATH is a fixed path outside the temporary folder, so the file is removed in
        // finally to keep it away from other tests.
        File downloads = new File(OKHttpUtil.CLOUD_DOWN_PATH);
        downloads.mkdirs();
        File report = new File(downloads, "report.docx");
        Files.write(report.toPath(), "report".getBytes(UTF_8));
        try {
            Activity main = service.main();
            service.click(main, R.id.ll_bottommenu_my);
            service.click(main, R.id.ll_myinfo_mydownload);
            Activity list = service.next(main);
            assertTrue(list instanceof LocalPadFragment);
            RecyclerView files = list.findViewById(R.id.list_localfile);
            // The list loads asynchronously, so each poll idles the looper and compares names
            // again.
            service.await(() -> {
                idle();
                return names(files).equals(Arrays.asList("report.docx"));
            });
        } finally {
            report.delete();
        }
    }

    @Test
    public void theMyTabsStarRowShowsTheStarList() throws Exception {
        File plan = doc("plan.docx", "plan");
        FileModel model = new FileModel();
        model.setName(plan.getName());
        model.setDisplayPath(plan.getPath());
        // Only a star record is made, so plan.docx appears in the star list without having been
        // opened.
        new FileOperation(service.app).savaDbStarData(service.app, model, "");
        Activity main = service.main();
        service.click(main, R.id.ll_bottommenu_my);
        // The my tab's star row switches main to the star list instead of starting a new screen,
        // so the list is found in main and must be shown.
        service.click(main, R.id.ll_myinfo_star);
        idle();
        RecyclerView star = main.findViewById(R.id.list_starfile);
        assertTrue(star.isShown());
        assertEquals(Arrays.asList("plan.docx"), names(star));
    }

    /** Check mode from a row's popup, then the named rows checked. */
    private void check(RecyclerView list, String first, String... names) {
        // first is the row whose popup is used; its check-all item puts the list in check mode
        // before the named rows are tapped.
        row(list, first).findViewById(R.id.iv_item_file_more).performClick();
        shadowOf(service.app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_filework_pop_allcheck).performClick();
        for (String name : names) row(list, name).performClick();
    }

    @Test
    public void theCheckBarsStarStarsTheCheckedFilesAndTheStarListsTakesItOff() throws Exception {
        File plan = doc("plan.docx", "plan");
        File memo = doc("memo.docx", "memo");
        doc("notes.docx", "notes");
        Activity main = allDocuments();
        // plan.docx supplies the popup and is then tapped along with memo.docx; notes.docx is left
        // unchecked.
        check(main.findViewById(R.id.list_openfileinfo), "plan.docx", "plan.docx", "memo.docx");
        service.click(main, R.id.ll_check_bottom_star);
        // Starring ends check mode, so the check bar is gone.
        assertEquals(View.GONE, main.findViewById(R.id.ll_file_check_bottom_tab).getVisibility());
        // Star records have a dataType equal to FragmentUtil.stardata, compared here as a string.
        assertEquals(1, DataSupport.where("displaypath = ? and dataType = ?", memo.getPath(), FragmentUtil.stardata + "").find(FileModel.class).size());
        service.click(main, R.id.ll_bottommenu_star);
        RecyclerView star = main.findViewById(R.id.list_starfile);
        // Compared as sets, since the star list's order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("plan.docx", "memo.docx")), new HashSet<>(names(star)));
        check(star, "plan.docx", "plan.docx");
        // In the star list the same star button takes the checked file off, leaving only memo.docx
        // and no star record for plan.
        service.click(main, R.id.ll_check_bottom_star);
        assertEquals(Arrays.asList("memo.docx"), names(star));
        assertEquals(0, DataSupport.where("displaypath = ? and dataType = ?", plan.getPath(), FragmentUtil.stardata + "").find(FileModel.class).size());
    }

    /** The account's token has expired on the service. */
    private void expire() throws Exception {
        JSONObject stored = service.stored(ACCOUNT);
        // tokenTime is set 1000 ms beyond the lifetime DocService.TOKEN_MILLIS, so a check against
        // the current time sees the token as expired.
        stored.put("tokenTime", System.currentTimeMillis() - DocService.TOKEN_MILLIS - 1000);
        // The changed JSON is written back to the account's file under accounts/ in the service
        // folder.
        Files.write(new File(service.dir, "accounts/" + ACCOUNT + ".json").toPath(), stored.toJSONString().getBytes(UTF_8));
    }

    @Test
    public void anUploadWithAnExpiredTokenRenewsItAndLandsInTheCloud() throws Exception {
        service.account(ACCOUNT, "abc123", true);
        expire();
        // Remembers the expired token so its replacement can be told apart.
        String expired = service.stored(ACCOUNT).getString("token");
        File memo = doc("memo.docx", "memo");
        FileModel opened = new FileModel();
        opened.setName(memo.getName());
        opened.setDisplayPath(memo.getPath());
        // A recent record puts memo.docx in the recent list, which is read without clicking a tab.
        FileOpenInfoFragment.savaDbData(service.app, opened, "");
        Activity main = service.main();
        RecyclerView recent = main.findViewById(R.id.list_recentfile);
        row(recent, "memo.docx").findViewById(R.id.iv_item_file_more).performClick();
        shadowOf(service.app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_filework_pop_upcloud).performClick();
        // The upload asks for confirmation in an alert, and its positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String done = service.app.getString(R.string.yozo_ui_file_upload_success);
        // The upload goes to the service, so the test waits for the success toast and then checks
        // that the bytes arrived in the account's folder.
        service.await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals("memo".getBytes(UTF_8), Files.readAllBytes(new File(service.dir, "files/" + ACCOUNT + "/memo.docx").toPath()));
        // renewed (the main screen's user info, sent with the same expired token, may renew it too)
        assertNotEquals(expired, service.sp.getSP("token"));
    }

    /** The token expired and the stored password no longer renews it: the avatar's refusal is told. */
    @Test
    public void anAvatarTheServiceRefusesIsTold() throws Exception {
        service.account(ACCOUNT, "abc123", true);
        Activity main = service.main();
        // The my tab is opened before the token expires, so loading it does not meet the failure
        // first.
        service.click(main, R.id.ll_bottommenu_my);
        expire();
        // The stored password is changed, so renewing with it fails and the avatar upload stays
        // refused.
        service.sp.putSP("pwd", "changed1");
        AccountJobsTest.pickAndCrop(main, R.id.iv_userinfo, "picture".getBytes(UTF_8));
        service.await(() -> ShadowToast.showedToast("头像上传失败"));
        // Nothing reaches the account's stored avatar.
        assertEquals("", service.stored(ACCOUNT).getString("avatar"));
    }

    /** Logged in, files in the cloud root (newest last), the cloud tab open; its list. */
    private RecyclerView cloudTab(Activity[] main, String... names) throws Exception {
        service.account(ACCOUNT, "abc123", true);
        File cloud = new File(service.dir, "files/" + ACCOUNT);
        cloud.mkdirs();
        for (int i = 0; i < names.length; i++) {
            File f = new File(cloud, names[i]);
            Files.write(f.toPath(), new byte[1]);
            // Modification times of (i + 1) × 1,000,000 ms make later names newer: in a three-file
            // call the last file is newest, at 3,000,000.
            f.setLastModified((i + 1) * 1000000L);
        }
        // main is a one-element array so the helper can hand back the activity along with the
        // list.
        main[0] = service.main();
        service.click(main[0], R.id.ll_bottommenu_cloud);
        return main[0].findViewById(R.id.list_cloudfile);
    }

    private void awaitRows(RecyclerView list, int rows) throws Exception {
        service.await(() -> {
            idle();
            // Counts adapter items, not attached rows, so rows off screen are counted too.
            return list.getAdapter().getItemCount() == rows;
        });
    }

    @Test
    public void theCloudListLoadsItsNextPageWhenPulledUpAtItsEnd() throws Exception {
        String[] names = new String[105];
        // Zero-padded names d000 to d104, so i = 7 gives d007.docx and name order matches index
        // order.
        for (int i = 0; i < names.length; i++) names[i] = String.format("d%03d.docx", i);
        Activity[] main = new Activity[1];
        RecyclerView list = cloudTab(main, names);
        // The first page holds 100 rows.
        awaitRows(list, 100);
        list.scrollToPosition(99);
        idle();
        View pull = main[0].findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A drag on the refresh layout from y 400 to y 100, sent as DOWN and then UP 100 ms later,
        // pulls up at the list's end to ask for the next page.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        awaitRows(list, 105);
        // Newest first: d104 down to d005 fill the first page, so the second page brings the five
        // oldest, d004 to d000.
        assertEquals(Arrays.asList("d004.docx", "d003.docx", "d002.docx", "d001.docx", "d000.docx"), names(list).subList(100, 105));
    }

    @Test
    public void theCloudListsMultiSelectDeletesEveryCheckedFile() throws Exception {
        Activity[] main = new Activity[1];
        RecyclerView list = cloudTab(main, "a.docx", "b.xlsx", "c.pptx");
        awaitRows(list, 3);
        row(list, "a.docx").findViewById(R.id.iv_item_file_more).performClick();
        shadowOf(service.app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_filework_pop_allcheck).performClick();
        // Select-all in the check bar checks all three rows before the delete.
        service.click(main[0], R.id.tv_file_checked_tab_all);
        service.click(main[0], R.id.ll_check_bottom_del);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_true).performClick();
        // After the confirmation the service deletes; the list must empty, the dialog must close
        // and the account's folder must be empty.
        awaitRows(list, 0);
        assertFalse(confirm.isShowing());
        assertEquals(0, new File(service.dir, "files/" + ACCOUNT).list().length);
    }

    @Test
    public void theCloudsCheckBarHasNoStarTheDocumentListsHasIt() throws Exception {
        doc("plan.docx", "plan");
        Activity[] main = new Activity[1];
        RecyclerView list = cloudTab(main, "a.docx");
        awaitRows(list, 1);
        check(list, "a.docx", "a.docx");
        // The star view is looked up once and read again after the switch, so the check bar is the
        // same view for both lists.
        View star = main[0].findViewById(R.id.ll_check_bottom_star);
        assertEquals(View.GONE, star.getVisibility());
        // This bar item leaves check mode before the tab changes.
        service.click(main[0], R.id.tv_file_checked_tab_chanel);
        service.click(main[0], R.id.ll_bottommenu_alldoc);
        check(main[0].findViewById(R.id.list_openfileinfo), "plan.docx", "plan.docx");
        assertEquals(View.VISIBLE, star.getVisibility());
    }

    /** The labels shown in the window: id name (without its prefix) and text. */
    private static void labels(View v, List<String[]> out) {
        // A view that is not shown hides its whole subtree, so nothing below it is collected.
        if (!v.isShown()) return;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) labels(((ViewGroup) v).getChildAt(i), out);
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // A view without an id gets an empty name.
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            // The regex strips the fixed prefix through "option_id_" or "option_label_", with one
            // optional word between. A name that continues "ss_option_id_ll_find" after the prefix
            // yields "ll_find".
            out.add(new String[]{id.replaceFirst("^yozo_ui_(\\w+_)?option_(id|label)_", ""), ((TextView) v).getText().toString()});
        }
    }

    @Test
    public void theSheetsViewTabSaysWhatEachItemDoes() throws Exception {
        File f = new File(docs, "prices.xlsx");
        // POI writes a one-sheet workbook with "Tea" in cell A1 into docs.
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream o = new FileOutputStream(f)) {
            wb.createSheet("Prices").createRow(0).createCell(0).setCellValue("Tea");
            wb.write(o);
        }
        Activity editor = EditorTestSupport.edit(f);
        EditorTestSupport.click(editor, R.id.yozo_ui_main_option_id_ss_view);
        // The view tab's find item is expected to read Find.
        assertEquals("Find", ((TextView) editor.findViewById(R.id.yozo_ui_ss_option_id_ll_find)).getText().toString());
        List<String[]> shown = new ArrayList<>();
        labels(editor.getWindow().getDecorView(), shown);
        // More than ten labels keeps an empty or collapsed window from passing.
        assertTrue(shown.size() > 10);
        for (String[] label : shown) {
            String text = label[1].toLowerCase();
            // A label fails if it only repeats its id with spaces for underscores, such as id
            // ll_find shown as "ll find". It also fails if it contains "option" or holds the word
            // tv, textview, ll or attr. The message gives the id and the text.
            assertFalse(label[0] + ": " + label[1], (label[0].contains("_") && text.equals(label[0].replace('_', ' '))) || text.contains("option") || text.matches(".*\\b(tv|textview|ll|attr)\\b.*"));
        }
    }

    // ---- the rules they rest on ----

    /** A name the folder dialogs refuse, or one the folder holds, is told and changes nothing. */
    @Test
    public void aRefusedNameIsToldAndTheDialogStays() throws Exception {
        File plan = doc("plan.docx", "plan");
        doc("memo.docx", "memo");
        RecyclerView list = allDocuments().findViewById(R.id.list_openfileinfo);
        // Each pair is a typed name and the toast it must raise: a name with a slash, a blank, and
        // "memo", which clashes with memo.docx once .docx is kept.
        String[][] refused = {{"a/b", "请不要包含特殊字符"}, {" ", "请输入文件名称"}, {"memo", "该名称已存在"}};
        for (String[] r : refused) {
            AlertDialog dialog = rename(list, "plan.docx", r[0]);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // Dismissed by hand so the next round opens a fresh dialog.
            dialog.dismiss();
        }
        assertTrue(plan.exists());
        // Afterwards docs holds only the two original files, so no refused name renamed anything.
        assertEquals(new HashSet<>(Arrays.asList("memo.docx", "plan.docx")), new HashSet<>(Arrays.asList(docs.list())));
    }
}
