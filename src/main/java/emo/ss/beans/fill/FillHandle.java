/*
 * Draws a colored handle box for a sheet view and filters touches aimed at it. setBounds stores
 * the box, applyBounds passes it to the view, and size, shrunk when zoom is below 1, bounds the
 * strips tested in isOutsideSheet. The pressed and enabled flags together choose the fill color.
 * release nulls the fields, so later calls that read them throw NullPointerException.
 */
package emo.ss.beans.fill;

import android.view.MotionEvent;

import com.android.a.a.ab;
import com.android.a.a.ad;

import emo.commonkit.font.Canvas2;
import emo.main.MainApp;
import emo.ss.action.SheetView;

public class FillHandle {
    private SheetView sheetView;
    private ad bounds;
    private boolean pressed;
    private boolean enabled;
    private ab size;

    public FillHandle( SheetView view ) {
        bounds = new ad( 0, 0, 0, 0);
        size   = new ab( 0, 0);
        pressed = false;
        enabled = true;
        sheetView = view;
    }

    /**
     * Does nothing while the main control is locked. isSelected is read before the deselect, so
     * focus goes to the sheet only when nothing was selected. The fill state is reset only if the
     * handle is not pressed.
     */
    private void handleTouchDown(MotionEvent event) {
        event.getMetaState();

        if (MainApp.getInstance().getMainControl().getSsMainControl().isLocked()) return;

        boolean isSelected = sheetView.getMediator().getView().isSelected();

        if(isSelected)
            sheetView.getMediator().deselect();

        sheetView.setGainFocus(!isSelected);

        if ( pressed )
            return;
        sheetView.updateFillState(false, false);
    }

    /**
     * Gives false only for a point strictly inside one of two strips. One has x between the scaled
     * width and bounds.c, with y between 0 and the scaled height. The other has x between 0 and
     * the scaled width, with y between the scaled height and bounds.d.
     */
    private boolean isOutsideSheet(int x2, int y2) {
        int newWidth = size.a;
        int newHeight = size.b;
        if(sheetView != null) {
            float zoom = sheetView.getZoom();
            // Rounds to nearest: size.a = 101 at zoom 0.5 gives (int)(50.5 + 0.5) = 51.
            if(zoom < 1) {
                newWidth = (int) (size.a * zoom + 0.5);
                newHeight = (int) (size.b * zoom + 0.5);
            }
        }

        return (x2 <= newWidth || x2 >= bounds.c || y2 <= 0 || y2 >= newHeight)
                && (x2 <= 0 || x2 >= newWidth || y2 <= newHeight || y2 >= bounds.d);
    }

    /** 坐标不在判断区域内时返回false 按下时处理触摸 **/
    public boolean onTouchEvent(MotionEvent event, int dx, int dy) {

        int action = event.getAction();

        if (!isOutsideSheet(dx, dy)) {
            return false;
        }

        switch (action) {
            // ACTION_DOWN falls through to the empty default; every other action is consumed
            // without effect.
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
            default:
        }

        return true;

    }


    private boolean isActive() {
        return this.enabled && pressed;
    }

    public ad getBounds() {
        return bounds;
    }

    public void setBounds(int x, int y, int width, int height) {
        bounds.a = x;
        bounds.b = y;
        bounds.c = width;
        bounds.d = height;
    }

    public void draw(Canvas2 ecanvas2) {
        ecanvas2.setColor(this.isActive() ? HandleColors.ACTIVE_COLOR : HandleColors.NORMAL_COLOR);
        ecanvas2.fill(bounds);
        ecanvas2.setColor(HandleColors.BORDER_COLOR);
        ecanvas2.drawLine(bounds.a, bounds.b, bounds.a + bounds.c, bounds.b);
        ecanvas2.drawLine(bounds.a, bounds.b, bounds.a, bounds.b + bounds.d);
        ecanvas2.drawLine(bounds.a, bounds.b + bounds.d - 1, bounds.a + bounds.c, bounds.b + bounds.d - 1);
        ecanvas2.drawLine(bounds.a + bounds.c - 1, bounds.b, bounds.a + bounds.c - 1, bounds.b + bounds.d);
    }

    public void setPressed(boolean presed) {
        this.pressed = presed;
    }

    public boolean containsPoint(int x, int y) {
        if(((sheetView.getRCRangeFlag() & 256) != 0 || (sheetView.getRCRangeFlag() & 512) != 0)) {
            return false;
        }
        // Edges are excluded: with a = 10 and c = 8, only x from 11 to 17 hits.
        return x > bounds.a && y > bounds.b && x < bounds.a + bounds.c && y < bounds.b + bounds.d;
    }

    public void applyBounds() {
        sheetView.setFillBounds(bounds.a, bounds.b, bounds.c, bounds.d);
    }

    public void setPressedAndRedraw(boolean p) {
        // Repaints only when the flag actually changes; setPressed alters it without repainting.
        if(this.pressed == p) {
            return;
        }

        this.pressed = p;
        sheetView.invalidate();
    }

    public void setEnabled(boolean en) {
        if(this.enabled != en) {
            this.enabled = en;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void release() {
        size = null;
        sheetView = null;
        bounds = null;
    }

}
