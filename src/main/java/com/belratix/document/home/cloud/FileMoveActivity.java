/*
 * Lets the user pick a cloud folder as the destination for moving or copying one file, with one
 * screen per folder level. instance starts it with the file to move, the folder being browsed, an
 * origin flag for the root and the word "move" or "copy". initData rebuilds the folder's path as
 * segments, and loadData joins them and pages the getFileList results ten at a time into the
 * shared list that the adapter shows. Tapping a row opens another screen one level down.
 * Confirming posts the move or copy for the current folder and, on success, closes the collected
 * screens through MoveActivityCollector.
 */
package com.belratix.document.home.cloud;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.belratix.document.BaseActivity;
import com.belratix.document.home.cloud.adapter.FileMoveAdpater;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.tools.InputCheckUtil;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FileMoveActivity extends BaseActivity implements View.OnClickListener, FileMoveAdpater.OnItemClickLitener {
    /**
     * Load types: TAG_MORE appends the next page and rolls page back on failure, while TAG_REFRESH
     * restarts at page 1 and clears the list before refilling it.
     */
    private static final int TAG_MORE = 1;
    private static final int TAG_REFRESH = 2;
    public Context mContext;
    RecyclerView mRecyclerView;
    RefreshLayout refreshLayout;
    FileMoveAdpater mFileAdpater;
    FileModel selectFileModel;//要移动的文件
    /**
     * Folder currently shown; null stands for the root, which moveFiles sends as "0" and initView
     * titles with the root label.
     */
    FileModel recentFileModel;
    private ImageView im_title_bar_menu_back;
    /**
     * True when browsing the root: initData then builds no path, and createFolder targets folder
     * id "0".
     */
    private boolean origin;
    /**
     * Path segments, where index 0 is always "/" and each later entry is one folder name; the list
     * stays empty at the root.
     */
    private List<String> recentPath = new ArrayList<>();
    private List<FileModel> mFileModelList = new ArrayList<>();
    private TextView filepath;
    /**
     * Sent unchanged with every list request.
     */
    private String appType = "-1";
    private WaitShowDialog waitShowDialog;
    private String sortParameter = "mtime";
    private String sortType = "desc";
    /**
     * One-based page number, raised before a load more and lowered again if that load fails, so a
     * retry asks for the same page.
     */
    private int page = 1;
    /**
     * Expected to be "move" or "copy"; it picks both the server method and the confirm button
     * text.
     */
    private String moveOrCopy;

    /**
     * Validates the trimmed name before any request: empty, then special characters, then length,
     * so a 41-character name is rejected and a 40-character one passes.
     */
    private void createNewFloder(final FileModel model, final String folderName, final Dialog dialog) {
        // Each failed check returns before dialog.cancel(), so the input dialog stays open for the
        // user to correct the name.
        if ("".equals(folderName)) {
            ToastUtil.showToast(mContext, "请输入文件夹名称");
            return;
        }
        if (InputCheckUtil.isSpecialChar(folderName)) {
            ToastUtil.showToast(mContext, "请不要包含特殊字符");
            return;
        }
        if (folderName.length() > 40) {
            ToastUtil.showToast(mContext, "不得大于40个字符");
            return;
        }
        // The new wait dialog is also stored in the field, replacing any earlier one.
        waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, "数据加载中..");
        createFolder(model, folderName, waitShowDialog);
        // The dialog is closed as soon as the request is sent, not when it succeeds.
        dialog.cancel();
    }

    /**
     * Reads the extras written by instance, so their keys must match.
     */
    private void initData() {
        mContext = this;
        recentFileModel = (FileModel) getIntent().getSerializableExtra("recentFileModel");
        selectFileModel = (FileModel) getIntent().getSerializableExtra("selectFileModel");
        // Defaults to false, and then recentFileModel must be present because the next lines read
        // it.
        origin = getIntent().getBooleanExtra("origin", false);
        moveOrCopy = getIntent().getStringExtra("moveOrCopy");
        if (!origin) {
            // Example: displayPath "/docs/" and name "work" give "/docs/work", which splits into
            // "", "docs" and "work".
            String[] paths = (recentFileModel.getDisplayPath() + recentFileModel.getName()).split("/");
            recentPath.clear();
            recentPath.add("/");
            // A leading "/" makes split return an empty first element, so empty pieces are
            // dropped; the list becomes "/", "docs", "work".
            for (int i = 0; i < paths.length; i++) {
                if (!"".equals(paths[i])) {
                    recentPath.add(paths[i]);
                }
            }
        }
    }

    /**
     * Must run after initData, because it reads recentFileModel and moveOrCopy.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.list_lastfile);
        im_title_bar_menu_back = (ImageView) findViewById(R.id.im_title_bar_menu_user);
        im_title_bar_menu_back.setOnClickListener(this);
        filepath = (TextView) findViewById(R.id.tv_local_file_path);
        // The path label is given text only at the root; other levels keep the layout's text.
        if (recentFileModel == null) {
            filepath.setText("云文档");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));//显示模块
        // The adapter shares mFileModelList, so the list must be changed in place rather than
        // replaced.
        mFileAdpater = new FileMoveAdpater(mFileModelList, mContext, true);
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());//动画效果
        mRecyclerView.setAdapter(mFileAdpater);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh restarts from the first page of the current folder.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // loadData resets page for TAG_REFRESH as well, so this line only repeats that.
                page = 1;
                loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
            }
        });
        // Load more asks for the next page and appends it.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page = page + 1;
                loadData(TAG_MORE, recentPath, appType, sortParameter, sortType);
            }
        });
        findViewById(R.id.btn_new_file).setOnClickListener(this);
        Button bt_true = (Button) findViewById(R.id.btn_move_true);
        // For a move, the button keeps the text it has in the layout.
        if ("copy".equals(moveOrCopy)) {
            bt_true.setText("复制至此路径");
        }
        bt_true.setOnClickListener(this);

    }

    /**
     * FileModel objects travel as Serializable extras and are read back with getSerializableExtra,
     * so each new screen works on its own deserialized copy.
     */
    public static void instance(Context context, String move, FileModel selectFileModel, FileModel recentFileModel, boolean origin) {
        Intent intent = new Intent(context, FileMoveActivity.class);
        // A null recentFileModel is allowed and means the root.
        intent.putExtra("selectFileModel", selectFileModel);
        intent.putExtra("recentFileModel", recentFileModel);
        intent.putExtra("origin", origin);
        intent.putExtra("moveOrCopy", move);
        context.startActivity(intent);
    }

    /**
     * Posts one getFileList request for a joined path string; the callbacks end the refresh
     * indicators and update the shared list.
     */
    private void loadData(final int loadType, final String path, final String appType, final String sortParameter, final String sortType, final WaitShowDialog waitShowDialog) {
        JSONObject params = new JSONObject();
        params.put("path", path);
        params.put("appType", appType);
        // Page number and page size are sent as strings, e.g. page 3 asks for items 21 to 30
        // before filtering.
        params.put("pageNumber", page + "");
        params.put("pageSize", "10");
        params.put("sortParameter", sortParameter);
        params.put("sortType", sortType);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("method", "getFileList");
        jsonObject.put("params", params);
        // Token and account come from SharedPreferencesUtil, which the login code is expected to
        // have filled.
        jsonObject.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        // List loads pass a null wait dialog, whatever OKHttpUtil then does with it.
        OKHttpUtil.postString(mContext, "staticA/fileservice.do", jsonObject, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                // When OKHttpUtil calls getCode, the same request is sent again with the same
                // arguments.
                loadData(loadType, path, appType, sortParameter, sortType, waitShowDialog);
            }

            @Override
            public void getLoadFail(String result) {
                // Undoes the page increment from onLoadMore, so the next pull asks for the failed
                // page again.
                if (loadType == TAG_MORE) {
                    page = page - 1;
                }
                // Both indicators are finished, because it is not known here which one is running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void getLoadSuccess(String result) {
                // A "result" that is a JSON object is treated as a failure and leaves the list
                // unchanged; any other value is read as an array of files.
                JSONObject res = JSONObject.parseObject(result);
                if (!(res.get("result") instanceof JSONObject)) {
                    // Load more keeps the existing rows and appends to them, while a refresh
                    // clears them first.
                    if (loadType==TAG_MORE){
                        refreshLayout.finishLoadMore();
                    }else {
                        mFileModelList.clear();
                        refreshLayout.finishRefresh();
                    }
                    // Each entry is copied field by field into a new FileModel.
                    JSONArray array = res.getJSONArray("result");
                    for (int i = 0; i < array.size(); i++) {
                        FileModel model = new FileModel();
                        JSONObject obj = array.getJSONObject(i);
                        model.setFolder(obj.getBoolean("folder"));
                        model.setSize(obj.getString("size"));
                        model.setName(obj.getString("name"));
                        model.setDisplayPath(obj.getString("displayPath"));
                        model.setTime(obj.getString("time"));
                        model.setFileId(obj.getString("fileId"));
                        // Names ending in ".txt" are skipped, so a page can add fewer than ten
                        // rows; page still counts server pages, not shown rows.
                        if (!model.getName().endsWith(".txt")){//过滤txt文件
                            mFileModelList.add(model);
                        }
                    }
                    // Passes the same list object back to the adapter, then redraws all rows.
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.notifyDataSetChanged();
                } else {
                    // Ends whichever indicator is running without touching the list.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Joins the path segments into a path string and loads it with no wait dialog.
     */
    private void loadData(final int loadType, final List<String> paths, final String appType, final String sortParameter, final String sortType) {
        // Every refresh, including the first one from onCreate, starts at page 1.
        if (loadType == TAG_REFRESH) {
            page = 1;
        }
        String path = "";
        // Fewer than two segments (empty at the root, or only "/") means the root path "/".
        if (paths.size() < 2) {
            path = "/";
        } else {
            // Index 0 holds "/" and is skipped, so "/", "docs", "work" becomes "/docs/work".
            for (int i = 0; i < paths.size(); i++) {
                if (i != 0) {
                    if (i == paths.size() - 1) {
                        path = path + "/" + paths.get(i);
                    } else {
                        path = path + "/" + paths.get(i);
                    }
                }
            }
        }

        loadData(loadType, path, appType, sortParameter, sortType, null);
    }

    /**
     * Opens a new screen for the tapped row with origin false, so that screen builds its own path
     * from the row's displayPath and name.
     */
    @Override
    public void onItemClick(FileModel model, int position) {
        // The file being moved and the move-or-copy mode are passed down unchanged to every level.
        FileMoveActivity.instance(mContext, moveOrCopy, selectFileModel, model, false);
    }

    /**
     * Creates a folder under the current folder, then reloads the list from page 1.
     */
    public void createFolder(final FileModel fileModel, final String folderName, final WaitShowDialog waitShowDialog) {
        JSONObject params = new JSONObject();
        params.put("account", SharedPreferencesUtil.getInstance(mContext).getSP("account"));
        // The root is chosen by the origin flag, not by whether recentFileModel is null.
        params.put("folderId", origin ? "0" : fileModel.getFileId());
        params.put("folderName", folderName);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("method", "createFolder");
        jsonObject.put("params", params);
        jsonObject.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        // getCode resends the same request, as in loadData.
        OKHttpUtil.postString(mContext, "staticA/fileservice.do", jsonObject, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                createFolder(fileModel, folderName, waitShowDialog);
            }

            @Override
            public void getLoadFail(String result) {
                ToastUtil.showToast(mContext, "新建文件夹失败");
            }

            @Override
            public void getLoadSuccess(String result) {
                // The response body is not checked here; any success callback triggers the reload.
                loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
            }
        });
    }

    /**
     * Moves or copies the single selected file into the folder being shown.
     */
    public void moveFiles(final WaitShowDialog waitShowDialog) {
        JSONObject params = new JSONObject();
        // Only one id is sent, taken from the file that instance received.
        params.put("fileIds", selectFileModel.getFileId());
        // A null recentFileModel means the root, sent as "0".
        params.put("destDirId", recentFileModel == null ? "0" : recentFileModel.getFileId());
        JSONObject jsonObject = new JSONObject();
        // The method name depends only on moveOrCopy; the parameters are the same for move and
        // copy.
        if ("move".equals(moveOrCopy)) {
            jsonObject.put("method", "moveFiles");
        } else if ("copy".equals(moveOrCopy)) {
            jsonObject.put("method", "copyFiles");
        }
        jsonObject.put("params", params);
        jsonObject.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        // Like the other requests, getCode resends it.
        OKHttpUtil.postString(mContext, "staticA/fileservice.do", jsonObject, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                moveFiles(waitShowDialog);
            }

            @Override
            public void getLoadFail(String result) {
                // Shows the failure text exactly as OKHttpUtil returned it.
                ToastUtil.showToast(mContext, result);
            }

            @Override
            public void getLoadSuccess(String result) {
                JSONObject res = JSONObject.parseObject(result);
                String errorCode = res.getString("errorCode");
                String msg = res.getString("errorMessage");
                // Only errorCode "0" counts as success; a missing or other code shows the server
                // message instead.
                if (errorCode != null && "0".equals(errorCode)) {
                    //移动文件成功刷新数据
                    loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
                    ToastUtil.showToast(mContext, msg);
                    // Closes every screen registered with MoveActivityCollector, ending the whole
                    // folder-picking chain and not just this level.
                    MoveActivityCollector.finishAll();

                } else {
                    // On failure the screen stays open so the user can pick another folder.
                    ToastUtil.showToast(mContext, msg);
                }
            }
        });
    }

    /**
     * Dispatches the three clickable views set up in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Builds a bottom dialog from a layout each time, so no dialog state survives between
            // taps.
            case R.id.btn_new_file://新建文件夹
                final Dialog dialog = new Dialog(mContext, R.style.yozo_ui_BottomDialog);
                View newFileDialogView = LayoutInflater.from(mContext).inflate(R.layout.yozo_ui_dialog_newfolder, null);
                final EditText editText = (EditText) newFileDialogView.findViewById(R.id.et_newfoldername);
                Button btn_true = (Button) newFileDialogView.findViewById(R.id.btn_true);
                Button btn_chanle = (Button) newFileDialogView.findViewById(R.id.btn_chanle);
                btn_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is trimmed before validation, so a name made only of spaces is
                        // rejected as empty.
                        createNewFloder(recentFileModel, editText.getText().toString().trim(), dialog);

                    }
                });
                btn_chanle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Keeps the soft keyboard open while the name field has focus.
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                dialog.setContentView(newFileDialogView);
                dialog.show();
                break;
            case R.id.btn_move_true://移动完成
                // The wait dialog is created before the request and passed in, so OKHttpUtil can
                // show it while the request runs.
                waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, "数据请求中..");
                moveFiles(waitShowDialog);
                break;
            // The view with the user-menu id acts as back and closes only this level.
            case R.id.im_title_bar_menu_user:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Setup order matters: the layout must exist before initView looks up views, and initData must
     * run before initView reads the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_filemove);
        initData();
        initView();
        // The first load starts from page 1 of the folder chosen by the extras.
        loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
    }
}
