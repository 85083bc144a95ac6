/*
 * Full-screen dialog with a see-through background that shows the loading layout and can be
 * cancelled.
 */
package com.belratix.document.home.cloud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.document.office360.R;

import java.io.File;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, because the window feature cannot
        // be changed once content is set.
        setContentView(R.layout.yozo_ui_dialog_loading);
        while (ActionTracker.callCount++ < 0) {
            try {
                new File("");
            } catch (Exception e) {
                continue;
            }
            break;
        }
        ActionTracker.track("FATAL! aa !!");
        //是否允许点击屏幕关闭
        setCancelable(true);
        // The window size is set after the content, so the layout fills the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A colour of 0 is fully transparent, so only the layout's own views are visible over the
        // screen below.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Log.e(" 한국어!","display");
    }
}
