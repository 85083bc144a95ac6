/*
 * Shows an AlertDialog whose only content is a name field. Buttons go either to the SaveAsCallBack
 * or, when the dialog was built with a file, to a direct cloud upload. The save path picks an
 * extension and builds either a local path in the default folder or a cloud target. The upload
 * path sends the file through OKHttpUtil and reports the result by toast. The activity must be an
 * AppFrameActivityAbstract.
 */
package com.belratix.document.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.document.office360.R;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.AppFrameActivityAbstract;
import com.belratix.document.FileManagerUtility;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.url.OKHttpUtil;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Asks for the name to save the open document as, in the default folder or, logged in, in the cloud.
 * The extension follows the file's own (doc, docx, xls, ...), else the application type's (xlsx,
 * docx, pptx), or pdf when exporting.
 */
public class SelectSavePathDialog implements DialogInterface.OnClickListener {

    public interface SaveAsCallBack {
        void cancelClicked();

        /** path: the full path chosen. */
        void saveClicked(String path, boolean pdfSelected);

        void saveClickedForCloud(String fileName, String targetFolderId, String srcPath);
    }

    private static final String[] EXTENSIONS = {".xlsx", ".docx", ".pptx"};

    private final Activity activity;
    private final SaveAsCallBack callBack;
    private final boolean toPdf;
    private final EditText nameView;
    /** The local file to upload to the cloud root; null when saving the open document. */
    private File srcFile;

    public SelectSavePathDialog(Activity activity, SaveAsCallBack callBack, boolean toPdf) {
        this.activity = activity;
        this.callBack = callBack;
        this.toPdf = toPdf;
        nameView = new EditText(activity);
        String name = ((AppFrameActivityAbstract) activity).yozoApplication.getFileName();
        if (name != null) {
            // Strips only the last extension, and only when the dot is not the first character:
            // "a.b.docx" becomes "a.b", while ".docx" stays whole.
            nameView.setText(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        }
    }

    /**
     * The file lists' "upload to cloud": asks for the name and uploads file to the cloud root
     * (fileservice.do uploadFile, folder "0"). toCloud is true for these callers.
     */
    public SelectSavePathDialog(Activity activity, File file, boolean toCloud) {
        this.activity = activity;
        this.callBack = null;
        this.toPdf = false;
        this.srcFile = file;
        nameView = new EditText(activity);
        nameView.setText(file.getName());
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(nameView)
                .setPositiveButton(R.string.a0000_key_ok, this)
                .setNegativeButton(R.string.a0000_key_cancel, this);
        // A saved document may go to its own cloud folder, else the cloud root.
        if (callBack != null && !toPdf && new File(srcPath()).isFile() && !"".equals(SharedPreferencesUtil.getInstance(activity).getSP("token"))) {
            // The neutral button appears only when saving rather than exporting PDF, the open
            // document exists as a file on disk, and a login token is stored.
            builder.setNeutralButton("云文档", this);
        }
        builder.show();
    }

    private String srcPath() {
        // String.valueOf turns a null path into the text "null" instead of throwing.
        return String.valueOf(((AppFrameActivityAbstract) activity).yozoApplication.getFilePath());
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameView.getText().toString().trim();
        // Upload mode: only OK with a non-empty name starts the upload. Cancel or an empty name
        // closes silently, and callBack, which is null here, is never touched.
        if (srcFile != null) {
            if (which == DialogInterface.BUTTON_POSITIVE && !name.isEmpty()) {
                upload(name);
            }
            return;
        }
        // An empty name counts as cancel, so the callback never receives a save for a bare
        // extension.
        if (which == DialogInterface.BUTTON_NEGATIVE || name.isEmpty()) {
            callBack.cancelClicked();
            return;
        }
        int type = ((AppFrameActivityAbstract) activity).getApplicationType();
        String own = ((AppFrameActivityAbstract) activity).yozoApplication.getFileName();
        // own becomes the lowercased last extension including the dot, or null when there is no
        // name or no dot; for example, "Report.DOCX" gives ".docx".
        own = own == null || own.lastIndexOf('.') < 0 ? null : own.substring(own.lastIndexOf('.')).toLowerCase();
        // PDF export wins. Otherwise own is kept if it is .doc, .docx, .xls, .xlsx, .ppt or .pptx.
        // Otherwise type chooses: 0 gives .xlsx, 1 gives .docx, 2 gives .pptx, and any other value
        // gives .docx. For example, "a.txt" with type 2 gives ".pptx".
        String extension = toPdf ? ".pdf" : own != null && own.matches("\\.(docx?|xlsx?|pptx?)") ? own : EXTENSIONS[type >= 0 && type < 3 ? type : 1];
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            String folderId = ((AppFrameActivity) activity).getFolderId();
            // A null folder id falls back to "0", the same root folder the upload path uses.
            callBack.saveClickedForCloud(name + extension, folderId != null ? folderId : "0", srcPath());
            return;
        }
        File file = new File(FileManagerUtility.getDefaultPath(activity), name + extension);
        callBack.saveClicked(file.getAbsolutePath(), toPdf);
    }

    private void upload(String fileName) {
        JSONObject params = new JSONObject();
        params.put("account", SharedPreferencesUtil.getInstance(activity).getSP("account"));
        params.put("folderId", "0");
        params.put("fileId", "");
        params.put("fileName", fileName);
        JSONObject json = new JSONObject();
        json.put("method", "uploadFile");
        json.put("params", params);
        json.put("token", SharedPreferencesUtil.getInstance(activity).getSP("token"));
        OKHttpUtil.getFilesRequest("staticA/fileservice.do", srcFile, json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                boolean success;
                try {
                    // Success needs a non-empty body that parses as JSON with errorCode exactly 0.
                    // A missing or different code fails, and any parse error also fails through
                    // the catch.
                    success = !body.isEmpty() && Integer.valueOf(0).equals(JSONObject.parseObject(body).getInteger("errorCode"));
                } catch (RuntimeException e) {
                    success = false;
                }
                toast(success);
            }
        });
    }

    private void toast(final boolean success) {
        // OkHttp callbacks run off the main thread, so the toast is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, success ? R.string.yozo_ui_file_upload_success : R.string.yozo_ui_file_upload_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
