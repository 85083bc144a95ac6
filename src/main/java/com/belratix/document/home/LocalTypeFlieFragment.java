package com.belratix.document.home;

import android.content.Context;

import com.belratix.document.home.model.FileModel;

/**
 * The local files list; the editor records a saved file through savaDbData.
 */
public class LocalTypeFlieFragment {

    /** Records path (named name, cloud id id) as the latest opened file, like an open from the list. */
    public static void savaDbData(Context context, String path, String name, String id) {
        FileModel fileModel = new FileModel();
        fileModel.setDisplayPath(path);
        fileModel.setName(name);
        FileOpenInfoFragment.savaDbData(context, fileModel, id);
    }
}
