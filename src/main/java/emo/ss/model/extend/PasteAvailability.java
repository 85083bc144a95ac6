package emo.ss.model.extend;

/**
 * Paste availability.
 */
public class PasteAvailability {

    /** whether the clipboard holds something to paste into a component of the given type */
    public static boolean canPaste(android.content.Context context, int type) {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        return cm != null && cm.hasPrimaryClip();
    }

    public static boolean isAvailable(android.content.Context context, int type) {
        return canPaste(context, type);
    }
}
