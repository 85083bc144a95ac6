package emo.notify.preview.sync;

/**
 * Preview sync.
 */
public class PreviewPaintWaiter {
}
