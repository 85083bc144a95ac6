/*
 * Acts as the login landing screen, routing taps on its row layouts to password login,
 * registration or a storage permission request. A back press leaves through ActivityCollector
 * instead of closing only this screen.
 */
package com.belratix.document.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.document.office360.R;
import com.belratix.document.BaseActivity;
import com.belratix.document.tools.ActivityCollector;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observer;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout rl_login_info_login, rl_login_info_new, rl_login_info_qq, rl_login_info_wchat, rl_login_info_weibo;

    private void initdata() {
        mContext = LoginActivity.this;
        rl_login_info_login = (RelativeLayout) findViewById(R.id.rl_login_info_login);
        rl_login_info_login.setOnClickListener(this);
        rl_login_info_new = (RelativeLayout) findViewById(R.id.rl_login_info_new);
        rl_login_info_new.setOnClickListener(this);
        rl_login_info_qq = (RelativeLayout) findViewById(R.id.rl_login_info_qq);
        rl_login_info_qq.setOnClickListener(this);
        // Drawable alpha runs from 0 to 255, so 70 leaves this row's background about 27 percent
        // opaque.
        rl_login_info_qq.getBackground().setAlpha(70);
        rl_login_info_wchat = (RelativeLayout) findViewById(R.id.rl_login_info_wchat);
        rl_login_info_wchat.setOnClickListener(this);
        rl_login_info_weibo = (RelativeLayout) findViewById(R.id.rl_login_info_weibo);
        rl_login_info_weibo.setOnClickListener(this);
    }

    /**
     * Starts this screen from any context with no extras. The getCode callbacks of FindPwdActivity
     * and LoginMsgActivity return here through it.
     */
    public static void instance(Context context) {
        Intent intent1 = new Intent(context, LoginActivity.class);
        context.startActivity(intent1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yozo_ui_login_info);
        initdata();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_login_info_login:
                // Same entry point and same false flag as the password-login link on
                // LoginMsgActivity.
                LoginPwdActivity.instance(mContext, false);
                break;
            case R.id.rl_login_info_new: {
                LoginRegisterActivity.instance(mContext);
                break;
            }
            case R.id.rl_login_info_wchat: {


                // Asks for external storage read and write permission through RxPermissions, which
                // emits the grant result to the observer below.
                new RxPermissions(this)

                        .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean b) {

                            }
                        });

                break;
            }

        }
    }






    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so ActivityCollector.finishAll replaces the default
        // back handling.
        ActivityCollector.finishAll();
    }
}
