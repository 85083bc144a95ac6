package com.belratix.document.url;

/**
 * Download progress (called on the download thread), then success with the local path or fail.
 */
public interface ProgressCallBack {
    void onProgress(long progress, long total);

    void success(String localPath);

    void fail(String msg);
}
