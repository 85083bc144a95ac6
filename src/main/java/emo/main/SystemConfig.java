package emo.main;

import android.app.Activity;
import android.os.Environment;

/**
 * Engine settings: device kind, working folders and save options.
 */
public class SystemConfig {

	/** The editor's UI is the phone one. */
	public static boolean IS_PHONE = true;

	/** Temporary files: a folder of the engine's own in the temp folder (the app's cache on Android),
	 * since DeleteTempFile empties it. */
	public static String USER_TEMP_PATH = tempFolder();

	private static String tempFolder() {
		java.io.File folder = new java.io.File(System.getProperty("java.io.tmpdir", "/tmp"), "office_temp");
		folder.mkdirs();
		return folder.getPath();
	}

	/** Downloaded files. */
	public static String USER_DOWNLOAD_PATH = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DOWNLOADS).getPath();

	/** Documents may be saved as ".pdf". */
	public static boolean WORD_SAVEAS_PDF = true;

	/**
	 * Stand-in for the engine's version check run after each view is built; the engine's own
	 * check is not in the code, so nothing is checked here.
	 */
	public static void CheckVersion(Activity activity) {
	}
}
