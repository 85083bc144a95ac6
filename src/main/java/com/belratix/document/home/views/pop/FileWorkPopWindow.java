package com.belratix.document.home.views.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belratix.document.home.model.FileModel;
import com.document.office360.R;

/**
 * Popup of a row's "more" button: info, delete, star or unstar, share, download (cloud files),
 * upload to the cloud (local files), copy and multi-select. A tap closes the popup and goes to
 * the listener with the row's model and position.
 */
public class FileWorkPopWindow extends PopupWindow implements View.OnClickListener {
    private FileModel fileModel;
    private int pos;
    private OnCilckPopItemListener listener;

    public interface OnCilckPopItemListener {
        void OnCilckPopItemListener(View v, FileModel fileModel, int pos);
    }

    /**
     * listCode is the list the row belongs to (FragmentUtil.F_*).
     */
    public FileWorkPopWindow(Activity activity, boolean isCloud, FileModel fileModel, int pos, int listCode) {
        super(LayoutInflater.from(activity).inflate(R.layout.yozo_ui_pop_filework, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.fileModel = fileModel;
        this.pos = pos;
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        View view = getContentView();
        int[] ids = {R.id.ll_filework_pop_info, R.id.ll_filework_pop_del, R.id.ll_filework_pop_star, R.id.ll_filework_pop_share,
                R.id.ll_filework_pop_download, R.id.ll_filework_pop_upcloud, R.id.ll_filework_pop_copy, R.id.ll_filework_pop_allcheck};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        ((TextView) view.findViewById(R.id.tv_filework_pop_star)).setText(fileModel.isIsstar() ? "取消标星" : "标星");
        view.findViewById(isCloud ? R.id.ll_filework_pop_upcloud : R.id.ll_filework_pop_download).setVisibility(View.GONE);
        if (isCloud) {
            view.findViewById(R.id.ll_filework_pop_star).setVisibility(View.GONE);
        }
    }

    public void OnCilckPopItemListener(OnCilckPopItemListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.OnCilckPopItemListener(v, fileModel, pos);
        }
    }
}
