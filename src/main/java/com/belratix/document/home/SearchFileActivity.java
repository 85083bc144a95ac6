/*
 * Searches local files by keyword and lists the matches. Each text edit, tap on the search icon or
 * Enter key starts a new FileDataLoadTask, cancelling and detaching the previous one. The task
 * reports back through the OnFileDataLoadListener callbacks. Found paths reach onShowLoadData, are
 * posted to a main-thread Handler, turned into FileModel rows and handed to the adapter. The
 * isshowDialog flag keeps typed searches silent and gives explicit ones a waiting dialog, created
 * in onStartLoad and dismissed by the handler.
 */
package com.belratix.document.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.document.office360.R;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.BaseActivity;
import com.belratix.document.FetchFileTask;
import com.belratix.document.FileManagerUtility;
import com.belratix.document.PDFActivity;
import com.belratix.document.home.Interface.OnItemClickLitener;
import com.belratix.document.home.cloud.adapter.FileSearchAdpater;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.home.views.WaitShowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SearchFileActivity extends BaseActivity implements View.OnClickListener,
        FileDataLoadTask.OnFileDataLoadListener, OnItemClickLitener {

    /**
     * Message code sent by onShowLoadData; fileSearchHandler tests the literal 2, so the two must
     * stay equal.
     */
    private static final int SEARCH_FILE_BY_KEY_TEST = 2;

    private ImageView iv_search_back;
    private ImageView iv_search_search;
    private EditText et_search;
    private RelativeLayout rl_search_type;
    private RecyclerView mRecyclerView;
    private FileSearchAdpater mFileSearchAdpater;
    private TextView tv_search_title;

    private WaitShowDialog waitShowDialog;
    FileDataLoadTask fileDataLoadTask;
    private Context context;
    /**
     * Static, so the last-tap time outlives this activity instance, while TagFirst is per instance
     * and lets the first tap in each new instance open at once.
     */
    private static long oneTime;
    private static long twoTime;
    private boolean TagFirst = true;
    private String edittext = "";
    /**
     * True for explicit searches (search icon, Enter key) and false for typed ones; onStartLoad
     * reads it to decide whether to show the waiting dialog.
     */
    private boolean isshowDialog = false;
    /**
     * Replaced, not cleared, on each result message; the adapter receives the new list through
     * setData.
     */
    List<FileModel> mFileModelList = new ArrayList<>();

    private void InitUI() {
        context = this;
        this.rl_search_type = (RelativeLayout) findViewById(R.id.rl_search_type);
        // The result header stays hidden until startLoadFileData runs the first search.
        rl_search_type.setVisibility(View.GONE);

        iv_search_search = (ImageView) findViewById(R.id.iv_search_search);
        iv_search_search.setOnClickListener(this);
        iv_search_back = (ImageView) findViewById(R.id.iv_search_back);
        iv_search_back.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);

        tv_search_title = (TextView) findViewById(R.id.tv_search_title);


        mRecyclerView = (RecyclerView) findViewById(R.id.list_searchfile);
        mFileSearchAdpater = new FileSearchAdpater(mFileModelList, context, false);
        mFileSearchAdpater.setOnItemClickLitener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFileSearchAdpater);

        et_search.addTextChangedListener(new SearchFileActivity.EditChangedListener());

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a key event carrying Enter triggers a search; editor actions delivered with
                // a null event return false and get default handling.
                if ((event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    // The key-down is consumed without searching, so one Enter press starts
                    // exactly one search, on key-up.
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    } else {
                        isshowDialog = true;
                        startLoadFileData(et_search.getText().toString().trim());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void startLoadFileData(String str) {
        rl_search_type.setVisibility(View.VISIBLE);
        // A task runs only once, so every search builds a new one; the field keeps only the
        // newest, and the previous one is cancelled and detached first.
        if (this.fileDataLoadTask != null) {
            this.fileDataLoadTask.cancel(true);
            this.fileDataLoadTask.setOnFileDataLoadListener(null);
        }
        this.fileDataLoadTask = new FileDataLoadTask(context, 0, true, str);
        this.fileDataLoadTask.setOnFileDataLoadListener(this);
        this.fileDataLoadTask.execute(new Void[0]);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_search:
                isshowDialog = true;
                startLoadFileData(et_search.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature id 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
        // setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.yozo_ui_searchfile);
        InitUI();
    }

    public void onDestroy() {
        super.onDestroy();
        // Cancelling and detaching the listener keeps a late task result from calling back into
        // this destroyed activity.
        if (this.fileDataLoadTask != null) {
            this.fileDataLoadTask.cancel(true);
            this.fileDataLoadTask.setOnFileDataLoadListener(null);
            this.fileDataLoadTask = null;
        }
    }

    /**
     * Called by the task when it ends; clearing the field leaves the next startLoadFileData with
     * no old task to cancel.
     */
    public void onFinishLoad() {
        Log.v("DocLog", "onFinishLoad");
        if (this.fileDataLoadTask != null) {
            this.fileDataLoadTask.cancel(true);
            this.fileDataLoadTask.setOnFileDataLoadListener(null);
            this.fileDataLoadTask = null;
        }

    }

    @Override
    public void onItemClick(FileModel model, int position) {
        //两秒内防多次点击
        if (TagFirst == true) {
            oneTime = System.currentTimeMillis();
            TagFirst = false;
            File file = new File(model.getDisplayPath());
            openFileAndSave(file, "", model);
        } else {
            twoTime = System.currentTimeMillis();
            if (twoTime - oneTime > 2 * 1000) {
                File file = new File(model.getDisplayPath());
                openFileAndSave(file, "", model);
            }
            // Updated on ignored taps too, so tapping steadily once a second blocks every tap
            // after the first.
            oneTime = twoTime;
        }
    }

    @Override
    public void onLongClick(FileModel model, int position) {

    }

    @Override
    public void onItemCheckedClick(FileModel model, View view) {

    }

    @Override
    public void onItemMoreClick(FileModel model, View view, int position) {

    }

    @SuppressLint("HandlerLeak")
    private Handler fileSearchHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message 2 rebuilds the list; the dialog dismissal and adapter refresh below run
            // for any message.
            if (msg.what == 2) {
                Vector<String> fileNames = (Vector<String>) msg.obj;
                File[] arrayList = FileManagerUtility.vectorToFileArray(fileNames);
                mFileModelList = new ArrayList<>();
                if (arrayList.length > 0) {
                    tv_search_title.setText("文档");
                } else {
                    tv_search_title.setText("没有找到相关文档");
                }
                for (int i = 0; i < arrayList.length; i++) {
                    FileModel obj = new FileModel();
                    // Size and time are stored as strings: length in bytes and lastModified in
                    // epoch milliseconds.
                    obj.setSize(arrayList[i].length() + "");
                    obj.setName(arrayList[i].getName());
                    obj.setDisplayPath(arrayList[i].getPath());
                    obj.setTime(arrayList[i].lastModified() + "");
                    obj.setFolder(false);
                    obj.setCloud(false);
                    obj.setFileFrom("local");
                    mFileModelList.add(obj);
                }
            }
            // Typed searches never create a dialog, so this check lets them through without
            // dismissing anything.
            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                waitShowDialog.dismiss();
            }
            mFileSearchAdpater.setData(mFileModelList);
            mFileSearchAdpater.notifyDataSetChanged();

        }
    };

    /**
     * May be called off the main thread; sending through fileSearchHandler, created on the main
     * thread when this activity is built, moves the list update onto it.
     */
    public void onShowLoadData(Vector<String> fileFullPaths) {
        Log.v("DocLog", "数据长度：" + fileFullPaths.size());
        Message message = new Message();
        message.what = SEARCH_FILE_BY_KEY_TEST;
        message.obj = fileFullPaths;
        this.fileSearchHandler.sendMessage(message);
    }

    public void onStartLoad() {
        Log.v("DocLog", "onStartLoad");
        if (isshowDialog) {
            this.waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, "文件搜索..");
            this.waitShowDialog.show();
        }
    }

    class EditChangedListener implements TextWatcher {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Comparing with the last text skips edits that leave the string unchanged, so no
         * duplicate task starts; typed searches keep the dialog off.
         */
        public void afterTextChanged(Editable s) {
            if (!edittext.equals(s.toString())) {
                Log.e("DocLog", "输入字符：" + s.toString());
                edittext = s.toString();
                isshowDialog = false;
                // The comparison uses the untrimmed text, so "doc" followed by "doc " starts a
                // second search, again for "doc".
                startLoadFileData(edittext.trim());
            }

        }
    }

    public void openFile(File file) {
        FetchFileTask.stopFetch();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClass(this.context, AppFrameActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("File_Name", file.getName());
        intent.putExtra("File_Path", file.getPath());
        intent.putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        startActivity(intent);
    }

    public void openFileAndSave(File file, String txtFilePath, FileModel obj) {
        // The extension test is case-insensitive, so "A.PDF" also opens in PDFActivity; PDFs skip
        // savaDbData, so only non-PDF opens are recorded here.
        if (file.getName().toLowerCase().endsWith(".pdf")) {
            PDFActivity.instance(this.context, file.getPath(), false);
        } else {
            Log.v("DocLog", "开始保存");
            FileOpenInfoFragment.savaDbData(context, obj, txtFilePath);
            openFile(file);
        }
    }

}
