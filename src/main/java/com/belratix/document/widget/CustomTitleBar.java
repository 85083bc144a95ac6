/*
 * Builds the title bar from its own layout, which is inflated into this view, and sets the title
 * from the android:text attribute in XML; the back view is exposed so that the owner can attach
 * behaviour to it.
 */
package com.belratix.document.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.document.office360.R;

/**
 * Title bar with a back button on the left and the title from android:text.
 */
public class CustomTitleBar extends RelativeLayout {
    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this bar, so findViewById below
        // can reach them.
        LayoutInflater.from(context).inflate(R.layout.yozo_ui_title_bar, this, true);
        // Index 0 refers to the only requested attribute. Without android:text, getText gives null
        // and the title stays empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(ta.getText(0));
        ta.recycle();
    }

    /**
     * No click handling is set here; the caller gets the view to add its own.
     */
    public View getTitleBarLeftBtn() {
        return findViewById(R.id.tv_title_bar_left);
    }
}
