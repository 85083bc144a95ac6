package com.belratix.document;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

public class FileManagerUtility {
    /**
     * The root scanned for documents: the external storage directory.
     */
    public static String getDefaultPath(Context context) {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Folders first, then by name ignoring case.
     */
    public static void sortFiles(File[] files) {
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
    }

    /**
     * The paths as Files, in the same order; null when there is no vector.
     */
    public static File[] vectorToFileArray(Vector<String> paths) {
        if (paths == null) {
            return null;
        }
        File[] files = new File[paths.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(paths.get(i));
        }
        return files;
    }
}
