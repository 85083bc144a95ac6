package com.belratix.document.ui.widget.balloon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of revision pages beside a WP document; it scrolls with the document (scrollListBy).
 */
public class BalloonListView extends ListView {

    public BalloonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
