/*
 * Wraps an ApplicationPane and answers page queries for a browser view, branching on whether the
 * pane is a WordProcessor, a PgEditor or a SheetActionHandler. Slide bitmaps come from
 * SlideImageUtil and word pages from a PageToPicKit over the pane's WPEditView. The first non-null
 * bitmap produced records its pixel size in pWidth and pHeight. getPageWidth and getPageHeight
 * reuse that size in horizontal mode, rendering page 0 first when nothing is recorded yet. Ink
 * strokes are read from the pane and zoom is forwarded to it.
 */
package com.sysafen.browser;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.android.a.a.e.e;
import com.android.a.a.w;

import emo.commonkit.stroke.StrokeItem;
import emo.core.shape.SolidObject;
import emo.main.ApplicationPane;
import emo.main.MainApp;
import emo.mediator.MediatorView;
import emo.pg.model.PageModel;
import emo.pg.model.SlideImageUtil;
import emo.pg.view.PgEditor;
import emo.ss.action.SheetActionHandler;
import emo.ss.action.SheetView;
import emo.wp.control.PageToPicKit;
import emo.wp.control.WPEditView;
import emo.wp.control.WordProcessor;
import emo.wp.embed.LayoutUtil;
import emo.wp.layout.page.PageSizeUtil;

import java.util.List;

public class BrowserKit {

    private ApplicationPane iControl;
    private PageToPicKit pageToPicKit;
    /**
     * Pixel size of the first non-null bitmap rendered or drawn; zero until then, and set only
     * while pWidth is still zero.
     */
    private int pWidth;
    private int pHeight;

    /**
     * Only a WordProcessor pane gets a PageToPicKit here, built from the pane's view cast to
     * WPEditView.
     */
    public BrowserKit(ApplicationPane control) {
        this.iControl = control;
        if ((this.iControl instanceof WordProcessor)) {
            if (pageToPicKit == null) {
                WPEditView wPView = (WPEditView) iControl.getView();
                pageToPicKit = new PageToPicKit(wPView);
            }
        }
    }

    public void drawPage(Bitmap bitmap, int pageno) {

    }

    /**
     * Any pane other than a PgEditor yields null.
     */
    public LinearLayout getPGOutlineView() {
        if ((this.iControl instanceof PgEditor)) {
            PgEditor pe = (PgEditor) iControl;
            return pe.getPGOutlineView();
        }
        return null;
    }

    /**
     * 获得页面高度
     *
     * @return 页面高度
     */
    public int getPageHeight() {
        // Horizontal mode reuses the recorded bitmap height, calling getPageView(0) once to record
        // it; if that page yields no image the result stays 0. Otherwise the second PageSizeUtil
        // value is multiplied by 26.458332 and truncated, e.g. 10 gives 264. Other pane types get
        // a fixed 400.
        if ((iControl instanceof WordProcessor)) {
            if (MainApp.getInstance().isHorizontal()) {
                if (pHeight == 0) {
                    getPageView(0);
                }
                return pHeight;
            } else {
                float aa[] = PageSizeUtil.getPageSize((WPEditView) iControl.getView());
                return (int) (aa[1] * 26.458332F);
            }
        } else if ((iControl instanceof PgEditor)) {
            return ((PgEditor) iControl).getPresentation().getSlideSize().height; // 获得页面区域的高度
        } else {
            return 400;
        }

    }

    /**
     * 获得页数
     *
     * @return 页数
     */
    public int getPageSum() {
        if ((this.iControl instanceof WordProcessor)) {
            WPEditView editView = (WPEditView) iControl.getView();
            return LayoutUtil.getPageCount(editView);
        } else if ((iControl instanceof PgEditor)) {
            PageModel pm = ((PgEditor) iControl).getPresentation();
            // A presentation reports the larger of its slide count and page count; panes of other
            // types report 0.
            return Math.max(pm.getSlideCount(), pm.getPageCount());
        }
        return 0;

    }

    /**
     * 创建一个页面视图
     *
     * @param pageno
     *            页号
     *
     * @return Bitmap
     */
    public Bitmap getPageView(int pageno) {
        // A null pane, or a pane matching neither branch, yields null.
        if (iControl == null) {
            return null;
        }
        if ((iControl instanceof PgEditor)) {
            Bitmap mapa = SlideImageUtil.createSlideBitmap(((PgEditor) iControl).getPresentation(), pageno);
            if (pWidth == 0 && mapa != null) {
                pWidth = mapa.getWidth();
                pHeight = mapa.getHeight();
            }
            return mapa;
        } else if ((iControl.getView() instanceof WPEditView)) {
            WPEditView editView = (WPEditView) iControl.getView();
            // A new PageToPicKit is built for each call; a null page image falls through to the
            // null return.
            w pixImage = new PageToPicKit(
                    editView).getPageImage(pageno);
            if (pixImage != null) {
                Bitmap mapa = ((e) pixImage).c();
                if (pWidth == 0 && mapa != null) {
                    pWidth = mapa.getWidth();
                    pHeight = mapa.getHeight();
                }
                return mapa;
            }

        }
        return null;
    }

    /**
     * 获得页面宽度
     *
     * @return 页面宽度
     */
    public int getPageWidth() {
        // Mirrors getPageHeight with the first PageSizeUtil value, e.g. 20 × 26.458332 gives 529;
        // other pane types get 500.
        if ((iControl instanceof WordProcessor)) {
            if (MainApp.getInstance().isHorizontal()) {
                if (pWidth == 0) {
                    getPageView(0);
                }
                return pWidth;
            } else {
                float aa[] = PageSizeUtil.getPageSize((WPEditView) iControl.getView());
                return (int) (aa[0] * 26.458332F);
            }

        } else if ((iControl instanceof PgEditor)) {
            return ((PgEditor) iControl).getPresentation().getSlideSize().width; // 获得页面区域的宽度
        } else {
            return 500;
        }

    }

    /**
     * 将幻灯片画到给定的Bitmap上
     *
     * @param pageno
     *            页号
     * @param a
     *            Bitmap
     */
    public void getPgPageView(int pageno, Bitmap a) {
        // Draws into the caller's bitmap, so nothing is allocated; only PgEditor panes draw, and a
        // non-null bitmap records its size if none is recorded yet.
        if ((iControl instanceof PgEditor)) {
            SlideImageUtil.drawSlide(((PgEditor) iControl).getPresentation(), pageno, a);
            if (pWidth == 0 && a != null) {
                pWidth = a.getWidth();
                pHeight = a.getHeight();
            }
        }

    }

    /**
     * A word pane reports its view's word width; panes of other types report 0.
     */
    public int getTotalWidth() {
        if ((iControl instanceof WordProcessor)) {
            WPEditView wpEditView = (WPEditView) iControl.getView();
            int w = wpEditView.getWordWidth();
            return w;
        } else if (iControl instanceof SheetActionHandler) {
            // The last used column is widened to the rightmost column of any current drawing
            // object. The width of columns 0 to that one is then summed, but never below 1.3 times
            // the view width. For example, columns totalling 800 in a 1000-wide view give max(800,
            // 1300) = 1300.
            SheetView ssEditView = (SheetView) iControl.getView();
            int aColWidth = 0;
            aColWidth = ssEditView.getActiveSheet().getUsedRange().getEndColumn();
            MediatorView hs = (MediatorView) MainApp.getInstance()
                    .getActiveMediator().getView();
            SolidObject[] drawAdapter = hs.getCurrentObjects();
            if (drawAdapter != null)
                for (int i = 0; i < drawAdapter.length; i++) {
                    aColWidth = Math.max(drawAdapter[i].getRightColumn(), aColWidth);
                }

            int result = ssEditView.getColumnsWidth(0, aColWidth);

            return Math.max(result,
                    (int) (1.3 * MainApp.getInstance().getViewWidth()));
        }

        return 0;
    }

    public int getViewHeight() {
        return MainApp.getInstance().getViewHeight();
    }

    public int getViewWidth() {
        return MainApp.getInstance().getViewWidth();
    }

    /**
     * Returns null for pane types other than word processor and presentation.
     */
    public List<StrokeItem> loadInkData(int pageIndex) {
        List<StrokeItem> temp = null;
        if (iControl instanceof WordProcessor) {
            WordProcessor wp = (WordProcessor) iControl;
            temp = wp.getShapesOnPage(pageIndex);
        } else if (iControl instanceof PgEditor) {
            PgEditor pg = (PgEditor) iControl;
            temp = pg.getManager().getPageStrokes(pageIndex);
        }
        return temp;
    }

    public void setZoomValue(float zoom) {
        iControl.actionEvent(13, zoom);
    }
}
