// Stand-in for com.docview.DocumentView, the fixed-layout (OFD) page viewer library no registry
// serves: shows one page of its page source at a time, whole and centred on grey, and goes to
// the next or previous page on a swipe left or right.
package com.docview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.docview.listener.DocumentViewListener;

public class DocumentView extends View {

    /** The pages the viewer shows, in the source's own units. */
    public interface PageSource {
        int getPageCount();

        float getPageWidth(int page);

        float getPageHeight(int page);

        /** Paints a page, scaled by scale, with its top left corner at 0,0. */
        void drawPage(int page, Canvas canvas, float scale);
    }

    private final DocumentViewListener listener;
    private final PageSource pages;
    private final Paint paper = new Paint();
    private int page;
    private float downX;

    public DocumentView(Activity activity, DocumentViewListener listener, DocumentViewConfig config,
            PageSource pages) {
        super(activity);
        this.listener = listener;
        this.pages = pages;
        paper.setColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
    }

    /** Goes to a page, at an offset inside it. */
    public void showPage(int page, float offsetX, float offsetY) {
        this.page = Math.max(0, Math.min(page, pages.getPageCount() - 1));
        invalidate();
        if (listener != null) {
            listener.onCurrentPageIndex(this.page);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (page >= pages.getPageCount()) {
            return;
        }
        float w = pages.getPageWidth(page), h = pages.getPageHeight(page);
        float scale = Math.min(getWidth() / w, getHeight() / h);
        canvas.save();
        canvas.translate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        canvas.drawRect(0, 0, w * scale, h * scale, paper);
        pages.drawPage(page, canvas, scale);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > getWidth() / 5f) {
            showPage(page + (event.getX() < downX ? 1 : -1), 0, 0);
        }
        return true;
    }
}
