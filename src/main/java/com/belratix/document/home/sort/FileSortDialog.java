/*
 * Shows the four sort keys in a full-width dialog anchored to the bottom, and colours the current
 * key in onStart. onClick maps the tapped view to a key number from 1 to 4 by its index in ids and
 * works out the direction from the previous key. It then stores the new key, reports both values
 * and dismisses. The direction lives in the dialog, so reusing one instance carries it between
 * shows.
 */
package com.belratix.document.home.sort;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.document.office360.R;

/**
 * Bottom sheet for choosing the list order. Tapping the current key again flips the direction; a
 * new key starts ascending for name and type, descending for size and time. The choice goes to
 * the listener and the sheet closes.
 */
public class FileSortDialog extends Dialog implements View.OnClickListener {
    public static int sortType_name = 1;
    public static int sortType_size = 2;
    public static int sortType_time = 3;
    public static int sortType_type = 4;

    private int layoutRes;
    private int sortType;
    private boolean isUp = false;
    private OnDialogCenterItemClickListener listener;
    /**
     * This order must match sortType_name to sortType_type, because each index plus one is the key
     * number.
     */
    private int[] ids = {R.id.tv_sort_name, R.id.tv_sort_size, R.id.tv_sort_time, R.id.tv_sort_type};

    public interface OnDialogCenterItemClickListener {
        void OnDialogCenterItemCilck(FileSortDialog dialog, View view, boolean isExpanded, int sortType);
    }

    public FileSortDialog(Activity activity, int layoutRes, int sortType) {
        super(activity, R.style.yozo_ui_BottomDialog);
        this.layoutRes = layoutRes;
        this.sortType = sortType;
    }

    public void setOnDialogCenterItemClickListener(OnDialogCenterItemClickListener listener) {
        this.listener = listener;
    }

    public void setType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The current key is shown in the selected colour.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) findViewById(ids[i])).setTextColor(getContext().getResources().getColor(i + 1 == sortType
                    ? R.color.yozo_ui_bottommenu_text_selected_color : R.color.yozo_ui_bottommenu_text_unselected_color));
        }
    }

    @Override
    public void onClick(View v) {
        int type = 1;
        // Only views in ids get this listener, so the loop stops within bounds; for example, the
        // time view stops at type 3.
        while (ids[type - 1] != v.getId()) {
            type++;
        }
        // Example: with key 2 current and isUp false, tapping size gives true; tapping name
        // instead gives true, and tapping time gives false.
        isUp = type == sortType ? !isUp : (type == sortType_name || type == sortType_type);
        sortType = type;
        if (listener != null) {
            listener.OnDialogCenterItemCilck(this, v, isUp, sortType);
        }
        dismiss();
    }
}
