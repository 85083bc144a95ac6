/*
 * Screen that binds a new phone number using a verification code. The verify button checks the
 * trimmed number is 11 characters and calls getVerifyCode. Its success starts a countdown in
 * BaseApplication whose callbacks disable and relabel the button. The confirm button checks the
 * number and a non-empty code, then calls bindEmailOrPhone. Because the countdown is held in
 * BaseApplication, reopening the screen resumes the label: initData starts a local Timer that
 * ticks mTimerTask each second. The Timer and task are cancelled on destroy and after a successful
 * bind.
 */
package com.belratix.document.home.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.belratix.document.BaseActivity;
import com.belratix.document.BaseApplication;
import com.belratix.document.home.cloud.login.TimerImp;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.widget.CustomTitleBar;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initView and passed to postString by bindEmailOrPhone, so initView must run before
     * any bind request.
     */
    Context mContext;
    CustomTitleBar mCustomTitleBar;
    EditText newphoneEdt;
    TextView verifycodeTV;
    EditText codeEdt;

    private void initData() {
        // The remaining time is in milliseconds, since it is divided by 1000 for display. With 800
        // ms left no timer starts and the button keeps its layout state.
        if (BaseApplication.getFinishTime() > 1000) {
            mTimer = new Timer();
            // Delay 0 and period 1000 make the first tick fire at once, so the label is corrected
            // right after opening.
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    private void initView() {
        mContext = this;
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.title_name);
        mCustomTitleBar.getTitleBarLeftBtn().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_true).setOnClickListener(this);
        newphoneEdt = (EditText) findViewById(R.id.et_newphone);
        verifycodeTV = (TextView) findViewById(R.id.btn_verifycode);
        verifycodeTV.setOnClickListener(this);
        codeEdt = (EditText) findViewById(R.id.et_code);
    }

    /**
     * Convenience starter; any Context can open this screen.
     */
    public static void instance(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_change_phone);
        initView();
        // Must come after initView, because mTimerTask writes to verifycodeTV.
        initData();
    }

    public void bindEmailOrPhone(final String emailOrPhone, final String code) {

        // Account, target number and the typed code go under "params"; the token sits at the top
        // level.
        JSONObject p = new JSONObject();
        p.put("account", SharedPreferencesUtil.getInstance(this).getSP("account"));
        p.put("emailOrPhone", emailOrPhone);
        p.put("verifyCode", code);
        JSONObject j = new JSONObject();
        j.put("method", "bindEmailOrPhone");
        j.put("params", p);
        j.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));

        OKHttpUtil.postString(mContext,"staticA/userservice.do",j,null , new ImpLoadGet() {
            @Override
            public void getCode() {
                // Re-sends the same number and code, rebuilding the JSON from current preferences.
                bindEmailOrPhone(emailOrPhone, code);
            }

            @Override
            public void getLoadFail(String error) {
                ToastUtil.showToast(getApplicationContext(), error);
            }

            @Override
            public void getLoadSuccess(String response) {

                // The bound number is stored locally under "mobile".
                SharedPreferencesUtil.getInstance(mContext).putSP("mobile", emailOrPhone);
                ToastUtil.showToast(getApplicationContext(), "绑定成功");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // mTimer is only created when initData found time remaining, so it may
                        // still be null here.
                        if (mTimer != null)
                            mTimer.cancel();
                        if (mTimerTask != null)
                            mTimerTask.cancel();
                        // The shared countdown in BaseApplication is stopped alongside the local
                        // timer before the button is reset.
                        BaseApplication.setTimerFinish();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText("获取验证码");
                        finish();
                    }
                }, 500);
            }
        });


    }



    public void getVerifyCode(final String edtName) {

        JSONObject p = new JSONObject();
        p.put("account", SharedPreferencesUtil.getInstance(this).getSP("account"));
        p.put("emailOrPhone", edtName);
        // Same envelope as the bind request, plus a "type" parameter, which is sent as a string.
        p.put("type", "6");
        JSONObject j = new JSONObject();
        j.put("method", "getVerifyCode");
        j.put("params", p);
        j.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));

        OKHttpUtil.postString(this,"staticA/userservice.do",j,null , new ImpLoadGet() {
            @Override
            public void getCode() {
                getVerifyCode(edtName);
            }

            @Override
            public void getLoadFail(String error) {
                ToastUtil.showToast(getApplicationContext(), error);
            }

            @Override
            public void getLoadSuccess(String response) {
                // Integer division turns milliseconds into whole seconds: Millis 45300 shows
                // "已发送(45)". setFinish re-enables the button with a retry label.
                BaseApplication.startTimer(ChangePhoneActivity.this, new TimerImp() {
                    @Override
                    public void setFinish() {
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText("重新获取验证码");
                    }

                    @Override
                    public void setTimeShow(long Millis) {
                        verifycodeTV.setEnabled(false);
                        verifycodeTV.setText("已发送(" + Millis / 1000 + ")");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_true:
                // The format check is on length only: exactly 11 characters after trimming. For
                // example, a 10-digit entry is rejected before the code is looked at.
                String newname = newphoneEdt.getText().toString().trim();
                if (TextUtils.isEmpty(newname)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入手机号");
                } else if (newname.length() != 11) {
                    ToastUtil.showToast(getApplicationContext(), "手机号的格式不正确");
                } else {
                    String code = codeEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(code))
                        ToastUtil.showToast(getApplicationContext(), "请输入验证码");
                    else
                        bindEmailOrPhone(newname, code);
                }
                break;
            case R.id.btn_verifycode:
                String emailOrPhone = newphoneEdt.getText().toString().trim();
                if ("".equals(emailOrPhone)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入手机号");
                } else if (emailOrPhone.length() != 11) {
                    ToastUtil.showToast(getApplicationContext(), "手机号的格式有误");
                } else {
                    getVerifyCode(emailOrPhone);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the Timer's thread, so view updates are posted with runOnUiThread. A TimerTask can
     * be scheduled only once, which holds because initData runs once per onCreate.
     */
    TimerTask mTimerTask = new TimerTask() {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    verifycodeTV.setEnabled(false);
                    verifycodeTV.setText("已发送(" + BaseApplication.getFinishTime() / 1000 + ")");
                    // Under one second left, for example 900 ms, the label first shows "(0)". Then
                    // both the timer and the task are cancelled and the retry label replaces it.
                    if (BaseApplication.getFinishTime() < 1000) {
                        mTimer.cancel();
                        mTimerTask.cancel();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText("重新获取验证码");
                    }
                }
            });
        }
    };
    /**
     * Null unless initData found more than a second remaining.
     */
    private Timer mTimer;


    @Override
    protected void onDestroy() {
        // Stops the ticking so no further updates are posted to a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        super.onDestroy();
    }
}
