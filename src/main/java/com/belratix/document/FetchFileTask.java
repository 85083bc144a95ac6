/*
 * Lists one folder on a background thread and hands back the documents, folders and optional media
 * it accepts, in batches, to a single Callback. Only one fetch exists at a time: startFetch stops
 * the previous task before starting a new one and wraps the callback so the static instance is
 * cleared when the task ends. Each batch report carries every file accepted so far, sorted, and
 * reports are spaced 200 ms apart.
 */
package com.belratix.document;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FetchFileTask extends AsyncTask<File, Object, Void>
{

	private Callback callback;
	private static FetchFileTask taskInstance;
	private static final int FETCH_ONE_TIME = 200;

	/**
	 * Names are lowercased first, so REPORT.DOCX matches. Folders starting with a dot are skipped,
	 * but a dot-named file with a listed extension is still accepted. Images, TIFF and RAR/ZIP
	 * pass only while the matching GlobalParams switch is on.
	 */
	public static final FileFilter fileFilter = new FileFilter() {
		public boolean accept(File file) {
			String name = file.getName().toLowerCase();
			if (file.isDirectory() && !name.startsWith(".")) {
				return true;
			} else if (name.endsWith(".doc") || name.endsWith(".docx")
					|| name.endsWith(".xls") || name.endsWith(".xlsx")
					|| name.endsWith(".ppt") || name.endsWith(".pptx")) {
				return true;
			} else if (GlobalParams.IS_SHOW_PIC && name.matches("^.*?\\.(bmp|emz|emf|wma|wmf|pict|dib|jpg|jpeg|gif|png)$")) {
				return true;
			} else if (GlobalParams.IS_SUPPORT_TIFF && name.matches("^.*?\\.(tif|tiff)$")) {
				return true;
			} else if (GlobalParams.IS_SUPPORT_RAR_ZIP && name.matches("^.*?\\.(rar|zip)")) {
				return true;
			} else if(name.endsWith(".pdf")) {
				return true;
			} else {
				return false;
			}
		}
	};

	/**
	 * Synchronized, and stops the previous task first. The wrapper clears taskInstance when this
	 * task ends, so a later stopFetch finds nothing to cancel.
	 */
	public static synchronized void startFetch(File parent, Callback callback) {
		stopFetch();
		taskInstance = new FetchFileTask();
		taskInstance.setCallback(new CallbackWrap(callback){
			@Override
			public void onFetchEnd() {
				if(FetchFileTask.taskInstance != null)
				{
					FetchFileTask.taskInstance = null;
				}
				super.onFetchEnd();
			}
		});
		taskInstance.execute(parent);
	}

	public static void stopFetch() {
		if(taskInstance != null)
		{
			// The callback is dropped before cancelling, so the old task's remaining reports and
			// its onCancelled reach nobody.
			taskInstance.setCallback(null);
			taskInstance.cancel(true);
			taskInstance = null;
		}
	}

	@Override
	protected Void doInBackground(File... params) {
		File parent = params[0];
		String[] cars = parent.list();
		if (cars != null && cars.length != 0) {
			Arrays.sort(cars);
			int count = cars.length;
			List<File> children = new ArrayList<File>(count);
			// 450 names give 450 / 200 = 2, so k runs from 0 to 2 over indices 0-199, 200-399 and
			// 400-449. With exactly 400 names, the last pass adds nothing but still reports and
			// sleeps.
			int tiems = (int) (cars.length / FETCH_ONE_TIME);
			for (int k = 0; k <= tiems && !isCancelled(); k++) {
				for (int i = 0; i < FETCH_ONE_TIME; i++) {
					int index = k * FETCH_ONE_TIME + i;
					if(index>=cars.length){
						break;
					}
					File child = new File(parent, cars[index]);
					if (fileFilter.accept(child)) {
						children.add(child);
					}
				}
				// children grows across batches, so each report holds every accepted file so far,
				// sorted again, not just the new ones.
				File[] files = new File[children.size()];
				children.toArray(files);
				FileManagerUtility.sortFiles(files);
				Callback callback = getCallback();
				if (callback != null) {
					callback.onFileFetched(files);
				}
				try {
					// cancel(true) interrupts this pause, and the isCancelled check in the loop
					// then stops further batches.
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
			}
		} else {
			// An empty or unreadable folder reports null once.
			Callback callback = getCallback();
			if (callback != null) {
				callback.onFileFetched(null);
			}
		}
		return null;
	}

	public Callback getCallback() {
		return callback;
	}

	@Override
	protected void onCancelled(Void result) {
		Callback callback = getCallback();
		if (callback != null) {
			callback.onFetchEnd();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		Callback callback = getCallback();
		if (callback != null) {
			callback.onFetchEnd();
		}
	}

	@Override
	protected void onPreExecute() {
		Callback callback = getCallback();
		if (callback != null) {
			callback.onFetchBegin();
		}
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Forwards each event only when a callback is set; startFetch subclasses it to clear the
	 * static instance at the end.
	 */
	private static class CallbackWrap implements Callback {

		private Callback callback;

		private CallbackWrap(Callback callback) {
			this.callback = callback;
		}

		@Override
		public void onFetchBegin() {
			if (callback != null) {
				callback.onFetchBegin();
			}
		}

		@Override
		public void onFetchEnd() {
			if (callback != null) {
				callback.onFetchEnd();
			}
		}

		@Override
		public void onFileFetched(File[] files) {
			if (callback != null) {
				callback.onFileFetched(files);
			}
		}

	}

	public interface Callback
	{
		public void onFileFetched(File[] files);

		public void onFetchBegin();

		public void onFetchEnd();
	}

}
