/*
 * Sends JSON and multipart requests to the document server with OkHttp, applies its errorCode
 * rules, renews an expired token by logging in again, and downloads files. One client with a
 * per-host cookie jar carries the posts, the uploads and the captcha image, so a cookie set by one
 * response goes with later requests. A second client without cookies does downloads. Network
 * callbacks arrive on OkHttp threads, and deliver moves results to the main thread, closing the
 * wait dialog first.
 */
package com.belratix.document.url;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belratix.document.BaseApplication;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.document.office360.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests to the document service. Paths are relative to the server address, which is the
 * preference "serverUrl" or else the string yozo_ui_server_url. A request body is
 * {method, params, token}; a reply {errorCode, errorMessage, result} with errorCode 0 is a success.
 */
public class OKHttpUtil {
    /**
     * Evaluated once when the class loads; downloadFileProgress creates the folder when it is
     * first needed.
     */
    public static final String CLOUD_DOWN_PATH = Environment.getExternalStorageDirectory() + File.separator + "docCloud" + File.separator + "download";
    /** errorCode the server sends when the token has expired. */
    private static final String TOKEN_EXPIRED = "2";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Main-looper handler; every ImpLoadGet callback goes through it, so the callbacks run on the
     * UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Host name to the latest cookie list received from it. OkHttp threads read and write it, so
     * every access synchronizes on the map.
     */
    private static final Map<String, List<Cookie>> cookies = new HashMap<>();
    private static final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            synchronized (cookies) {
                // Replaces the host's earlier list rather than merging, so a cookie missing from
                // the latest list is dropped.
                cookies.put(url.host(), list);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            synchronized (cookies) {
                // Cookies are matched by host alone, with no check of path or expiry. A cookie
                // from the captcha GET to a host therefore goes with every later request to that
                // host.
                List<Cookie> list = cookies.get(url.host());
                // Hosts with no stored cookies get a new empty list instead of null.
                return list != null ? list : new ArrayList<Cookie>();
            }
        }
    }).build();
    /**
     * Plain client with no cookie jar, used only for downloads.
     */
    private static final OkHttpClient client2 = new OkHttpClient();

    public static String url(Context context, String relPath) {
        String base = SharedPreferencesUtil.getInstance(context).getSP("serverUrl");
        if ("".equals(base)) {
            base = context.getString(R.string.yozo_ui_server_url);
        }
        // With a base of "srv/" or "srv", "staticA/a.do" becomes "srv/staticA/a.do" either way,
        // because a slash is added only when the base lacks one.
        return base.endsWith("/") ? base + relPath : base + "/" + relPath;
    }

    public static void postString(Context context, String relPath, JSONObject body, WaitShowDialog dialog, ImpLoadGet callBack) {
        // relogin true: an expired-token reply triggers a login and then getCode instead of
        // getLoadFail.
        post(context, relPath, body, dialog, callBack, true);
    }

    /**
     * Like postString; the session cookie set by returnBitmap (the captcha) goes with it.
     */
    public static void postRequestRegister(Context context, String relPath, JSONObject body, WaitShowDialog dialog, ImpLoadGet callBack) {
        // Differs from postString only in passing relogin false, so an expired-token errorCode
        // reaches getLoadFail with the server's errorMessage.
        post(context, relPath, body, dialog, callBack, false);
    }

    private static void post(final Context context, final String relPath, JSONObject body, final WaitShowDialog dialog, final ImpLoadGet callBack, final boolean relogin) {
        // The dialog is shown only if it is not already up; deliver closes it when the reply is
        // handled.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        Request request = new Request.Builder().url(url(context, relPath)).post(RequestBody.create(JSON, body.toJSONString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failure, reported with a fixed message instead of the exception
                // text.
                deliver(dialog, callBack, 1, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so the body cannot be read again.
                String text = response.body().string();
                JSONObject res;
                try {
                    // A reply that is not a JSON object, or text that fastjson cannot parse,
                    // leaves res null and is reported as a server error.
                    res = JSONObject.parseObject(text);
                } catch (Exception e) {
                    res = null;
                }
                if (res == null) {
                    deliver(dialog, callBack, 1, "服务器返回错误");
                } else if ("0".equals(res.getString("errorCode"))) {
                    deliver(dialog, callBack, 0, text);
                } else if (relogin && TOKEN_EXPIRED.equals(res.getString("errorCode"))) {
                    // The original errorMessage is passed along so that a failed renewal still
                    // reports the server's reason for the first request.
                    relogin(context, dialog, callBack, res.getString("errorMessage"));
                } else {
                    deliver(dialog, callBack, 1, res.getString("errorMessage"));
                }
            }
        });
    }

    /**
     * Logs in again with the stored account and password, stores the new token, then asks the
     * caller to retry through getCode.
     */
    private static void relogin(final Context context, final WaitShowDialog dialog, final ImpLoadGet callBack, final String msg) {
        // The saved account and password are reused. The verifyCode is left blank because no
        // captcha is fetched on this path.
        final SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        JSONObject params = new JSONObject();
        params.put("account", sp.getSP("account"));
        params.put("password", sp.getSP("pwd"));
        params.put("verifyCode", "");
        JSONObject body = new JSONObject();
        body.put("method", "appLogin");
        body.put("params", params);
        // Posted with relogin false, so an expired answer to the login itself goes to getLoadFail
        // instead of starting another login. The dialog is null here because the caller's dialog
        // stays open until the outer deliver closes it.
        post(context, "staticA/userservice.do", body, null, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String json) {
                // The new token and user id come from the reply's result object and replace the
                // stored ones before the caller is told to retry.
                JSONObject result = JSONObject.parseObject(json).getJSONObject("result");
                sp.putSP("token", result.getString("token"));
                sp.putSP("id", result.getString("id"));
                // what 2 makes deliver call getCode, telling the original caller to send its
                // request again with the new token.
                deliver(dialog, callBack, 2, null);
            }

            @Override
            public void getLoadFail(String str) {
                // Reports the first request's errorMessage, not the login's failure text.
                deliver(dialog, callBack, 1, msg);
            }

            // Left empty: a post with relogin false never calls relogin, so what 2 never reaches
            // this listener.
            @Override
            public void getCode() {
            }
        }, false);
    }

    /**
     * what 0 calls getLoadSuccess, 1 calls getLoadFail, and any other value calls getCode. The
     * dialog is closed even when callBack is null.
     */
    private static void deliver(final WaitShowDialog dialog, final ImpLoadGet callBack, final int what, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callBack == null) {
                    return;
                }
                if (what == 0) {
                    callBack.getLoadSuccess(text);
                } else if (what == 1) {
                    callBack.getLoadFail(text);
                } else {
                    callBack.getCode();
                }
            }
        });
    }

    /**
     * Synchronous GET of an image (the captcha); its cookie is kept for postRequestRegister.
     */
    public static Bitmap returnBitmap(Context context, String absUrl) {
        // execute() blocks the calling thread until the reply arrives, so this must be called off
        // the main thread.
        try {
            Response response = client.newCall(new Request.Builder().url(absUrl).build()).execute();
            try {
                // decodeStream gives null when the bytes are not a decodable image.
                return BitmapFactory.decodeStream(response.body().byteStream());
            } finally {
                // The body is closed in finally, so the connection is released even when decoding
                // throws.
                response.body().close();
            }
        } catch (Exception e) {
            // Any failure, including a malformed URL or an I/O error, gives null instead of an
            // exception.
            return null;
        }
    }

    /**
     * Multipart upload: the file as "file" and the request JSON as "json". An expired token is
     * renewed as postString renews it, and the upload is sent again with the new token; the
     * callback gets the answer to that, or the expired answer when the renewal fails.
     */
    public static void getFilesRequest(final String relPath, final File file, final JSONObject json, final Callback callback) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .addFormDataPart("json", json.toJSONString()).build();
        // The application context is used to resolve the server address because this method takes
        // no Context.
        final Context context = BaseApplication.getContext();
        client.newCall(new Request.Builder().url(url(context, relPath)).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String text = response.body().string();
                // The body was used up by string(), so the response is rebuilt around the same
                // text and content type; the callback can then read the body again.
                final Response answer = response.newBuilder().body(ResponseBody.create(response.body().contentType(), text)).build();
                JSONObject res;
                try {
                    res = JSONObject.parseObject(text);
                } catch (Exception e) {
                    res = null;
                }
                // Non-JSON replies and every errorCode other than the expired one go straight to
                // the callback, which then runs on the OkHttp thread.
                if (res == null || !TOKEN_EXPIRED.equals(res.getString("errorCode"))) {
                    callback.onResponse(call, answer);
                    return;
                }
                // The relogin callbacks come through deliver, so the retry or the failure answer
                // starts from the main thread.
                relogin(context, null, new ImpLoadGet() {
                    // Left empty: relogin reports only through getCode or getLoadFail.
                    @Override
                    public void getLoadSuccess(String result) {
                    }

                    @Override
                    public void getLoadFail(String msg) {
                        // On a failed renewal the caller receives the saved expired answer. An
                        // IOException thrown by its handler is turned into onFailure.
                        try {
                            callback.onResponse(call, answer);
                        } catch (IOException e) {
                            callback.onFailure(call, e);
                        }
                    }

                    @Override
                    public void getCode() {
                        // The caller's JSON object is changed in place so that it carries the new
                        // token. The whole multipart request is then rebuilt and sent again,
                        // reading the file afresh.
                        json.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
                        getFilesRequest(relPath, file, json, callback);
                    }
                }, res.getString("errorMessage"));
            }
        });
    }



    /**
     * Saves url into downLocalPath (CLOUD_DOWN_PATH when null) under name; success gets the local path.
     */
    public static void downloadFile(String url, String name, String downLocalPath, final WaitShowDialog dialog, final ImpLoadGet callBack) {
        // Adapts the progress callback to ImpLoadGet: progress is dropped, and success or failure
        // goes through deliver, so it runs on the main thread and closes the dialog.
        downloadFileProgress(url, name, downLocalPath, dialog, new ProgressCallBack() {
            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void success(String localPath) {
                deliver(dialog, callBack, 0, localPath);
            }

            @Override
            public void fail(String msg) {
                deliver(dialog, callBack, 1, msg);
            }
        });
    }

    public static void downloadFileProgress(String url, String name, String downLocalPath, WaitShowDialog dialog, final ProgressCallBack callBack) {
        // With a null downLocalPath and name "a.docx", the file is CLOUD_DOWN_PATH/a.docx.
        final File file = new File(downLocalPath != null ? downLocalPath : CLOUD_DOWN_PATH, name);
        client2.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status fails with the HTTP reason phrase, and no file is created.
                if (!response.isSuccessful()) {
                    callBack.fail(response.message());
                    return;
                }
                FileOutputStream out = null;
                try {
                    // Creates any missing folders. When the folder already exists mkdirs returns
                    // false, and the result is not needed.
                    file.getParentFile().mkdirs();
                    // -1 when the server sends no length; it is passed on as total unchanged.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    // An existing file with the same name is overwritten.
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Called on the OkHttp thread after each read, which can return fewer than
                        // 8192 bytes. A 20000-byte file whose reads fill the buffer reports 8192,
                        // 16384 and 20000.
                        callBack.onProgress(done, total);
                    }
                    out.close();
                    in.close();
                    callBack.success(file.getPath());
                } catch (IOException e) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Removes the partial file so a failed download leaves nothing at the target
                    // path.
                    file.delete();
                    callBack.fail(e.getMessage());
                } finally {
                    // Runs on both the success and the failure path, releasing the connection.
                    response.body().close();
                }
            }
        });
    }

    /**
     * The client downloads use; cancelling its calls stops them.
     */
    public static OkHttpClient getClient2() {
        return client2;
    }
}
