package emo.ss.beans.tabbar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import emo.main.MainApp;

/**
 * Rename dialog of the phone sheet tab strip: an edit box with the sheet's name. OK sends the new
 * name with action 360, as the tablet strip's inline rename does.
 */
public class SheetRenameDialog {

    private final AlertDialog dialog;

    public SheetRenameDialog(Context context, String name) {
        final EditText edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setText(name);
        edit.selectAll();
        dialog = new AlertDialog.Builder(context).setView(edit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        MainApp.getInstance().actionEvent(360, String.valueOf(edit.getText()));
                    }
                }).setNegativeButton(android.R.string.cancel, null).create();
    }

    public void show() {
        dialog.show();
    }
}
