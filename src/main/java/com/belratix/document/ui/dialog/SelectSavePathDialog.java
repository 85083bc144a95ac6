package com.belratix.document.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.document.office360.R;
import com.belratix.document.AppFrameActivityAbstract;
import com.belratix.document.FileManagerUtility;

import java.io.File;

/**
 * Asks for the name to save the open document as, in the default folder. The extension follows the
 * application type (xlsx, docx, pptx), or pdf when exporting.
 */
public class SelectSavePathDialog implements DialogInterface.OnClickListener {

    public interface SaveAsCallBack {
        void cancelClicked();

        /** path: the full path chosen. */
        void saveClicked(String path, boolean pdfSelected);

        void saveClickedForCloud(String fileName, String targetFolderId, String srcPath);
    }

    private static final String[] EXTENSIONS = {".xlsx", ".docx", ".pptx"};

    private final AppFrameActivityAbstract activity;
    private final SaveAsCallBack callBack;
    private final boolean toPdf;
    private final EditText nameView;

    public SelectSavePathDialog(Activity activity, SaveAsCallBack callBack, boolean toPdf) {
        this.activity = (AppFrameActivityAbstract) activity;
        this.callBack = callBack;
        this.toPdf = toPdf;
        nameView = new EditText(activity);
        String name = this.activity.yozoApplication.getFileName();
        if (name != null) {
            nameView.setText(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        }
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setView(nameView)
                .setPositiveButton(R.string.a0000_key_ok, this)
                .setNegativeButton(R.string.a0000_key_cancel, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameView.getText().toString().trim();
        if (which != DialogInterface.BUTTON_POSITIVE || name.isEmpty()) {
            callBack.cancelClicked();
            return;
        }
        int type = activity.getApplicationType();
        String extension = toPdf ? ".pdf" : EXTENSIONS[type >= 0 && type < 3 ? type : 1];
        File file = new File(FileManagerUtility.getDefaultPath(activity), name + extension);
        callBack.saveClicked(file.getAbsolutePath(), toPdf);
    }
}
