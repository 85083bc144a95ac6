// Stand-in for com.docview.DocumentView, the fixed-layout (OFD) page viewer library no registry
// serves: an empty view that keeps the page asked for and shows no pages.
package com.docview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.docview.listener.DocumentViewListener;

public class DocumentView extends FrameLayout {

    private final DocumentViewListener listener;
    private int page;

    public DocumentView(Activity activity, DocumentViewListener listener, DocumentViewConfig config,
            Object pageSource) {
        super(activity);
        this.listener = listener;
    }

    /** Goes to a page, at an offset inside it. */
    public void showPage(int page, float offsetX, float offsetY) {
        this.page = page;
        if (listener != null) {
            listener.onCurrentPageIndex(page);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
