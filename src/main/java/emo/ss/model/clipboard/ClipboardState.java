package emo.ss.model.clipboard;

/**
 * Value holder.
 */
public class ClipboardState {
}
