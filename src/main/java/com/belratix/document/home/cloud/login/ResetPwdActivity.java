/*
 * A screen where the user types a new password twice and submits it with the verification code and
 * account it was launched with. instance() puts those two values into the Intent as extras, and
 * onCreate inflates the layout and reads them back. onClick checks the inputs locally before
 * posting a resetPassword request through OKHttpUtil. The reply arrives through three callbacks:
 * success shows a toast and opens the password-login screen after a short delay, failure shows the
 * error as a toast, and getCode sends the user to LoginActivity.
 */
package com.belratix.document.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.belratix.document.BaseActivity;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.tools.InputCheckUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both are copied from the launching Intent in initData and sent to the server unchanged; each
     * is null if the caller left that extra out.
     */
    String verifyCode, account;
    private EditText pw1Edt;
    private EditText pw2Edt;
    Context mContext;
    /**
     * A new dialog is made on each submit and passed to OKHttpUtil with the request.
     */
    private WaitShowDialog waitShowDialog;

    /**
     * Reads the same keys that instance() writes; onCreate runs this before any click can use the
     * values.
     */
    private void initData() {
        verifyCode = getIntent().getStringExtra("verifyCode");
        account = getIntent().getStringExtra("account");
    }

    private void initView() {

        // Kept as a field so the anonymous callbacks below can reach the activity, where a bare
        // this would mean the callback object.
        mContext = this;
        findViewById(R.id.btn_true).setOnClickListener(this);
        findViewById(R.id.iv_add_back).setOnClickListener(this);
        pw1Edt = (EditText) findViewById(R.id.et_pwd_1);
        pw2Edt = (EditText) findViewById(R.id.et_pwd_2);
    }

    /**
     * Static launcher: callers pass the code and account here so that initData can read them back
     * under the same keys.
     */
    public static void instance(Context mContext, String verifyCode, String account) {
        Intent intent = new Intent(mContext, ResetPwdActivity.class);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("account", account);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_back:
                finish();
                break;
            case R.id.btn_true:
                // trim() removes surrounding whitespace, so an entry of three spaces becomes ""
                // and triggers the first prompt.
                String pw1 = pw1Edt.getText().toString().trim();
                String pw2 = pw2Edt.getText().toString().trim();
                // Checks run in order: first field empty, second field empty, then equality; with
                // both fields blank only the first prompt is shown.
                if ("".equals(pw1)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入密码");
                } else if ("".equals(pw2)) {
                    ToastUtil.showToast(getApplicationContext(), "请确认密码");
                } else if (pw1.equals(pw2)) {
                    // CheckPwd returns "" for an accepted password and a message otherwise; a
                    // message is shown and no request is sent.
                    if (!"".equals(InputCheckUtil.CheckPwd(pw1))){
                        ToastUtil.showToast(mContext,InputCheckUtil.CheckPwd(pw1));
                        return;
                    }
                    // The request body has the shape {method: resetPassword, params: {newPassword,
                    // verifyCode, account}}.
                    final JSONObject params = new JSONObject();
                    params.put("newPassword", pw1);
                    params.put("verifyCode", verifyCode);
                    params.put("account", account);
                    final JSONObject JsonRequest = new JSONObject();
                    JsonRequest.put("method", "resetPassword");
                    JsonRequest.put("params", params);
                    waitShowDialog=new WaitShowDialog(mContext,R.style.yozo_ui_dialog_style,"数据请求中..");
                    OKHttpUtil.postString(mContext, "staticA/userservice.do", JsonRequest, waitShowDialog, new ImpLoadGet() {
                        @Override
                        public void getLoadSuccess(String res) {
                            ToastUtil.showToast(getApplication(), "密码修改成功");
                            // new Handler() binds to the Looper of the thread running this
                            // callback; LoginPwdActivity opens with false 500 ms after the toast.
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoginPwdActivity.instance(mContext,false);
                                }
                            }, 500);
                        }

                        @Override
                        public void getLoadFail(String error) {
                            ToastUtil.showToast(getApplicationContext(), error);
                        }

                        // A getCode reply leads to LoginActivity instead of an error toast.
                        @Override
                        public void getCode() {
                            LoginActivity.instance(mContext);
                        }
                    });
                } else {
                    ToastUtil.showToast(getApplicationContext(), "2次密码输入不一致");
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, or findViewById would find
        // nothing.
        setContentView(R.layout.yozo_ui_reset_pwd);
        initData();
        initView();
    }
}
