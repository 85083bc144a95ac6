package emo.global;

import android.content.Context;

/**
 * The application context the engine keeps once MainApp starts.
 */
public class GlobalContext {

	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
	}

	public static Context getContext() {
		return context;
	}
}
