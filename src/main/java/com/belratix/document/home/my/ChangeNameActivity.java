/*
 * Screen that edits the user's display name. The field is prefilled from the stored "name"
 * preference. The confirm button rejects empty trimmed input and calls modifyUserName. That method
 * posts a JSON request with the account, the new name and the stored token to the user service. On
 * success the new name is saved locally, the server's result text is toasted, and the screen
 * closes half a second later.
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
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.widget.CustomTitleBar;

public class ChangeNameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initView; the success callback uses it to reach preferences, so initView must have
     * run before any request.
     */
    Context mContext;
    CustomTitleBar mCustomTitleBar;


    private EditText nameEdt;
    private void initView() {
        mContext = this;
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.title_name);
        mCustomTitleBar.getTitleBarLeftBtn().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        nameEdt = (EditText) findViewById(R.id.et_newname);
        String name = SharedPreferencesUtil.getInstance(mContext).getSP("name");
        nameEdt.setText(name);
        // Moves the cursor past the prefilled name so typing appends rather than inserting at the
        // start.
        nameEdt.setSelection(nameEdt.length()); // 将光标移至文字末尾
        findViewById(R.id.btn_true).setOnClickListener(this);

    }

    /**
     * Convenience starter; any Context can open this screen.
     */
    public static void instance(Context context) {
        context.startActivity(new Intent(context, ChangeNameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_change_name);
        // Must follow setContentView, because initView looks up views from that layout.
        initView();

    }

    public void modifyUserName(final String edtName) {

        // The request shape is: params nested under "params", with method and token at the top
        // level.
        JSONObject p = new JSONObject();
        p.put("account", SharedPreferencesUtil.getInstance(this).getSP("account"));
        p.put("newName",edtName);
        JSONObject j = new JSONObject();
        j.put("method", "modifyUserName");
        j.put("params", p);
        j.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));

        OKHttpUtil.postString(this,"staticA/userservice.do",j,null , new ImpLoadGet() {
            @Override
            public void getCode() {
                // Re-sends the whole request with the same name. The JSON is rebuilt, so account
                // and token are read from preferences again.
                modifyUserName(edtName);
            }

            @Override
            public void getLoadFail(String error) {
                ToastUtil.showToast(getApplicationContext(), error);
            }

            @Override
            public void getLoadSuccess(String response) {

                JSONObject jsonObject = JSONObject.parseObject(response);
                String re = jsonObject.getString("result");
                // The name is stored whatever text "result" holds; only reaching this success
                // callback decides it.
                SharedPreferencesUtil.getInstance(mContext).putSP("name", edtName);

                ToastUtil.showToast(getApplicationContext(), re);
                // finish runs 500 ms later, after the toast has been shown.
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
                String newName = nameEdt.getText().toString().trim();
                // Trimming first means whitespace-only input, for example "   ", is rejected as
                // empty.
                if ("".equals(newName)) {
                    ToastUtil.showToast(getApplicationContext(), "新昵称不能为空");
                } else {
                    modifyUserName(newName);
                }
                break;
            default:
                break;
        }
    }
}
