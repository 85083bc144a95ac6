/*
 * Dialog for editing the active row height and column width in centimetres. On creation it reads
 * the current sizes in pixels through getActionValue, converts them to centimetres for the two
 * fields and opens the soft keyboard. processOk checks the text, converts each filled field back
 * to pixels and applies it with performAction, then closes. An empty field is left untouched.
 */
package com.belratix.document.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.document.office360.R;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.AppFrameActivityAbstract;
import com.belratix.document.ui.widget.ClearableEditText;

import emo.commonkit.CommonKitConfig;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class CellSizeSettingDialog extends FullScreenBaseDialog {
    private ClearableEditText rowHeight;
    private ClearableEditText columnWidth;
    private AppFrameActivity activity;

    public CellSizeSettingDialog(AppFrameActivityAbstract context) {
        super(context);
        // The cast requires the passed activity to be an AppFrameActivity; any other subclass
        // fails here with ClassCastException.
        this.activity = (AppFrameActivity) context;

        String title = context.getResources().getString(R.string.yozo_ui_ss_option_text_row_height_column_width);
        setTitle(title);

        initView();
    }

    /**
     * Converts centimetres to pixels through CommonKitConfig's internal unit, the reverse of
     * px2cm.
     */
    private int cm2px(DisplayMetrics dpm, float x) {
        return CommonKitConfig.unitToPx(CommonKitConfig.cmToUnit(x));
    }

    private void initView() {
        View view = View.inflate(activity, R.layout.yozo_ui_dialog_layout_ss_cell_size, null);
        setContainer(view);

        rowHeight = (ClearableEditText) view.findViewById(R.id.row_height);
        columnWidth = (ClearableEditText) view.findViewById(R.id.column_width);
        DisplayMetrics dpm = activity.getResources()
                .getDisplayMetrics();
        int height = (int) activity.getActionValue(330);
        int width = (int) activity.getActionValue(331);
        // A value of -1 means there is no current size, and the field is left blank. Otherwise a
        // height that converts to 0.5 cm is shown as 0.50, with the cursor after the last digit.
        if (height != -1) {
            float heightCM = px2cm(dpm, height);
            DecimalFormat df = new DecimalFormat("#0.00");
            String strValue = df.format(heightCM);
            rowHeight.setText(strValue);
            rowHeight.getEditText().setSelection(strValue.length());
        }

        if (width != -1) {
            float widthCM = px2cm(dpm, width);
            DecimalFormat df = new DecimalFormat("#0.00");
            String strValue = df.format(widthCM);
            columnWidth.setText(strValue);
            columnWidth.getEditText().setSelection(strValue.length());
        }

        // Showing the keyboard is posted to the edit text's queue, so it runs later on the UI
        // thread rather than during construction.
        rowHeight.getEditText().post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(rowHeight.getEditText(), 0);
            }
        });

    }

    /**
     * Requires both that Float.parseFloat accepts the text and that it starts with a digit, so 1.5
     * passes while .5, -1 and plain words are rejected.
     */
    private boolean isNumeric(String str) {
        if (str == null || "".equals(str))
            return false;
        Pattern pattern = Pattern
                .compile("^[0-9]+.*[0-9]*");
        try {
            Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return pattern.matcher(str).matches();
    }

    private float px2cm(DisplayMetrics dm, int px) {
        return CommonKitConfig.unitToCm(CommonKitConfig.pxToUnit(px));
    }

    @Override
    public void dismiss() {
        // Hides the keyboard only when a text view has focus, before the window goes away.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mim = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mim.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void processCancel() {
        dismiss();
    }

    @Override
    public void processOk() {
        String heightStr = rowHeight.getText();
        String widthStr = columnWidth.getText();
        // Both fields are checked for number format before either is applied, so one bad field
        // blocks both changes.
        if (heightStr.length() > 0 && !isNumeric(heightStr) || widthStr.length() > 0 && !isNumeric(widthStr)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.yozo_ui_ss_option_text_row_colum_numberic_hint), Toast.LENGTH_LONG).show();
            return;
        }

        if (heightStr.length() > 0) {
            float heightValue = Float.parseFloat(heightStr);
            // Multiplying by 100 compares hundredths of a centimetre: 14.43 is accepted, while
            // 14.44 gives 1444 and is rejected. The height is applied before the width is checked,
            // so a valid height stays applied even if the width check then keeps the dialog open.
            if (heightValue < 0 || (heightValue * 100 > 1443)) {
                Toast.makeText(activity, activity.getResources().getString(R.string.yozo_ui_ss_option_text_row_height_range), Toast.LENGTH_LONG).show();
                return;
            }

            activity.performAction(330, cm2px(null, heightValue));
        }

        if (widthStr.length() > 0) {
            float widthValue = Float.parseFloat(widthStr);
            // The width limit works the same way, with 53.97 cm as the largest accepted value.
            if (widthValue < 0 || (widthValue * 100 > 5397)) {
                Toast.makeText(activity, activity.getResources().getString(R.string.yozo_ui_ss_option_text_column_width_range), Toast.LENGTH_LONG).show();
                return;
            }

            activity.performAction(331, cm2px(null, widthValue));
        }

        dismiss();
    }
}
