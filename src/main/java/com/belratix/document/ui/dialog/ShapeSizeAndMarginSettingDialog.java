/*
 * Edits either a shape's four margins or its width and height. The mode is chosen by the string
 * resource id passed as title, which also becomes the header text. initView shows the matching
 * layout and fills the fields from the activity. processOk validates the fields and sends the new
 * values back with the matching action before closing. The keyboard is shown on open and hidden on
 * dismiss.
 */
package com.belratix.document.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.document.office360.R;
import com.belratix.document.AppFrameActivity;
import com.belratix.document.AppFrameActivityAbstract;
import com.belratix.document.ui.widget.ClearableEditText;

import emo.util.unit.UnitUtil;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 形状大小与页边距设置对话框 */
public class ShapeSizeAndMarginSettingDialog extends FullScreenBaseDialog {
	private AppFrameActivity activity;

	private ClearableEditText top;
	private ClearableEditText bottom;
	private ClearableEditText left;
	private ClearableEditText right;
	private ClearableEditText width;
	private ClearableEditText height;
	/**
	 * String resource id that serves both as the header text and as the mode switch in initView
	 * and processOk.
	 */
	private int title;

	public ShapeSizeAndMarginSettingDialog(AppFrameActivityAbstract activity,int title) {
		super(activity);
		this.activity=(AppFrameActivity)activity;
		this.title = title;
		setTitle(activity.getResources().getString(title));
		initView();
	}

	/**
	 * Rounds half up to two decimals through BigDecimal, then converts back to float for display.
	 * For example, 3.14159f becomes 3.14 and prints "3.14", while 2.5f prints "2.5" because float
	 * printing drops trailing zeros.
	 */
	private String getStringValue(float data) {
		BigDecimal b = new BigDecimal(data);
		float result = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		return result + "";
	}

	private void initView(){
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = View.inflate(activity, R.layout.yozo_ui_page_layout_shape_margin_size, null);
		setContainer(view);
		top = (ClearableEditText) view.findViewById(R.id.margin_top);
		bottom = (ClearableEditText)view.findViewById(R.id.margin_bottom);
		left = (ClearableEditText) view.findViewById(R.id.margin_left);
		right = (ClearableEditText)view.findViewById(R.id.margin_right);
		width = (ClearableEditText)view.findViewById(R.id.shape_width);
		height = (ClearableEditText) view.findViewById(R.id.shape_height);
		switch (title){
			case R.string.yozo_ui_shape_option_magin_text://页边距
				view.findViewById(R.id.shape_margin_layout).setVisibility(View.VISIBLE);
				view.findViewById(R.id.shape_size_layout).setVisibility(View.GONE);
				// The array is read as top, bottom, left, right, the same order processOk sends
				// back with action 222. With no array, every field starts at "0.0".
				float[] gstShape_Page_Margins = (float[]) activity.getActionValue(222);
				if(gstShape_Page_Margins != null){
					top.setText(getStringValue(gstShape_Page_Margins[0]));
					// Moves the cursor to the end of the top value before the keyboard opens on
					// that field.
					top.getEditText().setSelection(getStringValue(gstShape_Page_Margins[0]).length());
					imm.showSoftInput(top,0);
					bottom.setText(getStringValue(gstShape_Page_Margins[1]));
					left.setText(getStringValue(gstShape_Page_Margins[2]));
					right.setText(getStringValue(gstShape_Page_Margins[3]));
				}else{
					top.setText("0.0");
					bottom.setText("0.0");
					left.setText("0.0");
					right.setText("0.0");
				}
				break;
			case R.string.yozo_ui_shape_option_size_text://形状大小
				view.findViewById(R.id.shape_margin_layout).setVisibility(View.GONE);
				view.findViewById(R.id.shape_size_layout).setVisibility(View.VISIBLE);
				float shapeWidth = (float) activity.getActionValue(453);
				float shapeHeight = (float) activity.getActionValue(454);
				// Values arrive from the activity and pass through UnitUtil.toDisplay before
				// rounding; processOk sends typed values through toInternal and then toStored.
				String strWidth = getStringValue((float) UnitUtil.toDisplay(shapeWidth));
				width.setText(strWidth);
				height.setText(getStringValue((float) UnitUtil.toDisplay(shapeHeight)));
				//set cursor to the end.
				width.getEditText().setSelection(strWidth.length());
				imm.showSoftInput(width,0);
		}
	}

	/**
	 * Accepts only text that Float.parseFloat can read and that starts with a digit. "1.5" passes,
	 * "-1" and ".5" parse but fail the pattern, and null or empty text fails at once.
	 */
	private boolean isNumeric(String str){
		if(str==null||"".equals(str))return false;
		Pattern pattern = Pattern.compile("^[0-9]+.*[0-9]*");
		try {
			Float.parseFloat(str);
		} catch (NumberFormatException e) {
			return false;
		}
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	@Override
	public void dismiss() {
		View view = getCurrentFocus();
		// Only a focused text view has a keyboard to hide; EditText is a TextView.
		if (view instanceof TextView) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		super.dismiss();
	}

	@Override
	public void processCancel() {
		// Closes without the base class's console output.
		dismiss();
	}
	@Override
	public void processOk(){
		switch (title){
			case R.string.yozo_ui_shape_option_magin_text:
				// All four fields must pass isNumeric before anything is sent; otherwise a toast
				// shows and the dialog stays open.
				if (isNumeric(top.getText()) && isNumeric(bottom.getText()) &&
						isNumeric(left.getText()) &&
						isNumeric(right.getText())) {
					final float left = Float.parseFloat(this.left.getText());
					final float top = Float.parseFloat(this.top.getText());
					final float right = Float.parseFloat(this.right.getText());
					final float bottom = Float.parseFloat(this.bottom.getText());
					activity.performAction(
							222, new float[]{top, bottom, left, right});
					dismiss();
				} else {
					Toast.makeText(activity,activity.getResources()
							.getString(R.string.yozo_ui_shape_option_numberic_hint),
							Toast.LENGTH_SHORT).show();

				}
				break;
			case R.string.yozo_ui_shape_option_size_text:
				if(isNumeric(width.getText())&&isNumeric(height.getText())){
					float width = (float) UnitUtil.toStored(UnitUtil.toInternal(Float.parseFloat(this.width.getText())));
					float height = (float) UnitUtil.toStored(UnitUtil.toInternal(Float.parseFloat(this.height.getText())));
					activity.performAction(
							452, new float[]{width, height});
					dismiss();
					dismiss();
				} else {
					Toast.makeText(activity,activity.getResources()
							.getString(R.string.yozo_ui_shape_option_numberic_hint),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				// Any other title just closes the dialog.
				dismiss();
		}
	}

	@Override
	public void show() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		super.show();
	}
}
