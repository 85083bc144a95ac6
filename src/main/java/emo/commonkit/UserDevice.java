package emo.commonkit;

/** Stand-in for the engine's UserDevice. */
public class UserDevice {
    public static Object paintMode;
}
