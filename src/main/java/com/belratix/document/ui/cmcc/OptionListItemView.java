/*
 * Builds a list row in code as a horizontal LinearLayout holding an optional image, a stretching
 * text view and a check mark, on a white background with a grey border. Callers fill the row with
 * setImage and setText and toggle the mark with setCurrent. dispose drops the image drawable.
 */
package com.belratix.document.ui.cmcc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of OptionListSelectView: an optional image, the text and a mark when it is the current
 * row. type is the row's place in the list (0 first, 1 middle, 2 last, 3 single), which rounds the
 * outer corners.
 */
public class OptionListItemView extends LinearLayout {
    private static final float RADIUS = 12f;
    private ImageView imageView;
    private final TextView textView;
    private final TextView markView;

    public OptionListItemView(Context context, int type) {
        this(context, type, true);
    }

    public OptionListItemView(Context context, int type, boolean hasImage) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 24, 24, 24);
        if (hasImage) {
            imageView = new ImageView(context);
            addView(imageView);
        }
        textView = new TextView(context);
        textView.setPadding(16, 0, 16, 0);
        // Zero width with weight 1 lets the text take whatever space is left, which pushes the
        // mark to the right end.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        markView = new TextView(context);
        markView.setText("\u2713");
        addView(markView);
        // Type 0 gives top radius 12 and bottom 0. Type 1 rounds neither end, so stacked middle
        // rows meet with square edges.
        float top = type == 0 || type == 3 ? RADIUS : 0, bottom = type == 2 || type == 3 ? RADIUS : 0;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.LTGRAY);
        // Radii go in x,y pairs clockwise from top-left, so the first four values set the top
        // corners and the last four set the bottom corners.
        background.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        setBackground(background);
        setCurrent(false);
    }

    /** A text row of the bookmark dialog. */
    public OptionListItemView(BookmarkDialog dialog) {
        this(dialog.getContext(), 1, false);
    }

    public void setImage(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setCurrent(boolean current) {
        // INVISIBLE rather than GONE keeps the mark's space, so the text width stays the same
        // whether or not the row is current.
        markView.setVisibility(current ? VISIBLE : INVISIBLE);
    }

    public void dispose() {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
