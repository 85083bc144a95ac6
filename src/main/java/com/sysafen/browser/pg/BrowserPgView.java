package com.sysafen.browser.pg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.Toast;

import com.sysafen.browser.BrowserKit;
import com.sysafen.browser.BrowserViewInterFace;
import com.sysafen.browser.MyGallery;
import com.sysafen.browser.MyImageView;

/**
 * Page browser for slides (and WP pages) in read mode: a MyGallery with one MyImageView per page,
 * the images and ink coming from BrowserKit.
 */
public class BrowserPgView extends FrameLayout implements BrowserViewInterFace {

    private final BrowserKit kit;
    private final MyGallery gallery;
    private final BaseAdapter adapter;
    private boolean inkModify;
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
                MyImageView image = new MyImageView(BrowserPgView.this, k.getPageWidth(), k.getPageHeight(),
                        gallery.getUtil());
                image.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                image.setImageBitmap(k.getPageView(position));
                image.setList(k.loadInkData(position));
                return image;
            }
        };
        gallery.setAdapter(adapter);
        addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Reading has ended: the page count and images may have changed. */
    public void updateViewWhenReadEnd() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getViewWidth() {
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

    /** Stand-in: ink drawn on the page images is not written back into the document. */
    @Override
    public void saveInkData(Object data) {
    }

    @Override
    public MyGallery getMyGallery() {
        return gallery;
    }

    @Override
    public int getPageIndex() {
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
        for (int i = 0; i < gallery.getChildCount(); i++) {
            View v = gallery.getChildAt(i);
            if (v instanceof MyImageView) {
                ((MyImageView) v).resizeView();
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
            View v = gallery.getChildAt(i);
            if (v instanceof MyImageView) {
                ((MyImageView) v).dispose();
            }
        }
    }
}
