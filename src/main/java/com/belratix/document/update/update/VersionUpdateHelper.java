/*
 * Runs one update check from the UI side. startUpdateVersion binds VersionUpdateService, and
 * onServiceConnected attaches a check callback and a download listener and then starts the check.
 * Those callbacks show a confirm dialog, request storage permissions, download (asking first when
 * not on Wi-Fi) and launch the installer. Results reach the caller through CheckCallBack as the
 * four state constants. The service reference and the two dialogs are shared state, and
 * unBindService only unbinds when neither dialog is showing and no download is running, so the
 * binding lasts through the whole flow.
 */
package com.belratix.document.update.update;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.document.office360.R;
import com.belratix.document.BaseApplication;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.update.entity.ApkMsg;
import com.belratix.document.update.entity.ResultAPk;

import java.io.File;

import rx.Observer;

public class VersionUpdateHelper implements ServiceConnection {

    /**
     * State codes passed to CheckCallBack.callBack: check failed, user declined, no update, update
     * offered.
     */
    public final static int CHECK_FAILD = -1;
    public final static int USER_CANCELED = 0;
    public final static int DONOT_NEED_UPDATE = 1;
    public final static int NEED_UPDATE = 2;


    /**
     * 是否已取消检查
     */
    private static boolean isCanceled = false;
    /**
     * 检查时是否弹窗显示结果
     */
    private boolean toastInfo = false;
    /**
     * 启动时是否显示弹框
     */
    private boolean showDialogOnStart = false;
    /**
     * Optional; every report through it is null-checked, so leaving it unset is allowed.
     */
    private CheckCallBack checkCallBack = null;

    /**
     * 下载进度弹框
     */
    private ProgressDialog progressDialog = null;
    /**
     * 更新确认弹框
     */
    private AlertDialog waitForUpdateDialog = null;

    /**
     * Non-null only while bound; startUpdateVersion will not bind again while it is set, and
     * unBindService clears it after unbinding.
     */
    private VersionUpdateService service = null;
    /**
     * 上下文全局变量
     */
    private Context context;

    /**
     * The context has to be an Activity for the full flow, because the permission request,
     * RxPermissions and the download-failure toast cast it to Activity.
     */
    public VersionUpdateHelper(Context context) {
        this.context = context;
    }

    /**
     * 标记取消，并解绑Service
     */
    private void cancel() {
        // The flag is static, so it is shared by every helper instance until resetCancelFlag
        // clears it.
        isCanceled = true;
        unBindService();
    }

    /**
     * Does nothing if the file is missing. Android 7 and later get a FileProvider URI with a read
     * grant, and below 7 a plain file URI is used. On Android 8 and later without install
     * permission, the method only requests REQUEST_INSTALL_PACKAGES and returns, so nothing
     * installs unless it is called again.
     */
    public static void installApk(File file, Context context) {
        if (!file.exists())
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 执行动作

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
                //处理版本问题
                if (!installAllowed) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 6666);
                    return;
                } else {
                    // setFlags replaces every flag, so on 7 and later the intent carries only the
                    // read grant; only the pre-7 branch sets FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        // If getUriForFile throws for this authority, the catch retries with the
                        // second one, and a failure there propagates to the caller.
                        intent.setDataAndType(FileProvider.getUriForFile(context, "com.document.office360.ui.FILE_PROVIDER", file), "application/vnd.android.package-archive");
                    } catch (Exception e) {
                        intent.setDataAndType(FileProvider.getUriForFile(context, "com.document.office360.fileprovider", file), "application/vnd.android.package-archive");
                    }
                }
            } else {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.document.office360.ui.FILE_PROVIDER", file), "application/vnd.android.package-archive");
                } catch (Exception e) {
                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.document.office360.fileprovider", file), "application/vnd.android.package-archive");
                }
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);// 启动安装ApK
    }

    /**
     * Together with isWaitForUpdate, this makes unBindService and startUpdateVersion treat a
     * visible dialog as busy.
     */
    private boolean isWaitForDownload() {
        return progressDialog != null && progressDialog.isShowing();
    }

    private boolean isWaitForUpdate() {
        return waitForUpdateDialog != null && waitForUpdateDialog.isShowing();
    }

    /**
     * 静态全局变量设置，检查版本重设状态
     */
    public static void resetCancelFlag() {
        isCanceled = false;
    }

    /**
     * 显示不是WIFI状态下的提示弹窗
     */
    private void showNotWifiDownloadDialog() {
        // The dialog cannot be cancelled, so the user must pick one. "Later" unbinds, subject to
        // unBindService's checks, and "continue" starts the download on the still-bound service.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.yozo_ui_update_download_new_version);
        builder.setMessage(R.string.yozo_ui_update_prompt_no_wifi);
        builder.setNegativeButton(R.string.yozo_ui_update_download_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                service.getVersionUpdateModel().isMustUpgrade();
                dialog.cancel();
                unBindService();
            }
        });
        builder.setPositiveButton(R.string.yozo_ui_update_download_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                service.doDownLoadTask(context);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 结束Service，解绑定Service
     */
    private void unBindService() {
        // If a dialog is showing or a download is running, the call does nothing, and a later
        // dialog choice or download result has to call it again. Nulling service lets a later
        // startUpdateVersion bind anew.
        if (!isWaitForUpdate() && !isWaitForDownload() && service != null && !service.isDownLoading()) {
            Log.d("VersionUpdateService", "unBindService");
            context.unbindService(this);
            service = null;
        }
    }

    /**
     * 连接到Service
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast to LocalBinder only works for an in-process binding, so helper and service
        // share the same objects.
        service = ((VersionUpdateService.LocalBinder) binder).getService();
        service.setCheckVersionCallBack(new VersionUpdateService.CheckVersionCallBack<ResultAPk>() {
            @Override
            public void onClose() {
                // Unbinds first, then reports USER_CANCELED.
                unBindService();
                if (checkCallBack != null) {
                    checkCallBack.callBack(USER_CANCELED);
                }
                return;
            }

            /**
             * @param data 接到版本更新数据
             */
            @Override
            public void onSuccess(ResultAPk data) {
                // CheckVersionReqCallBack created this model just before calling onSuccess, so
                // needUpgrade reflects this reply's result field.
                VersionUpdateModel model = service.getVersionUpdateModel();
                if (!model.isNeedUpgrade()) {
                    if (toastInfo) {
                        Toast.makeText(context, context.getString(R.string.yozo_ui_update_no_new_version), Toast.LENGTH_SHORT).show();
                    }
                    if (checkCallBack != null) {
                        checkCallBack.callBack(DONOT_NEED_UPDATE);
                    }
                    // recentTime records, in milliseconds since the epoch, when a check last found
                    // nothing or the user postponed.
                    SharedPreferencesUtil.getInstance(context).putLongSP("recentTime", System.currentTimeMillis());
                    // No dialog is showing on this path, so the unbind inside cancel() goes
                    // through unless a download is running.
                    cancel();
                    return;
                }

                if (checkCallBack != null) {
                    checkCallBack.callBack(NEED_UPDATE);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.yozo_ui_update_version_update);
                // Shows the content of the first APK message. An empty list throws here, and
                // because onSuccess runs inside CheckVersionReqCallBack's try, CHECK_FAILD is then
                // reported after NEED_UPDATE was already sent.
                builder.setMessage(((ApkMsg) data.getMsg().getApkmessages().get(0)).getConent());

                // The URL is stored before any download; doDownLoadTask reads it back and names
                // the file after its last path segment.
                model.setUrl(data.getMsg().getPath());

                builder.setPositiveButton(R.string.yozo_ui_update_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first lets isWaitForUpdate turn false. RxPermissions then
                        // emits a single Boolean that is true only when both storage permissions
                        // are granted.
                        dialog.cancel();
                        new RxPermissions((Activity) context)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        if (aBoolean) {
                                            // On Wi-Fi the download starts at once; otherwise
                                            // showNotWifiDownloadDialog asks first.
                                            if (NetUtil.isWifi(context)) {
                                                service.doDownLoadTask(context);
                                            } else {
                                                showNotWifiDownloadDialog();
                                            }
                                        } else {
                                            // On denial only a toast is shown, and nothing on this
                                            // path unbinds the service.
                                            ToastUtil.showToast(context, context.getString(R.string.yozo_ui_update_prompt_permission));
                                        }
                                    }
                                });

                    }
                });
                // A forced upgrade gets no "later" button, and with setCancelable(false) updating
                // is the only choice.
                if (!model.isMustUpgrade()) {
                    builder.setNegativeButton(R.string.yozo_ui_update_update_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Records the time like the no-update path, then marks the check
                            // cancelled and unbinds. The unbind can succeed because this dialog is
                            // dismissed just before.
                            SharedPreferencesUtil.getInstance(context).putLongSP("recentTime", System.currentTimeMillis());
                            dialog.cancel();
                            cancel();
                            if (checkCallBack != null) {
                                checkCallBack.callBack(USER_CANCELED);
                            }
                        }
                    });
                }
                builder.setCancelable(false);
                // Keeping the dialog in this field is what lets isWaitForUpdate hold the binding
                // while it is open.
                waitForUpdateDialog = builder.create();
                waitForUpdateDialog.show();
            }

            /**
             * 异常，显示提示，并解绑Service
             */
            @Override
            public void onError() {
                // The toast appears only when toastInfo is set; unbinding and reporting
                // CHECK_FAILD happen either way.
                if (toastInfo) {
                    Toast.makeText(context, context.getString(R.string.yozo_ui_update_prompt_check), Toast.LENGTH_SHORT).show();
                }
                unBindService();
                if (checkCallBack != null) {
                    checkCallBack.callBack(CHECK_FAILD);
                }
            }
        });
        /**
         * 下载监听CallBack
         */
        service.setDownLoadListener(new VersionUpdateService.DownLoadListener() {
            /**
             * 下载开始
             */
            @Override
            public void begain() {
                // A new non-cancellable dialog is made for each download, and while it shows
                // unBindService will not unbind.
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(context.getString(R.string.yozo_ui_update_prompt_downloading));
                progressDialog.show();
            }

            /**
             * 下载进度
             */
            @Override
            public void inProgress(float progress) {
                if (progressDialog != null) {
                    // The value is a percentage, so the maximum is fixed at 100 and the float is
                    // truncated: 57.9 shows as 57.
                    progressDialog.setMax(100);
                    progressDialog.setProgress((int) progress);
                }
            }

            /**
             * 下载失败
             */
            @Override
            public void downLoadLatestFailed() {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // Clears the service's flag before unBindService, which refuses to unbind while it
                // is set.
                service.setDownLoading(false);
                unBindService();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted through runOnUiThread so the toast is shown on the main thread
                        // whichever thread delivers this callback.
                        ToastUtil.showToast(BaseApplication.getContext(), context.getString(R.string.yozo_ui_update_download_fail));
                    }
                });
            }

            /**
             * 下载成功，调用安装
             */
            @Override
            public void downLoadLatestSuccess(File file) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // As in the failure path, the flag is cleared before unbinding. On Android 8 and
                // later without install permission, installApk only requests the permission.
                service.setDownLoading(false);
                installApk(file, context);
                unBindService();
            }
        });
        // The check starts only after both listeners are attached, so the reply finds them in
        // place.
        service.doCheckUpdateTask(context);
    }

    /**
     * Service断开，关闭弹框并释放引用
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls this when the connection is lost, not after unbindService. Closing the
        // dialogs and detaching the listeners keeps late callbacks away, and clearing context
        // makes later startUpdateVersion calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (waitForUpdateDialog != null && waitForUpdateDialog.isShowing()) {
            waitForUpdateDialog.cancel();
        }
        if (service != null) {
            service.setDownLoadListener(null);
            service.setCheckVersionCallBack(null);
        }
        service = null;
        context = null;
    }

    public void setCheckCallBack(CheckCallBack checkCallBackListener) {
        checkCallBack = checkCallBackListener;
    }


    /**
     * 设置启动时是否显示弹框
     *
     * @param showDialogOnStart
     */
    public void setShowDialogOnStart(boolean showDialogOnStart) {
        this.showDialogOnStart = showDialogOnStart;
    }

    /**
     * 设置检测版本时是否Toast提示结果
     *
     * @param toastInfo 是否提示
     */
    public void setToastInfo(boolean toastInfo) {
        // Read by the no-update and error paths to decide whether to toast.
        this.toastInfo = toastInfo;
    }

    public void startUpdateVersion() {
        Log.d("VersionUpdateService", "startUpdateVersion");
        // Binds only when idle: no dialog showing, not already bound, and context not cleared by a
        // disconnect. The flow continues in onServiceConnected.
        if (!isWaitForUpdate() && !isWaitForDownload() && service == null && context != null) {
            context.bindService(new Intent(context, VersionUpdateService.class), this, Context.BIND_AUTO_CREATE);
            Log.d("VersionUpdateService", "bindService");
        }
    }

    /**
     * 停止检查，解绑Service
     */
    public void stopUpdateVersion() {
        Log.d("VersionUpdateService", "stopUpdateVersion");
        // Subject to unBindService's checks, so nothing happens while a dialog shows or a download
        // runs.
        unBindService();
    }

    /**
     * One check can call this more than once, for example NEED_UPDATE and then USER_CANCELED when
     * the user postpones.
     */
    public interface CheckCallBack {
        void callBack(int state);
    }
}
