/*
 * A Gallery whose selected item is an AbsoluteLayout holding a MyImageView; touches either go to
 * an ink controller or pinch-zoom and pan that image. The listener set by init handles ink input
 * and two-finger zoom. onScroll decides between panning the image and letting the Gallery move
 * between items. onFling turns horizontal swipes into D-pad key presses, and onTouchEvent snaps
 * the image back into view on release. The flags and tempRectF carry what happened during a
 * gesture to its ACTION_UP handling, so they depend on events arriving in down, move, up order.
 */
package com.sysafen.browser;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Gallery;

import emo.commonkit.stroke.InkTouchController;
import emo.main.MainApp;

/**
 * 可以操作picviewer（ImageView），放大缩小图片的画廊，继承了Gallery
 *
 */
public class MyGallery extends Gallery {
    /**
     * Re-read from the selected item on each touch, scroll and release, so it follows whichever
     * page is showing.
     */
    private MyImageView imageView;// 声明一个图片类型的imageview
    private AbsoluteLayout absoluteLayout;

    /**
     * Set when a pinch changed the zoom; the next ACTION_UP in onTouchEvent clears it and returns
     * true without passing the event to the Gallery.
     */
    private boolean flag = false;
    /**
     * True from a two-pointer move until ACTION_UP; zoom limits are enforced on release only when
     * it is set.
     */
    private boolean zoomFlag = false;
    /**
     * Set by onScroll when dragging past the first or last item exposes a gap at the outer edge;
     * onTouchEvent then animates the image back using tempRectF and clears it.
     */
    private boolean needD = false;
    /**
     * When true, the next ACTION_DOWN saves the image rect into tempRectF and clears this; any
     * two-finger move sets it again.
     */
    private boolean isNeedRemember = true;
    private RectF tempRectF;

    BrowserViewInterFace browserView;

    InkTouchController util;

    /**
     * 构造函数
     *
     * @param control
     */
    public MyGallery(BrowserViewInterFace control) {
        super(control.getContext());
        this.browserView = control;
        init();
    }

    /**
     * Builds the on-screen image rect from the matrix translation and the scaled size; e.g. scale
     * 2, image 300x400 and translation (-50, 10) give (-50, 10, 550, 810).
     */
    private RectF getImageRect(MyImageView viewer) {

        float currentScale = viewer.getScale();

        float realWidth = currentScale * viewer.getImageWidth();
        float realHeight = currentScale * viewer.getImageHeight();

        float[] mValues = new float[9];
        viewer.getImageMatrix().getValues(mValues);

        float transY = mValues[Matrix.MTRANS_Y];
        float transX = mValues[Matrix.MTRANS_X];

        RectF frect = new RectF(transX, transY, realWidth + transX, realHeight
                + transY);

        return frect;
    }

    /**
     * Moves the image against the scroll distance, only at the first or last item where the
     * Gallery cannot advance further.
     */
    private void postImage(boolean isFirst, boolean isLast, float dx, float dy,
                           MyImageView viewer) {
        if (isFirst || isLast) {
            imageView.postTranslate(-dx, -dy);
            myScroll(viewer);
        }
    }

    public InkTouchController getUtil() {
        return util;
    }

    /**
     * 初始化方法
     */
    public void init() {

        // The ink controller comes from the app's ink kit and can be swapped with setUtil; while
        // it is null, ink handling is skipped and fingers zoom and pan.
        util = MainApp.getInstance().getIsfKit().getOverlay();
        this.setSpacing(20);
        OnTouchListener touchListener = new OnTouchListener() {
            // Finger distance at the first two-pointer move of a gesture; zero means it has not
            // been captured yet.
            float baseValue;
            // Captured on ACTION_DOWN so each pinch scales relative to the zoom at the start of
            // the gesture.
            float originalScale;// 当前图片的缩放值


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Everything below runs only when the selected item is an AbsoluteLayout;
                // otherwise the listener returns false and the Gallery handles the event.
                View view = getSelectedView();
                if (view instanceof AbsoluteLayout) {
                    absoluteLayout = (AbsoluteLayout) view;

                    imageView = (MyImageView) absoluteLayout.getChildAt(0);

                    // With no image child the event is consumed, so nothing acts on an empty page.
                    if (imageView == null) {
                        return true;
                    }

                    // In sign view with a controller, split-control mode inks only stylus or
                    // eraser input, leaving fingers free to zoom and pan; without split control
                    // every pointer inks.
                    if (util != null && MainApp.getInstance().isSignView()) {

                        if (!MainApp.getInstance().is_split_control
                                || (MainApp.getInstance().is_split_control && (event
                                .getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS || event
                                .getToolType(0) == MotionEvent.TOOL_TYPE_ERASER))) {

                            // On press the controller receives the image's translation and its
                            // current scale for both axes.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                util.setTransform(imageView.getTransX(), imageView.getTransY(), imageView.getScale(), imageView.getScale());
                                // and the image's strokes, which the finished stroke joins
                                util.setGroups((java.util.List) imageView.getList());
                            }
                            util.onTouchEvent(event);

                            // Mode 1 redraws the clip rect only when the controller reports a
                            // change. Other modes return early while bounds is null and otherwise
                            // always redraw. Each reported change is cleared and flagged on the
                            // browser view, and every ink event is consumed.
                            if (util.getMode() == 1) {
                                if (util.isModified()) {
                                    util.clearModified();
                                    browserView.setInkModifyFlag(true);
                                    imageView.invalidate(util.clipRect);
                                }
                            } else {
                                if (util.bounds == null) {
                                    return true;
                                }
                                if (util.isModified()) {
                                    util.clearModified();
                                    browserView.setInkModifyFlag(true);

                                }
                                imageView.invalidate(util.clipRect);


                            }
                            return true;
                        }
                    }

                    // A new press resets the pinch baseline and records the starting scale; the
                    // image rect is saved only if isNeedRemember was set.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        baseValue = 0;
                        originalScale = imageView.getScale();
                        if (isNeedRemember) {
                            tempRectF = getImageRect(imageView);
                            setIsNeedRemeber(false);
                        }
                        zoomFlag = false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // 判断是否存在第二个触摸点
                        if (event.getPointerCount() == 2) {
                            float x = event.getX(0) - event.getX(1);
                            float y = event.getY(0) - event.getY(1);
                            // 存在则计算两个按键之间的距离
                            float value = (float) Math.sqrt(x * x + y * y);
                            // The first two-pointer move only captures the baseline, so zooming
                            // starts on the next move; e.g. a baseline of 200 px, a current
                            // distance of 300 px and a start scale of 1.5 zoom to 2.25. The pivot
                            // x + getX(1) equals pointer 0's position.
                            if (baseValue == 0) {
                                baseValue = value;
                            } else {
                                // 当前两个按键之间的距离除以手指落下时两个按键之间的距离就是需要缩放的倍数
                                float scale = value / baseValue;
                                // 用需要缩放的倍数乘以原始图片的缩放值，得出需要显示的大小
                                scale = originalScale * scale;
                                imageView.zoomTo(scale, x + event.getX(1), y
                                        + event.getY(1));
                                // The app zoom is stored as a truncated percentage, e.g. scale
                                // 2.25 becomes 225.
                                MainApp.getInstance().setZoomValue((int) (imageView.getScale() * 100));
                                myScroll(imageView);

                                flag = true;
                                browserView.showToast(imageView.getZoom());
                            }

                            // Every two-finger move, the baseline one included, re-arms the rect
                            // capture and marks the gesture as a zoom.
                            setIsNeedRemeber(true);
                            zoomFlag = true;
                        }
                    }

                    // After a pinch, a scale above mMaxZoom - 0.1 or below mMinZoom + 0.1 animates
                    // to that bound around the release point with duration 200; e.g. a max of 4
                    // and a scale of 3.95 settle at 3.9.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float scale = imageView.getScale();
                        if (zoomFlag) {
                            if (scale > imageView.mMaxZoom - 0.1f) {
                                scale = imageView.mMaxZoom - 0.1f;

                                imageView.reZoomTo(scale, event.getX(), event
                                        .getY(), 200f);
                            } else if (scale < imageView.mMinZoom + 0.1f) {
                                scale = imageView.mMinZoom + 0.1f;

                                imageView.reZoomTo(scale, event.getX(), event
                                        .getY(), 200f);
                            }
                        }
                        zoomFlag = false;
                    }

                }
                // Non-ink events return false, so the Gallery's own onTouchEvent still receives
                // them.
                return false;
            }
        };
        this.setOnTouchListener(touchListener);
    }

    public void myScroll(MyImageView viewer) {
        float[] mValues = new float[9];
        viewer.getImageMatrix().getValues(mValues);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int keyCode = 0;
        // Horizontal swipes longer than 20 px become D-pad presses: a rightward swipe sends LEFT
        // and a leftward swipe sends RIGHT. Shorter swipes return false without calling the
        // Gallery's fling.
        if (e1 != null && e2 != null && (e2.getX() - e1.getX()) > 20) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            this.onKeyDown(keyCode, null);
            return true;
        } else if (e1 != null && e2 != null && (e2.getX() - e1.getX()) < -20) {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            this.onKeyDown(keyCode, null);
            return true;
        }
        return false;

    }

    /**
     * Non-AbsoluteLayout items go straight to the Gallery's scrolling at the end of the method.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        View view = getSelectedView();
        if (view instanceof AbsoluteLayout) {
            absoluteLayout = (AbsoluteLayout) view;
            imageView = (MyImageView) absoluteLayout.getChildAt(0);

            float[] mValues = new float[9];
            imageView.getImageMatrix().getValues(mValues);

            float realWidth = imageView.getScale() * imageView.getImageWidth();
            float realHeight = imageView.getScale() * imageView.getImageHeight();

            float transX = mValues[Matrix.MTRANS_X];

            float frLeft = transX;
            float frRight = frLeft + realWidth;

            int currentSelects = getSelectedItemPosition();
            int currentCounts = getCount();
            // distanceX is the previous position minus the current one, so it is negative while
            // dragging right; isFirst is a rightward drag on the first item and isLast a leftward
            // drag on the last.
            boolean isFirst = currentSelects == 0 && distanceX < 0;
            boolean isLast = currentSelects == currentCounts - 1 && distanceX > 0;

            // At either end the image itself is dragged, vertically only if it is taller than the
            // view. needD is set when this exposes a gap at the outer edge, and the Gallery does
            // not scroll.
            if (isFirst || isLast) {
                postImage(isFirst, isLast,
                        distanceX,
                        realHeight <= browserView.getViewHeight() ? 0 : distanceY,
                        imageView);
                if ((isFirst && frLeft > 0) || (isLast && frRight < browserView
                        .getViewWidth())) {
                    needD = true;
                }
                return false;
            }

            // Only an image larger than the view in width or height is panned; a smaller image
            // falls through to normal Gallery scrolling.
            if ((int) realWidth > browserView.getViewWidth() || (int) realHeight > browserView
                    .getViewHeight()) {
                Rect fRect = new Rect();
                imageView.getGlobalVisibleRect(fRect);

                // For a wide but short image, horizontal drags pan it until an edge reaches the
                // view border. The Gallery then scrolls with vertical motion dropped, and zero
                // horizontal distance does nothing.
                if (realHeight < browserView.getViewHeight() && realWidth > browserView
                        .getViewWidth()) {// 高度小于当前高度，且宽度大于当前的宽度
                    if (distanceX > 0) {
                        if (fRect.left > 0 || frRight < browserView.getViewWidth()) {
                            super.onScroll(e1, e2, distanceX, 0);
                            return false;
                        }
                    } else if (distanceX < 0) {
                        if (fRect.right < browserView.getViewWidth() || frLeft > 0) {
                            super.onScroll(e1, e2, distanceX, 0);
                            return false;
                        }
                    } else {
                        return false;
                    }

                    imageView.postTranslate(-distanceX, -0);
                    myScroll(imageView);
                    return false;
                } else if (realHeight > browserView.getViewHeight() && realWidth < browserView.getViewWidth()) {
                    if (Math.abs(distanceY) - Math.abs(distanceX) > 20) {
                        imageView.postTranslate(-0, -distanceY);
                        myScroll(imageView);
                        return false;
                    }
                } else if (realHeight > browserView.getViewHeight() && realWidth > browserView.getViewWidth()) {//高度、宽度均大于现实宽度
                    if (distanceX > 0) {
                        if (fRect.left <= 0
                                && frRight >= browserView.getViewWidth()) {
                            imageView.postTranslate(-distanceX, -distanceY);
                            myScroll(imageView);
                            return false;
                        }
                    } else if (distanceX < 0) {
                        if (fRect.right >= browserView.getViewWidth() && frLeft <= 0) {
                            imageView.postTranslate(-distanceX, -distanceY);
                            myScroll(imageView);
                            return false;
                        }
                    } else {
                        imageView.postTranslate(-0, -distanceY);
                        myScroll(imageView);
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        super.onScroll(e1, e2, distanceX, distanceY);
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        // In full screen, taps within 100 px of the left edge are reported as handled without the
        // Gallery's tap handling.
        if (event.getX() < 100 && MainApp.getInstance().isFullScreen()) {

        } else {
            return super.onSingleTapUp(event);
        }
        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release ending a pinch is consumed here, so the Gallery neither snaps nor changes
            // item.
            if (flag) {
                flag = false;
                return true;
            } else {
                View view = getSelectedView();
                if (view instanceof AbsoluteLayout) {
                    absoluteLayout = (AbsoluteLayout) view;

                    imageView = (MyImageView) absoluteLayout.getChildAt(0);


                    float realWidth = imageView.getScale()
                            * imageView.getImageWidth();
                    float realHeight = imageView.getScale()
                            * imageView.getImageHeight();

                    // Snapping back applies only to an image larger than the view or after an
                    // end-of-list drag set needD.
                    if ((int) realWidth > browserView.getViewWidth()
                            || (int) realHeight > browserView.getViewHeight() || needD) {

                        float[] mValues = new float[9];
                        imageView.getImageMatrix().getValues(mValues);

                        float transY = mValues[Matrix.MTRANS_Y];
                        float transX = mValues[Matrix.MTRANS_X];
                        float frBottom = realHeight + transY;
                        float frRight = realWidth + transX;
                        // A short image with no end drag leaves the release to the Gallery.
                        if (realHeight < browserView.getViewHeight() && !needD) {// 高度小于当前高度
                            return super.onTouchEvent(event);
                        }

                        if (needD) {

                            if (tempRectF == null) {
                                return super.onTouchEvent(event);
                            }

                            float left = 0;

                            // On the first item, the horizontal correction is the shift from the
                            // remembered left edge, or the whole translation if that edge was
                            // negative; e.g. a remembered left of 0 and a transX of 120 give 120.
                            // On other items it is how far the right edge sits past the remembered
                            // right, capped at the gallery width.
                            if (getSelectedItemPosition() == 0) {
                                if (tempRectF.left < 0) {
                                    left = -0 + transX;
                                } else {
                                    left = transX - tempRectF.left;
                                }
                            } else {
                                left = frRight
                                        - (tempRectF.right < browserView.getWidth() ? tempRectF.right
                                        : browserView.getWidth());
                            }

                            // Vertically it restores the remembered top if that was positive;
                            // otherwise it pulls a positive top up to 0 or closes a gap below the
                            // image.
                            float top = 0;
                            if (tempRectF.top > 0) {
                                top = transY - tempRectF.top;
                            } else if (transY > 0) {
                                top = transY;
                            } else if (frBottom < browserView.getViewHeight()) {
                                top = frBottom - browserView.getViewHeight();
                            }

                            // Animates the correction with duration 200, clears needD, and after
                            // 400 ms calls FullScreen() again if the app is in full screen.
                            imageView.postTranslateDur2(-left, -top, 200);
                            needD = false;
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (MainApp.getInstance().isFullScreen()) {
                                        MainApp.getInstance().FullScreen();
                                    }
                                }
                            }, 400L);
                        } else if (transY > 0) {
                            imageView.postTranslateDur(-transY, 200);
                        } else if (frBottom < browserView.getViewHeight()) {
                            imageView.postTranslateDur(browserView.getViewHeight() - frBottom, 200);
                        }
                    }
                }
            }
        }

        // Except for the consumed pinch release, every event still reaches the Gallery, including
        // a release that started a snap animation.
        return super.onTouchEvent(event);
    }

    public void setIsNeedRemeber(boolean isNeedRemeber) {
        this.isNeedRemember = isNeedRemeber;
    }

    /**
     * Replaces the controller the touch listener reads; null turns off ink handling.
     */
    public void setUtil(InkTouchController util) {
        this.util = util;
    }
}
