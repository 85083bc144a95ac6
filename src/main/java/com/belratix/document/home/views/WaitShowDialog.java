/*
 * Builds a dialog from a layout, puts the given message in its text view and keeps it open when
 * the user touches outside it.
 */
package com.belratix.document.home.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.document.office360.R;

/**
 * Small "please wait" dialog with a spinner and a message.
 */
public class WaitShowDialog extends Dialog {
    public WaitShowDialog(Context context, String msg) {
        // Uses the app's dialog style as the theme.
        this(context, R.style.yozo_ui_dialog_style, msg);
    }

    public WaitShowDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        setContentView(R.layout.yozo_ui_dialog_wait);
        ((TextView) findViewById(R.id.tv_wait_msg)).setText(msg);
        setCanceledOnTouchOutside(false);
    }
}
