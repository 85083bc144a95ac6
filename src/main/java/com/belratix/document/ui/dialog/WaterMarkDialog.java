/*
 * Inserts or deletes a text watermark. The text watcher shows a live character count, and the
 * clear button empties the field. processOk sends either a delete request, or the text with a
 * tilted-or-not flag, through action 447, then the base processOk closes the dialog. show(String)
 * opens the dialog with an optional preset text and the keyboard visible.
 */
package com.belratix.document.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.document.office360.R;
import com.belratix.document.AppFrameActivityAbstract;
import com.belratix.document.tools.ToastUtil;

/**
 * writer 插入水印
 */
public class WaterMarkDialog extends FullScreenBaseDialog {
    /**
     * Longest preset text that show(String) will put in the field; longer text is left out
     * entirely, not cut.
     */
    private final static int WATER_MARK_MAX_LENGTH = 15;
    private EditText mEtWaterMark;
    private RadioGroup mRgWaterMark;
    private CheckBox mCbDelete;
    private TextView mWordCount;
    private Button mBtnClear;
    private AppFrameActivityAbstract mActivity;

    TextWatcher textChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mWordCount != null && mEtWaterMark != null) {
                String et = mEtWaterMark.getText().toString();
                int length = 0;
                if (et != null && !"".equals(mWordCount)) {
                    length = et.length();
                }
                // Runs after every edit, including the clear button and the preset in show, so the
                // count tracks the field length.
                mWordCount.setText(length + "");
            }
        }
    };
    public WaterMarkDialog(AppFrameActivityAbstract context) {
        super(context);
        mActivity = context;
        initView();
    }

    private void initView() {
        setTitle(context.getResources().getString(R.string.yozo_ui_option_text_water_mark));
        LayoutInflater mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.yozo_ui_dialog_layout_water_mark, null);
        setContainer(v);
        mEtWaterMark = v.findViewById(R.id.et_water_mark);
        mRgWaterMark = v.findViewById(R.id.rg_water_mark);
        mCbDelete = v.findViewById(R.id.delete_water_mark);
        mWordCount = v.findViewById(R.id.water_mark_count);
        mBtnClear = v.findViewById(R.id.btn_clear);
        mEtWaterMark.addTextChangedListener(textChange);
        mBtnClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_clear) {
            if (mEtWaterMark == null) {
                return;
            }
            mEtWaterMark.setText("");
        }
    }

    @Override
    public void processOk() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtWaterMark.getWindowToken(), 0);
        // When delete is checked, the typed text is ignored and null is sent with the same action.
        if (mCbDelete.isChecked()) {
            mActivity.performAction(447, null);
        } else {
            String str = mEtWaterMark.getText().toString();
            // Oblique is true only when the tilt radio button is selected.
            boolean oblique = mRgWaterMark.getCheckedRadioButtonId() == R.id.rb_tilt;
            // Empty or whitespace-only text shows a toast and returns before super.processOk, so
            // the dialog stays open.
            if (str == null || "".equals(str) || str.trim().isEmpty()) {
                ToastUtil.showToast(mActivity,mActivity.getResources().getString(R.string.yozo_ui_water_mark_text_none));
                return;
            }
            Object[] param = {str, oblique, 0x86};
            mActivity.performAction(447, param);
        }
        // The base version logs and dismisses.
        super.processOk();
    }

    public void show(String title) {
        // Returns before showing if the view was never bound, so the dialog does not appear.
        if (mEtWaterMark == null) {
            return;
        }
        // A null, empty or over-15-character title leaves the field as it was; for example, a
        // 16-character title is not loaded.
        if (title != null && !"".equals(title) && title.length() <= WATER_MARK_MAX_LENGTH) {
            mEtWaterMark.setText(title);
            mEtWaterMark.setSelection(mEtWaterMark.getText().toString().length());
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.show();
    }
}
