package emo.main;

import android.app.Activity;
import android.util.Log;

/**
 * Uncaught-exception handler MainApp sets on its thread: logs the error, then hands it to the
 * handler that was there before.
 */
public class UC implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previous;

	public UC(Activity activity) {
		previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("UC", "uncaught exception", ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
