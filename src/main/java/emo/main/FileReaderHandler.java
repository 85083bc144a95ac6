package emo.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import emo.core.text.model.Document;
import emo.doors.BookHandle;
import emo.doors.FileInfo;

/**
 * Stand-in for the engine's file reader: reading file content is not there yet, so every file
 * opens as a new, empty document of its type (msFileType). The callbacks come on the main
 * thread after readFile returns, in the reader's order: setFileType, onCreateView, onFileEnd.
 */
public class FileReaderHandler {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private FileReadCallback callback;

	public FileReaderHandler(Activity activity) {
	}

	public void readFile(String name, String filename, boolean isNew, final int fileType,
			String markString, int markColor, int textSize, boolean diagonal,
			FileReadCallback readCallback) {
		this.callback = readCallback;
		// A new document has no file of its own yet (filename is its template).
		final BookHandle binder = new BookHandle(name, isNew ? null : new FileInfo(new File(filename)));
		handler.post(new Runnable() {
			@Override
			public void run() {
				FileReadCallback c = callback;
				if (c == null) {
					return;
				}
				c.setFileType(fileType);
				c.onCreateView(binder, null);
				if (callback != null) {
					callback.onFileEnd();
				}
			}
		});
	}

	public void dispose() {
		callback = null;
		handler.removeCallbacksAndMessages(null);
	}

	/** What the reader tells MainApp while it reads. */
	public interface FileReadCallback {
		/** The binder is ready; document is the WP text (or null). Returns the pane built. */
		ApplicationPane onCreateView(BookHandle binder, Document document);

		void setFileType(int type);

		void onRefreshLayout();

		void onModelUpdate(int type);

		void onFileEnd();

		void onFileClose();
	}
}
