/*
 * Checks for a newer app version and downloads the APK, using one OkHttp client held by a lazily
 * created singleton. checkVersion sends the installed versionCode to a path built by
 * OKHttpUtil.url and parses the JSON reply into ResultAPk. It passes the outcome to deliver, which
 * picks success or failure on the main thread. download streams the body to destPath, reports
 * percentages as chunks arrive, and deletes the partial file when a read or write fails.
 */
package com.belratix.document.update.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.belratix.document.update.entity.ResultAPk;
import com.belratix.document.update.update.VersionUpdateService;
import com.belratix.document.url.OKHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server (the serverUrl setting) for a newer version, with the callback on the main
 * thread, and downloads the new APK, with the callbacks on the download thread.
 */
public class RequestManager {
    private static RequestManager instance;
    private OkHttpClient client = new OkHttpClient();
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads making the first call at the same time still end up with
     * one instance.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void checkVersion(Context context, final ReqCallBack<ResultAPk> callBack) {
        // Stays 0 when the package lookup fails, so the server is then asked with versionCode=0.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For installed version 12 the relative path is "staticA/checkVersion.do?versionCode=12",
        // joined to the configured server address.
        String url = OKHttpUtil.url(context, "staticA/checkVersion.do?versionCode=" + versionCode);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No result, so deliver reports the IOException message, which can be null.
                deliver(callBack, null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that an error reply's text is still
                // available for the failure message.
                String body = response.body().string();
                ResultAPk result = null;
                try {
                    // A non-2xx status gives null without parsing, and malformed JSON makes
                    // fastjson throw a RuntimeException, which is caught here and also leaves
                    // null.
                    result = response.isSuccessful() ? JSON.parseObject(body, ResultAPk.class) : null;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // The error text is used only when result is null. A 404 reply gives "404 <body>",
                // and a 200 reply that would not parse gives "200 <body>".
                deliver(callBack, result, response.code() + " " + body);
            }
        });
    }

    private void deliver(final ReqCallBack<ResultAPk> callBack, final ResultAPk result, final String errorMsg) {
        // Posting to the main looper's handler makes both callbacks run on the UI thread,
        // whichever OkHttp thread delivered the reply.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callBack.onReqSuccess(result);
                } else {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }

    public void download(String url, final String destPath, final VersionUpdateService.DownloadCallBack callBack) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 0 marks a connection failure that has no HTTP status.
                callBack.onError(0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    callBack.onError(response.code(), response.message());
                    return;
                }
                FileOutputStream out = null;
                try {
                    // OkHttp gives -1 when the length is unknown, which turns off percentage
                    // reporting below.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    out = new FileOutputStream(destPath);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // With a known length, 4096 bytes done of 16384 reports 25.0. An unknown
                        // length gives no progress calls at all.
                        if (total > 0) {
                            callBack.inProgress(done * 100f / total);
                        }
                    }
                    out.close();
                    in.close();
                    // Runs on OkHttp's thread after both streams are closed, so the file at
                    // destPath is complete.
                    callBack.onSuccess(response.headers(), destPath);
                } catch (IOException e) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Releases the connection before the partial file is removed.
                    response.close();
                    // Deletes the partial download so no truncated APK is left at destPath.
                    new File(destPath).delete();
                    // The code is the response's own status, such as 200, because the failure
                    // happened while reading the body.
                    callBack.onError(response.code(), e.getMessage());
                }
            }
        });
    }

    public interface ReqCallBack<T> {
        void onReqSuccess(T result);

        void onReqFailed(String errorMsg);
    }
}
