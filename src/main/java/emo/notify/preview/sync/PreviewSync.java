/*
 * Reports preview sync as never active: isActive always returns false.
 */
package emo.notify.preview.sync;

/**
 * Preview sync.
 */
public class PreviewSync {

    public static boolean isActive() {
        return false;
    }

}
