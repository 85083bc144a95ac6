package emo.ss.model.clipboard;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * State of the clipboard.
 */
public class ClipboardState {
    /** whether the system clipboard holds something to paste */
    public static boolean hasClipContent(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm != null && cm.hasPrimaryClip();
    }
}
