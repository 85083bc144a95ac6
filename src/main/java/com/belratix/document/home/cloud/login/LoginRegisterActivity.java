/*
 * Phone-number registration in two steps on one screen, plus the captcha and SMS-code requests
 * those steps need. Step one takes a phone number and password; once they pass validation, the
 * SMS-code and image-captcha sections appear and the main button's label changes, which is how
 * onClick tells the steps apart. Requesting an SMS code sends the number with the typed captcha
 * and, on success, starts a countdown kept in BaseApplication, so it outlives this activity and
 * initData can resume it. Step two checks the SMS code with checkVerify and only then calls
 * registerUser, whose smsSignup token is saved before MainActivity opens.
 */
package com.belratix.document.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener {

    Context mContext;
    private Button btn_register,verifycodeTV;
    private EditText emailOrPhoneET,pwdET,passwordET,codeEdt;
    private RelativeLayout ll_code,ll_phone_pwd;
    private LinearLayout ll_login;
    private ImageView mImageView,iv_add_back;
    private WaitShowDialog waitShowDialog;
    private String verifyCode ="";
    /**
     * Set when leaving for the password login screen, so that onResume clears the form and returns
     * to step one when the user comes back.
     */
    private boolean resetOnResume = false;
    /**
     * 请求短信验证码 的倒计时
     */
    private Timer mTimer;

    /**
     * Runs first in onCreate. If more than one second of the shared countdown remains, mTimer
     * ticks mTimerTask at once and then every 1000 ms. The tick's UI work is posted with
     * runOnUiThread, so it only runs after onCreate returns, by which time initView has assigned
     * verifycodeTV. This method also wires the captcha image and fetches the first captcha.
     */
    private void initData() {
        if(BaseApplication.getFinishTime()>1000l){
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
        mImageView = (ImageView) findViewById(R.id.iv_figure_code);
        mImageView.setOnClickListener(this);
        loadImage();
    }

    /**
     * 初始化操作
     */
    private void initView() {
          // mContext is assigned after initData has already started loadImage. The background
          // thread only reads it inside its UI-thread callback, which runs after onCreate
          // finishes.
          mContext = this;
         btn_register = (Button) findViewById(R.id.btn_register);
         btn_register.setOnClickListener(this);
         iv_add_back = (ImageView) findViewById(R.id.iv_add_back);
         iv_add_back.setOnClickListener(this);
         findViewById(R.id.tv_pwd_login2).setOnClickListener(this);
         verifycodeTV = (Button) findViewById(R.id.btn_verifycode);
         verifycodeTV.setOnClickListener(this);
         pwdET = (EditText) findViewById(R.id.et_pwd);
         passwordET = (EditText) findViewById(R.id.et_password);
        ll_code = (RelativeLayout) findViewById(R.id.ll_code);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        ll_phone_pwd = (RelativeLayout) findViewById(R.id.ll_pwd);
        emailOrPhoneET = (EditText) findViewById(R.id.et_account);
        codeEdt = (EditText) findViewById(R.id.et_figure_code);
         // The screen starts in step one: the code and SMS sections are hidden and the button
         // shows yozo_ui_login1.
         ll_code.setVisibility(View.GONE);
         ll_phone_pwd.setVisibility(View.GONE);
         ll_login.setVisibility(View.VISIBLE);
         btn_register.setText(R.string.yozo_ui_login1);
    }

    public static void instance(Context context){
        Intent intent = new Intent(context,LoginRegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 动态获取图片验证码
     */
    public void loadImage() {
        // OKHttpUtil.returnBitmap is called synchronously here, so the fetch runs on a new thread.
        // Both outcomes are posted back to the UI thread, and a null bitmap is reported as a
        // network problem. Each tap on the image calls this again for a fresh captcha.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = OKHttpUtil.url(LoginRegisterActivity.this, "validate/getValidateCode.do?t=12345");
                final Bitmap bitmap = OKHttpUtil.returnBitmap(LoginRegisterActivity.this,url);
                if(bitmap!=null){
                    LoginRegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImageView.setImageBitmap(bitmap);
                        }
                    });
                }else{
                    LoginRegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"请检查您的网络连接");
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add_back:
                // A visible code section means step two. Back then returns to step one instead of
                // closing the screen, and the typed input is kept.
                if(ll_code.getVisibility()==View.VISIBLE){
                    ll_code.setVisibility(View.GONE);
                    ll_phone_pwd.setVisibility(View.GONE);
                    ll_login.setVisibility(View.VISIBLE);
                    btn_register.setText(R.string.yozo_ui_login1);
                }else{
                    finish();
                }
                break;
            case R.id.tv_pwd_login2:
                resetOnResume = true;
                LoginPwdActivity.instance(mContext,false);
                break;
            case R.id.iv_figure_code:
                loadImage();
                break;
            case R.id.btn_verifycode: {
                // The number is not trimmed in this branch, so leading or trailing spaces make the
                // 11-character length test fail.
                final String account = emailOrPhoneET.getText().toString();
                if("".equals(account)){
                    ToastUtil.showToast(mContext,"请输入手机号");
                    return;
                }
                if(account.length()!=11||!LoginUtil.isPhoneNumber(account)){
                    ToastUtil.showToast(mContext,"手机号的格式有误");
                    return;
                }

                final String code = codeEdt.getText().toString();
                if("".equals(code)){
                    ToastUtil.showToast(mContext,"请输入图片验证码");
                    return;
                }
                // The same number fills both "account" and "emailOrPhone". The type "3" and the
                // empty token are sent exactly as written.
                JSONObject jsonObjectParams = new JSONObject();
                jsonObjectParams.put("account", account);
                jsonObjectParams.put("emailOrPhone", account);
                jsonObjectParams.put("imageVerifyCode", code);
                jsonObjectParams.put("type","3");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("method","getVerifyCode");
                jsonObject.put("params",jsonObjectParams);
                jsonObject.put("token","");
                String url = "staticA/userservice.do";
                waitShowDialog = new WaitShowDialog(mContext,
                        R.style.yozo_ui_dialog_style, "数据请求中.." );
                OKHttpUtil.postRequestRegister(mContext,url, jsonObject, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getCode() {
                    }

                    @Override
                    public void getLoadSuccess(String result) {
                        // BaseApplication runs the countdown and calls back into this screen.
                        // setTimeShow receives milliseconds left, so 45000 shows "已发送(45)" with
                        // the button disabled; setFinish re-enables the button with the retry
                        // label.
                        BaseApplication.startTimer(LoginRegisterActivity.this, new TimerImp() {
                            @Override
                            public void setFinish() {
                                verifycodeTV.setEnabled(true);
                                verifycodeTV.setTextSize(11);
                                verifycodeTV.setText("重新获取验证码");
                            }

                            @Override
                            public void setTimeShow(long finish) {
                                verifycodeTV.setEnabled(false);
                                verifycodeTV.setTextSize(14);
                                verifycodeTV.setText("已发送("+(finish/1000)+")");
                            }
                        });
                    }

                    @Override
                    public void getLoadFail(String result) {
                        // A failed send loads a new captcha image. Any running countdown, local or
                        // shared, is stopped and the button is reset so the user can ask again at
                        // once.
                        ToastUtil.showToastLong(getApplication(),result);
                        loadImage();
                        if(mTimer!=null){
                            mTimer.cancel();
                        }
                        if(mTimerTask!=null){
                            mTimerTask.cancel();
                        }
                        BaseApplication.setTimerFinish();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setTextSize(14);
                        verifycodeTV.setText("获取验证码");
                    }
                });
                break;
            }
            case R.id.btn_register:
                // Step two is detected by comparing the button's label with the literal "创建账户", so
                // the text behind yozo_ui_login2 has to equal it.
                if(btn_register.getText().toString().equals("创建账户")){
                    final String account = emailOrPhoneET.getText().toString().trim();
                    // The SMS code comes from pwdET. The password comes from passwordET untrimmed
                    // here, while step one trimmed it before validating.
                    final String smsVerifyCode = pwdET.getText().toString();
                    final String password = passwordET.getText().toString();
                    if(TextUtils.isEmpty(account)){
                        ToastUtil.showToast(mContext,"请输入手机号");
                        return;
                    }
                    if(TextUtils.isEmpty(smsVerifyCode)){
                        ToastUtil.showToast(mContext,"请输入验证码");
                        return;
                    }
                    if(account.length()!=11||!LoginUtil.isPhoneNumber(account)){
                        ToastUtil.showToast(mContext,"请输入正确的手机号");
                        return;
                    }
                    // The SMS code is first checked with checkVerify. Registration only runs from
                    // that request's success callback.
                    JSONObject jsonObjectParams = new JSONObject();
                    jsonObjectParams.put("phone", account);
                    jsonObjectParams.put("verifyCode", smsVerifyCode);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("method","checkVerify");
                    jsonObject.put("params",jsonObjectParams);
                    String url = "staticA/userservice.do";
                    waitShowDialog = new WaitShowDialog(mContext,
                            R.style.yozo_ui_dialog_style, "数据请求中.." );
                    OKHttpUtil.postString(mContext, url, jsonObject, waitShowDialog, new ImpLoadGet() {
                        @Override
                        public void getCode() {
                            // When OKHttpUtil calls getCode, the login screen is opened.
                            LoginActivity.instance(mContext);
                        }

                        @Override
                        public void getLoadSuccess(String result) {
                            // A verified code ends the countdown: both timers stop, the shared
                            // state is cleared and the button is reset before smsSignup is sent.
                            if(mTimer!=null){
                                mTimer.cancel();
                            }
                            if(mTimerTask!=null){
                                mTimerTask.cancel();
                            }
                            BaseApplication.setTimerFinish();
                            verifycodeTV.setEnabled(true);
                            verifycodeTV.setTextSize(14);
                            verifycodeTV.setText("获取验证码");
                            registerUser(account,smsVerifyCode,password);
                        }

                        @Override
                        public void getLoadFail(String result) {
                            ToastUtil.showToast(getApplication(),result);
                        }
                    });
                }else{
                    String account = emailOrPhoneET.getText().toString().trim();
                    String password = passwordET.getText().toString().trim();
                    if(TextUtils.isEmpty(account)){
                        ToastUtil.showToast(mContext,"请输入手机号");
                        return;
                    }

                    if(TextUtils.isEmpty(password)){
                        ToastUtil.showToast(mContext,"请输入密码");
                        return;
                    }
                    // LoginUtil.isLetterDigit decides whether the password is valid. The toast
                    // describes the rule as letters plus digits, 6 to 12 characters long.
                    if(!LoginUtil.isLetterDigit(password)){
                        ToastUtil.showToast(mContext,"请重新输入密码,必须包含字母和数字,且密码长度为6到12位");
                        return;
                    }
                    if(account.length()!=11||!LoginUtil.isPhoneNumber(account)){
                        ToastUtil.showToast(mContext,"请输入正确的手机号");
                        return;
                    }
                    // Passing step one reveals the SMS-code and captcha sections and switches the
                    // label, which sends the next tap into the register branch.
                    ll_code.setVisibility(View.VISIBLE);
                    ll_phone_pwd.setVisibility(View.VISIBLE);
                    ll_login.setVisibility(View.GONE);
                    btn_register.setText(R.string.yozo_ui_login2);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_login_register);
        initData();
        initView();
    }



    @Override
    protected void onDestroy() {
        // The Timer and its task are cancelled so that no tick touches this activity's views after
        // it is gone. The countdown kept in BaseApplication is not cleared here.
        if(mTimer!=null){
            mTimer.cancel();
        }
        if(mTimerTask!=null){
            mTimerTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a return from the password login screen resets the form; any other resume keeps
        // what was typed.
        if(!resetOnResume){
            return;
        }
        resetOnResume = false;
        codeEdt.setText("");
        passwordET.setText("");
        pwdET.setText("");
        emailOrPhoneET.setText("");
        ll_code.setVisibility(View.GONE);
        ll_phone_pwd.setVisibility(View.GONE);
        ll_login.setVisibility(View.VISIBLE);
        btn_register.setText(R.string.yozo_ui_login1);
    }


    /**
     * 短信验证码倒计时的刷新任务
     */
    TimerTask mTimerTask = new TimerTask() {
        // A TimerTask can be scheduled only once, so this one serves a single countdown per
        // activity instance. Each tick shows whole seconds left, so 7800 ms gives "已发送(7)". Below
        // 1000 ms the tick cancels the timer and itself and re-enables the button with the retry
        // label.
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifycodeTV.setEnabled(false);
                    verifycodeTV.setText("已发送("+BaseApplication.getFinishTime()/1000+")");
                    if(BaseApplication.getFinishTime()<1000){
                        mTimer.cancel();
                        mTimerTask.cancel();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setTextSize(11);
                        verifycodeTV.setText("重新获取验证码");
                    }
                }
            });
        }
    };


    /**
     * Sends smsSignup with the SMS code already accepted by checkVerify, an empty nickname and the
     * password. On success it saves the token from "result" plus the typed account and password,
     * then starts MainActivity without finishing this screen.
     */
    public void registerUser(final String account, final String smsVerifyCode, final String password){
        JSONObject jsonObjectParams = new JSONObject();
        jsonObjectParams.put("account",account);
        jsonObjectParams.put("verifyCode",smsVerifyCode);
        jsonObjectParams.put("nickname","");
        jsonObjectParams.put("password",password);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("method","smsSignup");
        jsonObject.put("params",jsonObjectParams);
        String url = "staticA/userservice.do";
        waitShowDialog = new WaitShowDialog(mContext,
                R.style.yozo_ui_dialog_style, "数据请求中.." );
        OKHttpUtil.postString(mContext, url, jsonObject, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                // When OKHttpUtil calls getCode, the login screen is opened, just as in the
                // checkVerify request.
                LoginActivity.instance(mContext);
            }

            @Override
            public void getLoadSuccess(String result) {
                ToastUtil.showToast(mContext,"注册成功");
                JSONObject jsonObject = JSONObject.parseObject(result);
                JSONObject object = jsonObject.getJSONObject("result");
                String token = object.getString("token");
                SharedPreferencesUtil.getInstance(mContext).putSP("token",token);
                SharedPreferencesUtil.getInstance(mContext).putSP("account",account);
                SharedPreferencesUtil.getInstance(mContext).putSP("pwd",password);
                object.getString("token");
                MainActivity.instance(mContext);
            }

            @Override
            public void getLoadFail(String result) {
                ToastUtil.showToast(mContext,"注册失败:"+result);
            }
        });

    }

}
