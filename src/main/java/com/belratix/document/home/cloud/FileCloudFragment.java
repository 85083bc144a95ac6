/*
 * Shows one cloud folder at a time from the file service. folders is a stack of opened folders
 * whose top gives the folder id and path for every request, and loadPage posts getFileList for the
 * current page, replacing or extending mFileModelList. A stored token and MainActivity.NET_STATE
 * decide between the list and the login prompt, checked on resume and whenever the tab is shown.
 * request() wraps each call with its method, params and token, and each getCode callback sends the
 * same request again. A local broadcast asks for a new folder or a sort of the loaded entries.
 */
package com.belratix.document.home.cloud;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.belratix.document.MainActivity;
import com.belratix.document.home.FileShare;
import com.belratix.document.home.FragmentUtil;
import com.belratix.document.home.Interface.FileCheckFun;
import com.belratix.document.home.Interface.OnItemClickLitener;
import com.belratix.document.home.broadcast.LocalBroadcastUtils;
import com.belratix.document.home.cloud.adapter.FileAdpater;
import com.belratix.document.home.cloud.login.LoginPwdActivity;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.home.sort.FileSortDialog;
import com.belratix.document.home.sort.FileSortUtil;
import com.belratix.document.home.views.FIleInfoBottomDialog;
import com.belratix.document.home.views.FileDeleteDialog;
import com.belratix.document.home.views.OperationDialog;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.home.views.pop.FileWorkPopWindow;
import com.belratix.document.tools.InputCheckUtil;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.utils.FileSystemShare;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud tab: the files of one cloud folder (fileservice.do getFileList), starting at the
 * root, a page at a time (pulled up at the end for the next). A folder tap opens it, the path line goes back up, a file tap downloads and opens it
 * through ProgressActivity. Offline or without a token it shows a login prompt instead. It hears
 * the com.cloudinfo broadcast: work "newfolder" creates a folder here, work "sort" reorders.
 */
public class FileCloudFragment extends Fragment implements FileCheckFun, OnItemClickLitener,
        OperationDialog.OnOperationclickLitener, FileWorkPopWindow.OnCilckPopItemListener {
    /**
     * Static check-mode flag, set by the popup's check-all entry and cleared by resetCheck.
     */
    public static boolean ischeckState = false;
    /**
     * Action of the local broadcast that CloudBroadCastReceiver listens for.
     */
    private static String BROADCAST_ACTION_CLOUDINFO = "com.cloudinfo";
    private RecyclerView mRecyclerView;
    private TextView tv_cloud_path;
    private View ll_cloud_unlogin;
    private FileAdpater mFileAdpater;
    private List<FileModel> mFileModelList = new ArrayList<>();
    /** The opened folders, root first; empty at the root. */
    private List<FileModel> folders = new ArrayList<>();
    /**
     * True only after setNetState(true); setRefreshList reloads only while it is true.
     */
    private boolean netState = false;
    private CloudBroadCastReceiver cloudBroadCastReceiver;
    /** Pulling down reloads the folder, pulling up at the end loads its next page. */
    private RefreshLayout refreshLayout;
    /** The last page loaded, 1-based, as FileMoveActivity pages. */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yozo_ui_cloud_fragment, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_cloudfile);
        tv_cloud_path = (TextView) view.findViewById(R.id.tv_cloud_path);
        ll_cloud_unlogin = view.findViewById(R.id.ll_cloud_unlogin);
        mFileAdpater = new FileAdpater(mFileModelList, getActivity(), true);
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFileAdpater);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-down reloads from page 1; load-more raises page first, and getLoadFail lowers it
        // again when that load fails.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page = page + 1;
                loadPage();
            }
        });
        // The path line works as the up button: it pops the current folder and reloads page 1 of
        // its parent; at root it does nothing.
        tv_cloud_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!folders.isEmpty()) {
                    folders.remove(folders.size() - 1);
                    loadData();
                }
            }
        });
        ll_cloud_unlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login with inFile set; after a login, onResume runs checkNetState again
                // and loads the list.
                startActivity(new Intent(getActivity(), LoginPwdActivity.class).putExtra("inFile", true));
            }
        });
        cloudBroadCastReceiver = new CloudBroadCastReceiver();
        // Registered when the view is built and unregistered in onDestroy.
        LocalBroadcastUtils.register(getActivity(), cloudBroadCastReceiver, new IntentFilter(BROADCAST_ACTION_CLOUDINFO));
        FragmentUtil.fileCheckFun = this;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab skips the check; onHiddenChanged runs it when the tab is shown.
        if (!isHidden()) {
            checkNetState();
        }
    }

    /** A login made from the prompt, or a move, copy or upload made elsewhere, shows up here. */
    private void checkNetState() {
        // Online needs both a non-empty stored token and MainActivity.NET_STATE; if either is
        // missing, the login prompt shows.
        setNetState(!"".equals(SharedPreferencesUtil.getInstance(getActivity()).getSP("token")) && MainActivity.NET_STATE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            FragmentUtil.fileCheckFun = this;
            checkNetState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cloudBroadCastReceiver != null) {
            LocalBroadcastUtils.unregister(getActivity(), cloudBroadCastReceiver);
        }
    }

    /**
     * true: online with a token, so the list is loaded; false: the login prompt is shown.
     */
    public void setNetState(boolean state) {
        // Before onCreateView the views are null, so the call is ignored and netState keeps its
        // old value.
        if (ll_cloud_unlogin == null) {
            return;
        }
        netState = state;
        ll_cloud_unlogin.setVisibility(state ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(state ? View.VISIBLE : View.GONE);
        tv_cloud_path.setVisibility(state ? View.VISIBLE : View.GONE);
        if (state) {
            // Each call with true reloads page 1 of the current folder, so returning to the tab
            // refreshes it.
            loadData();
        }
    }

    public void setRefreshList() {
        if (netState && ll_cloud_unlogin != null) {
            loadData();
        }
    }

    private String folderId() {
        // Root is addressed with folder id "0"; inside a folder it is the top folder's fileId.
        return folders.isEmpty() ? "0" : folders.get(folders.size() - 1).getFileId();
    }

    private String path() {
        if (folders.isEmpty()) {
            return "/";
        }
        FileModel folder = folders.get(folders.size() - 1);
        // Joins the folder's display path and name, then collapses repeated slashes; for example,
        // displayPath /docs and name a give //docs/a, which becomes /docs/a.
        return ("/" + folder.getDisplayPath() + "/" + folder.getName()).replaceAll("/+", "/");
    }

    /**
     * Every call is one JSON envelope holding the method name, its params and the stored token.
     */
    private JSONObject request(String method, JSONObject params) {
        JSONObject json = new JSONObject();
        json.put("method", method);
        json.put("params", params);
        json.put("token", SharedPreferencesUtil.getInstance(getActivity()).getSP("token"));
        return json;
    }

    private void loadData() {
        // Resetting to page 1 makes the success callback replace the list rather than append to
        // it.
        page = 1;
        loadPage();
    }

    /** Page 1 replaces the list, a later page is added to its end. */
    private void loadPage() {
        // The label shows 云文档 at root, and inside a folder the path plus a go-up hint.
        tv_cloud_path.setText(folders.isEmpty() ? "云文档" : "云文档" + path() + "  (返回上级)");
        JSONObject params = new JSONObject();
        params.put("path", path());
        params.put("appType", "-1");
        // Pages of 100 entries, sorted by modified time descending on the server side; the page
        // number is sent as a string.
        params.put("pageNumber", page + "");
        params.put("pageSize", "100");
        params.put("sortParameter", "mtime");
        params.put("sortType", "desc");
        OKHttpUtil.postString(getActivity(), "staticA/fileservice.do", request("getFileList", params),
                new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, "数据加载中.."), new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                // Both refresh states are ended on success and on failure, so the layout's
                // indicators stop.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                JSONObject res = JSONObject.parseObject(result);
                // A result object instead of an array is treated as no listing, and the current
                // list stays as it is.
                if (res.get("result") instanceof JSONObject) {
                    return;
                }
                JSONArray array = res.getJSONArray("result");
                // Page 1 starts a fresh list; for example, after page 2 has brought the list to
                // 200 rows, a pull-down leaves only the first 100.
                if (page == 1) {
                    mFileModelList = new ArrayList<>();
                }
                for (int i = 0; array != null && i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    FileModel model = new FileModel();
                    model.setFolder(obj.getBooleanValue("folder"));
                    model.setSize(obj.getString("size"));
                    model.setName(obj.getString("name"));
                    model.setDisplayPath(obj.getString("displayPath"));
                    model.setTime(obj.getString("time"));
                    model.setFileId(obj.getString("fileId"));
                    // Each entry is stamped with the id of the folder it was listed in.
                    model.setFolderId(folderId());
                    model.setCloud(true);
                    model.setFileFrom("cloud");
                    mFileModelList.add(model);
                }
                mFileAdpater.setData(mFileModelList);
                // Every load also turns off check state in the adapter.
                mFileAdpater.setCheckState(false);
                mFileAdpater.notifyDataSetChanged();
            }

            @Override
            public void getLoadFail(String msg) {
                // Undoes the load-more increase, so the next pull asks for the same page again;
                // for example, a failing page 3 leaves page at 2. Page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void getCode() {
                // Sends the same page number again.
                loadPage();
            }
        });
    }

    private void createFolder(final String folderName) {
        JSONObject params = new JSONObject();
        // The new folder goes under the current folder id, which is 0 at root.
        params.put("account", SharedPreferencesUtil.getInstance(getActivity()).getSP("account"));
        params.put("folderId", folderId());
        params.put("folderName", folderName);
        // No wait dialog is shown; on success the list reloads from page 1 so the new folder
        // appears.
        OKHttpUtil.postString(getActivity(), "staticA/fileservice.do", request("createFolder", params), null, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                loadData();
            }

            @Override
            public void getLoadFail(String msg) {
                ToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void getCode() {
                createFolder(folderName);
            }
        });
    }

    private void showNewFolderDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.yozo_ui_dialog_style);
        dialog.setContentView(R.layout.yozo_ui_dialog_newfolder);
        final EditText editText = (EditText) dialog.findViewById(R.id.et_newfoldername);
        dialog.findViewById(R.id.btn_chanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btn_true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, special characters, then more than 40 characters. A
                // rejected name leaves the dialog open; for example, a 41-character name shows the
                // length toast.
                String name = editText.getText().toString().trim();
                if ("".equals(name)) {
                    ToastUtil.showToast(getActivity(), "请输入文件夹名称");
                } else if (InputCheckUtil.isSpecialChar(name)) {
                    ToastUtil.showToast(getActivity(), "请不要包含特殊字符");
                } else if (name.length() > 40) {
                    ToastUtil.showToast(getActivity(), "不得大于40个字符");
                } else {
                    // The request is sent and the dialog closes without waiting for the reply.
                    createFolder(name);
                    dialog.cancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks the server for the file's download address, then downloads it into CLOUD_DOWN_PATH:
     * through ProgressActivity, which opens it, or quietly with a toast.
     */
    private void download(final FileModel model, final boolean open) {
        JSONObject params = new JSONObject();
        params.put("account", SharedPreferencesUtil.getInstance(getActivity()).getSP("account"));
        params.put("fileId", model.getFileId());
        OKHttpUtil.postString(getActivity(), "staticA/fileservice.do", request("downloadFile", params), null, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                // The result object carries the download path and the file name used below.
                JSONObject file = JSONObject.parseObject(result).getJSONObject("result");
                if (open) {
                    ProgressActivity.instance(getActivity(), file.getString("path"), file.getString("name"), true,
                            "cloud", OKHttpUtil.CLOUD_DOWN_PATH, model);
                    return;
                }
                // The quiet download reports the saved path in a toast; its getCode does nothing,
                // so that code brings no retry.
                OKHttpUtil.downloadFile(file.getString("path"), file.getString("name"), null, null, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String path) {
                        ToastUtil.showToast(getActivity(), "已下载到 " + path);
                    }

                    @Override
                    public void getLoadFail(String msg) {
                        ToastUtil.showToast(getActivity(), "下载失败");
                    }

                    @Override
                    public void getCode() {
                    }
                });
            }

            @Override
            public void getLoadFail(String msg) {
                ToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void getCode() {
                // Asks again for the download address with the same model and mode.
                download(model, open);
            }
        });
    }

    /**
     * Same reset as the recent tab: the menu is hidden, check state is turned off, the all-checked
     * state is set to 2 and the flag is cleared.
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
                // Toggles between all checked (1) and none (2); for example, state 2 becomes 1
                // with every row checked.
                boolean all = mFileAdpater.getIsAllChecked() != 1;
                mFileAdpater.setCheckState(true);
                mFileAdpater.setIsAllChecked(all ? 1 : 2);
                mFileAdpater.notifyDataSetChanged();
                MainActivity.ShowCheckedNum(!all);
                break;
            case R.id.ll_check_bottom_del:
                // Without a single model the dialog deletes every checked file.
                if (mFileAdpater.getSelectedFileModel().isEmpty()) {
                    ToastUtil.showToast(getActivity(), "请先选择文件");
                    return;
                }
                new FileDeleteDialog(getActivity(), null, mFileModelList, mFileAdpater, FileDeleteDialog.DELTETE_CLOUD_INFO).show();
                break;
        }
    }

    @Override
    public void onItemClick(FileModel fileModel, int pos) {
        if (fileModel.isFolder()) {
            // Pushes the folder; loadData then reads its id and path from the top of the stack.
            folders.add(fileModel);
            loadData();
        } else {
            // A file opens by downloading it through ProgressActivity.
            download(fileModel, true);
        }
    }

    @Override
    public void onLongClick(FileModel fileModel, int pos) {
        OperationDialog operationDialog = new OperationDialog(fileModel, pos, getActivity(), R.style.yozo_ui_BottomDialog);
        operationDialog.setOnOperationclickLitener(this);
        operationDialog.show();
    }

    @Override
    public void onItemCheckedClick(FileModel fileModel, View view) {
    }

    @Override
    public void onItemMoreClick(FileModel fileModel, View view, int pos) {
        FileWorkPopWindow fileWorkPopWindow = new FileWorkPopWindow(getActivity(), true, fileModel, pos, FragmentUtil.F_CLOUD_DOC);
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
                // Delete from the popup uses the same dialog as the long-press delete, with this
                // single file.
                onFileCloudDelete(fileModel);
                break;
            case R.id.ll_filework_pop_share:
                onLongClick(fileModel, pos);
                break;
            case R.id.ll_filework_pop_download:
                // Downloads without opening; only a toast reports the result.
                download(fileModel, false);
                break;
            case R.id.ll_filework_pop_copy:
                onFilCopy(fileModel);
                break;
            case R.id.ll_filework_pop_allcheck:
                mFileAdpater.setCheckState(true);
                // Enters check mode; FileCheckFunClick handles cancel, select-all and delete for
                // this tab.
                MainActivity.ShowCheckMenu(false, false, false);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = true;
                break;
        }
    }

    @Override
    public void onFileLocalDelete(FileModel fileModel, int pos) {
    }

    @Override
    public void onFileCloudDelete(FileModel fileModel) {
        new FileDeleteDialog(getActivity(), fileModel, mFileModelList, mFileAdpater, FileDeleteDialog.DELTETE_CLOUD_INFO).show();
    }

    @Override
    public void onFileRename(FileModel fileModel, EditText text, String ext, Dialog dialog) {
    }

    @Override
    public void onFileMove(FileModel fileModel) {
        // Move and copy open FileMoveActivity with the operation name and the file; the change
        // shows here when this tab resumes.
        FileMoveActivity.instance(getActivity(), "move", fileModel, null, true);
    }

    @Override
    public void onFilCopy(FileModel fileModel) {
        FileMoveActivity.instance(getActivity(), "copy", fileModel, null, true);
    }

    @Override
    public void onEmailShare(FileModel fileModel) {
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

    class CloudBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A newfolder work extra only opens the name dialog; anything else is treated as a
            // sort request.
            if ("newfolder".equals(intent.getStringExtra("work"))) {
                showNewFolderDialog();
                return;
            }
            // A missing type falls back to 5 and a missing isup to descending; a type that matches
            // none of the four constants keeps the order but still redraws and clears check state.
            int type = intent.getIntExtra("type", 5);
            boolean isup = intent.getBooleanExtra("isup", false);
            if (type == FileSortDialog.sortType_name) {
                // Sorting reorders only the pages already loaded, in memory; the next loadData
                // brings back the server's modified-time order.
                mFileModelList = isup ? FileSortUtil.FileSortUpNameList(mFileModelList) : FileSortUtil.FileSortDownNameList(mFileModelList);
            } else if (type == FileSortDialog.sortType_size) {
                mFileModelList = isup ? FileSortUtil.FileSortUpSizeList(mFileModelList) : FileSortUtil.FileSortDownSizeList(mFileModelList);
            } else if (type == FileSortDialog.sortType_time) {
                mFileModelList = isup ? FileSortUtil.FileSortUpTimeList(mFileModelList) : FileSortUtil.FileSortDownTimeList(mFileModelList);
            } else if (type == FileSortDialog.sortType_type) {
                mFileModelList = isup ? FileSortUtil.FileSortUpTypeList(mFileModelList) : FileSortUtil.FileSortDownTypeList(mFileModelList);
            }
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.notifyDataSetChanged();
        }
    }
}
