/*
 * Keeps at most one progress dialog open through a shared, lazily made instance. Showing a new
 * dialog first dismisses the old one. Updating the message or dismissing with no dialog open does
 * nothing.
 */
package emo.main;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a file is read, saved or exported.
 */
public class ProgressDialogUtil {

	private static ProgressDialogUtil instance;
	private ProgressDialog dialog;

	public static ProgressDialogUtil Instance() {
		if (instance == null) {
			instance = new ProgressDialogUtil();
		}
		return instance;
	}

	public void showDialog(Context context, String message) {
		dismissDlg();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// Back cannot close it, so only dismissDlg or a later showDialog takes it away.
		dialog.setCancelable(false);
		dialog.show();
	}

	public void setMessage(String message) {
		if (dialog != null) {
			dialog.setMessage(message);
		}
	}

	public void dismissDlg() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
