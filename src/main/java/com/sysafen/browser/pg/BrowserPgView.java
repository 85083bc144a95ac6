/*
 * Shows a document's pages in a gallery inside a frame. The adapter reads the page count, page
 * bitmaps and ink stroke lists from the BrowserKit, and wraps each page's MyImageView as the first
 * child of an AbsoluteLayout. The zoom is stored here and also passed to the kit. Resize and
 * dispose reach the images of the gallery's current children through image(). saveInkData moves
 * every page's strokes from the kit to the application's ink kit, then clears the modified flag
 * that setInkModifyFlag sets.
 */
package com.sysafen.browser.pg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.Toast;

import com.sysafen.browser.BrowserKit;
import com.sysafen.browser.BrowserViewInterFace;
import com.sysafen.browser.MyGallery;
import com.sysafen.browser.MyImageView;

/**
 * Page browser for slides (and WP pages) in read mode: a MyGallery with one MyImageView per page
 * (the first child of its item's layout), the images and ink coming from BrowserKit; the Sign
 * tab's strokes drawn on a page are handed to the ink manager (saveInkData).
 */
public class BrowserPgView extends FrameLayout implements BrowserViewInterFace {

    private final BrowserKit kit;
    private final MyGallery gallery;
    private final BaseAdapter adapter;
    private boolean inkModify;
    /**
     * Starts at 100 and changes only through setZoomValue, which also passes the new value on to
     * the kit.
     */
    private float zoom = 100;
    private Toast toast;

    public BrowserPgView(Activity activity, BrowserKit kit, int distance) {
        super(activity);
        this.kit = kit;
        gallery = new MyGallery(this);
        gallery.setSpacing(distance);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The item count is read from the kit on every query, so after the kit's pages
                // change, updateViewWhenReadEnd has to notify the adapter.
                return BrowserPgView.this.kit.getPageSum();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                BrowserKit k = BrowserPgView.this.kit;
                // Every call builds a new image and layout for the position, and convertView is
                // not reused. The page size, bitmap and ink list all come from the kit.
                MyImageView image = new MyImageView(BrowserPgView.this, k.getPageWidth(), k.getPageHeight(),
                        gallery.getUtil());
                image.setImageBitmap(k.getPageView(position));
                image.setList(k.loadInkData(position));
                // the gallery's item: a layout whose first child is the page's image
                AbsoluteLayout item = new AbsoluteLayout(getContext());
                item.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                item.addView(image, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
                return item;
            }
        };
        gallery.setAdapter(adapter);
        addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Reading has ended: the page count and images may have changed. */
    public void updateViewWhenReadEnd() {
        // Makes the gallery call getCount again and rebuild its items from the kit's current
        // pages.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getViewWidth() {
        // Before layout the view's own width is 0, so the kit's width is used instead. For
        // example, a getWidth() of 0 and a kit width of 800 give 800.
        return getWidth() > 0 ? getWidth() : kit.getViewWidth();
    }

    @Override
    public int getViewHeight() {
        return getHeight() > 0 ? getHeight() : kit.getViewHeight();
    }

    @Override
    public void myScroll() {
        invalidate();
    }

    @Override
    public void showToast(String text) {
        // Cancelling the earlier toast makes each new message replace it at once instead of
        // waiting behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void setInkModifyFlag(boolean modified) {
        inkModify = modified;
    }

    @Override
    public boolean isInkModify() {
        return inkModify;
    }

    /** the strokes drawn on each page go to the ink manager, which keeps them on their slides */
    @Override
    public void saveInkData(Object data) {
        // The argument is not used. Each page's stroke list is read from the kit, and a non-empty
        // list is added to the ink kit under that page's index and then emptied.
        for (int i = 0; i < kit.getPageSum(); i++) {
            java.util.List<emo.commonkit.stroke.StrokeItem> strokes = kit.loadInkData(i);
            if (strokes != null && !strokes.isEmpty()) {
                emo.main.MainApp.getInstance().getIsfKit().addObjects(strokes, i);
                strokes.clear();
            }
        }
        inkModify = false;
    }

    /** the page image of gallery item v */
    private static MyImageView image(View v) {
        // Returns null for a child that is not an AbsoluteLayout. Otherwise it casts the first
        // child, which getView always makes a MyImageView.
        return v instanceof AbsoluteLayout ? (MyImageView) ((AbsoluteLayout) v).getChildAt(0) : null;
    }

    @Override
    public MyGallery getMyGallery() {
        return gallery;
    }

    @Override
    public int getPageIndex() {
        // getSelectedItemPosition gives -1 when nothing is selected, as in an empty gallery. The
        // max turns that into page 0.
        return Math.max(0, gallery.getSelectedItemPosition());
    }

    @Override
    public void setPageIndex(int index) {
        gallery.setSelection(index);
    }

    @Override
    public void setZoomValue(float zoom) {
        this.zoom = zoom;
        kit.setZoomValue(zoom);
    }

    @Override
    public float getZoomValue() {
        return zoom;
    }

    @Override
    public void resizeView() {
        // Only the items the gallery currently holds as children are resized.
        for (int i = 0; i < gallery.getChildCount(); i++) {
            MyImageView v = image(gallery.getChildAt(i));
            if (v != null) {
                v.resizeView();
            }
        }
    }

    @Override
    public void ConfigurationChanged() {
        resizeView();
    }

    @Override
    public void dispose() {
        for (int i = 0; i < gallery.getChildCount(); i++) {
            MyImageView v = image(gallery.getChildAt(i));
            if (v != null) {
                v.dispose();
            }
        }
    }
}
