/*
 * Wraps an EditText and a clear icon in one horizontal row; the field receives this layout's own
 * XML attributes, and tapping the icon empties the field.
 */
package com.belratix.document.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A text field with a clear button at its end. android:inputType, android:hint and android:text go to
 * the field.
 */
public class ClearableEditText extends LinearLayout implements View.OnClickListener {
    private final EditText editText;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The field is built from the same attrs as this layout, so XML text attributes reach it;
        // it would also take the layout's android:id, which the next line clears so the id names
        // only this outer view.
        editText = new EditText(context, attrs);
        editText.setId(NO_ID);
        // Zero width with weight 1 lets the field take all the width the icon leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView clear = new ImageView(context);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setOnClickListener(this);
        addView(clear);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }
}
