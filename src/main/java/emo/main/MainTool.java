package emo.main;

import android.content.Context;

/**
 * Main app helper: the context the engine classes use.
 */
public class MainTool {

	private static Context context;

	public static void setContext(Context c) {
		context = c;
	}

	public static Context getContext() {
		return context;
	}

	public static void dispose() {
		context = null;
	}
}
