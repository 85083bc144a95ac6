/*
 * Bound service that runs the version check and the APK download for the helper. doCheckUpdateTask
 * hands the reply to CheckVersionReqCallBack, which writes versionUpdateModel and calls
 * checkVersionCallBack. doDownLoadTask reads the model's URL, saves the APK under external storage
 * and relays progress to downLoadListener. Its downloading flag stops the helper from unbinding
 * mid-download.
 */
package com.belratix.document.update.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.update.net.RequestManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Headers;

public class VersionUpdateService extends Service {

    private static final String TAG = "VersionUpdateService";

    private LocalBinder binder = new LocalBinder();
    private boolean downLoading = false;
    /**
     * Package-private so CheckVersionReqCallBack can replace it on each reply; it is null before
     * the first reply.
     */
    VersionUpdateModel versionUpdateModel = null;
    private DownLoadListener downLoadListener = null;
    CheckVersionCallBack checkVersionCallBack = null;

    private int progress = 0;

    /**
     * If mkdirs fails, for example because the folder already exists, createNewFile is tried; that
     * returns false without effect when anything with that name exists.
     */
    private String isExistDir(String tempapk) throws IOException {
        File mFile = new File(Environment.getExternalStorageDirectory(), tempapk);// 创建文件夹
        if (!mFile.mkdirs()) {
            mFile.createNewFile();
        }
        return mFile.getAbsolutePath();
    }

    public void doCheckUpdateTask(Context context) {
        RequestManager.getInstance(context).checkVersion(context, new CheckVersionReqCallBack(this));
    }

    public void doDownLoadTask(final Context context) {
        String dir = "";
        try {
            dir = isExistDir("tempapk");
        } catch (IOException e) {
            e.printStackTrace();
            if (downLoadListener != null) {
                downLoadListener.downLoadLatestFailed();
            }
            return;
        }
        // Needs a finished check whose URL the helper stored. For example, a URL ending in
        // /files/app.apk saves as app.apk inside tempapk.
        String response = versionUpdateModel.getUrl();
        String apkName = response.substring(response.lastIndexOf("/") + 1);
        String path = response;

        final File file = new File(dir, apkName);

        // Set before begain, so unBindService already sees a download in progress.
        downLoading = true;
        if (downLoadListener != null) {
            downLoadListener.begain();
        }

        RequestManager.getInstance(context).download(path, file.getAbsolutePath(), new DownloadCallBack() {
            @Override
            public void onSuccess(Headers responseHeaders, String response) {

                File file1 = new File(file.getAbsolutePath());

                SharedPreferencesUtil.getInstance(context).putSP("appPath", file.getAbsolutePath());

                if (downLoadListener != null) {
                    downLoadListener.downLoadLatestSuccess(file1);
                }
                // These are updated after the listener returns, and the helper clears the flag
                // itself with setDownLoading(false) before unbinding.
                progress = 100;
                downLoading = false;

            }

            @Override
            public void inProgress(float percent) {
                // Truncated first, so listeners receive whole percentages.
                progress = (int) percent;
                if (downLoadListener != null) {
                    downLoadListener.inProgress(progress);
                }
            }

            @Override
            public void onError(int statusCode, String response) {
                downLoading = false;
                if (downLoadListener != null) {
                    downLoadListener.downLoadLatestFailed();
                }
            }
        });


    }

    public VersionUpdateModel getVersionUpdateModel() {
        return versionUpdateModel;
    }

    public boolean isDownLoading() {
        return downLoading;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping both listeners stops any later result from reaching the helper.
        setDownLoadListener(null);
        setCheckVersionCallBack(null);
        downLoading = false;
    }

    public void setCheckVersionCallBack(CheckVersionCallBack activity) {
        checkVersionCallBack = activity;
    }

    public void setDownLoadListener(DownLoadListener listener) {
        downLoadListener = listener;
    }

    public void setDownLoading(boolean downLoading) {
        this.downLoading = downLoading;
    }

    public interface CheckVersionCallBack<T> {
        void onSuccess(T data);

        void onError();

        void onClose();
    }

    public interface DownLoadListener {
        void begain();

        void inProgress(float percent);

        void downLoadLatestFailed();

        void downLoadLatestSuccess(File file);
    }

    public interface DownloadCallBack {
        void onSuccess(Headers responseHeaders, String response);

        void inProgress(float percent);

        void onError(int statusCode, String response);
    }

    /**
     * VersionUpdateHelper casts the binder to this class in onServiceConnected to reach the
     * service object directly.
     */
    public class LocalBinder extends Binder {
        public VersionUpdateService getService() {
            return VersionUpdateService.this;
        }
    }
}
