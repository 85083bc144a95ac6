/*
 * Confirmation dialog for deleting one file or the adapter's current selection, then taking the
 * list and main screen out of multi-select mode. onCreate builds the title from the explicit
 * fileModel or from the adapter's selection. The confirm button calls deleteInfo. For local types
 * it deletes through FileOperation and resets at once. For the cloud type it starts a server
 * request whose success callback does the same reset. Cancel performs the identical reset without
 * deleting anything. The cloud path removes entries in place from the list passed in, which is the
 * list handed back to the adapter.
 */
package com.belratix.document.home.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.belratix.document.MainActivity;
import com.belratix.document.home.FileOperation;
import com.belratix.document.home.cloud.adapter.FileAdpater;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Delete confirmation. deleteType selects the path: FILE_INFO and STAR_INFO delete through
 * FileOperation, RECENT_INFO removes the recent-open rows only, and CLOUD_INFO sends a server request.
 */
public class FileDeleteDialog extends Dialog {
    /**
     * deleteType is compared with these constants using equals on deleteType, so it must not be
     * null. For a value matching none of them, confirm deletes nothing and leaves the dialog open,
     * but still fires the refresh listener.
     */
    public static final String DELTETE_FILE_INFO = "FILE_INFO";
    public static final String DELTETE_STAR_INFO = "STAR_INFO";
    public static final String DELTETE_RECENT_INFO = "RECENT_INFO";
    public static final String DELTETE_CLOUD_INFO = "CLOUD_INFO";
    private TextView tv_show_title;
    private Button trueBtn, falseBtn;
    private Context context;
    private FileModel fileModel;
    private String deleteType;
    private List<FileModel> mFileModelList;
    private FileAdpater mFileAdpater;
    private WaitShowDialog waitShowDialog;

    public FileDeleteDialog(Context context, FileModel fileModel, List<FileModel> fileModelList, FileAdpater Adpater, String deleteType) {
        super(context);
        this.context = context;
        this.fileModel = fileModel;
        this.mFileModelList = fileModelList;
        this.mFileAdpater = Adpater;
        this.deleteType = deleteType;
    }

    /**
     * The local branch resets the adapter and dismisses as soon as the FileOperation call returns.
     * The cloud branch leaves all of that to deleteFiles' success callback, so the dialog stays
     * open until the server answers.
     */
    private void deleteInfo(FileModel fileModel, List<FileModel> fileModelList, FileAdpater fileAdpater) {
        if (deleteType.equals(DELTETE_FILE_INFO) || deleteType.equals(DELTETE_STAR_INFO) || deleteType.equals(DELTETE_RECENT_INFO)) {
            waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, "数据处理中..");
            FileOperation fileOperation = new FileOperation(context);
            // RECENT_INFO goes to deleteRecentedSelectedInfo, while FILE_INFO and STAR_INFO share
            // deleteSelectedFile. All of them get the adapter's selected-file array along with the
            // single model.
            if (deleteType.equals(DELTETE_RECENT_INFO)) {
                fileOperation.deleteRecentedSelectedInfo(fileModel, fileModelList, fileAdpater.getSelectedFile());
            } else {
                fileOperation.deleteSelectedFile(fileModel, fileModelList, fileAdpater.getSelectedFile());
            }
            if (waitShowDialog.isShowing() && waitShowDialog != null) {
                waitShowDialog.dismiss();
            }
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            fileAdpater.setData(fileModelList);
            fileAdpater.setCheckState(false);
            fileAdpater.setIsAllChecked(2);
            fileAdpater.notifyDataSetChanged();
            dismiss();
        } else if (deleteType.equals(DELTETE_CLOUD_INFO)) {
            waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, "数据请求中..");
            deleteFiles(fileModel, fileModelList, fileAdpater, waitShowDialog);

        }

    }

    /**
     * Builds the dialog text from the same source deleteFiles will act on: the cloud type reads
     * the adapter's selected models, and the other types read its selected-file array.
     */
    private String setDeleteTitle() {
        String titles = "";
        if (deleteType.equals(DELTETE_CLOUD_INFO)) {
            ArrayList<FileModel> selectedFileModel = mFileAdpater.getSelectedFileModel();
            // When more than one item is selected, names are joined with newlines and the explicit
            // fileModel is ignored. The loop stops after index 10, which is the 11th name, and
            // appends a count. With 15 selected, 11 names are followed by the count 15. With
            // exactly 11, all names show, followed by the count 11.
            if (selectedFileModel.size() > 1) {
                for (int i = 0; i < selectedFileModel.size(); i++) {
                    titles = titles + selectedFileModel.get(i).getName() + "\n";
                    if (i == 10) {
                        titles = titles + "等" + selectedFileModel.size() + "个文件";
                        break;
                    }
                }
            } else if (fileModel == null) {
                titles = titles + selectedFileModel.get(0).getName();
            } else {
                titles = titles + fileModel.getName();

            }
        } else {
            // getSelectedFile() is called again on each loop check and each read rather than
            // stored once.
            if (mFileAdpater.getSelectedFile().length > 1) {
                for (int i = 0; i < mFileAdpater.getSelectedFile().length; i++) {
                    titles = titles + mFileAdpater.getSelectedFile()[i].getName() + "\n";
                    if (i == 10) {
                        titles = titles + "等" + mFileAdpater.getSelectedFile().length + "个文件";
                        break;
                    }
                }
            } else if (fileModel == null) {
                titles = titles + mFileAdpater.getSelectedFile()[0].getName();

            } else {
                titles = titles + fileModel.getName();
            }

        }
        return titles;
    }

    /**
     * Sends a deleteFiles request with the ids of fileModel, or without one of every checked
     * model, under "fileIds" (comma separated). On success those models are removed from the
     * list, multi-select mode is left, and the adapter refreshes.
     */
    public void deleteFiles(final FileModel fileModel, final List<FileModel> mFileModelList, final FileAdpater mFileAdpater, final WaitShowDialog waitShowDialog) {
        // The list of models to delete is fixed once, before the request. The success callback
        // removes exactly the models whose ids were sent. For ids 7 and 9 the string is "7,9"; an
        // empty selection sends "".
        final List<FileModel> deleted = fileModel != null ? Collections.singletonList(fileModel) : mFileAdpater.getSelectedFileModel();
        String ids = "";
        for (FileModel model : deleted) {
            ids = ids + ("".equals(ids) ? "" : ",") + model.getFileId();
        }
        JSONObject Json = new JSONObject();//创建对象
        Json.put("fileIds", ids);
        JSONObject CloudJson = new JSONObject();
        CloudJson.put("method", "deleteFiles");
        CloudJson.put("params", Json);
        // The token is read from preferences each time the request is built, so a repeated call
        // picks up a newer token.
        CloudJson.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
        OKHttpUtil.postString(context, "staticA/fileservice.do", CloudJson, waitShowDialog, new ImpLoadGet() {

            @Override
            public void getLoadFail(String msg) {
                ToastUtil.showToast(context, msg);
            }

            @Override
            public void getLoadSuccess(String object) {
                // removeAll relies on FileModel's equals to find the entries in mFileModelList.
                mFileModelList.removeAll(deleted);
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                dismiss();
            }

            @Override
            public void getCode() {
                // Rebuilds and resends the whole request with the same arguments. With a null
                // fileModel the selection is read again from the adapter.
                deleteFiles(fileModel, mFileModelList, mFileAdpater, waitShowDialog);
            }
        });
    }

    interface FileDeleteFun {
        void FileDeleteFunClick(boolean isStock, boolean isDelete, FileModel fileModel);
    }

    private FileDeleteFun fileDeleteFun;

    public FileDeleteFun getFileDeleteFun() {
        return fileDeleteFun;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_delete_dialog);
        tv_show_title = (TextView) findViewById(R.id.tv_show_title);
        trueBtn = (Button) findViewById(R.id.btn_true);
        falseBtn = (Button) findViewById(R.id.btn_chanle);
        // The title is computed once, when the dialog is created; later selection changes do not
        // update it.
        tv_show_title.setText(setDeleteTitle());
        trueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteInfo(fileModel, mFileModelList, mFileAdpater);
                // Runs right after deleteInfo returns, so for the cloud type the refresh is asked
                // for before the server has answered.
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(0);
                }
            }
        });

        falseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same reset as after a successful delete: hide the check menu, leave check mode,
                // rebind the current list and dismiss.
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                dismiss();
            }
        });

    }

    public void setFileDeleteFun(FileDeleteFun fileDeleteFun) {
        this.fileDeleteFun = fileDeleteFun;
    }
}
