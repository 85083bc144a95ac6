/*
 * Shows the terms-of-service page in a WebView. The title bar's left button closes the screen, and
 * the Back key first walks back through the WebView history before leaving.
 */
package com.belratix.document.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.document.office360.R;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.widget.CustomTitleBar;

public class ServiceActivity extends Activity {

    private WebView mWebView;
    private CustomTitleBar mCustomTitleBar;

    private void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.title_name);
        mCustomTitleBar.getTitleBarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The address is built by OKHttpUtil.url from the relative path terms/termsOfService.html.
        mWebView.loadUrl(OKHttpUtil.url(this, "terms/termsOfService.html"));
    }

    public static void instance(Context context) {
        context.startActivity(new Intent(context, ServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_service);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent events) {
        // Back returns true after goBack so the activity stays open; only with no page history
        // left does the default handling close it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, events);
    }
}
