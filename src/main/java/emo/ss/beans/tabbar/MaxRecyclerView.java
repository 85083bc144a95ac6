/*
 * Caps a RecyclerView's measured width. Setting a positive maximum asks for a new layout, and each
 * measure pass then swaps an unbounded or wider width spec for an AT_MOST spec of that maximum.
 */
package emo.ss.beans.tabbar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView whose measured width never passes a set maximum (0 = no maximum).
 */
public class MaxRecyclerView extends RecyclerView {

    private int maxWidth;

    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerViewMaxWidth(int width) {
        maxWidth = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // For example, with a maximum of 300, an EXACTLY 500 spec becomes AT_MOST 300, while an
        // EXACTLY 200 spec passes unchanged.
        if (maxWidth > 0 && (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(widthSpec) > maxWidth)) {
            widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
