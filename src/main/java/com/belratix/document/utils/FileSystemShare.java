/*
 * Shares a local file with a chosen app through an ACTION_SEND intent limited to one package;
 * isAppInstalled lets the caller check first that the target is present. The four constants are
 * the package names of the supported targets.
 */
package com.belratix.document.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Sends a local file to one app (mail, WeChat, QQ, DingTalk) with ACTION_SEND.
 */
public class FileSystemShare {
    public static final String share_pachage_email = "com.android.email";
    public static final String share_pachage_wechat = "com.tencent.mm";
    public static final String share_pachage_qq = "com.tencent.mobileqq";
    public static final String share_pachage_ding = "com.alibaba.android.rimet";

    /**
     * Looks the package up with flags 0. A missing package throws NameNotFoundException, which
     * becomes false.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareFile(Context context, String path, String pkg) {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.document.office360.ui.FILE_PROVIDER", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A wildcard type, so the target app decides from the file itself how to handle it.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI. NEW_TASK lets a non-Activity
        // context start the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limits delivery to one package. If that app is not installed, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage(pkg);
        context.startActivity(intent);
    }
}
