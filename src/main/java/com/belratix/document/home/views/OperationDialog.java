/*
 * Builds the sheet in its constructor: it inflates the layout, stretches it to screen width,
 * anchors it to the bottom and routes the eight option views to onClick, then hides options by the
 * file's kind. onClick dismisses first and then calls one listener method chosen by view id;
 * delete picks the cloud or local callback by isCloud. Rename opens a second dialog and hands the
 * listener the edit box, the extension and that dialog, leaving the checking and closing to the
 * listener.
 */
package com.belratix.document.home.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belratix.document.home.FragmentUtil;
import com.belratix.document.home.model.FileModel;
import com.document.office360.R;

/**
 * Bottom sheet of a long-pressed file: share by email, WeChat, QQ or DingTalk, move and copy
 * (cloud files only) and delete (not star rows). Each choice closes the sheet and goes to the listener.
 */
public class OperationDialog extends Dialog implements View.OnClickListener {
    private FileModel fileModel;
    private int pos;
    /**
     * This is set after construction; until then every tap only closes the sheet.
     */
    private OnOperationclickLitener listener;

    public interface OnOperationclickLitener {
        void onFileLocalDelete(FileModel fileModel, int pos);

        void onFileCloudDelete(FileModel fileModel);

        void onFileRename(FileModel fileModel, EditText text, String ext, Dialog dialog);

        void onFileMove(FileModel fileModel);

        void onFilCopy(FileModel fileModel);

        void onEmailShare(FileModel fileModel);

        void onWechatShare(FileModel fileModel);

        void onQQShare(FileModel fileModel);

        void onDingShare(FileModel fileModel);
    }

    public OperationDialog(FileModel fileModel, int pos, Context context, int themeResId) {
        super(context, themeResId);
        this.fileModel = fileModel;
        this.pos = pos;
        View view = LayoutInflater.from(context).inflate(R.layout.yozo_ui_dialog_operation, null);
        setContentView(view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Full display width in pixels, so the bottom sheet spans the screen.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);
        ((TextView) view.findViewById(R.id.tv_operation_name)).setText(fileModel.getName());
        int[] ids = {R.id.tv_operation_email, R.id.tv_operation_wechat, R.id.tv_operation_qq, R.id.tv_operation_ding,
                R.id.tv_operation_rename, R.id.tv_operation_move, R.id.tv_operation_copy, R.id.tv_operation_delete};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Only what the file's list handles is offered: move and copy in the cloud list, delete
        // in all but the star list (whose rows are the star records), rename in the local lists.
        if (!fileModel.isCloud()) {
            view.findViewById(R.id.tv_operation_move).setVisibility(View.GONE);
            view.findViewById(R.id.tv_operation_copy).setVisibility(View.GONE);
        }
        if (fileModel.getDataType() == FragmentUtil.stardata) {
            view.findViewById(R.id.tv_operation_delete).setVisibility(View.GONE);
        }
        if (fileModel.isCloud()) {
            view.findViewById(R.id.tv_operation_rename).setVisibility(View.GONE);
        }
    }

    public void setOnOperationclickLitener(OnOperationclickLitener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check closes the sheet on every tap, even with no listener.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_operation_email) {
            listener.onEmailShare(fileModel);
        } else if (id == R.id.tv_operation_wechat) {
            listener.onWechatShare(fileModel);
        } else if (id == R.id.tv_operation_qq) {
            listener.onQQShare(fileModel);
        } else if (id == R.id.tv_operation_ding) {
            listener.onDingShare(fileModel);
        } else if (id == R.id.tv_operation_move) {
            listener.onFileMove(fileModel);
        } else if (id == R.id.tv_operation_copy) {
            listener.onFilCopy(fileModel);
        } else if (id == R.id.tv_operation_delete) {
            if (fileModel.isCloud()) {
                listener.onFileCloudDelete(fileModel);
            } else {
                // Only the local callback receives the row position given to the constructor.
                listener.onFileLocalDelete(fileModel, pos);
            }
        } else if (id == R.id.tv_operation_rename) {
            // The name is edited without its extension, which is handed over separately.
            String name = fileModel.getName();
            int dot = name.lastIndexOf('.');
            // Using dot > 0 keeps a leading dot with the name. "report.docx" edits as "report"
            // with ".docx", "a.tar.gz" as "a.tar" with ".gz", and ".env" edits whole with an empty
            // extension.
            final String ext = dot > 0 ? name.substring(dot) : "";
            final EditText text = new EditText(getContext());
            text.setText(dot > 0 ? name.substring(0, dot) : name);
            final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(text)
                    .setNegativeButton("取消", null).setPositiveButton("确定", null).create();
            // getButton returns the button only after show, so the handler is set afterwards.
            // Replacing the handler stops the positive button from closing the dialog itself,
            // which is why the dialog is passed to onFileRename.
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFileRename(fileModel, text, ext, dialog);
                }
            });
        }
    }
}
