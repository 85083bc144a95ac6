package emo.diagnostics;

/** Stand-in for the engine's ErrorLogger. */
public class ErrorLogger {

    public static void log(Exception a0) {
    }

    public static void logException(String a0, Exception a1) {
    }
}
