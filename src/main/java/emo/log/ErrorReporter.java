package emo.log;

/** Error reporting: writes the error to the Android log. */
public class ErrorReporter {
    public static void report(Throwable e) { android.util.Log.e("ErrorReporter", String.valueOf(e.getMessage()), e); }
}
