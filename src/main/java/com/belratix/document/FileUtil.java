/*
 * Turns a Uri into a local file path and reports the result through a callback instead of a return
 * value. A file-scheme Uri passes its own path through. Any other Uri is copied into the app cache
 * directory. Errors arrive at onFailed carrying the exception.
 */
package com.belratix.document;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a Uri (file or content) into a local file: a file Uri gives its path; a content Uri is copied
 * into the cache directory under its display name.
 */
public class FileUtil {

    /**
     * The work runs on the caller's thread, so the callback is invoked before getFileFromUri
     * returns.
     */
    public interface GetFileCallback {
        void onSucceed(String fileName, String filePath);

        void onFailed(Object obj);
    }

    public static void getFileFromUri(Context context, Uri uri, GetFileCallback callback) {
        try {
            if ("file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                callback.onSucceed(file.getName(), file.getAbsolutePath());
                return;
            }
            String name = null;
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // getColumnIndex gives -1 when the provider has no display-name column. In that
                // case, as with an empty cursor or a null query result, the name falls back to the
                // last path segment.
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (cursor.moveToFirst() && index >= 0) {
                    name = cursor.getString(index);
                }
                cursor.close();
            }
            if (name == null) {
                name = uri.getLastPathSegment();
            }
            // Only the final component of the name is kept, so a/b.docx becomes b.docx in the
            // cache directory. An existing file of that name is overwritten.
            File file = new File(context.getCacheDir(), new File(name).getName());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            callback.onSucceed(file.getName(), file.getAbsolutePath());
        } catch (Exception e) {
            callback.onFailed(e);
        }
    }
}
