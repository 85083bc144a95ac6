/*
 * Dialog that lets the user enter a name, filled in with the activity's current value when shown.
 * A non-empty result is sent back through performAction before the dialog closes. The clear button
 * empties the field, and an empty name shows a toast and keeps the dialog open.
 */
package com.belratix.document.ui.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.document.office360.R;
import com.belratix.document.AppFrameActivityAbstract;
import com.belratix.document.tools.ToastUtil;

public class ChangeNameDialog extends FullScreenBaseDialog {

    private EditText mName;
    private Button mClear;

    private AppFrameActivityAbstract mActivity;

    public ChangeNameDialog(AppFrameActivityAbstract activity) {
        super(activity);
        mActivity = activity;
        initView();
    }

    private void initView() {
        String title = context.getResources().getString(R.string.yozo_ui_wp_sub_menu_item_text_revision_change_name);
        setTitle(title);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.yozo_ui_dialog_layout_change_name, null);
        setContainer(view);
        mName = (EditText) view.findViewById(R.id.et_name);
        mClear = (Button) view.findViewById(R.id.btn_clear);
        mClear.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Base handling runs first, so the base dialog still sees this click.
        if (v == mClear) {
            mName.setText("");
        }
    }

    @Override
    public void processOk() {
        String name = mName.getText().toString();
        if (name == null || "".equals(name)) {
            String hint = mActivity.getString(R.string.yozo_ui_wp_sub_menu_item_text_revision_name_null);
            ToastUtil.showToast(mActivity, hint);
            return;
        }
        mActivity.performAction(421, name);
        super.processOk();
    }


    @Override
    public void show() {
        // Without an activity there is nothing to fill in from, so the dialog is not shown at all.
        if (mActivity == null) {
            return;
        }
        String userName = (String) mActivity.getActionValue(422);
        if (!TextUtils.isEmpty(userName)) {
            mName.setText(userName);
            mName.setSelection(userName.length());
        }
        // These flags are cleared so the edit text can take focus and receive the input method;
        // the soft input mode then asks for the keyboard to show with the window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        super.show();
    }

}
