package emo.simpletext.settings.autoformat;

/** Stand-in for the engine's AutoFormatOptions. */
public class AutoFormatOptions {
    protected static boolean autoIndent = true;
    public static boolean isAutoIndentEnabled() { return autoIndent; }
}
