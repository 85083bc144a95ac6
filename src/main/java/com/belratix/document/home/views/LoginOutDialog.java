/*
 * Logout confirmation dialog. Confirm posts a logout request with the stored account and token.
 * Both success and failure clear the stored account, token and password, finish every activity
 * that ActivityCollector tracks, and open the login screen. Failure also shows a network-error
 * toast and passes false to LoginPwdActivity.instance, while success passes true. Cancel only
 * dismisses.
 */
package com.belratix.document.home.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.belratix.document.home.cloud.login.LoginPwdActivity;
import com.belratix.document.tools.ActivityCollector;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;

public class LoginOutDialog extends Dialog implements View.OnClickListener {
    private Button btn_sure, btn_chanle;
    Context mContext;
    WaitShowDialog waitShowDialog;


    public LoginOutDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The buttons exist only after setContentView, so this must run after it in onCreate.
     */
    private void initView() {
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        btn_chanle = (Button) findViewById(R.id.btn_chanle);
        btn_chanle.setOnClickListener(this);
    }

    /**
     * The account and token are read from preferences on each call, so a repeated request uses the
     * current values.
     */
    public void logout(WaitShowDialog waitShowDialog) {
        String account = SharedPreferencesUtil.getInstance(mContext).getSP("account");
        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");

        JSONObject json = new JSONObject();//创建对象
        json.put("account", account);
        JSONObject loginJson = new JSONObject();//创建对象
        loginJson.put("method", "logout");
        loginJson.put("params", json);
        loginJson.put("token", token);

        OKHttpUtil.postString(mContext, "staticA/userservice.do", loginJson, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                // Sends the same request again with the same wait dialog.
                logout(waitShowDialog);
            }

            @Override
            public void getLoadFail(String msg) {
                // A failed request still signs out locally, so the user always ends up on the
                // login screen.
                ToastUtil.showToast(mContext, "网络错误，请重新登陆");
                SharedPreferencesUtil.getInstance(mContext).removeSP("account");
                SharedPreferencesUtil.getInstance(mContext).removeSP("token");
                SharedPreferencesUtil.getInstance(mContext).removeSP("pwd");
                dismiss();
                ActivityCollector.finishAll();
                LoginPwdActivity.instance(mContext, false);
            }

            @Override
            public void getLoadSuccess(String result) {
                SharedPreferencesUtil.getInstance(mContext).removeSP("account");
                SharedPreferencesUtil.getInstance(mContext).removeSP("token");
                SharedPreferencesUtil.getInstance(mContext).removeSP("pwd");
                dismiss();
                ActivityCollector.finishAll();
                LoginPwdActivity.instance(mContext, true);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_chanle) {
            dismiss();
        } else if (id == R.id.btn_sure) {
            // Each confirm click creates a new wait dialog and sends a new request.
            waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, "数据请求中..");
            logout(waitShowDialog);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_loginout);
        initView();
    }
}
