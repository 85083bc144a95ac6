/*
 * Collects a row count, a column count and a merge option, and sends them to the activity to split
 * a table cell. The header OK button is hidden. The dialog's own cancel and OK buttons inside the
 * content are routed through onClick to the same processCancel and processOk.
 */
package com.belratix.document.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.document.office360.R;
import com.belratix.document.AppFrameActivityAbstract;

/** 拆分单元格 */
public class SplitCellDialog extends FullScreenBaseDialog {
    private EditText editTextRow;
    private EditText editTextColumn;
    private CheckBox mergerCell;
    private AppFrameActivityAbstract mActivity;
    private Button btn_cancle;
    private Button btn_ok;

    public SplitCellDialog(AppFrameActivityAbstract context) {
        super(context);
        mActivity = context;
        initView();
        setOkBtnGone();
    }

    private void initView(){
        setTitle(R.string.yozo_text_split_merge_cell);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.yozo_ui_dialog_layout_split_cell, null);
        setContainer(v);
        editTextRow = findViewById(R.id.et_row);
        editTextColumn = findViewById(R.id.et_column);
        mergerCell = findViewById(R.id.split_merge_cell);
        btn_cancle = findViewById(R.id.btn_cancle);
        btn_ok = findViewById(R.id.btn_ok);
        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler covers the header buttons; the content buttons are matched here by
        // reference.
        super.onClick(v);
        if (v == btn_cancle){
            processCancel();
        } else if (v == btn_ok){
            processOk();
        }
    }

    @Override
    public void processOk() {
        if (!editTextRow.getText().toString().isEmpty() && !editTextColumn.getText().toString().isEmpty()) {
            int[] object = new int[]{Integer.parseInt(editTextRow.getText().toString()), Integer.parseInt(editTextColumn.getText().toString()), mergerCell.isChecked() ?
                    0 : 1};
            mActivity.performAction(487, object);
        }
        // The dialog closes whether or not both fields were filled, so an empty field sends
        // nothing.
        dismiss();
    }
}
