/*
 * Copies a file or folder tree from the app's assets to a path under external storage on a worker
 * thread, then reports the outcome to a callback on the main thread. copyAssetsToSD starts the
 * thread, which runs the recursive copy and turns the shared isSuccess and errorStr fields into a
 * SUCCESS or FAILED message. The main-looper handler reads the callback only when that message
 * arrives, so setCallback may follow the chained call as long as it runs before delivery.
 */
package com.belratix.document.home;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 类说明：实现本地assets目录下的文件复制
 *
 */
public class AssetsFileUtils {

    /**
     * Created on the first getInstance call and kept with that first context; contexts passed to
     * later calls are ignored.
     */
    private static AssetsFileUtils instance;
    private Context context;
    public static String DOWNLOADDIR = Environment.getExternalStorageDirectory() + "/DocStore";
    private static final int SUCCESS = 1;
    private static final int FAILED = 0;

    private AssetsFileOperateCallback callback;

    /**
     * Bound to the main looper, so onSuccess and onFailed run on the UI thread whatever thread
     * sent the message; a FAILED message carries errorStr as its obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback != null) {
                if (msg.what == SUCCESS) {
                    callback.onSuccess();
                }

                if (msg.what == FAILED) {
                    callback.onFailed(msg.obj.toString());
                }
            }
        }
    };

    /**
     * 用户操作回调
     */
    public interface AssetsFileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    public AssetsFileUtils(Context context) {
        this.context = context;
    }

    public static AssetsFileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AssetsFileUtils(context);
        }
        return instance;
    }

    /**
     * Result of the most recent copy step. Each child call overwrites it, so the folder branch
     * collects the children's values into allOk.
     */
    private volatile boolean isSuccess;
    private String errorStr;

    /**
     * 把assets目录下的文件复制到SD卡上
     *
     * @param context 上下文
     * @param src     assets目录下文件路径
     * @param dst     需要复制到SD卡上的位置
     */
    private void copyAssetsToDst(Context context, String src, String dst) {
        try {
            // 获取assets目录下的所有文件及目录名
            String fileNames[] = context.getAssets().list(src);
            if (fileNames.length > 0) {// 如果是目录
                // dst is resolved against the external storage root, not against DOWNLOADDIR.
                File file = new File(Environment.getExternalStorageDirectory(), dst);
                // 如果文件路径不存在
                if (!file.exists()) {
                    file.mkdirs();// 创建文件夹
                }

                boolean allOk = true;
                for (String fileName : fileNames) {
                    // 复制assets下的子文件或者子文件夹到sd卡
                    // 递归调用继续查找
                    if (!src.equals("")) {// assets 文件夹下的目录
                        copyAssetsToDst(context, src + File.separator + fileName, dst + File.separator + fileName);
                    } else {// assets 文件夹
                        copyAssetsToDst(context, fileName, dst + File.separator + fileName);
                    }
                    allOk &= isSuccess;
                }
                // One failed child fails the folder; isSuccess is set false again because a later
                // child may have succeeded and overwritten it.
                if (!allOk) {
                    isSuccess = false;
                    return;
                }
            } else {// 如果是文件
                File file = new File(Environment.getExternalStorageDirectory(), dst);
                // 获取输入流
                InputStream is = context.getResources().getAssets().open(src);
                try {
                    // 创建一个文件输出流，写入到sd卡
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // 读写缓冲区
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        // 从输入流读到文件输出流
                        while ((len = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                        // 刷新缓存区
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }

            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            errorStr = e.getMessage();
            isSuccess = false;
        }
    }


    public AssetsFileUtils copyAssetsToSD(final String srcPath, final String sdPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyAssetsToDst(context, srcPath, sdPath);
                Message msg = (isSuccess) ? handler.obtainMessage(SUCCESS)
                        : handler.obtainMessage(FAILED, errorStr);
                msg.sendToTarget();
            }
        }).start();

        return this;
    }

    public void setCallback(AssetsFileOperateCallback callback) {
        this.callback = callback;
    }
}
