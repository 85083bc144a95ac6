/*
 * Dialog for editing a chart title. The current title is read from the activity when the dialog is
 * built and edited in a text field with a clear button. On OK it is written back through
 * performAction and, if one is set, passed to an OnTitleBackListener. initView must run before
 * initData, because initData fills the field that initView looks up.
 */
package com.belratix.document.ui.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.document.office360.R;
import com.belratix.document.AppFrameActivityAbstract;

public class ChartTitleDialog extends FullScreenBaseDialog {

    private ImageView titleCancle;
    private EditText titleEdit;
    private AppFrameActivityAbstract activity;

    public ChartTitleDialog(AppFrameActivityAbstract context) {
        super(context);
        this.activity = context;
        initView();
        initData();
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) titleEdit
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            titleEdit.requestFocus();
            manager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        }
    }

    private void initData() {
        // The value is cast to String; a null result leaves the field empty. The cursor then moves
        // to the end, and the Spannable cast sits in a try block so a failure only logs and leaves
        // the cursor where it was.
        String value = (String) activity.getActionValue(147);
        titleEdit.setText(value);
        try {
            Spannable spanText = (Spannable) titleEdit.getText();
            Selection.setSelection(spanText, spanText.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        String title = context.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title);
        setTitle(title);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.yozo_ui_dialog_layout_chart_title, null);
        setContainer(view);
        titleEdit = (EditText) view.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title);
        titleCancle = (ImageView) view.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title_cancle);
        titleCancle.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titleCancle) {
            titleEdit.setText("");
        }
    }

    @Override
    public void processOk() {
        // An empty title is sent as it is; no check is made.
        String menuString = titleEdit.getText().toString();
        activity.performAction(147, menuString);
        // The keyboard is hidden only when a listener is registered, just before that listener is
        // called.
        if (listener != null) {
            hideKeyboard();
            listener.onTitleBack(menuString);
        }
        super.processOk();
    }

    private OnTitleBackListener listener;

    public void setOnTitleBackListener(OnTitleBackListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBackListener {
        void onTitleBack(String text);
    }

    /**
     * Makes the field focusable again and requests focus before asking for the keyboard, since the
     * input method opens only for a focused view.
     */
    public void showKeyboard() {
        if (titleEdit != null) {
            titleEdit.setFocusable(true);
            titleEdit.setFocusableInTouchMode(true);
            titleEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) titleEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(titleEdit, 0);
            }
        }
    }

}
