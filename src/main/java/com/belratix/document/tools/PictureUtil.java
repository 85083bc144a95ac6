package com.belratix.document.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where the avatar photo and its crop are written.
 */
public class PictureUtil {
    public static File getMyPetRootDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "docCloud/avatar");
    }

    public static void mkdirMyPetRootDirectory() {
        getMyPetRootDirectory().mkdirs();
    }

    /**
     * The Uri of the picture chosen with ACTION_PICK.
     */
    public static Uri getImageUri(Context context, Intent data) {
        return data.getData();
    }
}
