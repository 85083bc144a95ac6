/*
 * Lays children out left to right and wraps to a new row when the next child does not fit in the
 * width left between the paddings. onMeasure measures every child, then, unless the height is
 * exact, computes the total height with getDesiredHeight. onLayout repeats the same wrapping walk
 * in layoutHorizontal to place the children, so both walks must keep the same wrap rule.
 */
package com.belratix.document.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoLinefeedLayout extends ViewGroup {
    public AutoLinefeedLayout(Context context) {
        this(context, null);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Simulates the wrapping to sum row heights. Example: inner width 300 and children 120x40,
     * 120x50, 100x30. The space left goes 300, 180, 60, and the third child does not fit. Row one
     * adds 50 and row two adds 30, giving 80 plus vertical padding. GONE children take no space.
     */
    private int getDesiredHeight(int maxWidth) {
        int width = maxWidth - getPaddingLeft() - getPaddingRight();
        int desiredWidth = width;
        int desiredHeight = getPaddingTop() + getPaddingBottom();
        int maxRowHeight = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A wrap before the first child adds a zero row height, so a child wider than the row
            // sits alone on its line instead of leaving an empty row; the negative space left then
            // forces the next child to wrap.
            if (desiredWidth < childWidth) {
                desiredHeight += maxRowHeight;
                maxRowHeight = 0;
                desiredWidth = width;
            }
            desiredWidth -= childWidth;
            maxRowHeight = Math.max(childHeight, maxRowHeight);
        }
        desiredHeight += maxRowHeight;
        return desiredHeight;
    }

    private void layoutHorizontal() {
        final int childCount = getChildCount();
        // Uses the width set by onMeasure, so it must run after a measure pass; the l, t, r, b
        // arguments of onLayout are not consulted.
        int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int maxHeight = getPaddingTop();
        int left = getPaddingLeft();
        int desiredWidth = maxWidth;
        int maxRowHeight = 0;
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            final int w = child.getMeasuredWidth();
            final int h = child.getMeasuredHeight();
            if (desiredWidth < w) {
                maxHeight += maxRowHeight;
                left = getPaddingLeft();
                maxRowHeight = 0;
                desiredWidth = maxWidth;
            }
            setChildFrame(child, left, maxHeight, w, h);
            left += w;
            desiredWidth -= w;
            maxRowHeight = Math.max(maxRowHeight, h);
        }
    }

    private void setChildFrame(View child, int left, int top,
                               int width, int height) {
        child.layout(left, top, left + width, top + height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutHorizontal();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Children are measured first because getDesiredHeight and layoutHorizontal both read
            // their measured sizes.
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // For an EXACTLY height the parent's size is kept. For AT_MOST or UNSPECIFIED the wrapped
        // content height is passed on as an exact spec, so it can exceed an AT_MOST limit.
        if (heightMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int height = getDesiredHeight(maxWidth);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightSpec);
        }
    }

}
