/*
 * Runs the forgotten-password flow: the user enters an 11-digit phone number and asks for a
 * verification code, then submits the phone and code to be checked before moving on to
 * ResetPwdActivity. Both requests are JSON posts to staticA/userservice.do through OKHttpUtil, and
 * ImpLoadGet callbacks decide what happens next. The resend countdown lives in BaseApplication and
 * outlasts this screen. After a successful code request, startTimer drives the button label; on
 * reopening, initData resumes ticking from the shared remaining time with a local Timer. A failed
 * code request or a passed check resets both the local timer and the shared one.
 */
package com.belratix.document.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.belratix.document.BaseActivity;
import com.belratix.document.BaseApplication;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.widget.LoadingView;

import java.util.Timer;
import java.util.TimerTask;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_add_back;

    private EditText pwdET;
    private EditText emailOrPhoneET;
    private TextView verifycodeTV;


    /**
     * Null unless initData found more than a second of countdown left, which is why every cancel
     * path checks it for null first.
     */
    private Timer mTimer;


    LoadingView loadingView;
    private WaitShowDialog waitShowDialog;

    private Context mContext;

    /**
     * Each tick reads the remaining time from BaseApplication instead of counting by itself, so it
     * shows the same countdown that began on an earlier visit to this screen.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Timer runs this on its own background thread, so the view work is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifycodeTV.setEnabled(false);
                    verifycodeTV.setText("已发送(" + BaseApplication.getFinishTime() / 1000 + ")");
                    // Below one second the countdown counts as over: the timer and task are
                    // cancelled and the button is enabled for another request.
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
     * Resumes a countdown left running by an earlier code request, with the first tick at once
     * (delay 0) and then one every 1000 ms. With a second or less remaining, nothing is scheduled.
     */
    private void initData() {
        if (BaseApplication.getFinishTime() > 1000) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }


    private void initView() {
        mContext = FindPwdActivity.this;
        pwdET = (EditText) findViewById(R.id.et_pwd);
        emailOrPhoneET = (EditText) findViewById(R.id.et_account);
        verifycodeTV = (TextView) findViewById(R.id.tv_verifycode);

        verifycodeTV.setOnClickListener(this);
        findViewById(R.id.btn_true).setOnClickListener(this);
        findViewById(R.id.iv_add_back).setOnClickListener(this);
    }


    public static void instance(Context context) {
        Intent intent1 = new Intent(context, FindPwdActivity.class);
        context.startActivity(intent1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verifycode: {

                // The text is taken untrimmed here, so a leading or trailing space changes the
                // length and fails the 11-character check.
                String account = emailOrPhoneET.getText().toString();
                if(!"".equals(account)) {

                    // Only an 11-character string that LoginUtil.isPhoneNumber accepts gets
                    // through; anything else stops with a format toast and sends no request.
                    if (account.length() == 11 && LoginUtil.isPhoneNumber(account)) {
                    } else {
                        ToastUtil.showToast(mContext, "输入的账号格式有误");
                        return;
                    }
                } else {
                    ToastUtil.showToast(mContext, "请输入手机号");
                    return;
                }

                JSONObject paramsobj = new JSONObject();
                // The same number goes under both account and emailOrPhone. Type 4 marks this code
                // request, while the SMS login screen sends type 2.
                paramsobj.put("account", account);
                paramsobj.put("emailOrPhone", account);
                paramsobj.put("type", "4");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("method", "getVerifyCode");
                jsonObject.put("params", paramsobj);
                jsonObject.put("token", "");

                waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, "数据请求中..");

                OKHttpUtil.postString(mContext, "staticA/userservice.do", jsonObject, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String resursMessage) {

                        // Only a successful send starts the shared countdown. Its callbacks keep
                        // the button disabled with whole seconds left until setFinish enables it
                        // again.
                        BaseApplication.startTimer(FindPwdActivity.this, new TimerImp() {
                            @Override
                            public void setFinish() {
                                verifycodeTV.setEnabled(true);
                                verifycodeTV.setText("重新获取验证码");
                            }

                            @Override
                            public void setTimeShow(long time) {
                                verifycodeTV.setEnabled(false);
                                // time is a long, so the division truncates: 59500 shows 59.
                                verifycodeTV.setText("已发送(" + time / 1000 + ")");
                            }
                        });
                    }

                    @Override
                    public void getCode() {
                    }

                    @Override
                    public void getLoadFail(String resursMessage) {
                        // On failure the countdown is torn down in both places, the local resume
                        // timer and the shared one, so the user can ask again at once. The label
                        // goes back to its first-time text, not the retry text.
                        ToastUtil.showToast(getApplication(), resursMessage);
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        if (mTimerTask != null) {
                            mTimerTask.cancel();
                        }
                        BaseApplication.setTimerFinish();

                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText("获取验证码");
                    }
                });
                break;
            }
            case R.id.btn_true:
                // Unlike the code request, the number is trimmed here; pwdET holds the received
                // verification code, not a password.
                final String emailOrPhone = emailOrPhoneET.getText().toString().trim();
                final String strPwd = pwdET.getText().toString();

                // Checks run in this order: empty phone, then empty code, then phone format. So a
                // malformed number with an empty code gets the empty-code prompt first.
                if (!TextUtils.isEmpty(emailOrPhone)) {

                    if (!TextUtils.isEmpty(strPwd)) {

                        if (emailOrPhone.length() == 11 && LoginUtil.isPhoneNumber(emailOrPhone)) {

                        } else {
                            ToastUtil.showToast(mContext, "输入的账号格式有误");
                            return;
                        }

                    } else {
                        ToastUtil.showToast(mContext, "请输入验证码");
                        return;
                    }
                } else {
                    ToastUtil.showToast(mContext, "请输入手机号");
                    return;
                }

                JSONObject paramsobj = new JSONObject();
                // checkVerify carries the number as phone and sends no token field at all, unlike
                // getVerifyCode, which sends an empty one.
                paramsobj.put("phone", emailOrPhone);
                paramsobj.put("verifyCode", strPwd);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("method", "checkVerify");
                jsonObject.put("params", paramsobj);

                waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, "数据请求中..");

                OKHttpUtil.postString(mContext, "staticA/userservice.do", jsonObject, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String resursMessage) {

                        // Once the code checks out, the countdown is stopped and reset before the
                        // app leaves for the reset screen.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        if (mTimerTask != null) {
                            mTimerTask.cancel();
                        }
                        BaseApplication.setTimerFinish();

                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText("获取验证码");

                        // The verified code and the phone are passed on for the password reset.
                        // finish is not called, so this screen stays on the back stack.
                        ResetPwdActivity.instance(mContext, strPwd, emailOrPhone);
                    }

                    @Override
                    public void getCode() {
                        LoginActivity.instance(mContext);
                    }

                    @Override
                    public void getLoadFail(String resursMessage) {
                        ToastUtil.showToast(getApplicationContext(), resursMessage);

                    }
                });
                break;
            case R.id.iv_add_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_find_pwd);

        // initData runs before initView assigns verifycodeTV. This works because the first tick's
        // UI update is posted to the main thread and cannot run until onCreate returns.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Only the local ticking is stopped. The shared countdown in BaseApplication keeps going,
        // which lets initData resume it on the next visit.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        super.onDestroy();
    }
}
