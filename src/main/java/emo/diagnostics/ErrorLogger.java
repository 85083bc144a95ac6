package emo.diagnostics;

/** The engine's ErrorLogger: logs the exceptions the engine catches. */
public class ErrorLogger {

    public static void log(Exception a0) {
        android.util.Log.e("emo", "engine error", a0);
    }

    public static void logException(String a0, Exception a1) {
        android.util.Log.e("emo", a0, a1);
    }
}
