/*
 * Builds the recent tab from the local database. On each resume or reshow it loads the account's
 * open-history rows and star rows, marks a history row starred when a star row has the same
 * display path, reads sizes from disk and sorts newest first. A tap opens PDFs in PDFActivity and
 * other files in AppFrameActivity, and records the file again when the viewer reports success. The
 * popup, the long-press dialog and the shared check bar drive star, delete, share, upload and
 * rename. The static ischeckState flag blocks reloads while rows are being checked, so a resume
 * does not drop the selection.
 */
package com.belratix.document.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.document.office360.R;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.MainActivity;
import com.belratix.document.PDFActivity;
import com.belratix.document.home.Interface.FileCheckFun;
import com.belratix.document.home.Interface.OnItemClickLitener;
import com.belratix.document.home.cloud.adapter.FileAdpater;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.home.sort.FileSortUtil;
import com.belratix.document.home.views.FIleInfoBottomDialog;
import com.belratix.document.home.views.FileDeleteDialog;
import com.belratix.document.home.views.OperationDialog;
import com.belratix.document.home.views.pop.FileWorkPopWindow;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.ui.dialog.SelectSavePathDialog;
import com.belratix.document.utils.FileSystemShare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The recent tab: the account's recent-open rows (dataType opendata; "unlogin" when no account is
 * stored), last opened first, starred rows marked; opening a row whose file is gone says so. It takes the shared
 * check bar while shown.
 */
public class FileRecentFragment extends Fragment implements FileCheckFun, OnItemClickLitener,
        OperationDialog.OnOperationclickLitener, FileWorkPopWindow.OnCilckPopItemListener {
    /**
     * Static, so it outlives the view; the popup's check-all entry sets it and resetCheck clears
     * it, and while it is true initdata skips reloading.
     */
    public static boolean ischeckState = false;
    /**
     * Single shared instance handed out by instance(); it is created on the first call and reused
     * after that.
     */
    private static FileRecentFragment mFileRecentFragment;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private FileAdpater mFileAdpater;
    private List<FileModel> mFileModelList = new ArrayList<>();
    /**
     * The row last sent to the editor and its cloud id, kept so onActivityResult can record it
     * once the editor returns, since the result intent carries no row.
     */
    private FileModel fileModel_now;
    private String fileId_now;

    public static FileRecentFragment instance() {
        if (mFileRecentFragment == null) {
            mFileRecentFragment = new FileRecentFragment();
        }
        return mFileRecentFragment;
    }

    /**
     * Returns list with the entry of m's path flagged starred or not.
     */
    public static List<FileModel> ReplaceFileModel(FileModel m, List<FileModel> list, boolean star) {
        // Matches by display path, so every row with that path gets the flag; the list is changed
        // in place and the same object is returned, so callers that reassign keep the same list.
        for (FileModel model : list) {
            if (model.getDisplayPath().equals(m.getDisplayPath())) {
                model.setIsstar(star);
            }
        }
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yozo_ui_recent_fragment, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_recentfile);
        mEmptyView = view.findViewById(R.id.tv_recent_empty);
        // The adapter starts on the field's initial empty list; initdata later swaps in the loaded
        // list with setData.
        mFileAdpater = new FileAdpater(mFileModelList, getActivity(), false);
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFileAdpater);
        // The tabs share one check bar, and FragmentUtil.fileCheckFun receives its clicks; setting
        // it here and again when the tab is shown routes those clicks to this fragment.
        FragmentUtil.fileCheckFun = this;
        return view;
    }

    private void initdata() {
        // A reload would replace the list and clear the adapter's check state, losing the user's
        // selection.
        if (ischeckState) {
            return;
        }
        String account = SharedPreferencesUtil.getInstance(getActivity()).getSP("account");
        // With an empty stored account, rows are kept under the account name unlogin, so
        // logged-out history is stored apart from any account's.
        if ("".equals(account)) {
            account = "unlogin";
        }
        // Open-history rows and star rows are separate rows of the same table, told apart by
        // dataType.
        List<FileModel> rows = DataSupport.where("account = ? and dataType = ?", account, FragmentUtil.opendata + "").find(FileModel.class);
        List<FileModel> stars = DataSupport.where("account = ? and dataType = ?", account, FragmentUtil.stardata + "").find(FileModel.class);
        mFileModelList = new ArrayList<>();
        for (FileModel row : rows) {
            // Size is read from disk each time; File.length gives 0 for a file that no longer
            // exists, so a vanished file shows size 0 until it is tapped.
            row.setSize(new File(row.getDisplayPath()).length() + "");
            row.setFileFrom("local");
            // Nested scan: with 30 history rows and 5 star rows this makes 150 path comparisons,
            // and a history row that matches any star row is marked starred.
            for (FileModel star : stars) {
                if (star.getDisplayPath().equals(row.getDisplayPath())) {
                    row.setIsstar(true);
                }
            }
            mFileModelList.add(row);
        }
        // Sorted by time descending, so the most recently opened file is on top.
        mFileModelList = FileSortUtil.FileSortDownTimeList(mFileModelList);
        // An empty result shows the empty-state text instead of a blank list.
        mEmptyView.setVisibility(mFileModelList.isEmpty() ? View.VISIBLE : View.GONE);
        mFileAdpater.setData(mFileModelList);
        mFileAdpater.setCheckState(false);
        mFileAdpater.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        initdata();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            FragmentUtil.fileCheckFun = this;
            initdata();
        }
    }

    /**
     * Does nothing before onCreateView has built the adapter, because initdata needs the views.
     */
    public void setRefreshList() {
        if (mFileAdpater != null) {
            initdata();
        }
    }

    /**
     * Leaves check mode: hides the shared menu, restores the full list, sets the all-checked state
     * to 2 (the value the select-all toggle treats as not all) and clears ischeckState so reloads
     * resume.
     */
    private void resetCheck() {
        MainActivity.HideCheckMenu();
        MainActivity.ShowCheckedNum(true);
        mFileAdpater.setData(mFileModelList);
        mFileAdpater.setCheckState(false);
        mFileAdpater.setIsAllChecked(2);
        mFileAdpater.notifyDataSetChanged();
        ischeckState = false;
    }

    /**
     * Back leaves check mode and returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetCheck();
            return false;
        }
        return true;
    }

    @Override
    public void FileCheckFunClick(View v) {
        switch (v.getId()) {
            case R.id.tv_file_checked_tab_chanel:
                resetCheck();
                break;
            case R.id.tv_file_checked_tab_all:
                // Select-all toggle: when the state is not 1, every row is checked and the state
                // becomes 1; otherwise it becomes 2 and the rows are unchecked. For example, a
                // first tap from 2 gives 1 and a second tap gives 2.
                boolean all = mFileAdpater.getIsAllChecked() != 1;
                mFileAdpater.setCheckState(true);
                mFileAdpater.setIsAllChecked(all ? 1 : 2);
                mFileAdpater.notifyDataSetChanged();
                MainActivity.ShowCheckedNum(!all);
                break;
            case R.id.ll_check_bottom_del:
                // A delete with nothing checked only shows a toast and stays in check mode.
                if (mFileAdpater.getSelectedFile().length <= 0) {
                    ToastUtil.showToast(getActivity(), "请先选择文件");
                    return;
                }
                // A null model makes the dialog act on the checked rows; the list and the adapter
                // are passed so it can update them.
                FileDeleteDialog fileDeleteDialog = new FileDeleteDialog(getActivity(), null, mFileModelList, mFileAdpater, FileDeleteDialog.DELTETE_RECENT_INFO);
                fileDeleteDialog.show();
                // Cancelling the dialog leaves check mode.
                fileDeleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        resetCheck();
                    }
                });
                break;
            case R.id.ll_check_bottom_star:
                // Stars every checked file as the popup's star does, then leaves check mode.
                if (mFileAdpater.getSelectedFile().length <= 0) {
                    ToastUtil.showToast(getActivity(), "请先选择文件");
                    return;
                }
                // Each checked row gets a star record and its list entry is flagged; the other
                // tabs are then asked to refresh with code 1.
                for (FileModel model : mFileAdpater.getSelectedFileModel()) {
                    new FileOperation(getActivity()).savaDbStarData(getActivity(), model, model.getFileId());
                    mFileModelList = ReplaceFileModel(model, mFileModelList, true);
                }
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(1);
                }
                resetCheck();
                break;
        }
    }

    @Override
    public void onItemClick(FileModel fileModel, int pos) {
        // The row may point at a file that was deleted or moved after it was recorded.
        File file = new File(fileModel.getDisplayPath());
        if (!file.exists()) {
            ToastUtil.showToast(getActivity(), "该文件不存在");
            // Reloads from the database; the row itself stays in the list, now showing size 0.
            initdata();
            return;
        }
        fileModel_now = fileModel;
        fileId_now = fileModel.getFileId();
        // PDFs open in PDFActivity and return here with no result request, so this path does not
        // record them again.
        if (file.getName().toLowerCase().endsWith(".pdf")) {
            PDFActivity.instance(getActivity(), file.getPath(), false);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(getActivity(), AppFrameActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("File_Name", file.getName());
        intent.putExtra("File_Path", file.getPath());
        intent.putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        // Request code 0 is the value onActivityResult checks.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing OPEN_SUCCEED extra counts as success, while a null result intent records
        // nothing.
        if (requestCode == 0 && data != null && data.getBooleanExtra("OPEN_SUCCEED", true)) {
            FileOpenInfoFragment.savaDbData(getActivity(), fileModel_now, fileId_now);
        }
    }

    @Override
    public void onLongClick(FileModel fileModel, int pos) {
        // A long press, and the popup's share entry, open the bottom operation dialog; its
        // callbacks are implemented below.
        OperationDialog operationDialog = new OperationDialog(fileModel, pos, getActivity(), R.style.yozo_ui_BottomDialog);
        operationDialog.setOnOperationclickLitener(this);
        operationDialog.show();
    }

    @Override
    public void onItemCheckedClick(FileModel fileModel, View view) {
    }

    @Override
    public void onItemMoreClick(FileModel fileModel, View view, int pos) {
        FileWorkPopWindow fileWorkPopWindow = new FileWorkPopWindow(getActivity(), false, fileModel, pos, FragmentUtil.F_RECENTLY_DOC);
        fileWorkPopWindow.OnCilckPopItemListener(this);
        fileWorkPopWindow.show(view);
    }

    @Override
    public void OnCilckPopItemListener(View v, FileModel fileModel, int pos) {
        switch (v.getId()) {
            case R.id.ll_filework_pop_info:
                new FIleInfoBottomDialog(fileModel, pos, getActivity(), R.style.yozo_ui_BottomDialog).show();
                break;
            case R.id.ll_filework_pop_del:
                // Passes this single row, so the dialog removes only its recent record.
                new FileDeleteDialog(getActivity(), fileModel, mFileModelList, mFileAdpater, FileDeleteDialog.DELTETE_RECENT_INFO).show();
                break;
            case R.id.ll_filework_pop_star:
                FileOperation fileOperation = new FileOperation(getActivity());
                // An unstarred row gets a star record saved; a starred row has its star record
                // removed by path and name.
                if (!fileModel.isIsstar()) {
                    fileOperation.savaDbStarData(getActivity(), fileModel, fileModel.getFileId());
                } else {
                    fileOperation.deleteDbStarData(getActivity(), fileModel.getDisplayPath(), fileModel.getName());
                }
                // The value of !isIsstar() is taken before ReplaceFileModel changes any entry, so
                // the flip uses the old value even when fileModel is itself one of the list's
                // entries.
                mFileModelList = ReplaceFileModel(fileModel, mFileModelList, !fileModel.isIsstar());
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.notifyDataSetChanged();
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(1);
                }
                break;
            case R.id.ll_filework_pop_share:
                onLongClick(fileModel, pos);
                break;
            case R.id.ll_filework_pop_upcloud:
                // Upload goes through the save-path dialog with the local file.
                new SelectSavePathDialog(getActivity(), new File(fileModel.getDisplayPath()), true).show();
                break;
            case R.id.ll_filework_pop_copy:
                ToastUtil.showToast(getActivity(), "点击复制");
                break;
            case R.id.ll_filework_pop_allcheck:
                // Enters check mode: the adapter shows check boxes, the shared menu appears, and
                // ischeckState stops initdata from reloading.
                mFileAdpater.setCheckState(true);
                MainActivity.ShowCheckMenu(false, false, true);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = true;
                break;
        }
    }

    /**
     * Takes the row off the recent list; the file stays.
     */
    @Override
    public void onFileLocalDelete(FileModel fileModel, int pos) {
        // Deletes the database row by its id, so only this history record goes; star records are
        // separate rows and stay.
        DataSupport.delete(FileModel.class, fileModel.getId());
        mFileModelList.remove(fileModel);
        mFileAdpater.setData(mFileModelList);
        mFileAdpater.notifyDataSetChanged();
    }

    @Override
    public void onFileCloudDelete(FileModel fileModel) {
    }

    @Override
    public void onFileRename(FileModel fileModel, EditText text, String ext, Dialog dialog) {
        // The list is redrawn only when rename reports success.
        if (new FileOperation(getActivity()).rename(fileModel, text, ext, dialog)) mFileAdpater.notifyDataSetChanged();
    }

    @Override
    public void onFileMove(FileModel fileModel) {
    }

    @Override
    public void onFilCopy(FileModel fileModel) {
    }

    @Override
    public void onEmailShare(FileModel fileModel) {
        // Each share callback hands the row and the target app's package constant to FileShare.
        FileShare.shareFile(getActivity(), fileModel, FileSystemShare.share_pachage_email);
    }

    @Override
    public void onWechatShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(), fileModel, FileSystemShare.share_pachage_wechat);
    }

    @Override
    public void onQQShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(), fileModel, FileSystemShare.share_pachage_qq);
    }

    @Override
    public void onDingShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(), fileModel, FileSystemShare.share_pachage_ding);
    }
}
