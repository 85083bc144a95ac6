/*
 * Runs login by SMS code. The user requests a code for a phone number, then submits the number and
 * code through the appLogin method of staticA/userservice.do. A successful login stores the
 * returned token and id, along with the account, in SharedPreferences and opens MainActivity. A
 * failure reporting an unregistered account moves on to SetPwdActivity instead. The resend
 * countdown is shared through BaseApplication as on the password-reset screen: startTimer after a
 * successful send, local Timer resumption in initData, and a full reset when a send fails or login
 * succeeds.
 */
package com.belratix.document.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.belratix.document.BaseActivity;
import com.belratix.document.BaseApplication;
import com.belratix.document.MainActivity;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoginMsgActivity extends BaseActivity implements View.OnClickListener{

    private EditText pwdET;
    private EditText emailOrPhoneET;
    private TextView verifycodeTV;

    /**
     * Created only when initData finds countdown time left, hence the null checks before every
     * cancel.
     */
    private Timer mTimer;

    private Context mContext;

    private WaitShowDialog waitShowDialog;

    /**
     * Mirrors the shared countdown each second by reading BaseApplication's remaining time instead
     * of keeping its own count. Below one second it cancels itself and enables the button again.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Ticks arrive on the Timer's background thread, so the view changes are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifycodeTV.setEnabled(false);
                    verifycodeTV.setText("已发送(" + BaseApplication.getFinishTime() / 1000 + ")");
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
     * Resumes a countdown started on an earlier visit, with the first tick at once and then one
     * every 1000 ms. With a second or less left, no Timer is created.
     */
    private void initData() {
        if (BaseApplication.getFinishTime() > 1000) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }


    private void initView() {
        mContext = LoginMsgActivity.this;

        pwdET = (EditText) findViewById(R.id.et_pwd);
        emailOrPhoneET = (EditText) findViewById(R.id.et_account);
        verifycodeTV = (TextView) findViewById(R.id.tv_verifycode);

        verifycodeTV.setOnClickListener(this);
        findViewById(R.id.tv_pwd_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.ll_register).setOnClickListener(this);
    }


    public static void instance(Context context) {
        Intent intent1 = new Intent(context, LoginMsgActivity.class);
        context.startActivity(intent1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_login_msg);
        // initView runs after initData, yet verifycodeTV is set before the first tick touches it,
        // because that update is posted to the main thread and waits for onCreate to return.
        initData();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verifycode: {
                String account = emailOrPhoneET.getText().toString();
                // Only emptiness is checked here, on untrimmed text. There is no length or format
                // test like the one on the password-reset screen.
                if(!"".equals(account)) {
                } else {
                    ToastUtil.showToast(mContext, "请输入手机号");
                    return;
                }

                JSONObject paramsobj = new JSONObject();
                // The number fills both account and emailOrPhone. Type 2 marks a login code
                // request, against type 4 for a reset.
                paramsobj.put("account", account);
                paramsobj.put("emailOrPhone", account);
                paramsobj.put("type", "2");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("method", "getVerifyCode");
                jsonObject.put("params", paramsobj);
                jsonObject.put("token", "");
                waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, "数据请求中..");
                OKHttpUtil.postString(mContext, "staticA/userservice.do", jsonObject, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String resursMessage) {

                        // The shared countdown starts only after the server accepts the send.
                        BaseApplication.startTimer(LoginMsgActivity.this, new TimerImp() {
                            @Override
                            public void setFinish() {

                                // These callbacks post to the UI thread themselves, so they work
                                // whichever thread BaseApplication calls them from.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        verifycodeTV.setEnabled(true);
                                        verifycodeTV.setText("重新获取验证码");
                                    }
                                });

                            }

                            @Override
                            public void setTimeShow(final long time) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        verifycodeTV.setEnabled(false);
                                        verifycodeTV.setText("已发送(" + time / 1000 + ")");
                                    }
                                });

                            }
                        });
                    }

                    @Override
                    public void getCode() {

                    }

                    @Override
                    public void getLoadFail(String resursMessage) {
                        // A failed send shows the message as a long toast. It clears the countdown
                        // both locally and in BaseApplication, so the button is usable again at
                        // once, with the first-time label.
                        ToastUtil.showToastLong(getApplication(), resursMessage);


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

            case R.id.ll_register: {
                LoginRegisterActivity.instance(mContext);
                break;
            }
            case R.id.btn_login: {
                // The number and code are both taken untrimmed, and only emptiness is checked,
                // phone first, then code.
                final String emailOrPhone = emailOrPhoneET.getText().toString();
                final String pwd = pwdET.getText().toString();

                if (!TextUtils.isEmpty(emailOrPhone)) {
                } else {
                    ToastUtil.showToast(mContext, "请输入手机号");
                    return;
                }


                if (!TextUtils.isEmpty(pwd)) {
                } else {
                    ToastUtil.showToast(mContext, "请输入验证码");
                    return;
                }



                JSONObject paramsobj = new JSONObject();
                paramsobj.put("account", emailOrPhone);
                // Code login sends an empty password together with the verification code.
                paramsobj.put("password", "");
                paramsobj.put("verifyCode", pwd);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("method", "appLogin");
                jsonObject.put("params", paramsobj);
                waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, "数据请求中..");
                OKHttpUtil.postString(mContext, "staticA/userservice.do", jsonObject, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String resursMessage) {
                        // A successful login ends the countdown before anything else, so the next
                        // code request is not held back.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        if (mTimerTask != null) {
                            mTimerTask.cancel();
                        }
                        BaseApplication.setTimerFinish();

                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText("获取验证码");

                        // Expects a reply whose result object holds token and id; both values are
                        // read from that inner object.
                        JSONObject object = JSONObject.parseObject(resursMessage).getJSONObject("result");

                        String token = object.getString("token");
                        String id = object.getString("id");

                        // Saved under the keys token, id and account, the account being the number
                        // exactly as typed.
                        SharedPreferencesUtil.getInstance(mContext).putSP("token", token);
                        SharedPreferencesUtil.getInstance(mContext).putSP("id", id);
                        SharedPreferencesUtil.getInstance(mContext).putSP("account", emailOrPhone);

                        // finish is not called, so this screen stays below MainActivity.
                        MainActivity.instance(mContext);
                    }

                    @Override
                    public void getCode() {
                        // Sends the user back to the login landing screen, as on the
                        // password-reset screen.
                        LoginActivity.instance(mContext);
                    }

                    @Override
                    public void getLoadFail(String resursMessage) {
                        ToastUtil.showToast(getApplicationContext(), resursMessage);
                        // A phone with no account yet signs up: its code goes on to set a password.
                        if ("账号未注册".equals(resursMessage)) {
                            // The code is passed first and the number second, the same order
                            // ResetPwdActivity receives in the reset flow.
                            SetPwdActivity.instance(mContext, pwd, emailOrPhone);
                        }

                    }
                });
                break;
            }
            case R.id.tv_pwd_login: {
                LoginPwdActivity.instance(mContext, false);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops only the local ticking; BaseApplication's countdown keeps running for the next
        // visit.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        super.onDestroy();
    }


}
