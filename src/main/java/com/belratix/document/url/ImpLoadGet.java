package com.belratix.document.url;

/**
 * Result of an OKHttpUtil request, delivered on the main thread. getCode means the token had
 * expired and has been renewed, so the caller may send its request again.
 */
public interface ImpLoadGet {
    void getLoadSuccess(String body);

    void getLoadFail(String msg);

    void getCode();
}
