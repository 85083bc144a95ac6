/*
 * The slide package's base page, which Slide extends: background, master, model, shapes, effects,
 * and lock and animation hooks. Here each getter returns null, 0 or false and the hooks do
 * nothing. Slide overrides getBackgroundPaint, getObjects, getShapeList, getPageModel and
 * isHidden.
 */
package emo.pg.model.slide;

/** Stand-in for the engine's PageInfo. */
public class PageInfo extends emo.kernel.layout.ObjectContainer {

    public SlideObjects getBackgroundObjects() {
        return null;
    }

    public com.android.a.a.z getBackgroundPaint(Object a0) {
        return null;
    }

    public int getDisplayType() {
        return 0;
    }

    public int getEffectCount() {
        return 0;
    }

    public PageInfo getMaster() {
        return null;
    }

    public emo.pg.model.PageModel getPageModel() {
        return null;
    }

    public SlideObjects getShapeList() {
        return null;
    }

    public boolean isHidden() {
        return false;
    }

    public void lock() {
    }

    public void resetAnimation() {
    }

    public void unlock() {
    }

    public emo.core.shape.SolidObject[] getObjects() {
        return null;
    }

}
