/*
 * Shows the privacy policy page, whose address OKHttpUtil.url builds from
 * cloud/privacyPolicy.html, in a WebView under a title bar whose left button closes the screen.
 * The back key steps back through the WebView history first and closes the activity only when no
 * earlier page remains.
 */
package com.belratix.document.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.document.office360.R;
import com.belratix.document.BaseActivity;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.widget.CustomTitleBar;

public class NoticeActivity extends BaseActivity{
    private CustomTitleBar mCustomTitleBar;
    private WebView mWebView;
    private void initView(){
        mWebView = (WebView) findViewById(R.id.webview);
        mCustomTitleBar = (CustomTitleBar)findViewById(R.id.title_name);
        mCustomTitleBar.getTitleBarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.loadUrl(OKHttpUtil.url(this, "cloud/privacyPolicy.html"));
    }
    public static void instance(Context context){
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_notice);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while earlier pages remain.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
