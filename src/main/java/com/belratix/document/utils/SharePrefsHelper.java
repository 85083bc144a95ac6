/*
 * Wraps one private SharedPreferences file. Booleans are stored directly. An object is written
 * with Java serialization, and its bytes are stored as Base64 text under the key; reading reverses
 * both steps, so only objects saved by saveObject can be read back.
 */
package com.belratix.document.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One SharedPreferences file: booleans, and serializable objects stored as Base64 text.
 */
public class SharePrefsHelper {
    private final SharedPreferences sp;

    public SharePrefsHelper(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background without returning a
        // result.
        sp.edit().putBoolean(key, value).apply();
    }

    /** The object saved under key, or null when there is none or it can't be read. */
    public Object getObject(String key) {
        String text = sp.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Base64-decodes the text, then deserializes it with the same flags used when saving.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            // Bad Base64, a class that has changed or is missing, or any other read failure gives
            // null, the same as a missing key.
            return null;
        }
    }

    /** Saves a Serializable object under key. */
    public void saveObject(String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // The string is stored only if serialization succeeded.
            sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // An object that is not Serializable throws here, and the earlier value under key, if
            // any, stays in place.
            e.printStackTrace();
        }
    }
}
