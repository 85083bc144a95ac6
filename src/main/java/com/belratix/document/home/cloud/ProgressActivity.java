/*
 * Opens a document, either straight from a local path or after downloading it from the cloud with
 * a progress bar. instance copies the file's name and path and the model's folder id, file id and
 * display path into extras. For cloud files, initData starts a download that reports progress; on
 * success ExecThread opens the saved file in the PDF viewer or the document frame and closes this
 * screen. Local files are opened at once. The back key is ignored, so the screen closes only
 * through the cancel icon, a finished or failed download, or the local path.
 */
package com.belratix.document.home.cloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telecom.Call;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.document.office360.R;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.BaseActivity;
import com.belratix.document.PDFActivity;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.tools.FileUtils;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.url.ProgressCallBack;

import java.io.File;

import okhttp3.OkHttpClient;

public class ProgressActivity extends BaseActivity {
    /**
     * Set to null by the cancel icon, so a later download failure does not post a second, delayed
     * finish.
     */
    Handler handler;
    private ProgressBar mProgressBar;
    private TextView textNameView;
    private TextView textSizeView;
    private ImageView cancleView;
    /**
     * Filled only by the download's success callback, before ExecThread starts.
     */
    private String filePath;
    private String folderId;
    private String FileID;
    private String CloudPath;
    private boolean fromCloud;
    private String from;
    private Call call;

    /**
     * Chooses the viewer by extension, case-insensitively, so ".PDF" also goes to PDFActivity,
     * then closes this screen.
     */
    private class ExecThread extends Thread {

        @Override
        public void run() {
            if (filePath.toLowerCase().endsWith(".pdf")) {
                PDFActivity.instance(ProgressActivity.this, filePath, fromCloud);
            } else {
                // The document frame receives the local file as a file Uri plus the cloud
                // identifiers it needs to work with the copy.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(ProgressActivity.this, AppFrameActivity.class);
                intent.setData(Uri.fromFile(new File(filePath)));
                intent.putExtra("File_Name", new File(filePath).getName());
                intent.putExtra("File_Path", filePath);
                intent.putExtra("folderId", folderId);
                intent.putExtra("FileID", FileID);
                intent.putExtra("fromCloud", fromCloud);
                intent.putExtra("from", from);
                intent.putExtra("CloudPath", CloudPath);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Must run after initView, because it writes to textNameView and the download callbacks use
     * the progress views and handler.
     */
    private void initData() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        String downUrl = intent.getStringExtra("path");
        String FileName = intent.getStringExtra("name");
        folderId = intent.getStringExtra("folderId");
        FileID = intent.getStringExtra("FileID");
        CloudPath = intent.getStringExtra("CloudPath");
        fromCloud = intent.getBooleanExtra("fromCloud", false);
        textNameView.setText(FileName);
        String downLocalPath = intent.getStringExtra("downLocalPath");

        // Only cloud files are downloaded; otherwise "path" is taken to be a local file path.
        if (fromCloud) {
            OKHttpUtil.downloadFileProgress(downUrl, FileName, downLocalPath, null, new ProgressCallBack() {
                @Override
                public void onProgress(final long progress, final long total) {
                    // Progress is multiplied before dividing so long arithmetic keeps precision:
                    // 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                    int cd = (int) (progress * 100 / total);
                    mProgressBar.setProgress(cd);
                    // The size label is filled only while it is empty, so in practice only from
                    // the first callback, showing the total size.
                    if ("".equals(textSizeView.getText().toString())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String speed = FileUtils.getFileSizeFormat(total + "");
                                textSizeView.setText(speed);
                            }
                        });
                    }
                }

                @Override
                public void success(String result) {
                    // The callback's result is the local path of the saved file.
                    filePath = result;
                    new ExecThread().start();
                }

                @Override
                public void fail(String msg) {
                    if (handler != null) {
                        // Waits one second before closing after a failure, and skips this if the
                        // user already cancelled.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                }
            });
        } else {
            // Same extension rule as ExecThread, applied to the local path.
            if (downUrl.toLowerCase().endsWith(".pdf")) {
                PDFActivity.instance(this, downUrl, fromCloud);
            } else {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setClass(this, AppFrameActivity.class);
                intent1.setData(Uri.fromFile(new File(downUrl)));
                intent1.putExtra("File_Name", FileName);
                intent1.putExtra("File_Path", downUrl);
                intent1.putExtra("folderId", folderId);
                intent1.putExtra("FileID", FileID);
                intent1.putExtra("fromCloud", fromCloud);
                intent1.putExtra("CloudPath", CloudPath);
                startActivity(intent1);
            }
            // The local path opens a viewer and closes at once, so the progress screen is never
            // really used.
            finish();
        }
    }

    /**
     * Creates the handler that the failure callback relies on and wires the cancel icon.
     */
    private void initView() {
        handler = new Handler();
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar_loading);
        textSizeView = (TextView) findViewById(R.id.tv_file_size);
        textNameView = (TextView) findViewById(R.id.tv_file_name);
        cancleView = (ImageView) findViewById(R.id.iv_cancle);
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the handler stops the failure callback from scheduling its own finish.
                handler = null;
                finish();
            }
        });
    }

    /**
     * model must be non-null, because its folder id, file id and display path are read here.
     */
    public static void instance(Context context, String filePath, String fileName, boolean fromCloud, String from, String downLocalPath, FileModel model) {
        Intent intent = new Intent(context, ProgressActivity.class);
        intent.putExtra("path", filePath);
        intent.putExtra("name", fileName);
        intent.putExtra("fromCloud", fromCloud);
        intent.putExtra("folderId", model.getFolderId());
        intent.putExtra("FileID", model.getFileId());
        intent.putExtra("from", from);
        intent.putExtra("CloudPath", model.getDisplayPath());
        intent.putExtra("downLocalPath", downLocalPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_progress);
        initView();
        initData();
    }

    /**
     * Leaving the screen for any reason stops the download.
     */
    @Override
    protected void onDestroy() {
        //取消下载
        OkHttpClient okHttpClient = OKHttpUtil.getClient2();
        if (okHttpClient != null) {
            // Cancels every queued and running call on the client returned by getClient2, not only
            // this download.
            okHttpClient.dispatcher().cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back does nothing while this screen is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
