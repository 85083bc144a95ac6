package com.belratix.document.home;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belratix.document.ServiceTestSupport;
import com.belratix.document.home.model.FileModel;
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
    private static final String ACCOUNT = "13812345678";
    @Rule
    public ServiceTestSupport service = new ServiceTestSupport();
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File docs;

    /** The user's documents on the device's storage, which the media store lists. */
    @Before
    public void storage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        Robolectric.setupContentProvider(MainScreenTest.Media.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        docs = storage.newFolder("docs");
    }

    private File doc(String name, String text) throws Exception {
        File f = new File(docs, name);
        Files.write(f.toPath(), text.getBytes(UTF_8));
        return f;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The names a list shows, top to bottom. */
    private static List<String> names(RecyclerView list) {
        RecyclerView.Adapter rows = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
            rows.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.tv_item_file_name)).getText().toString());
        }
        return names;
    }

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
        row(list, name).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle();
    }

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
        EditText text = (EditText) shadowOf(dialog).getView();
        assertEquals(name.substring(0, name.lastIndexOf('.')), text.getText().toString());
        text.setText(typed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static List<FileModel> records(File f) {
        return DataSupport.where("displaypath = ?", f.getPath()).find(FileModel.class);
    }

    // ---- the jobs ----

    @Test
    public void renameInTheDocumentListRenamesTheFileAndItsRecords() throws Exception {
        File plan = doc("plan.docx", "plan");
        FileModel model = new FileModel();
        model.setName(plan.getName());
        model.setDisplayPath(plan.getPath());
        FileOpenInfoFragment.savaDbData(service.app, model, "");
        new FileOperation(service.app).savaDbStarData(service.app, model, "");
        Activity main = allDocuments();
        RecyclerView list = main.findViewById(R.id.list_openfileinfo);
        AlertDialog dialog = rename(list, "plan.docx", "budget 2026");
        assertFalse(dialog.isShowing());
        File renamed = new File(docs, "budget 2026.docx");
        assertFalse(plan.exists());
        assertArrayEquals("plan".getBytes(UTF_8), Files.readAllBytes(renamed.toPath()));
        assertEquals(Arrays.asList("budget 2026.docx"), names(list));
        assertEquals(2, records(renamed).size());
        assertEquals(0, records(plan).size());
        service.click(main, R.id.ll_bottommenu_star);
        assertEquals(Arrays.asList("budget 2026.docx"), names(main.findViewById(R.id.list_starfile)));
        service.click(main, R.id.ll_bottommenu_last);
        assertEquals(Arrays.asList("budget 2026.docx"), names(main.findViewById(R.id.list_recentfile)));
    }

    @Test
    public void theLongPressDeleteInTheDocumentListDeletesTheFile() throws Exception {
        File plan = doc("plan.docx", "plan");
        doc("memo.docx", "memo");
        Activity main = allDocuments();
        RecyclerView list = main.findViewById(R.id.list_openfileinfo);
        sheet(list, "plan.docx", R.id.tv_operation_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        idle();
        assertFalse(plan.exists());
        assertEquals(Arrays.asList("memo.docx"), names(list));
    }

    @Test
    public void theAddButtonsNewFolderIsMadeInTheCloud() throws Exception {
        service.account(ACCOUNT, "abc123", true);
        File cloud = new File(service.dir, "files/" + ACCOUNT);
        cloud.mkdirs();
        Activity main = service.main();
        service.click(main, R.id.ll_bottommenu_cloud);
        service.click(main, R.id.fb_show_menu_main);
        service.click(main, R.id.fb_show_menu_folor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_newfoldername)).setText("Plans");
        dialog.findViewById(R.id.btn_true).performClick();
        RecyclerView list = main.findViewById(R.id.list_cloudfile);
        service.await(() -> names(list).equals(Arrays.asList("Plans")));
        assertTrue(new File(cloud, "Plans").isDirectory());
    }

    // ---- the rules they rest on ----

    /** A name the folder dialogs refuse, or one the folder holds, is told and changes nothing. */
    @Test
    public void aRefusedNameIsToldAndTheDialogStays() throws Exception {
        File plan = doc("plan.docx", "plan");
        doc("memo.docx", "memo");
        RecyclerView list = allDocuments().findViewById(R.id.list_openfileinfo);
        String[][] refused = {{"a/b", "请不要包含特殊字符"}, {" ", "请输入文件名称"}, {"memo", "该名称已存在"}};
        for (String[] r : refused) {
            AlertDialog dialog = rename(list, "plan.docx", r[0]);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        assertTrue(plan.exists());
        assertEquals(new HashSet<>(Arrays.asList("memo.docx", "plan.docx")), new HashSet<>(Arrays.asList(docs.list())));
    }
}
