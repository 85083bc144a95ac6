/*
 * A sign-up screen that takes a password typed twice and registers it with the code and account
 * passed in through instance(). A button click checks the two fields, builds an smsSignup request
 * and posts it through OKHttpUtil with a wait dialog. On success, result.token from the reply is
 * saved in SharedPreferences with the account and password, and then MainActivity is opened.
 * Failures are shown as toasts, and getCode leads to LoginActivity.
 */
package com.belratix.document.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.belratix.document.BaseActivity;
import com.belratix.document.MainActivity;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.tools.InputCheckUtil;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {

    EditText mPassET, mEditSureText;
    /**
     * code holds the verification code from the Intent and goes out under the key verifyCode; both
     * values are null if the caller did not supply them.
     */
    String code,account;
    Context mContext;
    private WaitShowDialog waitShowDialog;

    /**
     * Reads the keys "code" and "account", which match what instance() writes.
     */
    private void initDate() {
        code = getIntent().getStringExtra("code");
        account=getIntent().getStringExtra("account");
    }

    private void initView() {
        // Kept so the anonymous callbacks can refer to the activity rather than to themselves.
        mContext = this;
        mPassET = (EditText) findViewById(R.id.et_pwd);
        mEditSureText = (EditText) findViewById(R.id.et_pwd_sure);
        // Only the confirm button gets a listener, so onClick handles just that id.
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    public static void instance(Context mContext, String code,String account) {
        Intent intent = new Intent(mContext, SetPwdActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("account",account);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // trim() removes surrounding whitespace, so a field of spaces counts as empty.
                String pass = mPassET.getText().toString().trim();
                String endPass = mEditSureText.getText().toString().trim();
                // Either field blank gives one shared prompt; the mismatch check runs only once
                // both are non-empty.
                if (pass.equals("") || endPass.equals("")) {
                    ToastUtil.showToast(mContext, "请输入密码");
                } else if (!pass.equals(endPass)) {
                    ToastUtil.showToast(mContext, "2次输入的密码不一致");
                } else if (pass.equals(endPass)) {
                    // CheckPwd returns "" when the password passes and a message otherwise; the
                    // message is shown and the request is not sent.
                    if (!"".equals(InputCheckUtil.CheckPwd(pass))){
                        ToastUtil.showToast(mContext,InputCheckUtil.CheckPwd(pass));
                        return;
                    }
                    // The request body is {method: smsSignup, params: {account, verifyCode,
                    // nickname: "", password}}; the nickname is always sent empty.
                    final JSONObject params = new JSONObject();
                    params.put("account", account);
                    params.put("verifyCode", code);
                    params.put("nickname", "");
                    params.put("password", pass);
                    final JSONObject JsonRequest = new JSONObject();
                    JsonRequest.put("method", "smsSignup");
                    JsonRequest.put("params", params);
                    waitShowDialog=new WaitShowDialog(mContext,R.style.yozo_ui_dialog_style,"数据请求中..");
                    OKHttpUtil.postString(mContext, "staticA/userservice.do", JsonRequest,waitShowDialog, new ImpLoadGet() {
                        @Override
                        public void getLoadSuccess(String res) {
                            // Expects a reply such as {result: {token: ...}}; the token is read
                            // from the nested result object.
                            JSONObject root = JSONObject.parseObject(res);
                            JSONObject result = root.getJSONObject("result");
                            // All three values are written before MainActivity is started.
                            SharedPreferencesUtil.getInstance(mContext).putSP("token", result.getString("token"));
                            SharedPreferencesUtil.getInstance(mContext).putSP("account", account);
                            SharedPreferencesUtil.getInstance(mContext).putSP("pwd", pass);
                            MainActivity.instance(mContext);
                        }

                        @Override
                        public void getLoadFail(String error) {
                            ToastUtil.showToast(mContext, error);
                        }

                        @Override
                        public void getCode() {
                            LoginActivity.instance(mContext);
                        }
                    });
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before initView, because the view lookups need the inflated
        // layout.
        setContentView(R.layout.yozo_ui_set_pwd);
        initDate();
        initView();
    }
}
