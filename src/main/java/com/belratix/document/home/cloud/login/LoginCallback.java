/*
 * An ImpLoadGet callback whose failure path shows the server message as a toast, using the
 * activity of the LoginClickHandler it reaches through its holder.
 */
package com.belratix.document.home.cloud.login;

import android.util.Log;

import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;

class LoginCallback implements ImpLoadGet {
    /**
     * The toast's context is reached through holder.outer.activity.
     */
    final LoginCallbackHolder holder;
    LoginCallback(LoginCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void getLoadSuccess(String resursMessage) {
        Log.e("11111", "222222");
    }

    @Override
    public void getCode() {

    }

    @Override
    public void getLoadFail(String resursMessage) {
        ToastUtil.showToast(holder.outer.activity.getApplicationContext(), resursMessage);
    }
};
