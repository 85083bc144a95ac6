/*
 * Shows the current account's starred files as a list and handles every action on them: taps, long
 * presses, the per-item popup, and the check-mode bottom bar. initdata rebuilds mFileModelList
 * from the LitePal database and drops entries whose file is gone. It runs when the view is
 * created, resumed or shown again. A local broadcast reorders that same list until the next
 * reload. Check mode is shared with MainActivity through its static menu calls and the static
 * ischeckState flag. The cancel tab, the delete-dialog cancel and the back key all reset the
 * adapter the same way. Non-PDF files open through startActivityForResult, so onActivityResult can
 * record the file after a successful open.
 */
package com.belratix.document.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.document.office360.R;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.MainActivity;
import com.belratix.document.PDFActivity;
import com.belratix.document.home.Interface.FileCheckFun;
import com.belratix.document.home.Interface.OnItemClickLitener;
import com.belratix.document.home.broadcast.LocalBroadcastUtils;
import com.belratix.document.home.cloud.adapter.FileAdpater;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.home.sort.FileSortDialog;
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
 * The fragment is its own check-bar, item-click, operation-dialog and popup listener, wired in
 * initView. Every callback below therefore works on this fragment's mFileModelList and
 * mFileAdpater.
 */
public class FileStarFragment extends Fragment implements FileCheckFun,OnItemClickLitener,OperationDialog.OnOperationclickLitener,
        FileWorkPopWindow.OnCilckPopItemListener{
    /**
     * Mirrored into the static FragmentUtil.fileCheckFun by setFileCheckFun. Each call overwrites
     * that static copy, so the last fragment to call it holds it.
     */
    FileCheckFun fileCheckFun;
    /**
     * Shared instance handed out by instance(); created on the first call only.
     */
    private static FileStarFragment mFileStarFragment;
    RelativeLayout mLinearLayout2;
    private FileSortBroadCastReceiver fileSortBroadCastReceiver;
    /**
     * Action the sort receiver is registered for; sort requests must be broadcast locally with
     * this action to reach this fragment.
     */
    private static String BROADCAST_ACTION_OPENINFO = "com.starinfo";
    /**
     * Static and true while check mode is on. The popup's all-check sets it, and each exit path
     * from check mode clears it.
     */
    public static boolean ischeckState = false;
    private FileWorkPopWindow fileWorkPopWindow;
    private FileDeleteDialog fileDeleteDialog;
    /**
     * Id saved with the opened file in onActivityResult; onItemClick always sets it to an empty
     * string.
     */
    public String fileId_now;
    /**
     * The item last tapped, kept so onActivityResult knows which file to save after the viewer
     * returns.
     */
    public FileModel fileModel_now;
    private OnItemClickLitener mOnItemClickLitener;
    FIleInfoBottomDialog fIleInfoBottomDialog;
    File[] rootFiles;

    RecyclerView mRecyclerView;
    FileAdpater mFileAdpater;
    /**
     * Backing list for the adapter. initdata clears and refills it in place, but the sort receiver
     * replaces the reference with the sorted list it gets back.
     */
    List<FileModel> mFileModelList = new ArrayList<FileModel>();

    /**
     * Must run before initdata, which uses mRecyclerView, mLinearLayout2 and mFileAdpater set up
     * here.
     */
    private void initView(View mView) {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.list_starfile);
        mFileAdpater = new FileAdpater(mFileModelList, getActivity(), false);
        mLinearLayout2 = (RelativeLayout) mView.findViewById(R.id.ll_layout_2);
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFileAdpater);
        setFileCheckFun(this);
        mOnItemClickLitener = this;

    }


    /**
     * Reloads the starred rows for the current account and shows either the list or the empty
     * layout. With no saved account the key becomes "unlogin", and the query becomes account =
     * "unlogin" and dataType = "1".
     */
    private void initdata() {
        mFileModelList.clear();
        String accountname = SharedPreferencesUtil.getInstance(getActivity()).getSP("account");
        // Stars made while logged out are stored and read under the fixed account name "unlogin".
        if ("".equals(accountname)) {
            accountname = "unlogin";
        }
        // stardata is concatenated into a string, so the query matches dataType "1". Rows stored
        // with another dataType are not shown here.
        List<FileModel> fileModels = DataSupport.where("account = ? and dataType = ?",
                accountname, FragmentUtil.stardata + "").find(FileModel.class);
        // keep only starred entries whose file still exists on disk
        for (int i = 0; i < fileModels.size(); i++) {
            File file = new File(fileModels.get(i).getDisplayPath());
            if (file.exists()) {
                mFileModelList.add(fileModels.get(i));
            }
        }

        // When nothing survives, the list is hidden and the empty layout shown. The adapter is not
        // updated in that branch, so it keeps its previous data while hidden.
        if (mFileModelList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLinearLayout2.setVisibility(View.GONE);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.notifyDataSetChanged();

        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLinearLayout2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the same fragment object on every call after the first.
     */
    public static FileStarFragment instance() {
        if (mFileStarFragment == null) {
            mFileStarFragment = new FileStarFragment();
        }
        return mFileStarFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View mView = inflater.inflate(R.layout.yozo_ui_star_fragment, container, false);
        initView(mView);
        initdata();

        return mView;

    }

    @Override
    public void FileCheckFunClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check_bottom_del:
                File[] files = mFileAdpater.getSelectedFile();
                // The delete dialog opens only if something is checked. Unlike the popup delete,
                // it gets null for the single model and is handed the whole list and adapter.
                if (files.length > 0) {
                    fileDeleteDialog = new FileDeleteDialog(getActivity(), null, mFileModelList, mFileAdpater, "STAR_INFO");
                    fileDeleteDialog.show();
                    // Cancelling the delete dialog leaves check mode exactly as the cancel tab
                    // does.
                    fileDeleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MainActivity.HideCheckMenu();
                            MainActivity.ShowCheckedNum(true);
                            mFileAdpater.setData(mFileModelList);
                            mFileAdpater.setCheckState(false);
                            mFileAdpater.setIsAllChecked(2);
                            mFileAdpater.notifyDataSetChanged();
                            ischeckState = false;
                        }
                    });
                } else {
                    ToastUtil.showToast(getActivity(), "请先选择文件");
                }
                break;
            case R.id.ll_check_bottom_download:

                break;
            case R.id.ll_check_bottom_star:
                // Takes the star off every checked file as the popup's star does here, then leaves
                // check mode.
                for (FileModel model : mFileAdpater.getSelectedFileModel()) {
                    new FileOperation(getActivity()).deleteDbStarData(getActivity(), model.getDisplayPath(), model.getName());
                }
                // Reloading drops the unstarred rows. Refresh code 4 equals
                // FragmentUtil.Work_star. The back-key call then leaves check mode; a null event
                // is fine because onKeyDown reads only the key code.
                initdata();
                if (MainActivity.onFileListRefreshListener != null)
                    MainActivity.onFileListRefreshListener.OnRefreshListener(4);
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;
            case R.id.ll_check_bottom_share:

                break;
            case R.id.tv_file_checked_tab_chanel:
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
                break;
            case R.id.tv_file_checked_tab_all:
                // isAllChecked uses 1 for everything checked and 2 for the cleared state. The tab
                // toggles between them and stays in check mode either way. ShowCheckedNum gets
                // false after select-all and true after clearing.
                if (mFileAdpater.getIsAllChecked() != 1) {
                    Log.d("filelog","star fileModelList.size:"+mFileModelList.size());
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(1);
                    mFileAdpater.notifyDataSetChanged();
                    MainActivity.ShowCheckedNum(false);
                } else {
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(2);
                    mFileAdpater.notifyDataSetChanged();
                    MainActivity.ShowCheckedNum(true);
                }
                break;
        }

    }

    /**
     * Appends one starred local FileModel per File without touching the adapter, so a caller must
     * notify it. Size and time are stored as strings of the byte length and last-modified
     * milliseconds. An empty array adds nothing.
     */
    public void UpdateDataformFile(File[] Files) {
        for (int i = 0; i < Files.length; i++) {
            String name = Files[i].getName().toLowerCase();
            FileModel fm = new FileModel();
            fm.setSize(Files[i].length() + "");
            fm.setName(Files[i].getName());
            fm.setDisplayPath(Files[i].getPath());
            fm.setTime(Files[i].lastModified() + "");
            fm.setCloud(false);
            if (Files[i].isDirectory()) {
                fm.setFolder(true);
            } else {
                fm.setFolder(false);
            }
            fm.setIsstar(true);
            fm.setFileFrom("local");
            mFileModelList.add(fm);
        }

    }

    /**
     * Besides the field, claims the static FragmentUtil slot, so check-bar clicks reach this
     * fragment until another one calls this.
     */
    public void setFileCheckFun(FileCheckFun fileCheckFun) {
        this.fileCheckFun = fileCheckFun;
        FragmentUtil.fileCheckFun = fileCheckFun;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so sort broadcasts are heard only between
        // those two callbacks.
        fileSortBroadCastReceiver = new FileSortBroadCastReceiver();
        IntentFilter fileSortFilter = new IntentFilter();
        fileSortFilter.addAction(BROADCAST_ACTION_OPENINFO);
        LocalBroadcastUtils.register(getActivity(), fileSortBroadCastReceiver, fileSortFilter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with data but no OPEN_SUCCEED extra counts as success through the true default.
        // A result with no data saves nothing.
        if (data != null && data.getBooleanExtra("OPEN_SUCCEED", true)) {
            LocalPadFragment.savaDbData(getActivity(), fileModel_now, fileId_now);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is null if onDestroy comes without onActivityCreated having run, so
        // unregister is skipped then.
        if (fileSortBroadCastReceiver != null) {
            LocalBroadcastUtils.unregister(getActivity(), fileSortBroadCastReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a leftover info dialog, then reloads, since starred files may have been changed
        // or deleted while away.
        if (fIleInfoBottomDialog != null && fIleInfoBottomDialog.isShowing()) {
            fIleInfoBottomDialog.dismiss();
        }
        initdata();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again it reloads and takes back the shared check-bar slot, which another
        // fragment may have claimed meanwhile.
        if (!hidden) {
            initdata();
            setFileCheckFun(this);
        }
        Log.e("hidden", "" + hidden);

    }

    @Override
    public void onItemClick(FileModel fileModel, int pos) {
        // The name is lowercased so ".PDF" also matches. PDFs open in PDFActivity directly rather
        // than through startActivityForResult, so onActivityResult does not save them.
        fileId_now = "";
        fileModel_now = fileModel;
        String name = fileModel.getName().toLowerCase();
        if (name.endsWith(".pdf")) {
            PDFActivity.instance(getActivity(), fileModel.getDisplayPath(), false);
            return;
        }
        openLocalFile(fileModel, getActivity());

    }

    @Override
    public void onItemMoreClick(FileModel fileModel, View v, int pos) {
        // The last argument, 9, equals FragmentUtil.F_STAR_DOC.
        fileWorkPopWindow = new FileWorkPopWindow(getActivity(), false, fileModel, pos, 9);
        fileWorkPopWindow.OnCilckPopItemListener(this);
        fileWorkPopWindow.show(v);
    }

    @Override
    public void onLongClick(FileModel fileModel, int pos) {

        OperationDialog operationDialog = new OperationDialog(fileModel, pos, getActivity(), R.style.yozo_ui_BottomDialog);
        operationDialog.setOnOperationclickLitener(this);
        operationDialog.show();
    }

    @Override
    public void onItemCheckedClick(FileModel fileModel, View v) {

    }

    @Override
    public void OnCilckPopItemListener(View v, FileModel fileModel, int pos) {
        switch (v.getId()) {
            case R.id.ll_filework_pop_allcheck:
                mFileAdpater.setCheckState(true);
                MainActivity.ShowCheckMenu(false, false, true);
                mFileAdpater.notifyDataSetChanged();
                // Entering check mode sets the shared flag that every exit path clears.
                ischeckState = true;
                break;
            case R.id.ll_filework_pop_download:
                ToastUtil.showToast(getActivity(), "点击下载");
                break;
            case R.id.ll_filework_pop_upcloud:
                SelectSavePathDialog selectSavePathDialog = new SelectSavePathDialog(getActivity(), new File(fileModel.getDisplayPath()), true);
                selectSavePathDialog.show();
                // Refresh code 2 equals FragmentUtil.Work_upload; it is sent right after the
                // dialog is shown, not after it finishes.
                if (MainActivity.onFileListRefreshListener != null)
                    MainActivity.onFileListRefreshListener.OnRefreshListener(2);
                break;
            case R.id.ll_filework_pop_share:
                // Share reuses the long-press path, opening the operation dialog whose share
                // callbacks are below.
                mOnItemClickLitener.onLongClick(fileModel, pos);
                break;
            case R.id.ll_filework_pop_del:
                fileDeleteDialog = new FileDeleteDialog(getActivity(), fileModel, mFileModelList, mFileAdpater, "STAR_INFO");
                fileDeleteDialog.show();
                break;
            case R.id.ll_filework_pop_copy:
                ToastUtil.showToast(getActivity(), "点击复制");
                break;
            case R.id.ll_filework_pop_info:
                fIleInfoBottomDialog = new FIleInfoBottomDialog(fileModel, pos, getActivity(), R.style.yozo_ui_BottomDialog);
                fIleInfoBottomDialog.show();
                break;
            case R.id.ll_filework_pop_star:
                // Toggles on the model's isstar flag: unstarred files are saved as starred,
                // starred ones are removed by path and name. The list is then reloaded and refresh
                // code 4 (Work_star) is sent.
                if (!fileModel.isIsstar()) {
                    new FileOperation(getActivity()).savaDbStarData(getActivity(), fileModel, fileModel.getFileId());
                } else {
                    new FileOperation(getActivity()).deleteDbStarData(getActivity(), fileModel.getDisplayPath() , fileModel.getName());
                }
                initdata();
                if (MainActivity.onFileListRefreshListener != null)
                    MainActivity.onFileListRefreshListener.OnRefreshListener(4);

                mFileAdpater.setData(mFileModelList);
                mFileAdpater.notifyDataSetChanged();
                break;
        }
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

    @Override
    public void onEmailShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(), fileModel, FileSystemShare.share_pachage_email);
    }

    @Override
    public void onFileRename(FileModel fileModel, EditText editText, String basepath, Dialog dialog) {
        // The adapter is refreshed only when rename reports success; the list is not reloaded.
        if (new FileOperation(getActivity()).rename(fileModel, editText, basepath, dialog)) mFileAdpater.notifyDataSetChanged();
    }

    @Override
    public void onFileMove(FileModel fileModel) {

    }

    @Override
    public void onFilCopy(FileModel fileModel) {

    }

    @Override
    public void onFileLocalDelete(FileModel fileModel, int position) {

    }

    @Override
    public void onFileCloudDelete(FileModel fileModel) {

    }

    /**
     * Reorders mFileModelList by the broadcast's "type" and "isup" extras, then pushes it to the
     * adapter on the UI thread and turns check mode off. A type matching no sortType constant
     * changes nothing.
     */
    class FileSortBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing type extra falls back to 5, and a missing isup to false, which picks the
            // Down sort.
            int type_mode = intent.getIntExtra("type", 5);
            boolean isup = intent.getBooleanExtra("isup", false);
            Log.v("filelog", "标星广播");
            if (type_mode == FileSortDialog.sortType_name) {
                if (isup) {
                    mFileModelList = FileSortUtil.FileSortUpNameList(mFileModelList);
                } else {
                    mFileModelList = FileSortUtil.FileSortDownNameList(mFileModelList);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.setCheckState(false);
                        mFileAdpater.notifyDataSetChanged();
                    }
                });
            } else if (type_mode == FileSortDialog.sortType_size) {
                if (isup) {
                    mFileModelList = FileSortUtil.FileSortUpSizeList(mFileModelList);
                } else {
                    mFileModelList = FileSortUtil.FileSortDownSizeList(mFileModelList);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.setCheckState(false);
                        mFileAdpater.notifyDataSetChanged();
                    }
                });
            } else if (type_mode == FileSortDialog.sortType_time) {
                if (isup) {
                    mFileModelList = FileSortUtil.FileSortUpTimeList(mFileModelList);
                } else {
                    mFileModelList = FileSortUtil.FileSortDownTimeList(mFileModelList);

                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.setCheckState(false);
                        mFileAdpater.notifyDataSetChanged();
                    }
                });

            } else if (type_mode == FileSortDialog.sortType_type) {
                if (isup) {
                    mFileModelList = FileSortUtil.FileSortUpTypeList(mFileModelList);

                } else {
                    mFileModelList = FileSortUtil.FileSortDownTypeList(mFileModelList);

                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.setCheckState(false);
                        mFileAdpater.notifyDataSetChanged();
                    }
                });

            }

        }
    }

    /**
     * Public entry for other code to force the same reload the lifecycle callbacks do.
     */
    public void setRefreshList() {
        initdata();

    }

    /**
     * Opens the file in AppFrameActivity through an explicit VIEW intent that carries a file URI
     * plus its name and path as extras. Request code 0 brings the result back to onActivityResult.
     */
    public void openLocalFile(FileModel mFileModel, Context mActivityContext) {
        File file = new File(mFileModel.getDisplayPath());
        String fullFilename = mFileModel.getDisplayPath();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClass(getActivity(), AppFrameActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("File_Name", file.getName());
        intent.putExtra("File_Path", file.getPath());
        intent.putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        startActivityForResult(intent, 0);
    }

    /**
     * Called directly, not by the framework. For BACK it leaves check mode and returns false;
     * every other key does nothing and returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
            return false;
        }
        return true;
    }
}
