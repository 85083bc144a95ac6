/*
 * Password login screen. It checks that a phone number and password are filled in and that the
 * number passes the 11-digit phone check, then posts an appLogin request through OKHttpUtil. On
 * success it saves the returned token and id, along with the typed account and password, through
 * SharedPreferencesUtil. Two launch flags read in onCreate decide where the screen leads:
 * isLoginout changes what the back button does, and isInFile chooses between only closing with a
 * file-list refresh or closing every tracked activity and restarting MainActivity.
 */
package com.belratix.document.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.belratix.document.BaseActivity;
import com.belratix.document.MainActivity;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.tools.ActivityCollector;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;

public class LoginPwdActivity extends BaseActivity implements View.OnClickListener{
    private TextView findPwdTV;
    private EditText accountEdt,pwdEdt;
    private Context mContext;
    private ImageView iv_add_back;
    private WaitShowDialog waitShowDialog;
    /**
     * Read from the "inFile" extra with a false default. instance never sets it, so screens opened
     * through instance take the full-restart path after login.
     */
    private boolean isInFile;
    /**
     * True when opened after logging out. The back button then starts MainActivity instead of
     * finishing and clears the flag, so a later press on this same screen just finishes it.
     */
    private boolean isLoginout;
    /**
     * 初始化操作
     */
    private void initView() {
        findPwdTV = (TextView) findViewById(R.id.tv_findpwd);
        findPwdTV.setOnClickListener(this);
        accountEdt = (EditText) findViewById(R.id.et_account);
        pwdEdt = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.iv_add_back).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_msg_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }


    /**
     * Puts the "isLoginout" flag in a Bundle. onCreate reads it back through getExtras() rather
     * than getBooleanExtra.
     */
    public static void instance(Context context,boolean isLoginout){
        Intent intent = new Intent(context,LoginPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoginout",isLoginout);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add_back:
                Log.e("tester","当前页面数量2:"+ActivityCollector.activities.size());
                // Starting MainActivity here does not finish this screen. It stays on the back
                // stack until finished some other way.
                if(isLoginout){
                    isLoginout = false;
                    Intent intent = new Intent( mContext,MainActivity.class);
                    startActivity(intent);
                }else{
                    finish();
                }
              break;
            case R.id.btn_login:
                if(accountEdt.getText().toString().trim()==null||
                        pwdEdt.getText().toString().trim()==null) return;
                final String account = accountEdt.getText().toString().trim();
                final String pwd = pwdEdt.getText().toString().trim();
                // Both values were trimmed, so input made only of spaces counts as empty and is
                // rejected here.
                if("".equals(account)){
                    ToastUtil.showToast(getApplicationContext(),"请输入账号");
                    return;
                }
                if("".equals(pwd)){
                    ToastUtil.showToast(getApplicationContext(),"请输入密码");
                    return;
                }
                // Requires exactly 11 characters and LoginUtil.isPhoneNumber. For example, a
                // 10-digit entry fails the length test and the pattern check is never reached.
                if(account.length()!=11||!LoginUtil.isPhoneNumber(account)){
                    ToastUtil.showToast(getApplicationContext(),"输入手机的格式不正确");
                    return;
                }
                // The request body is
                // {"method":"appLogin","params":{account,password,verifyCode:""}}, sent to the
                // relative service path. OKHttpUtil is handed the wait dialog to show while the
                // call runs.
                JSONObject jsonObjectParams = new JSONObject();
                jsonObjectParams.put("account",account);
                jsonObjectParams.put("password",pwd);
                jsonObjectParams.put("verifyCode","");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("method","appLogin");
                jsonObject.put("params",jsonObjectParams);
                String url = "staticA/userservice.do";
                 waitShowDialog = new WaitShowDialog(mContext,
                        R.style.yozo_ui_dialog_style, "数据请求中.." );
                OKHttpUtil.postString(mContext, url, jsonObject, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getCode() {

                    }

                    @Override
                    public void getLoadSuccess(String result) {
                        // The response's "result" object supplies token and id. The account and
                        // password as typed are stored next to them.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        JSONObject object = jsonObject.getJSONObject("result");
                        String token = object.getString("token");
                        String id = object.getString("id");
                        SharedPreferencesUtil.getInstance(mContext).putSP("token",token);
                        SharedPreferencesUtil.getInstance(mContext).putSP("id",id);
                        SharedPreferencesUtil.getInstance(mContext).putSP("account",account);
                        SharedPreferencesUtil.getInstance(mContext).putSP("pwd",pwd);
                        // Inside the file flow, this screen closes and MainActivity's static
                        // refresh listener, if one is registered, is told to reload with code 5.
                        // Otherwise every activity in ActivityCollector is closed and MainActivity
                        // is started fresh.
                        if(isInFile){
                            finish();
                            if(MainActivity.onFileListRefreshListener!=null){
                                MainActivity.onFileListRefreshListener.OnRefreshListener(5);
                            }
                        }else{
                            ActivityCollector.finishAll();
                            MainActivity.instance(mContext);
                        }
                    }

                    @Override
                    public void getLoadFail(String result) {
                        ToastUtil.showToast(getApplicationContext(),"登录失败:"+result);
                    }
                });
                break;
            case R.id.tv_findpwd://找回密码
                FindPwdActivity.instance(mContext);
                break;
            case R.id.tv_register://注册新账户
                LoginRegisterActivity.instance(mContext);
                break;
            case R.id.tv_msg_login:
                LoginMsgActivity.instance(mContext);
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_login_pwd);
        Intent intent = getIntent();
        isInFile = intent.getBooleanExtra("inFile",false);
        Bundle bundle = intent.getExtras();
        isLoginout = bundle.getBoolean("isLoginout",false);
        mContext = this;
        initView();

    }
}
