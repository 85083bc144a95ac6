/*
 * Shows a bottom sheet with one file's details: its name without the extension, time, type,
 * location and size. The four-argument constructor does all the work while the dialog is built. It
 * inflates the layout, stretches it to the screen width, anchors the window at the bottom with a
 * custom animation, and then fills the text views from the FileModel. For a local file the size is
 * read from disk; for a cloud file it is taken from the model. Both go through
 * FileUtils.getFileSizeFormat as a string.
 */
package com.belratix.document.home.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.document.office360.R;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.tools.FileUtils;
import com.belratix.document.tools.TimeUtil;

import java.io.File;

public class FIleInfoBottomDialog extends Dialog {
    /**
     * Only the four-argument constructor sets this; the one-argument constructor leaves it null.
     */
    private Context mContext;

    /**
     * Sets no content view and fills in no data, so the dialog built here is empty.
     */
    public FIleInfoBottomDialog(Context context) {
        super(context);
    }

    /**
     * positions is never read in this constructor.
     */
    public FIleInfoBottomDialog(FileModel fileModel, int positions, Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.yozo_ui_dialog_fileinfo, null);
        setContentView(view);
        // These are the params that setContentView attached to the view; only the width is
        // replaced, so the height stays as the layout gave it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        //弹窗宽度铺满屏幕
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        //在底部显示
        getWindow().setGravity(Gravity.BOTTOM);
        //使用自定义的窗口动画
        getWindow().setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);
        //设置数据
        TextView header = (TextView) view.findViewById(R.id.tv_filename);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_filetime);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_filetype);
        TextView tv_loc = (TextView) view.findViewById(R.id.tv_fileloc);
        TextView tv_size = (TextView) view.findViewById(R.id.tv_filesize);
        // Matching is case sensitive and checks the exact suffix. "report.docx" fails ".doc",
        // matches ".docx", and gives header "report" and type "docx". A name such as "A.DOC", or
        // one with any other extension, leaves the header, time, type and location unset.
        String name = fileModel.getName();
        String type = null;
        if (name.endsWith(".doc")) {
            header.setText(name.substring(0, name.length() - 4));
            tv_time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            type = "doc";
        } else if (name.endsWith(".docx")) {
            header.setText(name.substring(0, name.length() - 5));
            tv_time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            type = "docx";
        } else if (name.endsWith(".xls")) {
            header.setText(name.substring(0, name.length() - 4));
            tv_time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            type = "xls";
        } else if (name.endsWith(".xlsx")) {
            header.setText(name.substring(0, name.length() - 5));
            tv_time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            type = "xlsx";
        } else if (name.endsWith(".ppt")) {
            header.setText(name.substring(0, name.length() - 4));
            tv_time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            type = "ppt";
        } else if (name.endsWith(".pptx")) {
            header.setText(name.substring(0, name.length() - 5));
            tv_time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            type = "pptx";
        } else if (name.endsWith(".pdf")) {
            header.setText(name.substring(0, name.length() - 4));
            tv_time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            type = "pdf";
        }
        // The location is filled only for a recognised type; otherwise tv_loc keeps its layout
        // text, which the cloud branch below still prefixes.
        if (type != null) {
            tv_type.setText(type);
            tv_loc.setText(fileModel.getDisplayPath());
        }
        String size = null;
        if (!fileModel.isCloud()) {
            //本地的文件
            File file = new File(fileModel.getDisplayPath());
            // File.length() returns 0 for a path that does not exist, so a missing local file
            // shows as size "0".
            size = "" + file.length();
        } else {
            //云文件
            size = fileModel.getSize();
            // The cloud label is put in front of whatever tv_loc already shows, including the
            // empty or layout text left for an unrecognised type.
            tv_loc.setText("云文档" + tv_loc.getText().toString());
        }
        tv_size.setText(FileUtils.getFileSizeFormat(size));
    }
}
