/*
 * Handles touch gestures on a slide editing view: taps, double taps, long presses, scrolls, flings
 * and pinch zoom. It turns them into slide changes, object opening, selection, picture cropping, a
 * paste popup and scale changes on the PageModel behind the view. onTouchDown records whether the
 * paste popup was showing and which insert object was active, and onLongPress reads both later.
 * zoom, zoomEnd and getZoomText share one rule: a scale times 100 gives the percent shown in the
 * page-number label. Scroll and zoom both read the model's fit and max scales.
 */
package emo.pg.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.a.a.ad;
import com.android.a.a.d.n;
import com.document.office360.base.R;
import com.belratix.document.ui.cmcc.CopyPasteDialog;

import emo.commonkit.ShapeHelper;
import emo.commonkit.media.AudioController;
import emo.commonkit.media.VideoController;
import emo.doors.undo.AttributeBatch;
import emo.highlight.GestureHandlerBase;
import emo.core.shape.SolidObject;
import emo.core.shape.ViewContext;
import emo.kernel.shape.ShapeObject;
import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.pg.control.GraphicsManager;
import emo.core.ObjectTypes;
import emo.pg.model.PageModel;
import emo.pg.ptext.PUtilities;
import emo.ss.model.extend.PasteAvailability;

public class PageGestureHandler extends GestureHandlerBase implements View.OnClickListener{
    /**
     * Set in onTouchDown before the popup is dismissed, so onLongPress can tell that this touch
     * only closed a popup and should not open a new one.
     */
    private boolean popupShowing;
    /**
     * The insert object active at touch down; a non-null value keeps onLongPress from offering the
     * paste popup.
     */
    private Object savedInsertObject;

    public PageGestureHandler(ViewContext sv) {
        super(sv);
    }

    /**
     * Pushes the label from getZoomText to the app-wide page-number display, so the label follows
     * each zoom step.
     */
    private void updatePageNum(int percent) {
        MainApp.getInstance().setPageNum(getZoomText(percent));
    }

    /**
     * Turns a percent into a label. For example, with fit scale 0.8, fitPercent is
     * (int)(0.8*1000/10) = 80, so percent 80 gives the fit-screen text. With max scale 3, percent
     * 301 gives the max text. Percent 79 is below minScale 80 and gives the min text. Any other
     * percent, such as 120, gives "120%".
     */
    private String getZoomText(int percent) {
        PageModel pm = (PageModel) shapeView.getMediator().getModel();
        int fitPercent = (int) (pm.getFitScale() * 1000 / 10.0F);
        double minScale = pm.getFitScale() * 100;
        if (percent == fitPercent) { //适合页面
            return ((View)shapeView).getContext().getResources()
                    .getString(R.string.a0000_fit_screen);
        } else if (percent > pm.getMaxScale() * 100) { //超过最大页面
            return ((View)shapeView).getContext().getResources()
                    .getString(R.string.a0000_max_value);
        } else if (percent < minScale) { //小于最小页面
            return ((View)shapeView).getContext().getResources()
                    .getString(R.string.a0000_min_value);
        } else {
            return percent + "%";
        }
    }

    /**
     * Chooses per object type whether the double tap is handled here (processByKit stays true) or
     * falls back to the base class handling; a null object does nothing.
     */
    public void handleDoubleTapObject(MotionEvent ev, SolidObject so) {
        if (so == null) {
            return;
        }
        PgEditor pe = ((PageModel)shapeView.getMediator()
                .getModel()).getEditor();
        boolean processByKit = true;
        switch (so.getObjectType()) {
            case 0: {
                // Only shape type 22 that is not read-only is opened; other shapes of this type go
                // to the base class.
                if (so.getShapeType() == 22 && !so.isReadOnly()) {
                    pe.getManager().openObject(so);
                } else {
                    processByKit = false;
                }
                break;
            }
            case 5:
            case 6: {
                if (so.getShapeType() == 24 && !so.isReadOnly()) {
                    pe.getManager().openObject(so);
                } else {
                    processByKit = false;
                }
                break;
            }
            // These three object types are opened whatever their shape type or read-only state.
            case 13:
            case 3:
            case 14: {
                pe.getManager().openObject(so);
                break;
            }
            // Shape types 4 and 11 keep processByKit true, so for them the double tap ends here
            // with no action; other shapes fall through to the base class.
            case 11: {
                if (so.getShapeType() != 4 && so.getShapeType() != 11) {
                    processByKit = false;
                }
                break;
            }
            // Object type 8 is consumed here with no action and no base-class fallback.
            case 8:
                break;
            case 22: {
                boolean flag = false;
                // The object is expanded into its parts; the tap is consumed here only if that
                // yields exactly one part of shape type 4 or 11, otherwise it goes to the base
                // class.
                SolidObject[] tmp = ShapeHelper.expandObjects(new SolidObject[]{so});
                if (tmp != null && tmp.length == 1) {
                    SolidObject s = tmp[0];
                    if (s.getShapeType() == 4 || s.getShapeType() == 11) {
                        flag = true;
                    }
                }
                processByKit = flag;
                break;
            }
            default: {
                // Any other type fires action 468 or 469 depending on whether the shape type
                // counts as graphic, then still gets base-class handling.
                if (ObjectTypes.isGraphicType(so.getShapeType())) {
                    YozoApplication.getInstance().performActionEvent(468, true);
                } else if (!ObjectTypes.isGraphicType(so.getShapeType())) {
                   YozoApplication.getInstance().performActionEvent(469, true);
                }
                processByKit = false;
            }
        }
        if (!processByKit) {
            // super is called directly, so this does not loop back through the processDoubleTap
            // override below.
            super.processDoubleTap(ev, so);
        }
    }

    /**
     * Pulls the document area back toward the view while panning, with a 50-pixel OFFSET margin
     * per axis, and returns whether the location changed.
     */
    protected boolean scrollViewIntoBounds(float distanceX, float distanceY) {
        AbstractSlideView sView = (AbstractSlideView) shapeView;
        PageModel pm = (PageModel) shapeView.getMediator().getModel();
        float percent = pm.getZoomPercent();
        // Within 2 percent of the fit scale the page is treated as fitted and is not panned, so
        // false lets the caller know nothing moved.
        if (Math.abs(percent - pm.getFitScale() * 100) < 2 * 1f) {
            return false;
        }

        n orignal = sView.getViewLocation();
        ad mDocArea = sView.getViewArea().getDocArea();
        // Changes are made on a separate copy and written back only when isChanged, so an
        // untouched axis keeps its old value.
        n newly = new n.a(orignal.a(), orignal.b());
        android.view.View view = (android.view.View) sView;

        boolean isChanged = false;
        final int OFFSET = 50;
        if (distanceX < 0) { // scroll to the right
            // Each direction has two branches: move by the full distance when the result still
            // stays inside the OFFSET margin, or else pin the position at the margin itself.
            if (orignal.a() < OFFSET && orignal.a() - distanceX < OFFSET) {
                newly.a(orignal.a() - distanceX, orignal.b());
                isChanged = true;
            } else if (orignal.a() < OFFSET) {
                newly.a(OFFSET, orignal.b());
                isChanged = true;
            }
        } else { // scroll to the left
            // The opposite direction checks the far edge against the view width; d() of the
            // document area is added to the location in both checks.
            if (orignal.a() + mDocArea.d() > view.getWidth() - OFFSET &&
                    (orignal.a() + mDocArea.d() - view.getWidth() > distanceX - OFFSET)) {
                newly.a(orignal.a() - distanceX, orignal.b());
                isChanged = true;
            } else if (orignal.a() + mDocArea.d() > view.getWidth() - OFFSET) {
                newly.a(view.getWidth() - mDocArea.d() - OFFSET, orignal.b());
                isChanged = true;
            }
        }

        // Vertical movement starts from newly's already adjusted first value, so a horizontal
        // change made above is kept.
        if (distanceY < 0) { // scroll down
            if (orignal.b() < OFFSET && orignal.b() - distanceY < OFFSET) {
                newly.a(newly.a(), orignal.b() - distanceY);
                isChanged = true;
            } else if (orignal.b() < OFFSET) {
                newly.a(newly.a(), OFFSET);
                isChanged = true;
            }
        } else { // scroll up
            // The far-edge case for vertical scrolling uses c() of the document area against the
            // view height.
            if (orignal.b() + mDocArea.c() > view.getHeight() - OFFSET &&
                    (orignal.b() + mDocArea.c() - view.getHeight() > distanceY - OFFSET)) {
                newly.a(newly.a(), orignal.b() - distanceY);
                isChanged = true;
            } else if (orignal.b() + mDocArea.c() > view.getHeight() - OFFSET) {
                newly.a(newly.a(), view.getHeight() - mDocArea.c() - OFFSET);
                isChanged = true;
            }
        }

        if (isChanged) {
            orignal.a(newly);
            view.invalidate();
        }
        // The overlay is refreshed even when nothing moved.
        MainApp.getInstance().getIsfKit().refreshOverlay();
        return isChanged;
    }

    @Override
    public void dealWithSingleText(SolidObject[] selectObjs,int cursorWidth,AttributeBatch att){

    }

    @Override
    public void onClick(View view) {
        // The popup is closed before any button action, so a paste cannot leave it open.
        PgEditor.dismissPopup();
        if (view.getId() == R.id.a0000_pg_popup_paste) {
            GraphicsManager manager = GraphicsManager.getInstance();
            manager.paste((PageModel)shapeView.getMediator().getModel());
        }
    }

    @Override
    public boolean onFling(MotionEvent ev1, MotionEvent ev2, float velocityX,
                           float velocityY) {
        // Flings are ignored outside edit view, while text is being edited, and for two-finger
        // gestures, which keeps pinch zoom from turning slides.
        if (ev1 == null || ev2 == null  || !MainApp.getInstance().isEditView() ||
                (currentInsertObject != null && currentInsertObject.isTextEditing()) ||
                ev1.getPointerCount() == 2 || ev2.getPointerCount() == 2) {
            return false;
        }
        // With a selection the fling is left unconsumed, so it cannot change the slide under a
        // selected object.
        if (this.shapeView.getMediator().getSelectedObjects() != null) {
            return false;
        }
        PageModel pm = (PageModel) shapeView.getMediator().getModel();
        android.view.View view = (android.view.View) shapeView;
        ad area = ((AbstractSlideView) shapeView).getViewArea().getDocArea();
        int w = view.getWidth();
        int h = view.getHeight();
        int slideWidth = view.getWidth();
        // The threshold scales with the view: a 1080-pixel-wide view needs a speed above 2160 px/s
        // before a slide turns.
        final int FLING_MIN_VELOCITY = slideWidth * 2;
        boolean isPortrait = view.getResources().getConfiguration()
            .orientation == Configuration.ORIENTATION_PORTRAIT;
        int slideNO = pm.getCurrentSlideIndex();

        // Only a page no wider than the view (not zoomed in) is paged.
        if (area.c <= view.getWidth()) {
            // In portrait a leftward swipe (negative velocityX) moves to the next slide; in
            // landscape an upward swipe (negative velocityY) does. The bounds checks stop at the
            // first and last slide.
            if (isPortrait) {
                if (velocityX < -FLING_MIN_VELOCITY
                        && slideNO < pm.getSlideCount() - 1) {
                    slideNO += 1;
                    PUtilities.changeSlideNo(pm, slideNO);
                } else if (velocityX > FLING_MIN_VELOCITY
                        && slideNO > 0) {
                    slideNO -= 1;
                    PUtilities.changeSlideNo(pm, slideNO);
                }
            } else {
                if (velocityY > FLING_MIN_VELOCITY
                        && slideNO > 0) {
                    slideNO -= 1;
                    PUtilities.changeSlideNo(pm, slideNO);
                } else if (velocityY < -FLING_MIN_VELOCITY
                        && slideNO < pm.getSlideCount() - 1) {
                    slideNO += 1;
                    PUtilities.changeSlideNo(pm, slideNO);
                }
            }
        }

        // Reaching here consumes the fling even when no slide changed.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (e == null) { return; }
        // During text editing the long press goes to the base class, which keeps text handling
        // there.
        if (currentInsertObject != null && currentInsertObject.isTextEditing()){
            super.onLongPress(e);
            return;
        }
        View view = (View) shapeView;
        final PageModel pm = (PageModel) shapeView.getMediator().getModel();

        // The paste popup appears only when this touch did not just close a popup, no insert
        // object was active at touch down, nothing is selected, and the deck has at least one
        // slide.
        if(!popupShowing && savedInsertObject == null &&
                shapeView.getMediator().getSelectedObjects() == null && pm.getSlideCount() != 0){
            // Any earlier popup instance is closed first so only one is on screen.
            CopyPasteDialog.closeCopyPasteInstance();
            if(PasteAvailability.isAvailable(view.getContext(), 0)){
                PgEditor.popupDialog = CopyPasteDialog.getCreateInstance(view.getContext());
                View paste = PgEditor.popupDialog.addButton(view.getResources()
                        .getString(R.string.a0000_paste), -1, -1);
                paste.setOnClickListener(this);
                paste.setId(R.id.a0000_pg_popup_paste);
                Rect re = new Rect();
                view.getGlobalVisibleRect(re);
                // Event coordinates are local to the view; adding the visible rectangle's left and
                // top places the popup at the finger's screen position.
                int x = (int) e.getX() + re.left;
                int y = (int) e.getY() + re.top;
                PgEditor.popupDialog.show(view,x,y);
            }
        }
        // Action 388 is fired with these arguments whenever nothing is selected, even when no
        // popup was shown.
        if (shapeView.getMediator().getSelectedObjects()==null) {
            YozoApplication.getInstance().performActionFromApplication(388,
                    new Object[]{4, -1, null});
        }
    }

    @Override
    public boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX,
                            float distanceY) {
        // During text editing the scroll is handed to the base class before any crop,
        // cell-choosing or panning is tried.
        if (ev1 == null || ev2 == null) return false;
        if (currentInsertObject != null && currentInsertObject.isTextEditing()) {
            return super.onScroll(ev1, ev2, distanceX, distanceY);
        }
        // In clip mode a drag crops the selected picture at the edge it starts by.
        AbstractSlideView sv = (AbstractSlideView) shapeView;
        if (sv.isPictureClip() && shapeView.getMediator().getSelectedObjects() != null) {
            // Both the start point and the drag delta are divided by the view scale so the crop
            // works in unscaled units, whatever the zoom.
            double s = sv.getViewScale();
            ((PgMediator) shapeView.getMediator()).crop((ev1.getX() - sv.getViewLocation().a()) / s, (ev1.getY() - sv.getViewLocation().b()) / s, -distanceX / s, -distanceY / s);
            return true;
        }
        // in edit mode a drag from a cell of the selected table chooses the cells from it to the one under the finger
        SolidObject[] selected = shapeView.getMediator().getSelectedObjects();
        // Only the first selected object is asked to choose cells; when choose reports no change,
        // the gesture falls through to panning.
        double s = sv.getViewScale();
        if (MainApp.getInstance().isEditView() && selected != null && ((ShapeObject) selected[0]).choose((ev1.getX() - sv.getViewLocation().a()) / s,
                (ev1.getY() - sv.getViewLocation().b()) / s, (ev2.getX() - sv.getViewLocation().a()) / s, (ev2.getY() - sv.getViewLocation().b()) / s)) {
            sv.invalidate();
            return true;
        }
        // Single-finger drags pan the page; multi-finger gestures go to the base class.
        if (ev2 != null && ev2.getPointerCount() <= 1) {
            return scrollViewIntoBounds(distanceX, distanceY);
        }
        return super.onScroll(ev1, ev2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // the tap's message comes after its double tap time: the editor may be closed by then
        if (e == null || MainApp.getInstance() == null) { return false; }
        SlideEditView view = (SlideEditView) shapeView;
        // The keyboard is requested only while editing and when the app does not already report it
        // as shown.
        if (view.isEditing() && !MainApp.getInstance().isSoftInputPopup()) {
           final InputMethodManager imm = (InputMethodManager) view.getContext()
                   .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
        // in edit mode the shape tapped (a table, not its cell) becomes the selection; a tap beside every shape selects none
        if (MainApp.getInstance().isEditView()) ((PgMediator) shapeView.getMediator()).selectObject(shapeAt(e.getX(), e.getY()));
        // The base class still handles the tap after the selection is made.
        return super.onSingleTapConfirmed(e);
    }

    /** the topmost shape at view point (x, y), or null */
    private SolidObject shapeAt(float x, float y) {
        SlideEditView view = (SlideEditView) shapeView;
        SolidObject[] objs = view.getCurrentObjects();
        double s = view.getViewScale();
        // Starting at the array's end lets a later entry win over an earlier one it overlaps; a
        // null array sets i to -1 and skips the loop.
        for (int i = objs == null ? -1 : objs.length - 1; i >= 0; i--) {
            // The tap point is offset by the view location and divided by the view scale before
            // testing each shape's anchor.
            if (((emo.kernel.shape.ShapeObject) objs[i]).getAnchor().contains((x - view.getViewLocation().a()) / s, (y - view.getViewLocation().b()) / s)) return objs[i];
        }
        return null;
    }

    @Override
    protected boolean onTouchDown(View view, MotionEvent event) {
        // Popup state must be captured before it is dismissed below, or onLongPress would always
        // see it closed.
        popupShowing = PgEditor.popupDialog != null && PgEditor.popupDialog.isShowing();
        PageModel pageModel = (PageModel) shapeView.getMediator().getModel();
        PgEditor pe = pageModel.getEditor();
        pe.setCurrentFocusView(2);
        savedInsertObject = currentInsertObject;
        // a new touch drops the cells a drag chose
        SolidObject[] selected = shapeView.getMediator().getSelectedObjects();
        // Only the first selected object's chosen cells are cleared, the same object onScroll asks
        // to choose cells.
        if (selected != null) ((ShapeObject) selected[0]).chosen = null;
        if(popupShowing){
            PgEditor.dismissPopup();
        }
        float x = event.getX();
        float y = event.getY();
        // On an empty deck a touch inside the document area creates slide 0 and selects it, and
        // returns without the base-class touch handling.
        if (pageModel.getSlideCount() == 0) {
            SlideEditView sv = (SlideEditView) shapeView;
            ad viewArea = sv.getViewArea().getDocArea();
            n viewLocation = sv.getViewLocation();
            // The document area's origin is subtracted from the view location so the touch point
            // can be tested against the area in its own coordinates.
            int xInView = (int) viewLocation.a() - viewArea.a;
            int yInView = (int) viewLocation.b() - viewArea.b;
            if (viewArea.contains(x - xInView, y - yInView)) {
                pe.getManager().insertSlide(0 , true);
                pe.selectSlide(0);
                return true;
            }
        }
        super.onTouchDown(view, event);
        return true;
    }

    /**
     * play选中的视频
     */
    @Override
    public void play(SolidObject so) {
        // The object is stored as the current video for any type, but playback starts only for
        // type 12, whose player is a VideoController.
        video = so;
        if (so.getObjectType() == 12) {
            VideoController vc = (VideoController) so.getPlayer();
            vc.startPlayback();
        }
    }

    @Override
    protected void processDoubleTap(MotionEvent ev, SolidObject so) {
        // Routes every double tap through the type rules in handleDoubleTapObject.
        handleDoubleTapObject(ev, so);
    }

    /**
     * 关闭播放器
     */
    @Override
    protected void stop(SolidObject so) {
        // Types 5 and 6 use an AudioController and type 12 a VideoController; a missing player or
        // any other type is left alone.
        if (so.getObjectType() == 5
                || so.getObjectType() == 6) {
            AudioController aController = (AudioController)so.getPlayer();
            if (aController != null) {
                aController.stopPlayback();
            }
        } else if (so.getObjectType() == 12) {
            VideoController vController = (VideoController)so.getPlayer();
            if (vController != null) {
                vController.stopPlayback();
            }
        }
    }

    /**
     * 缩放
     */
    @Override
    public void zoom(boolean zoomIn, double scale) {
        // Each call moves the scale by a fixed 0.05 step; a step that would go below the min scale
        // or above the max scale plus 0.1 is dropped with no change.
        double dx = 0.05;
        double vs = shapeView.getViewScale();
        PageModel pm = (PageModel)shapeView.getMediator().getModel();
        vs = zoomIn ? vs + dx : vs - dx;
        if (vs < pm.getMinScale()
                || vs > pm.getMaxScale() + 0.1f) {
            return;
        }
        // Rounding to the nearest 0.05 removes floating-point drift from repeated steps: 1.0 plus
        // 0.05 gives round(21.0)/20 = 1.05, and percent becomes 105.
        vs = Math.round(vs * 20d) / 20d;
        ((AbstractSlideView) shapeView).setViewScale(vs);
        // Auto-fit is turned off so the chosen scale is not replaced by the fit scale.
        pm.setAutoFit(false);
        int percent = (int) (vs * 1000d / 10.0);
        pm.setZoomPercent(percent);
        message.notifyViewChanged(shapeView);
        ((android.view.View) shapeView).invalidate();
        MainApp.getInstance().getIsfKit().refreshOverlay();
        updatePageNum(percent);
    }

    /**
     * 设置最终缩放比例
     */
    @Override
    public void zoomEnd() {
        PageModel pm = (PageModel)shapeView.getMediator().getModel();
        double viewScale = ((AbstractSlideView) shapeView).getAutoFitScale();
        viewScale = ((AbstractSlideView) shapeView).getViewScale();
        // After a gesture, a scale below the fit scale snaps to fit and one above the max snaps to
        // max, with the model's percent and the label updated; a scale in range is left as is.
        if (viewScale < pm.getFitScale()) {
            for (double i = 0; i < pm.getFitScale() - viewScale; i += 1 * 0.01) {
                ((AbstractSlideView) shapeView).setViewScale(viewScale + i);
            }
            ((AbstractSlideView) shapeView).setViewScale(pm.getFitScale());
            pm.setAutoFit(false);
            pm.setZoomPercent((int) (pm.getFitScale() * 1000.0F / 10.0F));
            updatePageNum(((int) (pm.getFitScale() * 1000.0F / 10.0F)));
        } else if (viewScale > pm.getMaxScale()) {
            for (double i = 0; i < viewScale - pm.getMaxScale(); i += 1 * 0.01) {
                ((AbstractSlideView) shapeView).setViewScale(viewScale - i);
            }
            ((AbstractSlideView) shapeView).setViewScale(pm.getMaxScale());
            pm.setAutoFit(false);
            pm.setZoomPercent((int) (pm.getMaxScale() * 100f));
            updatePageNum(((int) (pm.getMaxScale() * 100f)));
        } else {
            return;
        }
    }

}
