/*
 * Checks run in order and the first failure is toasted: old, new and confirmation must be
 * non-empty, the two new entries must match, and the new password must differ from the old. Then
 * InputCheckUtil.CheckPwd must return an empty message. Only then is a wait dialog created and
 * modifyPassword posts the account, old and new passwords with the stored token. The dialog goes
 * to postString along with the request.
 */
package com.belratix.document.home.my;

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
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.widget.CustomTitleBar;

/**
 * Password change screen. On success it replaces the stored id and token with those from the
 * response, and the stored password with the new one.
 */
public class ChangePwdActivity extends BaseActivity implements
        View.OnClickListener {
    Context mContext;
    CustomTitleBar mCustomTitleBar;
    EditText oldPwdEdt;
    EditText newPwd1Edt;
    EditText newPwd2Edt;
    /**
     * A new dialog is created for each valid submission and handed to postString.
     */
    private WaitShowDialog	waitShowDialog;
    private void initView() {
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.title_name);
        mCustomTitleBar.getTitleBarLeftBtn().setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });
        mContext = this;
        oldPwdEdt = (EditText) findViewById(R.id.et_old_pwd);
        newPwd1Edt = (EditText) findViewById(R.id.et_pwd_1);
        newPwd2Edt = (EditText) findViewById(R.id.et_pwd_2);
        findViewById(R.id.btn_true).setOnClickListener(this);
    }

    public static void instance(Context context) {
        context.startActivity(new Intent(context, ChangePwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_change_pwd);
        initView();
    }

    /**
     * The waitShowDialog parameter shadows the field; the callback's retry uses this parameter.
     */
    public void modifyPassword(final String strOld,final String strNew1,WaitShowDialog waitShowDialog) {

        JSONObject p = new JSONObject();
        p.put("account",SharedPreferencesUtil.getInstance(this).getSP("account"));
        p.put("password",strOld);
        p.put("newPassword",strNew1);
        JSONObject j = new JSONObject();
        j.put("method", "modifyPassword");
        j.put("params", p);
        j.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));

        OKHttpUtil.postString(this,"staticA/userservice.do",j,waitShowDialog , new ImpLoadGet() {
            @Override
            public void getCode() {
                // Retries with the same passwords and the same dialog instance, rebuilding the
                // JSON from current preferences.
                modifyPassword(strOld, strNew1,waitShowDialog);
            }

            @Override
            public void getLoadFail(String error) {
                ToastUtil.showToast(getApplicationContext(), error);
            }

            @Override
            public void getLoadSuccess(String response) {

                JSONObject jsonObject = JSONObject.parseObject(response);
                // Here "result" is read as a JSON object holding id and token, not as plain text
                // as in the name change.
                JSONObject j= jsonObject.getJSONObject("result");
                String id = j.getString("id");
                String token = j.getString("token");
                ToastUtil.showToast(getApplicationContext(), "密码修改成功");
                SharedPreferencesUtil.getInstance(mContext).putSP("id", id);
                SharedPreferencesUtil.getInstance(mContext).putSP("token", token);
                // The new password is saved under "pwd" so later reads of that preference get the
                // changed value.
                SharedPreferencesUtil.getInstance(mContext).putSP("pwd", strNew1);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_true:
                String strOld = oldPwdEdt.getText().toString().trim();
                String strNew1 = newPwd1Edt.getText().toString().trim();
                String strNew2 = newPwd2Edt.getText().toString().trim();
                // Both sides were trimmed above, so whitespace-only entries count as empty.
                if ("".equals(strOld)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入旧密码");
                } else if ("".equals(strNew1)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入新密码");
                } else if ("".equals(strNew2)) {
                    ToastUtil.showToast(getApplicationContext(), "请确认新密码");
                } else if (!strNew1.equals(strNew2)) {
                    ToastUtil.showToast(getApplicationContext(), "2次密码输入不一致");
                } else if (strOld.equals(strNew1)) {
                    ToastUtil.showToast(getApplicationContext(), "新旧密码相同，不必修改");
                } else {
                    // A non-empty message from CheckPwd blocks the request and is shown as the
                    // toast.
                    if("".equals(InputCheckUtil.CheckPwd(strNew1)))
                    {
                        waitShowDialog = new WaitShowDialog(mContext,R.style.yozo_ui_dialog_style, "数据请求中..");
                        modifyPassword(strOld, strNew1,waitShowDialog);
                    }else
                    {
                        ToastUtil.showToast(getApplicationContext(), InputCheckUtil.CheckPwd(strNew1));
                    }

                }
                // No default case: clicks from any other view id are ignored.
                break;
        }
    }
}
