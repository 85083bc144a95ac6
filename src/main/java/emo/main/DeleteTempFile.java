package emo.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

/**
 * Removes the engine's temporary files (the plain files in SystemConfig.USER_TEMP_PATH; folders
 * there belong to others). Runs directly or as a service working on its own thread.
 */
public class DeleteTempFile extends Service {

	public static void DeleteTempFile() {
		File[] files = new File(SystemConfig.USER_TEMP_PATH).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread() {
			@Override
			public void run() {
				DeleteTempFile();
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
