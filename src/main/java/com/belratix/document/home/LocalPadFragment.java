/*
 * Browses device storage one folder at a time. open() records the folder, shows its path and
 * starts FetchFileTask, whose onFileFetched turns each File into a local FileModel and hands the
 * list to the adapter on the UI thread. The root is the external storage directory unless the
 * launching intent names another, and back walks up parent by parent until it reaches that root. A
 * tap opens folders in place, PDFs in PDFActivity and other files in AppFrameActivity, recording
 * those as recent when the viewer reports success.
 */
package com.belratix.document.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.document.office360.R;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.BaseActivity;
import com.belratix.document.FetchFileTask;
import com.belratix.document.PDFActivity;
import com.belratix.document.home.Interface.OnItemClickLitener;
import com.belratix.document.home.cloud.adapter.FileAdpater;
import com.belratix.document.home.model.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Phone storage browser (an Activity despite its name): lists the folders and documents of one
 * directory with FetchFileTask, starting at the external storage root or the folder the "path"
 * extra names. A folder tap opens it,
 * back goes up and leaves at the root, a document opens in the viewer and is recorded as recent.
 */
public class LocalPadFragment extends BaseActivity implements OnItemClickLitener, FetchFileTask.Callback {
    /**
     * The folder where back stops going up; onCreate replaces it when a path extra is given,
     * before the first open.
     */
    private File root = Environment.getExternalStorageDirectory();
    /**
     * The folder now listed; open() updates it, and onKeyDown compares it with root.
     */
    private File current = root;
    private TextView tv_local_path;
    private FileAdpater mFileAdpater;
    /**
     * The non-PDF file last sent to the editor, recorded in onActivityResult.
     */
    private FileModel fileModel_now;

    /** Records an opened file as recent, the same as FileOpenInfoFragment.savaDbData. */
    public static void savaDbData(Context context, FileModel fileModel, String fileId) {
        FileOpenInfoFragment.savaDbData(context, fileModel, fileId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yozo_ui_localpad);
        // The "path" extra opens another folder as the root (the my tab's downloads).
        if (getIntent().getStringExtra("path") != null) {
            root = new File(getIntent().getStringExtra("path"));
        }
        tv_local_path = (TextView) findViewById(R.id.tv_local_path);
        findViewById(R.id.iv_local_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_localfile);
        mFileAdpater = new FileAdpater(new ArrayList<FileModel>(), this, false);
        mFileAdpater.setOnItemClickLitener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mFileAdpater);
        open(root);
    }

    /**
     * The path label changes at once, while the listing arrives later through onFileFetched.
     */
    private void open(File dir) {
        current = dir;
        tv_local_path.setText(dir.getPath());
        FetchFileTask.startFetch(dir, this);
    }

    @Override
    protected void onDestroy() {
        // Stops FetchFileTask before teardown, as the counterpart of the startFetch call in open.
        FetchFileTask.stopFetch();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the parent only while below root and a parent exists; at root, or at a
        // folder with no parent, the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFileFetched(final File[] files) {
        final List<FileModel> list = new ArrayList<>();
        // A null array is treated as an empty folder.
        for (int i = 0; files != null && i < files.length; i++) {
            FileModel model = new FileModel();
            model.setName(files[i].getName());
            model.setDisplayPath(files[i].getPath());
            // Size and time are stored as strings: bytes, and milliseconds since the epoch from
            // lastModified.
            model.setSize("" + files[i].length());
            model.setTime("" + files[i].lastModified());
            model.setFolder(files[i].isDirectory());
            model.setFileFrom("local");
            list.add(model);
        }
        // The adapter is updated through runOnUiThread, so it is touched on the UI thread whatever
        // thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFileAdpater.setData(list);
                mFileAdpater.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFetchBegin() {
    }

    @Override
    public void onFetchEnd() {
    }

    @Override
    public void onItemClick(FileModel model, int position) {
        File file = new File(model.getDisplayPath());
        // Folders are checked first, so a folder whose name ends in .pdf still opens as a folder.
        if (model.isFolder()) {
            open(file);
        } else if (file.getName().toLowerCase().endsWith(".pdf")) {
            PDFActivity.instance(this, file.getPath(), false);
        } else {
            fileModel_now = model;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(this, AppFrameActivity.class);
            intent.setData(Uri.fromFile(file));
            intent.putExtra("File_Name", file.getName());
            intent.putExtra("File_Path", file.getPath());
            intent.putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing OPEN_SUCCEED extra counts as success; the record is saved with an empty cloud
        // id, since these are local files.
        if (requestCode == 0 && data != null && data.getBooleanExtra("OPEN_SUCCEED", true)) {
            savaDbData(this, fileModel_now, "");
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
}
