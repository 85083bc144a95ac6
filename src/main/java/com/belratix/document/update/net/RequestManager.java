package com.belratix.document.update.net;

import android.content.Context;

import com.belratix.document.update.update.VersionUpdateService;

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
 * Downloads the new APK; the callbacks run on the download thread.
 */
public class RequestManager {
    private static RequestManager instance;
    private OkHttpClient client = new OkHttpClient();

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void download(String url, final String destPath, final VersionUpdateService.DownloadCallBack callBack) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    callBack.onError(response.code(), response.message());
                    return;
                }
                try {
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(destPath);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            callBack.inProgress(done * 100f / total);
                        }
                    }
                    out.close();
                    in.close();
                    callBack.onSuccess(response.headers(), destPath);
                } catch (IOException e) {
                    new File(destPath).delete();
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
