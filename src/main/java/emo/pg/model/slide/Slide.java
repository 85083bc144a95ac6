package emo.pg.model.slide;

/** Stand-in for the engine's Slide. */
public class Slide extends PageInfo implements emo.kernel.event.ObjectOwner {
    private boolean boundsDirty;
    private double scale;

    public void addObjects(emo.core.shape.SolidObject[] a0) {
    }

    public void beginPaint() {
    }

    public void dispose() {
    }

    public void endPaint() {
    }

    public int getAdvanceTime() {
        return 0;
    }

    public emo.buffer.key.PaintKey getAttrId() {
        return null;
    }

    public int getAttrIndex() {
        return 0;
    }

    public emo.doors.SheetAttributeSet getAttributes() {
        return null;
    }

    public emo.doors.SheetAttributeSet getBackground() {
        return null;
    }

    public com.android.a.a.z getBackgroundPaint(Object a0) {
        return null;
    }

    public com.android.a.a.z getBackgroundPaint(Object a0, int a1) {
        return null;
    }

    public int getBackgroundType() {
        return 0;
    }

    public emo.buffer.config.ColorScheme getColorScheme() {
        return null;
    }

    public String getDateText() {
        return null;
    }

    public String getDateTime() {
        return null;
    }

    public emo.doors.DoorsContext getDocument() {
        return null;
    }

    public int getEffectType() {
        return 0;
    }

    public String getFooter() {
        return null;
    }

    public String getFooterText() {
        return null;
    }

    public String getHeaderText() {
        return null;
    }

    public int getHeight() {
        return 0;
    }

    public int getID() {
        return 0;
    }

    public emo.pg.model.slide.Slide getLayoutPage() {
        return null;
    }

    public emo.pg.model.PageModel getModel() {
        return getPageModel();
    }

    public emo.kernel.shape.ShapeObject[] getObjects() {
        return null;
    }

    public emo.pg.model.PageModel getPageModel() {
        return null;
    }

    public int getPageType() {
        return 0;
    }

    public emo.kernel.shape.ShapeObject getPlaceholder(int a0) {
        return null;
    }

    public emo.pg.model.PageModel getPresentation() {
        return getPageModel();
    }

    public double getScale() {
        return scale;
    }

    public emo.doors.DoorsContext getSheet() {
        return null;
    }

    public int getSheetId() {
        return 0;
    }

    public emo.pg.model.PageModel getSlideSet() {
        return getPageModel();
    }

    public int getTransitionType() {
        return 0;
    }

    /** the undo manager that takes this slide's edits */
    public emo.pg.undo.PgUndoManager getUndoTarget() {
        return null;
    }

    public int getViewHeight() {
        return 0;
    }

    public int getViewType() {
        return 0;
    }

    public int getViewWidth() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public boolean hasDateTime() {
        return false;
    }

    public boolean hasFooter() {
        return false;
    }

    public boolean isAutoAdvance() {
        return false;
    }

    public boolean isBoundsDirty() {
        return boundsDirty;
    }

    public boolean isDateVisible() {
        return false;
    }

    public boolean isEndTip() {
        return false;
    }

    public boolean isFooterVisible() {
        return false;
    }

    public boolean isHandout() {
        return false;
    }

    public boolean isHeaderVisible() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isHideMasterShapes() {
        return false;
    }

    public boolean isMaster() {
        return false;
    }

    public boolean isNormalSlide() {
        return false;
    }

    public boolean isNotesPage() {
        return false;
    }

    public boolean isPrepared() {
        return false;
    }

    public boolean isShowDate() {
        return false;
    }

    public boolean isShowFooter() {
        return false;
    }

    public boolean isShowHeader() {
        return false;
    }

    public boolean isShowSlideNumber() {
        return false;
    }

    public boolean isSlideNumberVisible() {
        return false;
    }

    public boolean isSlidePage() {
        return false;
    }

    public boolean isTitleSlide() {
        return false;
    }

    public void release() {
    }

    public void resetState() {
    }

    public void setBoundsDirty(boolean v) {
        boundsDirty = v;
    }

    public void setLayoutSize(Object a0, Object a1, int a2, int a3) {
    }

    public void setScale(double v) {
        scale = v;
    }

}
