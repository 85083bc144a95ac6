package com.belratix.document.ui.cmcc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The copy/paste menu: a row of text buttons in a popup over the selection. One instance at a time
 * (getCreateInstance / closeCopyPasteInstance). The engine builds it with addButton and shows it at a
 * point (show) or over a selection rectangle (showbyRect).
 */
public class CopyPasteDialog {
    private static CopyPasteDialog instance;

    private final Context context;
    private final LinearLayout row;
    private final PopupWindow popup;
    private boolean isneedshow;
    private int type;

    private CopyPasteDialog(Context context) {
        this.context = context;
        row = new LinearLayout(context);
        row.setBackgroundColor(0xee333333);
        popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The current menu, made when there is none. */
    public static CopyPasteDialog getCreateInstance(Context context) {
        if (instance == null) {
            instance = new CopyPasteDialog(context);
        }
        return instance;
    }

    /** Hides the current menu and forgets it. */
    public static void closeCopyPasteInstance() {
        if (instance != null) {
            instance.popup.dismiss();
            instance = null;
        }
    }

    public static void dispose() {
        closeCopyPasteInstance();
    }

    /**
     * Adds a button with text; width in pixels or -1 to fit the text. position is the button's place
     * (1 first, 2 middle, 3 last, other values single) and is kept as its tag.
     */
    public View addButton(String text, int width, int position) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 20, 24, 20);
        button.setTag(position);
        row.addView(button, new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void removeAll() {
        row.removeAllViews();
    }

    /** Shows the menu with its top left at the screen point (x, y). */
    public void show(View parent, int x, int y) {
        popup.dismiss();
        popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Shows the menu centred above the selection rectangle (screen coordinates), or below it when
     * there is no room above inside area.
     */
    public void showbyRect(View parent, Rect area, Rect selection, float zoom) {
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = row.getMeasuredWidth(), h = row.getMeasuredHeight();
        int x = Math.max(area.left, Math.min(selection.centerX() - w / 2, area.right - w));
        int y = selection.top - h >= area.top ? selection.top - h : Math.min(selection.bottom, area.bottom - h);
        show(parent, x, y);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public boolean isIsneedshow() {
        return isneedshow;
    }

    public void setIsneedshow(boolean isneedshow) {
        this.isneedshow = isneedshow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
