package emo.message;

import android.content.Context;
import android.widget.Toast;

import emo.main.MainTool;

/**
 * Shows the engine's short messages. A key names a string resource ("w10064"); a key with no
 * resource is shown as it is.
 */
public class MessageHelper {

    /** Told which choice closed a message (0 = the only button). */
    public interface Listener {
        void onChoose(int res);
    }

    public static void show(String key) {
        showMessage(MainTool.getContext(), key, null);
    }

    public static void showMessage(String key) {
        show(key);
    }

    public static void showWarning(String key) {
        show(key);
    }

    public static void showMessage(Context context, String key, Listener listener) {
        if (context != null) {
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            Toast.makeText(context, id != 0 ? context.getString(id) : key, Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onChoose(0);
        }
    }
}
