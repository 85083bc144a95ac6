/*
 * Builds a two-item popup in code and shows it below an anchor view. Each item is tagged with
 * whether it wants the replace row shown: false for find, true for find and replace. A tap
 * compares that tag with the activity's current replace-row state, calls showReplaceItemLayout
 * only when they differ, and then closes the popup.
 */
package com.belratix.document.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.document.office360.R;
import com.belratix.document.AppFrameActivity;

/**
 * The find bar's mode menu: "Find" hides the replace row, "Find and replace" shows it.
 */
public class FindReplacePopWindow implements View.OnClickListener {
    private final AppFrameActivity activity;
    private final PopupWindow popup;

    public FindReplacePopWindow(Context context, AppFrameActivity activity) {
        this.activity = activity;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xffffffff);
        int[] texts = {R.string.yozo_ui_wp_option_text_view_find, R.string.yozo_ui_wp_option_text_view_find_replace};
        for (int i = 0; i < texts.length; i++) {
            TextView item = new TextView(context);
            item.setText(texts[i]);
            item.setPadding(32, 24, 32, 24);
            // i == 1 makes only the second item's tag true. onClick unboxes the tag, so every item
            // must carry a Boolean.
            item.setTag(i == 1);
            item.setOnClickListener(this);
            list.addView(item);
        }
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
    }

    public void showPopWindow(View anchor) {
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        if ((Boolean) v.getTag() != activity.getReplaceItemShow()) {
            activity.showReplaceItemLayout();
        }
        popup.dismiss();
    }
}
