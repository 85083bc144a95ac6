/*
 * Lists local documents under one of five type tabs, opens a row on tap, and records each
 * successful open in a LitePal table as a recent open. Choosing a tab runs startDataInfo, which
 * recolours the tab labels and starts a FileDataLoadTask. The task reports paths through
 * onShowLoadData, and fileSearchHandler turns them into FileModel rows, flags the starred ones and
 * hands the list to FileAdpater. A local broadcast re-sorts that same list, and popup, long-press
 * and check-menu callbacks star, delete, rename or share rows. mFileModelList is the one list all
 * these paths read and replace, and the static ischeckState flag tracks whether multi-select mode
 * is on.
 */
package com.belratix.document.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.document.office360.R;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.FetchFileTask;
import com.belratix.document.FileManagerUtility;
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
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.home.views.pop.FileWorkPopWindow;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.ui.dialog.SelectSavePathDialog;
import com.belratix.document.utils.FileSystemShare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.litepal.crud.DataSupport;

/**
 * Serves as the listener for its own loader task, adapter clicks, the popup menu, the operation
 * dialog and the shared check menu, so all those callbacks land on this one instance and change
 * the same fields.
 */
public class FileOpenInfoFragment extends Fragment implements View.OnClickListener,
        FileDataLoadTask.OnFileDataLoadListener, FileCheckFun, OnItemClickLitener, OperationDialog.OnOperationclickLitener,
        FileWorkPopWindow.OnCilckPopItemListener {

    private LinearLayout ll_filetype_wp;
    private LinearLayout ll_filetype_ss;
    private LinearLayout ll_filetype_pg;
    private LinearLayout ll_filetype_pdf;

    private TextView tv_text_all;
    private TextView tv_text_wp;
    private TextView tv_text_ss;
    private TextView tv_text_pg;
    private TextView tv_text_pdf;
    private RelativeLayout rl_filetype_all;


    private RelativeLayout rl_openinfo_phone;
    /**
     * The loader in flight, or null once it has finished or been cancelled; startLoadFileData
     * replaces it, and onFinishLoad and onDestroy release it.
     */
    FileDataLoadTask fileDataLoadTask;
    RecyclerView mRecyclerView;
    FileAdpater mFileAdpater;
    /**
     * Backing list of the visible rows. Loading, sorting and starring replace it wholesale, then
     * push it to the adapter with setData.
     */
    private List<FileModel> mFileModelList = new ArrayList<>();
    /**
     * Star rows read from the database on the last load, used only to flag matching paths.
     */
    List<FileModel> fileModelStarList = new ArrayList<>();
    /**
     * Set on every filter change from the mapping in startDataInfo; for example, filter code 3
     * gives 2.
     */
    int type = 0;
    private static final long KB = 1024;
    private static final long MB = (KB * KB);
    /**
     * Static, so the multi-select flag is shared across instances; the popup's select-all item
     * sets it and every path that leaves check mode clears it.
     */
    public static boolean ischeckState = false;
    /**
     * True while a single-type tab is shown rather than all files; the back key uses it to return
     * to all.
     */
    public static boolean isTypeInfo = false;
    static FileOpenInfoFragment fileOpenInfoFragment;
    private FileWorkPopWindow fileWorkPopWindow;
    /**
     * The last delete dialog built; each delete path creates a new one.
     */
    private FileDeleteDialog fileDeleteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yozo_ui_fragment_open_info, container, false);
        return view;
    }

    /**
     * Creates the fragment on the first call and returns that same object on every later call, so
     * state in its fields persists across callers.
     */
    public static FileOpenInfoFragment instance() {

        if (fileOpenInfoFragment == null) {
            fileOpenInfoFragment = new FileOpenInfoFragment();
        }
        return fileOpenInfoFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI must run before startDataInfo, which reads the tab TextViews and the adapter that
        // initUI creates.
        initUI();
        //注册广播
        fileSortBroadCastReceiver = new FileSortBroadCastReceiver();
        // The receiver listens for BROADCAST_ACTION_OPENINFO so sort requests reach this fragment;
        // onDestroy unregisters it.
        IntentFilter iFilter1 = new IntentFilter();
        iFilter1.addAction(BROADCAST_ACTION_OPENINFO);
        LocalBroadcastUtils.register(getActivity(), fileSortBroadCastReceiver, iFilter1);
        // Starts with filter code 4, the all-files tab.
        startDataInfo(4);
    }

    /**
     * Looks up views through the activity rather than this fragment's own view, so the ids must be
     * in the activity's hierarchy when onActivityCreated runs. Every tab and the phone row get
     * this fragment as their click listener.
     */
    private void initUI() {
        tv_text_all = (TextView) getActivity().findViewById(R.id.tv_text_all);
        tv_text_wp = (TextView) getActivity().findViewById(R.id.tv_text_wp);
        tv_text_pg = (TextView) getActivity().findViewById(R.id.tv_text_pg);
        tv_text_ss = (TextView) getActivity().findViewById(R.id.tv_text_ss);
        tv_text_pdf = (TextView) getActivity().findViewById(R.id.tv_text_pdf);

        rl_openinfo_phone = (RelativeLayout) getActivity().findViewById(R.id.rl_openinfo_phone);
        rl_openinfo_phone.setOnClickListener(this);

        ll_filetype_wp = (LinearLayout) getActivity().findViewById(R.id.ll_filetype_wp);
        ll_filetype_wp.setOnClickListener(this);
        rl_filetype_all = (RelativeLayout) getActivity().findViewById(R.id.rl_all);
        rl_filetype_all.setOnClickListener(this);
        ll_filetype_pg = (LinearLayout) getActivity().findViewById(R.id.ll_filetype_pg);
        ll_filetype_pg.setOnClickListener(this);
        ll_filetype_ss = (LinearLayout) getActivity().findViewById(R.id.ll_filetype_ss);
        ll_filetype_ss.setOnClickListener(this);
        ll_filetype_pdf = (LinearLayout) getActivity().findViewById(R.id.ll_filetype_pdf);
        ll_filetype_pdf.setOnClickListener(this);


        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.list_openfileinfo);

        // The adapter starts on mFileModelList, which stays empty until the first load arrives
        // through fileSearchHandler.
        mFileAdpater = new FileAdpater(mFileModelList, getActivity(), false);
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFileAdpater);
        // Publishes this fragment to the static FragmentUtil.fileCheckFun; onHiddenChanged repeats
        // this whenever the fragment is shown again.
        setFileCheckFun(this);
        // The popup's share item calls back through this field.
        mOnItemClickLitener = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An info dialog left open when the user moved away is dismissed on return.
        if (fIleInfoBottomDialog != null && fIleInfoBottomDialog.isShowing()) {
            fIleInfoBottomDialog.dismiss();
        }
    }

    /**
     * The last filter code picked in onClick (1, 2, 3, 4 or 5); setRefreshList and the
     * missing-file path in onItemClick reload with it.
     */
    int showFileType = 4;


    @Override
    public void onClick(View v) {

        // Each type tab stores its code in showFileType before loading, so later refreshes reuse
        // the same filter.
        switch (v.getId()) {
            case R.id.rl_openinfo_phone:
                startActivity(new Intent(getActivity(), LocalPadFragment.class));
                break;
            case R.id.ll_filetype_wp:
                showFileType = 1;
                startDataInfo(showFileType);
                break;
            case R.id.rl_all:
                showFileType = 4;
                startDataInfo(showFileType);
                break;
            case R.id.ll_filetype_pg:
                showFileType = 3;
                startDataInfo(showFileType);
                break;
            case R.id.ll_filetype_ss:
                showFileType = 2;
                startDataInfo(showFileType);
                break;
            case R.id.ll_filetype_pdf:
                showFileType = 5;
                startDataInfo(showFileType);
                break;
        }
    }

    FileCheckFun fileCheckFun;

    /**
     * Turns a filter code into a loader type, the type field and the tab colours; the codes do not
     * match the loader's numbers one to one. Example: the pg tab passes 3, which loads type 2,
     * sets type to 2 and gives only tv_text_pg its highlight colour. A code outside 1 to 5 changes
     * nothing except the check-mode reset below.
     */
    private void startDataInfo(int dataInfo) {
        // Code 4 is the all-files view: loader type 0, type 5, and isTypeInfo cleared so the back
        // key does not reload again.
        if (dataInfo == 4) {
            startLoadFileData(0);
            isTypeInfo = false;
            type = 5;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_wp));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));

        } else if (dataInfo == 1) {

            startLoadFileData(1);
            isTypeInfo = true;
            type = 1;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_wp));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
        } else if (dataInfo == 2) {
            startLoadFileData(3);
            isTypeInfo = true;
            type = 3;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_ss));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));

        } else if (dataInfo == 3) {
            startLoadFileData(2);
            isTypeInfo = true;
            type = 2;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_pg));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));

        } else if (dataInfo == 5) {
            startLoadFileData(4);
            isTypeInfo = true;
            type = 4;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_pdf));

        }

        // Changing filters also leaves multi-select: the check menu is hidden and the adapter
        // drops its checks. It redraws the current list until the new load replaces it.
        if (ischeckState) {
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Wait dialog of the current load, or null when the load runs without one.
     */
    WaitShowDialog waitShowDialog;

    /**
     * Stores the callback both here and in the static FragmentUtil field; the static copy holds
     * whichever fragment called this last.
     */
    public void setFileCheckFun(FileCheckFun fileCheckFun) {
        this.fileCheckFun = fileCheckFun;
        FragmentUtil.fileCheckFun = fileCheckFun;

    }

    @Override
    public void onItemMoreClick(FileModel fileModel, View view, int pos) {
        fileWorkPopWindow = new FileWorkPopWindow(getActivity(), false, fileModel, pos, 12);
        fileWorkPopWindow.OnCilckPopItemListener(this);
        fileWorkPopWindow.show(view);
    }

    @Override
    public void onItemCheckedClick(FileModel fileModel, View view) {

    }

    /**
     * Static timestamps used to drop a second open that comes within 500 ms of the previous tap.
     */
    private static long oneTime;//第一次点击的时间
    private static long twoTime;//第二次点击的时间
    /**
     * Per instance: the first tap after creation always opens without a time check.
     */
    private boolean TagFirst = true;

    @Override
    public void onItemClick(FileModel fileModel, int pos) {
        if (!new File(fileModel.getDisplayPath()).exists()) {
            ToastUtil.showToast(getActivity(), "该文件不存在");
            startDataInfo(showFileType);
            return;
        }
        // Example: taps at 1000, 1300 and 1900 ms. The first opens; the second is dropped because
        // 300 is not over 500 but still moves the reference to 1300; the third opens because 1900
        // minus 1300 is 600.
        if (TagFirst) {//第一次
            oneTime = System.currentTimeMillis();
            TagFirst = false;//然后置标志位为假
            File file = new File(fileModel.getDisplayPath());
            file.getName();
            openFileAndSave(file, "", fileModel);
        } else {//第二次
            twoTime = System.currentTimeMillis();
            if (twoTime - oneTime > 500) {//判断二次点击的时间间隔是否设置为500毫秒
                File file = new File(fileModel.getDisplayPath());
                file.getName();
                openFileAndSave(file, "", fileModel);
            }
            oneTime = twoTime;//为了保证每次点击时间的间隔准确，应将第二次点击的时间赋值给第一次点击的变量
        }
    }

    @Override
    public void onLongClick(FileModel fileModel, int pos) {
        OperationDialog operationDialog = new OperationDialog(fileModel, pos, getActivity(), R.style.yozo_ui_BottomDialog);
        operationDialog.setOnOperationclickLitener(this);
        operationDialog.show();

    }

    @Override
    public void FileCheckFunClick(View v) {
        switch (v.getId()) {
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
                // getIsAllChecked() of 1 is the all-selected state, so a second press sets 2 and
                // clears; any other value selects all by setting 1.
                if (mFileAdpater.getIsAllChecked() == 1) {//全选,重选处理
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(2);
                    mFileAdpater.notifyDataSetChanged();
                    MainActivity.ShowCheckedNum(true);
                } else {
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(1);
                    mFileAdpater.notifyDataSetChanged();
                    MainActivity.ShowCheckedNum(false);
                }
                break;
            case R.id.ll_check_bottom_share:
                break;
            case R.id.ll_check_bottom_download:
                break;
            case R.id.ll_check_bottom_del:
                // Delete and star refuse to run with an empty selection and show a toast instead.
                if (mFileAdpater.getSelectedFile().length <= 0) {
                    ToastUtil.showToast(getActivity(), "请先选择文件");
                    return;
                }
                // No single FileModel is passed; the dialog gets the list and adapter together
                // with the tag FILE_INFO.
                fileDeleteDialog = new FileDeleteDialog(getActivity(), null, mFileModelList, mFileAdpater, "FILE_INFO");
                fileDeleteDialog.show();
                // Cancelling the delete dialog leaves check mode just as the cancel button does.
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
                break;
            case R.id.ll_check_bottom_star:
                // Stars every checked file as the popup's star does, then leaves check mode.
                if (mFileAdpater.getSelectedFile().length <= 0) {
                    ToastUtil.showToast(getActivity(), "请先选择文件");
                    return;
                }
                // Each selected row gets a star row saved with its own file id, and its copy in
                // mFileModelList is replaced with the starred flag set.
                for (FileModel model : mFileAdpater.getSelectedFileModel()) {
                    new FileOperation(getActivity()).savaDbStarData(getActivity(), model, model.getFileId());
                    mFileModelList = FileRecentFragment.ReplaceFileModel(model, mFileModelList, true);
                }
                // Other lists are told to refresh with code 4; the listener may be null when no
                // list has registered.
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(4);
                }
                // With ischeckState set, the back path leaves check mode and redraws from the
                // updated list.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;
        }

    }

    private OnItemClickLitener mOnItemClickLitener;
    private FileSortBroadCastReceiver fileSortBroadCastReceiver;
    /**
     * Set by the popup's info item.
     */
    FIleInfoBottomDialog fIleInfoBottomDialog;


    @Override
    public void OnCilckPopItemListener(View v, FileModel fileModel, int position) {

        switch (v.getId()) {
            case R.id.ll_filework_pop_info:
                // Kept in a field so onResume can dismiss it.
                fIleInfoBottomDialog = new FIleInfoBottomDialog(fileModel, position, getActivity(), R.style.yozo_ui_BottomDialog);
                fIleInfoBottomDialog.show();
                break;
            case R.id.ll_filework_pop_del:
                fileDeleteDialog = new FileDeleteDialog(getActivity(), fileModel, mFileModelList, mFileAdpater, "FILE_INFO");
                fileDeleteDialog.show();
                break;
            case R.id.ll_filework_pop_star:
                Log.v("yanggan", "openinfo,设置标星：" + fileModel.isIsstar() + ",,名称：" + fileModel.getName());
                // The current flag decides the toggle. An unstarred file gets a star row saved; a
                // starred one has its row deleted by path and name. Either way, the list copy is
                // replaced with the new flag.
                if (!fileModel.isIsstar()) {
                    FileOperation fileOperation = new FileOperation(getActivity());
                    fileOperation.savaDbStarData(getActivity(), fileModel, fileModel.getFileId());
                    mFileModelList = FileRecentFragment.ReplaceFileModel(fileModel, mFileModelList, true);
                } else {
                    FileOperation fileOperation = new FileOperation(getActivity());
                    fileOperation.deleteDbStarData(getActivity(), fileModel.getDisplayPath(), fileModel.getName());
                    mFileModelList = FileRecentFragment.ReplaceFileModel(fileModel, mFileModelList, false);
                }
                // The adapter is refreshed with check state off, and other lists are told to
                // reload with code 4.
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.notifyDataSetChanged();
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(4);
                }
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.notifyDataSetChanged();
                break;
            case R.id.ll_filework_pop_share:
                // Goes through mOnItemClickLitener, which is this fragment, so share opens the
                // same operation dialog a long press opens.
                mOnItemClickLitener.onLongClick(fileModel, position);
                break;
            case R.id.ll_filework_pop_download:
                ToastUtil.showToast(getActivity(), "点击下载");
                break;
            case R.id.ll_filework_pop_upcloud:
                // Opens the save-path dialog for this row's file with the flag true.
                new SelectSavePathDialog(getActivity(), new File(fileModel.getDisplayPath()), true).show();
                break;
            case R.id.ll_filework_pop_copy:
                ToastUtil.showToast(getActivity(), "点击复制");
                break;
            case R.id.ll_filework_pop_allcheck:
                // Enters multi-select: the adapter goes into check state, the shared check menu
                // appears, and ischeckState is set so back and filter changes know to leave it.
                mFileAdpater.setCheckState(true);
                MainActivity.ShowCheckMenu(false, false, true);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = true;

                break;
        }
    }

    @Override
    public void onFileLocalDelete(FileModel fileModel, int pos) {
        // The rows here are files on the device: deleted as the popup's delete deletes them.
        fileDeleteDialog = new FileDeleteDialog(getActivity(), fileModel, mFileModelList, mFileAdpater, "FILE_INFO");
        fileDeleteDialog.show();
    }

    @Override
    public void onFileCloudDelete(FileModel fileModel) {

    }

    @Override
    public void onFileRename(FileModel fileModel, EditText text, String ext, Dialog uiDialog) {
        // The adapter is redrawn only when FileOperation.rename reports success; a failed rename
        // leaves the rows as they are.
        if (new FileOperation(getActivity()).rename(fileModel, text, ext, uiDialog)) mFileAdpater.notifyDataSetChanged();
    }

    @Override
    public void onFileMove(FileModel fileModel) {

    }

    @Override
    public void onFilCopy(FileModel fileModel) {

    }

    @Override
    public void onEmailShare(FileModel fileModel) {
        // Each share method passes a different package constant from FileSystemShare, and
        // FileShare does the sending.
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

    /**
     * Re-sorts mFileModelList on request. The intent's int "type" (default 5) is matched against
     * the FileSortDialog constants, and its boolean "isup" (default false) picks the up or down
     * variant. A type matching none of the four constants leaves the list alone.
     */
    class FileSortBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int sortType = intent.getIntExtra("type", 5);
            boolean isup = intent.getBooleanExtra("isup", false);
            if (sortType == FileSortDialog.sortType_name) {
                if (isup) {
                    mFileModelList = FileSortUtil.FileSortUpNameList(mFileModelList);
                } else {
                    mFileModelList = FileSortUtil.FileSortDownNameList(mFileModelList);
                }
                // The adapter is updated through runOnUiThread, which runs the block at once when
                // already on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.setCheckState(false);
                        mFileAdpater.notifyDataSetChanged();
                    }
                });
            } else if (sortType == FileSortDialog.sortType_size) {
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
            } else if (sortType == FileSortDialog.sortType_time) {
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
            } else if (sortType == FileSortDialog.sortType_type) {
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
     * Action the sort receiver listens for; a sender must use this same string to reach it.
     */
    private static String BROADCAST_ACTION_OPENINFO = "com.openinfo";

    /**
     * Each call starts a new task. The earlier task is detached and cancelled here; onFinishLoad
     * and onDestroy cancel only the task held in fileDataLoadTask.
     */
    private void startLoadFileData(int filetype) {
        // Only the task still held here is stopped. Its listener is cleared so its callbacks no
        // longer point at this fragment, and its wait dialog is dismissed so it does not stay on
        // screen.
        if (fileDataLoadTask != null) {
            fileDataLoadTask.cancel(true);
            fileDataLoadTask.setOnFileDataLoadListener(null); //解除引用
            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                waitShowDialog.dismiss();
            }
        }
        // The listener is attached before execute() so the task's first callbacks already reach
        // this fragment.
        fileDataLoadTask = new FileDataLoadTask(getActivity(), filetype, false, null);
        fileDataLoadTask.setOnFileDataLoadListener(this);
        fileDataLoadTask.execute();
    }

    /************************** 主页数据加载异步线程代码 ********************************/

    @Override
    public void onStartLoad() {
        Log.v("yanggan", "onStartLoad");
        // Shows the wait dialog unless setRefreshList turned it off. In that case the field is
        // nulled, so fileSearchHandler has nothing to dismiss.
        if (isShowWaitDiaolg) {
            waitShowDialog = new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, "文件搜索..");
            waitShowDialog.show();
        } else {
            waitShowDialog = null;
        }


    }

    @Override
    public void onFinishLoad() {
        Log.v("yanggan", "onFinishLoad");
        // Turns the wait dialog back on for the next load and drops the finished task, so the next
        // startLoadFileData has nothing to cancel.
        isShowWaitDiaolg = true;
        if (fileDataLoadTask != null) {
            fileDataLoadTask.cancel(true);
            fileDataLoadTask.setOnFileDataLoadListener(null); //解除引用
            fileDataLoadTask = null;
        }
    }

    /**
     * The file array from the last load.
     */
    private File[] rootFiles;

    @SuppressLint("HandlerLeak")
    private Handler fileSearchHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_FILE_BY_KEY_TEST:
                    // An empty account becomes "unlogin", the same substitution savaDbData makes
                    // before writing rows.
                    String account = SharedPreferencesUtil.getInstance(getActivity()).getSP("account");
                    if ("".equals(account)) {
                        account = "unlogin";
                    }
                    // The loader's path strings become File objects, and a fresh list replaces the
                    // old one rather than being appended to.
                    File[] rootFile = FileManagerUtility.vectorToFileArray((Vector<String>) msg.obj);
                    rootFiles = rootFile;
                    mFileModelList = new ArrayList<>();
                    // LitePal query for this account's rows whose dataType is the star marker.
                    fileModelStarList = DataSupport.where("account = ? and dataType = ?", account, "" + FragmentUtil.stardata).find(FileModel.class);
                    // A null array leaves the list empty, which still clears the screen below.
                    if (rootFile != null) {
                        for (int i = 0; i < rootFile.length; i++) {
                            FileModel fileModel = new FileModel();
                            // Size and time are stored as text: a 2048-byte file gets size "2048",
                            // and time is lastModified in milliseconds.
                            fileModel.setSize("" + rootFile[i].length());
                            fileModel.setName(rootFile[i].getName());
                            fileModel.setDisplayPath(rootFile[i].getPath());
                            fileModel.setTime("" + rootFile[i].lastModified());
                            // Linear scan over the star rows; the first row with an equal display
                            // path flags the file and ends the scan.
                            for (int j = 0; j < fileModelStarList.size(); j++) {
                                if (fileModelStarList.get(j).getDisplayPath().equals(fileModel.getDisplayPath())) {
                                    fileModel.setIsstar(true);
                                    break;
                                }
                            }
                            fileModel.setFolder(false);
                            fileModel.setCloud(false);
                            fileModel.setFileFrom("local");
                            mFileModelList.add(fileModel);
                        }
                    }

                    //更新文件List 进入UI
                    if (waitShowDialog != null && waitShowDialog.isShowing()) {
                        waitShowDialog.dismiss();
                    }
                    // Rows are ordered with FileSortUtil.FileSortDownTimeList before display, so a
                    // new load replaces any order chosen through the sort broadcast.
                    mFileModelList = FileSortUtil.FileSortDownTimeList(mFileModelList);
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 更新本地搜索到的文件
     *
     * @param rootFile
     */
    public void UpdateDataformFile(File[] rootFile) {

        // Appends to the current mFileModelList without clearing it or flagging stars, and does
        // not notify the adapter; rootFile must not be null. Directories are flagged as folders,
        // unlike the handler's rows.
        for (int i = 0; i < rootFile.length; i++) {
            rootFile[i].getName().toLowerCase();
            FileModel fileModel = new FileModel();
            fileModel.setSize("" + rootFile[i].length());
            fileModel.setName(rootFile[i].getName());
            fileModel.setDisplayPath(rootFile[i].getPath());
            fileModel.setTime("" + rootFile[i].lastModified());
            fileModel.setCloud(false);
            if (rootFile[i].isDirectory()) {
                fileModel.setFolder(true);
            } else {
                fileModel.setFolder(false);
            }
            fileModel.setFileFrom("local");
            mFileModelList.add(fileModel);
       }
    }

    /**
     * Message code shared by onShowLoadData and fileSearchHandler.
     */
    private static final int SEARCH_FILE_BY_KEY_TEST = 2;



    @Override
    public void onShowLoadData(Vector<String> vector) {
        // The vector is passed unchanged as msg.obj, and the handler casts it back.
        Message msg = new Message();
        msg.what = SEARCH_FILE_BY_KEY_TEST;
        msg.obj = vector;
        fileSearchHandler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the loader and the sort receiver when the fragment is destroyed.
        if (fileDataLoadTask != null) {
            fileDataLoadTask.cancel(true);
            fileDataLoadTask.setOnFileDataLoadListener(null); //解除引用
            fileDataLoadTask = null;
        }

        if (fileSortBroadCastReceiver != null) {
            LocalBroadcastUtils.unregister(getActivity(), fileSortBroadCastReceiver);
        }

    }

    private boolean isShowWaitDiaolg = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the fragment reclaims the static check callback.
        if (!hidden) {
            setFileCheckFun(this);
        }

    }

    /**
     * 类型刷新
     */
    public void setRefreshList() {

        // Reloads the current filter without the wait dialog; onFinishLoad sets the flag back
        // afterwards.
        isShowWaitDiaolg = false;
        startDataInfo(showFileType);
    }

    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Returns false only after leaving check mode. Otherwise a type filter is reset to all
        // files, and true is returned. event is never read, so callers may pass null.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            boolean isChecked = ischeckState;
            if (isChecked) {
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
                return false;
            }
            if (isTypeInfo) {
                startDataInfo(4);
            }
        }
        return true;
    }

    public String fileId_now;
    public FileModel fileModel_now;

    public void openFileAndSave(File fNew, String fileId, final FileModel fileModel) {
       // The model and file id stay in public fields until onActivityResult saves them as a recent
       // open.
       fileModel_now = fileModel;
       fileId_now = fileId;
        String fullPath = fNew.getPath();
        String destFileName = fNew.getName();


        // Names ending in ".pdf" in any letter case go to PDFActivity; everything else goes to
        // openFile.
        if (destFileName.toLowerCase().endsWith(".pdf")) {
            //用pdf方式打开
            PDFActivity.instance(getActivity(), fullPath, false);
        } else {
            //普通方式打开
            openFile(fNew);
        }
    }

    public void openFile(File fNew) {
        // Any running fetch is stopped before the viewer starts.
        FetchFileTask.stopFetch();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(getActivity(), AppFrameActivity.class);
        Uri uri = Uri.fromFile(fNew);
        intent.setData(uri);
        intent.putExtra("File_Name", fNew.getName());
        intent.putExtra("File_Path", fNew.getPath());
        intent.putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        // Request code 0 is the one onActivityResult checks before saving.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("yanggan", "打开文件返回值:" + requestCode + ",," + resultCode);
        // A result with no intent is not saved. A missing OPEN_SUCCEED extra counts as success
        // because the default is true.
        if(requestCode == 0 && data != null){
            if(data.getBooleanExtra("OPEN_SUCCEED", true)){
                Log.v("yanggan", "开始保存");
                // Uses the model and id stored by the latest openFileAndSave.
                savaDbData(getActivity(), fileModel_now, fileId_now);
            }
        }


    }

    private static final int SEARCH_FILE_BY_KEY = 1;


    /**
     * 打开后保存到数据库（最近打开文件）
     *
     * @param context
     * @param fileModel
     * @param fileId
     */
    public static void savaDbData(Context context, FileModel fileModel, String fileId) {
        // appType stays "-1" unless the name ends in one of the listed suffixes. Then xls or xlsx
        // give "0", doc or docx "1", ppt, pptx, pps or ppsx "2", and ".pdf" "3". Example:
        // "Plan.PPSX" lowercases to "plan.ppsx" and gets "2". Only pdf requires the dot; the other
        // suffixes match on final letters alone.
        String appType = "-1";
        String name = fileModel.getName().toLowerCase();
        if (name.endsWith("xls") || name.endsWith("xlsx") || name.endsWith("doc") || name.endsWith("docx") ||
                name.endsWith("ppt") || name.endsWith("pptx") || name.endsWith("pps") || name.endsWith("ppsx") || name.endsWith(".pdf")) {
            if (name.endsWith("xls") || name.endsWith("xlsx") || name.endsWith("txt")) {
                appType = "0";
            } else if (name.endsWith("doc") || name.endsWith("docx") || name.endsWith("rtf")) {
                appType = "1";
            } else if (name.endsWith("ppt") || name.endsWith("pptx") || name.endsWith("pps") || name.endsWith("ppsx")) {
                appType = "2";
            } else {
                appType = "3";
            }

        }

        String account = SharedPreferencesUtil.getInstance(context).getSP("account");
        if ("".equals(account)) {
            account = "unlogin";
        }


        // Earlier recent-open rows for this account and path are deleted first, so a single row
        // remains per path and reopening refreshes its time.
        DataSupport.deleteAll(FileModel.class, "account = ? and displaypath = ? and dataType = ?", account, fileModel.getDisplayPath(), "" + FragmentUtil.opendata);

        FileModel fileModel1 = new FileModel();

        // The time saved is the moment of the open, not the file's modification time.
        fileModel1.setTime(System.currentTimeMillis() + "");
        fileModel1.setDisplayPath(fileModel.getDisplayPath());
        fileModel1.setName(fileModel.getName());
        fileModel1.setCloud(false);
        fileModel1.setAccount(account);
        fileModel1.setDataType(FragmentUtil.opendata);
        fileModel1.setFileId(fileId);
        fileModel1.setAppType(appType);
        Log.e("yanggan", "保存成功：" + fileModel.getDisplayPath());
        fileModel1.save();

    }
}
