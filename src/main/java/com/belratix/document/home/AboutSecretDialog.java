package com.belratix.document.home;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.document.office360.R;

/**
 * Lets the user open the privacy policy or the terms of service from the about screen.
 */
public class AboutSecretDialog extends Dialog implements View.OnClickListener {
    public AboutSecretDialog(Context context) {
        super(context);
        setContentView(R.layout.yozo_ui_dialog_secret);
        findViewById(R.id.tv_secret_notice).setOnClickListener(this);
        findViewById(R.id.tv_secret_service).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_secret_notice) {
            NoticeActivity.instance(getContext());
        } else {
            ServiceActivity.instance(getContext());
        }
        dismiss();
    }
}
