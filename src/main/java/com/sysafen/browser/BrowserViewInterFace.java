package com.sysafen.browser;

import android.content.Context;

/**
 * The read-only page browser (a view holding a MyGallery of page images) as the gallery, its
 * images and MainApp see it.
 */
public interface BrowserViewInterFace {

    Context getContext();

    int getWidth();

    boolean isShown();

    int getViewWidth();

    int getViewHeight();

    /** An image was moved or zoomed. */
    void myScroll();

    void showToast(String text);

    void setInkModifyFlag(boolean modified);

    boolean isInkModify();

    void saveInkData(Object data);

    MyGallery getMyGallery();

    int getPageIndex();

    void setPageIndex(int index);

    void setZoomValue(float zoom);

    float getZoomValue();

    void resizeView();

    void ConfigurationChanged();

    void dispose();
}
