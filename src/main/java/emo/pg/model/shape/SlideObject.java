/*
 * Embeds one slide, layout, notes or handout page as a drawable object and renders it into a
 * target rectangle on a canvas. paint, paintForInkEdit and paintSortView share the same pipeline:
 * each stores the target rectangle and scale factors in transient fields, clips the canvas, then
 * calls paintBackground. paintBackground fills the page, adds the background and any watermark,
 * then draws the master shapes and the header and footer placeholders. The page's own visible
 * shapes are drawn last. The slide is either held directly or resolved on demand from IDs or a
 * column stored in the inherited others value, depending on type.
 */
package emo.pg.model.shape;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.a.a.c_2;
import com.android.a.a.f_2;
import com.android.a.a.g;
import com.android.a.a.j;
import emo.commonkit.font.TextFontMetrics;
import com.android.a.a.z;
import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.af;
import com.java.awt.TexturePaint;

import emo.buffer.BufferManager;
import emo.commonkit.CommonKitConfig;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.font.Canvas2;
import emo.commonkit.font.FontManager;
import emo.commonkit.image.ImageRenderer;
import emo.core.DocumentModelFactory;
import emo.doors.DoorsContent;
import emo.doors.DoorsContext;
import emo.doors.DoorsItem;
import emo.doors.DoorsObject;
import emo.doors.SheetIndexHelper;
import emo.ebeans.BeanUtil;
import emo.core.shape.ObjectContent;
import emo.kernel.shape.ShapeObject;
import emo.pg.model.slide.Slide;
import emo.kernel.slide.SlideHolder;
import emo.main.MainApp;
import emo.notify.preview.sync.PreviewPaintWaiter;
import emo.notify.preview.sync.PreviewSync;
import emo.pg.model.PageModel;
import emo.pg.model.SlideModelUtil;
import emo.pg.model.page.HandoutPage;
import emo.pg.model.page.HeaderFooter;
import emo.pg.model.page.PageInfo;
import emo.pg.model.page.LayoutPage;
import emo.pg.model.page.NotesPage;
import emo.pg.model.page.PageInfo;
import emo.pg.ptext.PUtilities;
import emo.pg.view.AbstractSlideView;
import emo.pg.view.PageViewport;
import emo.h.render.ShapeGeometry;
import emo.simpletext.caret.NumberFormatter;
import emo.wp.control.TextObject;
import emo.wp.embed.TextRootNode;

import java.util.Vector;

/**
 * Type 0 marks a link resolved by sheet and slide IDs, type 1 a slide resolved by column in its
 * own sheet, and -1 a slide held only by reference; getSlide, setSlide and clone branch on these
 * values.
 */
public final class SlideObject extends DoorsObject implements DoorsContent, ObjectContent, SlideHolder {

    /**
     * Shapes of the current page, refreshed by getCurrentObjects at the start of every paint so
     * the list follows edits to the page.
     */
    protected transient ShapeObject[] currentObjects;
    /**
     * Pixel size of the area drawn by the last paint call; getPreviewRect builds its rectangle
     * from these values and xs and ys.
     */
    private transient int widths,heights;
    private transient int xs,ys;
    /**
     * Outline mode stored by paintSortView and read by paintBackground. A value of 1 forces the
     * background to be drawn and selects paint mode 0 for it.
     */
    private transient int outline;
    /**
     * Ratio of the drawn pixel size to the slide size, passed to every shape and background paint
     * as its scale.
     */
    private transient float widthScales,heightScales;
    /**
     * Top-left corner of the drawn area, reused across paints and handed to shape painting as the
     * offset.
     */
    private transient com.android.a.a.d.n viewLocation = new com.android.a.a.d.n.b(0,0);
    /**
     * Sheet used to look up the slide by ID or column when no slide reference is held.
     */
    private transient DoorsContext iSheet;
    private transient Slide slide;
    private transient PageViewport area;
    private int type = -1;
    transient boolean recalcLoaction = true;
    private transient ad previewRect;
    private transient ad oldRect;

    public SlideObject() {
    }

    public SlideObject(Slide slide) {
        this(slide,-1);
    }

    /**
     * For a link (type 0) the slide and sheet IDs are written into others, so getSlide can find
     * the slide again once the direct reference is gone, for example after a clone.
     */
    public SlideObject(Slide slide, int type) {
        this.slide = slide;
        this.type = type;
        if (slide.getSheet() != null) {
        	iSheet = slide.getSheet();
        }
        if (type == 0) {
            this.setSlideID(slide.getID());
            this.setSheetID(slide.getSheet().getID());
        }
    }

    @Override
	public int getInternalType() {
		return 2359296;
	}

	public double getWHScale(){
        return 1f;
    }

    public void applyFormat(int touchAction) {
    }

    /**
     * Fills the layout's footer, slide-number and date placeholders for a slide page. Each flag on
     * the slide selects one placeholder from the layout, and all three receive the same
     * four-string array: date, footer, number and an empty header.
     */
    private void paintSlideHeaderAndFooter(com.android.a.a.p canvas, PageInfo currentSlide, double xscale, double yscale, com.android.a.a.d.n offset, int mode, boolean print) {
        PageModel model = currentSlide.getPresentation();
        LayoutPage pageLayout = currentSlide.getSlideLayout();
        // Title slides get no header or footer unless the presentation allows them there.
        if (currentSlide.isTitleSlide() && !model.isShowOnTitleSlide()) {
            return;
        }
        af oldClip = canvas.getClip();
        String[] hstr = new String[4];
        hstr[3] = "";
        hstr[0] = currentSlide.isShowDate() ? currentSlide.getDateText() : "";
        hstr[1] = currentSlide.isShowFooter() ? currentSlide.getFooterText() : "";
        // A slide not found in the model gets an empty number. Otherwise the number is the
        // first-number setting plus the zero-based index, so with a first number of 1 the third
        // slide (index 2) shows "3".
        int index = model.indexOf(currentSlide);
        if (index == -1) {
            hstr[2] = "";
        } else {
            hstr[2] = String.valueOf(currentSlide.getPresentation().getFirstNumber() + index);
            // With a number format set, the same sum (first number plus index) is written through
            // NumberFormatter instead of as plain decimal digits.
            if (currentSlide.getPresentation().hasNumberFormat()) {
                index += currentSlide.getPresentation().getFirstNumber();

                byte nf = (byte) currentSlide.getPresentation().getNumberFormat();

                StringBuffer buffer = new StringBuffer();

                NumberFormatter.format(index, nf, buffer);

                hstr[2] = buffer.toString();
            }
        }
        if (currentSlide.isShowFooter()) {
            ShapeObject obj = pageLayout.getPlaceholder(6);
            if (obj != null) {
                // A null clip means the whole canvas is drawable. Otherwise the placeholder is
                // drawn only when its outline, scaled and offset the same way as the page,
                // overlaps the clip.
                if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(obj.getShape(1),
                        xscale, yscale, offset).getBounds())) {
                    // The placeholder belongs to the layout. It is pointed at the current slide
                    // only while it is drawn and is handed back afterwards, so the layout's shape
                    // is not left owned by this slide.
                    SlideModelUtil.setObjectSlide(obj, (Slide) currentSlide);
                    AbstractSlideView.applyHeaderFooter(
                            canvas, obj, hstr, xscale, yscale, offset, mode, print);
                    SlideModelUtil.setObjectSlide(obj, (Slide) pageLayout);
                }
            }
        }
        if (currentSlide.isShowSlideNumber()) {
            ShapeObject obj = pageLayout.getPlaceholder(7);
            if (obj != null) {
                if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(obj.getShape(1),
                        xscale, yscale, offset).getBounds())) {
                    SlideModelUtil.setObjectSlide(obj, (Slide) currentSlide);
                    AbstractSlideView.applyHeaderFooter(
                            canvas, obj, hstr, xscale, yscale, offset, mode, print);
                    SlideModelUtil.setObjectSlide(obj, (Slide) pageLayout);
                }
            }
        }
        if (currentSlide.isShowDate()) {
            ShapeObject obj = pageLayout.getPlaceholder(8);
            if (obj != null) {
                if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(obj.getShape(1),
                        xscale, yscale, offset).getBounds())) {
                    SlideModelUtil.setObjectSlide(obj, (Slide) currentSlide);
                    AbstractSlideView.applyHeaderFooter(
                            canvas, obj, hstr, xscale, yscale, offset, mode, print);
                    SlideModelUtil.setObjectSlide(obj, (Slide) pageLayout);
                }
            }
        }
    }

    /**
     * Draws the shapes of the master behind the page, with separate screen and print paths. Only
     * shapes with visibility 0 and master show mode 1 are drawn, and a master shape holding text
     * is drawn through applyHeaderFooter so it can receive the header strings.
     */
    private void paintMaster(com.android.a.a.p canvas, Slide currentPage, double xscale, double yscale, com.android.a.a.d.n offset, int mode, boolean print) {
        if (!print) {
            if (currentPage.isMaster()) {
                return;
            }
            // A page of type 4 takes its shapes from its layout page; every other page takes them
            // from the model's master.
            Slide master = currentPage
                    .getPageType() == 4
                    ? currentPage.getLayoutPage()
                    : currentPage.getModel().getMaster();
            if (master == null || currentPage.isHideMasterShapes()) {
                return;
            }
            ShapeObject[] first = master.getObjects();
            af oldClip = canvas.getClip();
            if (first != null) {
                // headerStr stays null for pages that are neither slide nor notes pages, and that
                // null is what text shapes receive in that case.
                String[] headerStr = null;
                if (currentPage.isSlidePage()) {
                    headerStr = new String[4];
                    headerStr[0] = currentPage.isShowDate() ? currentPage.getDateText() : "";
                    headerStr[1] = currentPage.isShowFooter() ? currentPage.getFooterText() : "";
                    // The number is the index in the model plus the first-number setting, with no
                    // number format applied here.
                    headerStr[2] = String.valueOf(currentPage.getModel().indexOf(currentPage) + currentPage.getModel().getFirstNumber());
                    headerStr[3] = "";
                } else if (currentPage.isNotesPage()) {
                    HeaderFooter m = ((NotesPage) currentPage).getHeaderFooter();
                    headerStr = new String[4];
                    headerStr[0] = m.isShowDate() ? m.getDateText() : "";
                    headerStr[1] = m.isShowFooter() ? m.getFooterText() : "";
                    headerStr[2] = String.valueOf(m.getPresentation().indexOf(currentPage) + m.getPresentation().getFirstNumber());
                    headerStr[3] = m.isShowHeader() ? m.getHeaderText() : "";
                }

                for (int i = 0; i < first.length; i++) {
                    if (first[i].getVisibility() == 0 && first[i].getMasterShowMode() == 1) {
                        // Each master shape is pointed at the current page while it is drawn and
                        // reassigned to the master once its turn is over, whether it was drawn or
                        // skipped.
                        SlideModelUtil.setObjectSlide(first[i], currentPage);
                        if (first[i] != null && first[i].isHiddenOnSlide() == false) {
                            if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(first[i].getShape(1), xscale, yscale, offset).getBounds())) {
                                // The rendering flag is turned on only for screen drawing and is
                                // cleared after each shape.
                                if (!print && !DocumentModelFactory.rendering) {
                                    DocumentModelFactory.setRendering(true);
                                }

                                SlideModelUtil.setObjectSlide(first[i], currentPage);
                                if (first[i].getContent() != null && first[i].getContent() instanceof TextObject) {
                                    AbstractSlideView.applyHeaderFooter(canvas, first[i], headerStr, xscale, yscale, offset, mode, print);
                                } else {
                                    first[i].paint(canvas, xscale, yscale, offset, false, true, -1, mode, print);
                                }
                                SlideModelUtil.setObjectSlide(first[i], master);

                                DocumentModelFactory.setRendering(false);
                            }
                        }
                        SlideModelUtil.setObjectSlide(first[i], master);
                    }
                }
            }
            return;
        }
        // Print path. It selects the master like the screen path, but uses getSlideLayout for
        // type-4 pages and restores each shape to the owner it had before drawing instead of to
        // the chosen master.
        if (currentPage.isMaster()) {
            return;
        }
        Slide master = currentPage.getPageType() == 4
                ? ((PageInfo) currentPage).getSlideLayout()
                : currentPage.getModel().getMaster();
        if (master == null || currentPage.isHideMasterShapes()) {
            return;
        }
        ShapeObject[] first = master.getObjects();
        af oldClip = canvas.getClip();
        // Holds the run of consecutive batch-drawable shapes that have not been drawn yet.
        Vector vec = new Vector(0);
        if (first != null) {
            String[] headerStr = null;
            if (currentPage.isSlidePage()) {
                headerStr = new String[4];
                headerStr[0] = currentPage.isShowDate() ? currentPage.getDateText() : "";
                headerStr[1] = currentPage.isShowFooter() ? currentPage.getFooterText() : "";
                headerStr[2] = String.valueOf(currentPage.getModel().indexOf(currentPage) + currentPage.getModel().getFirstNumber());
                headerStr[3] = "";
            } else if (currentPage.isNotesPage()) {
                HeaderFooter m = ((NotesPage) currentPage).getHeaderFooter();
                headerStr = new String[4];
                headerStr[0] = m.isShowDate() ? m.getDateText() : "";
                headerStr[1] = m.isShowFooter() ? m.getFooterText() : "";
                headerStr[2] = String.valueOf(m.getPresentation().indexOf(currentPage) + m.getPresentation().getFirstNumber());
                headerStr[3] = m.isShowHeader() ? m.getHeaderText() : "";
            }

            // Print path. Batch-drawable shapes are collected in vec. When a shape that cannot be
            // batched arrives, the pending batch is drawn first so earlier shapes stay underneath
            // it. A batch of 10 or more is rendered as one combined image. Batches of 1 to 9 are
            // drawn shape by shape.
            for (int i = 0; i < first.length; i++) {
                if (first[i].getVisibility() == 0 && first[i].getMasterShowMode() == 1) {
                    // Remembered so the shape gets back exactly the owner it had before it was
                    // pointed at the current page.
                    Slide tempMaster = first[i].getOwnerSlide();
                    SlideModelUtil.setObjectSlide(first[i], currentPage);
                    if (first[i] != null && first[i].isHiddenOnSlide() == false) {
                        if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(first[i].getShape(1), xscale, yscale, offset).getBounds())) {
                            if (!print && !DocumentModelFactory.rendering) {
                                DocumentModelFactory.setRendering(true);
                            }
                            if (ShapeGeometry.isBatchDrawable(first[i])) {
                                vec.add(first[i]);
                                DocumentModelFactory.setRendering(false);
                            } else {
                                // Each collected shape that allows it is turned into an image of
                                // its own. The objs array always holds one element here, so the
                                // union loop below does not run, and the bounds are those of that
                                // single shape.
                                if (vec.size() < 10 && vec.size() > 0) {
                                    ShapeObject[] objs = null;
                                    for (int j = 0; j < vec.size(); j++) {
                                        ShapeObject ob = (ShapeObject) vec.elementAt(j);
                                        if (ob.canDrawAsImage()) {
                                            if (objs == null) {
                                                objs = new ShapeObject[1];
                                                objs[0] = ob;
                                            } else {
                                                objs[0] = ob;
                                            }
                                            com.android.a.a.w sh = GraphicsUtil.createImage(objs, true);

                                            ad ab = objs[0].getOutline().getBounds();

                                            for (int k = 1; k < objs.length; k++) {
                                                ad.union(ab, objs[k].getOutline().getBounds(), ab);
                                            }

                                            // Converts the shape bounds to canvas pixels. For
                                            // example, bounds (100, 50, 200, 80) at scale 0.5 with
                                            // offset (10, 20) give x 60, y 45, width 100 and
                                            // height 40.
                                            int x1 = (int) (ab.getX() * xscale + offset.getX());
                                            int y1 = (int) (ab.getY() * yscale + offset.getY());
                                            int x2 = (int) (ab.c * xscale);
                                            int y2 = (int) (ab.d * yscale);

                                            canvas.drawImage(sh, x1, y1, x2, y2, null);
                                        } else {
                                            ((ShapeObject) vec.elementAt(j)).paint(canvas, xscale, yscale, offset, false, true, -1, mode, print);
                                        }

                                    }
                                    // The pending run is emptied only after every shape in it has
                                    // been drawn, so none of them is painted twice.
                                    vec.clear();
                                } else if (vec.size() >= 10) {
                                    ShapeObject[] v = new ShapeObject[vec.size()];
                                    vec.toArray(v);

                                    com.android.a.a.w sh = GraphicsUtil.createImage(v, true);

                                    // The image covers the union of every shape's outline bounds.
                                    // That union is accumulated into ab, and the image is placed
                                    // by the same pixel conversion as for single shapes.
                                    ad ab = v[0].getOutline().getBounds();

                                    for (int j = 1; j < v.length; j++) {
                                        ad.union(ab, v[j].getOutline().getBounds(), ab);
                                    }

                                    int x1 = (int) (ab.getX() * xscale + offset.getX());
                                    int y1 = (int) (ab.getY() * yscale + offset.getY());
                                    int x2 = (int) (ab.c * xscale);
                                    int y2 = (int) (ab.d * yscale);

                                    canvas.drawImage(sh, x1, y1, x2, y2, null);

                                    vec.clear();

                                }

                                // After any pending run is drawn, the non-batchable shape itself
                                // is drawn, text shapes through the header and footer path and
                                // others by their own paint.
                                if (first[i].getContent() != null && first[i].getContent() instanceof TextObject) {
                                    AbstractSlideView.applyHeaderFooter(canvas, first[i], headerStr, xscale, yscale, offset, mode, print);
                                } else {
                                    first[i].paint(canvas, xscale, yscale, offset, false, true, -1, mode, print);
                                }
                                DocumentModelFactory.setRendering(false);
                            }
                        }
                    }
                    // Runs for every shape that passed the visibility and show-mode test, whether
                    // or not it was drawn.
                    SlideModelUtil.setObjectSlide(first[i], tempMaster);
                }
            }

            // Shapes still collected at the end are drawn together as one image
            if (vec.size() > 0) {
                // Without this step a trailing run of batch-drawable shapes, with no non-batchable
                // shape after it, would never be drawn.
                ShapeObject[] v = new ShapeObject[vec.size()];
                vec.toArray(v);

                com.android.a.a.w sh = GraphicsUtil.createImage(v, true);

                ad ab = v[0].getOutline().getBounds();

                for (int j = 1; j < v.length; j++) {
                    ad.union(ab, v[j].getOutline().getBounds(), ab);
                }

                int x1 = (int) (ab.getX() * xscale + offset.getX());
                int y1 = (int) (ab.getY() * yscale + offset.getY());
                int x2 = (int) (ab.c * xscale);
                int y2 = (int) (ab.d * yscale);

                canvas.drawImage(sh, x1, y1, x2, y2, null);
                vec.clear();
            }
        }
    }

    /**
     * Draws the handout's footer, slide-number and date placeholders from the presentation's
     * handout settings. A placeholder is drawn only when its flag is set and its text is not
     * empty.
     */
    private void paintHandoutHeaderFooter(
            com.android.a.a.p canvas, HandoutPage page, double wscale, double hscale, com.android.a.a.d.n offset) {
        af oldClip = canvas.getClip();
        HeaderFooter hf = page.getPresentation().getHandoutHeaderFooter();
        String[] headerStr = new String[4];
        headerStr[0] = hf.isShowDate() ? hf.getDateText() : "";
        headerStr[1] = hf.isShowFooter() ? hf.getFooterText() : "";
        // Both outcomes of this choice give an empty string.
        headerStr[2] = hf.isShowSlideNumber() ? "" : "";
        headerStr[3] = "";
        if (hf.isShowFooter() && headerStr[1].length() > 0) {
            ShapeObject obj = page.getPlaceholder(6);
            if (obj != null) {
                // Unlike the slide and notes variants, these placeholders belong to the handout
                // page itself and are drawn without reassigning their owner or passing a mode or
                // print flag.
                if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(obj.getShape(1), wscale, hscale, offset).getBounds())) {
                    AbstractSlideView.applyHeaderFooter(
                            canvas, obj, headerStr, wscale, hscale, offset);
                }
            }
        }
        if (hf.isShowSlideNumber() && headerStr[2].length() > 0) {
            ShapeObject obj = page.getPlaceholder(7);
            if (obj != null) {
                if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(obj.getShape(1), wscale, hscale, offset).getBounds())) {
                    AbstractSlideView.applyHeaderFooter(
                            canvas, obj, headerStr, wscale, hscale, offset);
                }
            }
        }
        if (hf.isShowDate() && headerStr[0].length() > 0) {
            ShapeObject obj = page.getPlaceholder(8);
            if (obj != null) {
                if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(obj.getShape(1), wscale, hscale, offset).getBounds())) {
                    AbstractSlideView.applyHeaderFooter(
                            canvas, obj, headerStr, wscale, hscale, offset);
                }
            }
        }
    }

    @Override
    public boolean canEdit() {
        return false;
    }

    public void clearContent() {
    }

    /**
     * With operator flag 3 the copy is returned as super.clone produced it. Otherwise the view
     * caches are reset so the copy builds its own viewport, offset and rectangles.
     */
    @Override
	public DoorsItem clone(DoorsContext src, int row, DoorsContext dsheet,int dcol,int operator){
        SlideObject val = (SlideObject) super.clone(src, row, dsheet,dcol,operator);
        if (getFlag(operator) == 3) {
            return val;
        }
        val.currentObjects = null;
        val.area = null;
        val.viewLocation = new com.android.a.a.d.n.b(0,0);
        val.previewRect = null;
        val.oldRect = null;
        // A column-bound copy is rebound to the destination sheet. Its slide reference is dropped,
        // so getSlide looks the slide up again by the column stored in others.
        if(type == 1){
            val.iSheet = dsheet;
            val.slide = null;
        }
        return val;
    }

    /**
     * Builds a thumbnail that fits a 240 by 305 box while keeping the slide's aspect. For a 960 by
     * 720 slide the scale is min(0.25, 0.4236) = 0.25, giving a 240 by 180 image drawn with
     * outline mode 1.
     */
    public com.android.a.a.e.e getScaleImageView(PageInfo currentPage){
        SlideObject slideObj = SlideModelUtil.createSlideObject();
        slideObj.setSlide(currentPage);
        float scale=Math.min(240.0f / currentPage.getPresentation().getSlideSize().width,305.0f / currentPage.getPresentation().getSlideSize().height);
        com.android.a.a.e.e image=new com.android.a.a.e.e((int)(currentPage.getPresentation().getSlideSize().width*scale),(int)(currentPage.getPresentation().getSlideSize().height*scale),1);
        slideObj.paintSortView(image.getGraphics(),0,0,(int)(currentPage.getPresentation().getSlideSize().width*scale),(int)(currentPage.getPresentation().getSlideSize().height*scale),
                0,-1,scale,scale,true,1);
        return image;
    }

    public void dispatchEvent(MotionEvent me, View parentView,float scaleX,float scaleY,float leftInset,float rightInset,double angle,float offLeft,float offTop) {

    }

    /**
     * Clears the shape array entries and detaches the viewport from its presentation before
     * dropping the remaining references. The object cannot paint again until a slide and sheet are
     * set once more.
     */
    @Override
    public void dispose() {
        if (currentObjects != null) {
            for (int i = 0, len = currentObjects.length; i < len; i++) {
                currentObjects[i] = null;
            }
            currentObjects = null;
        }
        if (area != null) {
            area.setPresentation((PageModel) null);
            area = null;
        }
        viewLocation = null;
        previewRect =null;
        oldRect = null;
        slide=null;
        iSheet = null;
    }

    @Override
    public void fireAttrChange(int type) {
    }

    @Override
    public void beginEdit(ViewGroup group, float x, float y, float width, float height, double angle, float alpha) {
    }

    @Override
    public void resetSize(float wc, float hc) {
    }

    @Override
    public void resetSize(float wc, float hc,float leftInset,float rightInset,double angle) {
    }

    @Override
    public int getType(){
        return type;
    }

    public void setType(int i ){
        this.type = i;
    }

    @Override
    public byte[] getBytes(DoorsContext doorsBook, int offset) {
        return null;
    }

    @Override
    public View getEditor() {
        return null;
    }
    
    /**
     * A held reference always wins. Without one, the slide is resolved according to type, and
     * iSheet must already be set for types 0 and 1.
     */
    public Slide getSlide(){
        if(slide != null){
            return slide;
        }
        if(type == 0){
            int slideID = this.getSlideID();
            int sheetID = this.getSheetID();
            DoorsContext s = null;
            // The link's sheet is taken directly when it is the sheet this object sits in, and
            // otherwise looked up through that sheet's book. A sheet that cannot be found gives
            // null.
            if(this.iSheet.getID() == sheetID){
                s = this.iSheet;
            }else {
                s = this.iSheet.getBook().getSheet(sheetID);
            }
            if(s!=null){
            	return (Slide)s.getObjectById(104, slideID);
            }else{
            	return null;
            }
        }else if (type == 1) {
            // Type 1 stores the slide's column in others under key 16274 and reads it back from
            // the sheet with key 73.
            int col = SheetIndexHelper.getValue(this.others, 16274);
            return (Slide) this.iSheet.getObject(73, col);
        }else if(type == -1){
            return slide;
        }
        return null;
    }
    
    @Override
    public void setSlide(Slide slide){
        this.slide = slide;
        if (type == 1) {
            int col = iSheet.indexOf(73, slide);
            this.others = SheetIndexHelper.setValue(others, 16274, col, false);
        }
    }

    @Override
    public void setTempSlide(Slide slide){
        if(slide == this.slide){
            return;
        }
        this.slide = slide;
    }

    @Override
    public int getDoorsObjectType() {
        return 2359296;
    }
    
    /**
     * A stored value that SheetIndexHelper rejects as invalid is reported as -1. The same holds
     * for getSlideID.
     */
    public int getSheetID(){
        int sheetID = SheetIndexHelper.getValue(others, 16276);
        if(!SheetIndexHelper.isValid(sheetID)){
            return -1;
        }
        return sheetID;
    }
    public void setSheetID(int id){
        this.others =  SheetIndexHelper.setValue(others, 16276, id, false);
    }
    
    public int getSlideID(){
        int slideID = SheetIndexHelper.getValue(others, 16275);
        if(!SheetIndexHelper.isValid(slideID)){
            return -1;
        }
        return slideID;
    }
    public void setSlideID(int id){
        this.others = SheetIndexHelper.setValue(others, 16275, id, false);
    }

    @Override
    public int getClickMode() {
        return -1;
    }
    
    @Override
    public boolean hasContent(){
        return true;
    }
    
    @Override
	public boolean isLink() {
		return type == 0;
	}
	

    @Override
    public Object getSolidObject() {
        return null;
    }
    
    @Override
    public void setSolidObject(Object obj){
    	
    }

    /**
     * Maps the unscaled rectangle (tx, ty, widths, heights) to pixels with wscale and hscale, then
     * draws the page clipped to that rectangle. The previous clip is restored afterwards.
     */
    @Override
    public void paint(com.android.a.a.o canvas, float tx,
           float ty, float widths, float heights, float angle, int out, float wscale, float hscale,
                         boolean b, int mode, boolean print) {
        // Modes 4 and above are folded onto 0 to 3, so mode 5 is drawn as mode 1.
        int pageMode = mode < 4 ? mode : mode - 4;
        this.currentObjects = getCurrentObjects();
        this.xs = (int) (tx * wscale);
        this.ys = (int)(ty * hscale);

        this.widths = (int)(widths * wscale);
        this.heights = (int)(heights * hscale);
        // The scales come from the drawn pixel size divided by the slide size; 480 pixels across a
        // 960-wide slide gives 0.5. Notes pages use the notes width for both axes, so their aspect
        // is kept.
        if(!(slide instanceof NotesPage)){
            this.widthScales = (float)this.widths / getSlideWidth();
            heightScales = (float)this.heights / getSlideHeight();
        }else{
            this.widthScales = (float)this.widths / slide.getModel().getNotesWidth();
            heightScales = widthScales;
        }
        viewLocation.setLocation(xs,ys);

        com.android.a.a.p scaledg2 = (com.android.a.a.p) canvas;
        scaledg2.setRenderingHint(ae.b, ae.c);
        af oldClip = scaledg2.getClip();
        scaledg2.clipRect(xs, ys, this.widths, this.heights);

        ad pi = getPreviewRect();
        // previewRect is shared and reset by every getPreviewRect call. Moving x and y in by 2
        // while shrinking width and height by 2 keeps the right and bottom edges and trims only
        // the left and top. The change lasts until the next getPreviewRect call.
        pi.a += 2; pi.b += 2; pi.c -= 2; pi.d -= 2;
        paintBackground( scaledg2,widthScales, heightScales,viewLocation,pi, pageMode, print);
        // A scale of zero or less skips the shapes but still draws the background.
        if (currentObjects != null && wscale > 0) {
            paintAllObject(scaledg2, currentObjects, widthScales, heightScales,this.viewLocation, pageMode, out, print);
        }

        scaledg2.setClip(oldClip);

        // While preview sync is active, drawing the slide the waiter targets marks it painted.
        // Slides are matched by hashCode.
        if (PreviewSync.isActive()) {
            if (PreviewPaintWaiter.targetSlide != null) {
                if(slide != null && slide.hashCode() == PreviewPaintWaiter.targetSlide.hashCode()){
                    PreviewPaintWaiter.setPainted(true);
                }
            }
        }
    }

    /**
     * First fills r with white inside the current clip, then restores that clip. The rest needs a
     * slide with a model.
     */
    private void paintBackground(com.android.a.a.p canvas,
                                 double wscale, double hscale, com.android.a.a.d.n offset, ad r, int mode, boolean print) {
        z outlinePaint = f_2.white;
        af clip = canvas.getClip();
        ad fillRect = new ad(r);
        canvas.clip(fillRect);
        canvas.setPaint(outlinePaint);
        canvas.fill(fillRect);
        canvas.setClip(clip);
        if (slide == null || slide.getModel() == null) {
            return;
        }
        int showMode = slide.getModel().getViewMode();
        
        // By Java precedence the test reads ((view mode 0, outline 1, show mode 3 or mode 0) and
        // not printing), or (printing with mode 0), or mode 3. Only then are the background and
        // watermark drawn.
        if (((slide.getModel().getViewMode() == 0) || outline == 1 || showMode == 3 || mode == 0)
                && (!print) || (print && mode==0)
                || mode==3) {
            if(print && (mode==0 || showMode==3)){
                this.slide.getBackgroundPaint(fillRect, mode);
            }
            int type = this.slide.getBackgroundType();
            // When printing, only background type -1 reaches the fills below.
            if (type == -1 || !print) {
            // For these background types the canvas is moved to the page origin, and the paint is
            // built for a rectangle from (0, 0) at the scaled model size, so the paint lines up
            // with the page corner. The paint is built between beginPaint and endPaint, with
            // endPaint in a finally block.
            if (type != 2 && type >= 0) {
            	   canvas.translate(offset.getX(), offset.getY());
                    try{
                    	  this.slide.beginPaint();
                    	  // The paint mode is 1 in show mode 3, 0 when outline is 1, and the
                    	  // caller's mode otherwise. Mode 1 draws plain white regardless of the
                    	  // paint built.
                    	  z style = slide.getBackgroundPaint(new ad(0, 0, (int) (slide.getModel().getWidth() * wscale), (int) (slide.getModel().getHeight() * hscale)), showMode==3?1:(outline==1?0:mode));
                          canvas.setPaint(mode==1?f_2.white:style);
                          canvas.fill(fillRect);

                          canvas.translate(-offset.getX(), -offset.getY());
                    }finally{
                    	this.slide.endPaint();	
                    } 
            } else {
                z style = slide.getBackgroundPaint(fillRect, showMode==3?1:(outline==1?0:mode));
                canvas.setPaint(mode==1?f_2.white:style);
                canvas.fill(fillRect);
            }
            }
            if (SlideModelUtil.watermarkEnabled) {
                if (SlideModelUtil.imageWatermark) {
                    int iW = SlideModelUtil.getWatermarkImage().getWidth();
                    int iH = SlideModelUtil.getWatermarkImage().getHeight();
                    com.android.a.a.e.e tempImage = SlideModelUtil.getWatermarkImage();
                    // The watermark image is scaled by the page scale and tiled at that size
                    // across the page with alpha 50, under a composite with 0.5 alpha.
                    com.android.a.a.e.e stretchImage = ImageRenderer.getZoomImage(
                            tempImage, (int) (iW * wscale), (int) (iH * hscale));
                    ad onePic = new ad(0, 0, (int) (iW * wscale), (int) (iH * hscale));
                    TexturePaint textrue = new TexturePaint(stretchImage, onePic);
                    textrue.setAlpha(50);
                    canvas.setPaint(textrue);
                    Canvas2 canvas1 = (Canvas2) canvas;
                    g oldc1 = canvas1.getComposite();
                    canvas1.setComposite(c_2.getInstance(6, 0.5f));
                    canvas.fill(fillRect);
                    canvas.setComposite(oldc1);
                } else {
                    canvas.setColor(SlideModelUtil.watermarkColor);
                    Canvas2 canvas1 =  (Canvas2) canvas;
                    g oldc1 = canvas1.getDelegate().getComposite();
                    canvas1.getDelegate().setComposite(c_2.getInstance(
                            6, 0.5f));
                    // Text watermarks use a size from getAutoWaterFontSize and are drawn rotated
                    // by drawString.
                    j pf = new j(BeanUtil.fontNames[0], 0, getAutoWaterFontSize(fillRect, SlideModelUtil.watermarkText));
                    drawString(canvas, SlideModelUtil.watermarkText, pf, fillRect);
                    canvas1.getDelegate().setComposite(oldc1);
                }
            }
            }
            // Everything from here on runs whether or not the background was drawn. Master shapes
            // come after the background and before the page's own shapes, so they sit underneath
            // them.
            canvas.setPaint(f_2.black);
            if (!this.slide.isHideMasterShapes() && !this.slide.isMaster()) {
                this.paintMaster(canvas, this.slide, wscale, hscale, offset, mode, print);
                if (this.slide.getPageType() == 4) {
                    // Page type 4 draws slide headers and footers from its layout, and type 5
                    // draws notes headers and footers against the model's master.
                    this.paintSlideHeaderAndFooter(canvas, (PageInfo) this.slide, wscale, hscale, offset, mode, print);
                } else if (this.slide.getPageType() == 5) {
                    this.paintNotesHeaderAndFooter(canvas, (NotesPage) this.slide, this.slide.getModel().getMaster(), wscale, hscale, offset, mode, print);
                }
            }

            if(this.slide.isHandout()){
                this.paintHandoutHeaderFooter(canvas,(HandoutPage)this.slide,wscale,hscale,offset);
            }
            BufferManager.flush();
    }
    
    /**
     * Same as paint, except the preview rectangle is used without the 2-pixel trim, shapes go
     * through paintAllObjectForInkEdit, and no preview sync signal is sent.
     */
    public void paintForInkEdit(com.android.a.a.o canvas, float tx,
            float ty, float widths, float heights, float angle, int out, float wscale, float hscale,
            			boolean b, int mode, boolean print) {
    	int pageMode = mode < 4 ? mode : mode - 4;
    	this.currentObjects = getCurrentObjects();
    	this.xs = (int) (tx * wscale);
    	this.ys = (int)(ty * hscale);
    	
    	this.widths = (int)(widths * wscale);
    	this.heights = (int)(heights * hscale);
    	if(!(slide instanceof NotesPage)){
    		this.widthScales = (float)this.widths / getSlideWidth();
    		heightScales = (float)this.heights / getSlideHeight();
    	}else{
    		this.widthScales = (float)this.widths / slide.getModel().getNotesWidth();
    		heightScales = widthScales;
    	}
    	viewLocation.setLocation(xs,ys);
    	
    	com.android.a.a.p scaledg2 = (com.android.a.a.p) canvas;
    	scaledg2.setRenderingHint(ae.b, ae.c);
    	af oldClip = scaledg2.getClip();
    	scaledg2.clipRect(xs, ys, this.widths, this.heights);
    
    	paintBackground( scaledg2,widthScales, heightScales,viewLocation,getPreviewRect(), pageMode, print);
    	if (currentObjects != null && wscale > 0) {
    		paintAllObjectForInkEdit(scaledg2, currentObjects, widthScales, heightScales,this.viewLocation, pageMode, out, print);
    	}
    
    	scaledg2.setClip(oldClip);
    
    }
    
    /**
     * Text comes from the model's master, not from the notes page. Header and footer text are
     * always filled in, and the show flags only decide which placeholders are drawn.
     */
    protected void paintNotesHeaderAndFooter(com.android.a.a.p canvas, NotesPage currentSlide, Slide master, double wscale, double hscale, com.android.a.a.d.n offset, int mode, boolean print) {
        Slide slideMaster = this.slide.getModel().getMaster();
        af oldClip = canvas.getClip();
        String[] hstr = new String[4];
        hstr[3] = slideMaster.getHeaderText();
        hstr[1] = slideMaster.getFooterText();
        hstr[0] = slideMaster.isShowDate() ? slideMaster.getDateText() : "";
        // A notes page is numbered by the index of its parent slide plus the first-number setting.
        hstr[2] = String.valueOf(this.slide.getModel().indexOf(currentSlide.getParentSlide()) + this.slide.getModel().getFirstNumber());
        if (slideMaster.isShowHeader()) {
            // The header placeholder is taken from the model's master, while the other three come
            // from the master argument. paintBackground passes the model's master for both, so
            // they are the same page there.
            ShapeObject obj = slideMaster.getPlaceholder(9);
            if (obj != null) {
                if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(obj.getShape(1), wscale, hscale, offset).getBounds())) {
                    SlideModelUtil.setObjectSlide(obj, (Slide) currentSlide);
                    AbstractSlideView.applyHeaderFooter(canvas, obj, hstr, wscale, hscale, offset,mode , print);
                    SlideModelUtil.setObjectSlide(obj, master);
                }
            }
        }

        if (slideMaster.isShowFooter()) {
            ShapeObject obj = master.getPlaceholder(6);
            if (obj != null) {
                if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(obj.getShape(1), wscale, hscale, offset).getBounds())) {
                    SlideModelUtil.setObjectSlide(obj, (Slide) currentSlide);
                    AbstractSlideView.applyHeaderFooter(canvas, obj, hstr, wscale, hscale, offset, mode, print);
                    SlideModelUtil.setObjectSlide(obj, master);
                }
            }
        }

        if (slideMaster.isShowDate()) {
            ShapeObject obj = master.getPlaceholder(8);
            if (obj != null) {
                if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(obj.getShape(1), wscale, hscale, offset).getBounds())) {
                    SlideModelUtil.setObjectSlide(obj, (Slide) currentSlide);
                    AbstractSlideView.applyHeaderFooter(canvas, obj, hstr, wscale, hscale, offset, mode, print);
                    SlideModelUtil.setObjectSlide(obj, master);
                }
            }
        }

        if (slideMaster.isShowSlideNumber()) {
            ShapeObject obj = master.getPlaceholder(7);
            if (obj != null) {
                if (oldClip == null || oldClip.intersects(GraphicsUtil.transformShape(obj.getShape(1), wscale, hscale, offset).getBounds())) {
                    SlideModelUtil.setObjectSlide(obj, (Slide) currentSlide);
                    AbstractSlideView.applyHeaderFooter(canvas, obj, hstr, wscale, hscale, offset, mode, print);
                    SlideModelUtil.setObjectSlide(obj, master);
                }
            }
        }
    }

    /**
     * Draws one shape at the given scale with the rendering flag on during screen drawing. The
     * second flag passed to the shape's paint is off in sign view.
     */
    private void paintObject(com.android.a.a.p baseGraphics, ShapeObject anObject, 
            double width, double height, com.android.a.a.d.n offset, int mode, boolean print) {
        if (anObject == null || slide == null || slide.getModel() == null) {
            return;
        }
        int showMode = slide.getModel().getViewMode();
        // The simple text root is captured before painting. If the shape still holds text
        // afterwards, that root is given the model's current view mode.
        TextRootNode tempSimpleRoot = null;
        if(anObject.getContent() instanceof TextObject){
            tempSimpleRoot = ((TextObject)anObject.getContent()).getSimpleRoot();
        }
        if (!print && !DocumentModelFactory.rendering) {
           DocumentModelFactory.setRendering(true);
        }

        anObject.paint(baseGraphics, width, height, offset,
                false, !MainApp.getInstance().isSignView(),
                -1, mode, print);

        DocumentModelFactory.setRendering(false);
        if(tempSimpleRoot!=null&&anObject.getContent() instanceof TextObject){
            tempSimpleRoot.setShowMode(showMode);
        }
    }

    /**
     * Draws the page at a pixel rectangle with scales supplied by the caller. The mode comes from
     * the model's view mode, and outlineMode is stored in outline for paintBackground. scaleY is
     * passed on as the scale mode.
     */
    public void paintSortView(com.android.a.a.o canvas,int xs,int ys,int widths,int heights,float scaleX,int scaleY,float wscale, float hscale,
                                        boolean resetRect, int outlineMode){
        DoorsContext sheet = null;
        if(slide!=null){
            sheet = slide.getSheet();

            // The sheet and its owner are marked as painting for the duration of the draw, and the
            // finally block clears both marks even if drawing fails.
            sheet.setPainting(true);
            sheet.getOwner().setPainting(true);
        }
        try{
            this.currentObjects = getCurrentObjects();
            this.xs = (int) xs;
            this.ys = (int)ys;
            this.widths = (int)widths;
            this.heights = (int)heights;
            this.widthScales = wscale;
            heightScales = hscale;
            viewLocation.setLocation(this.xs,this.ys);
            this.outline = outlineMode;
            com.android.a.a.p scaledg2 = (com.android.a.a.p) canvas;
            af oldClip = scaledg2.getClip();
            scaledg2.clipRect(this.xs, this.ys, this.widths, this.heights);
            scaledg2.setRenderingHint(ae.b, ae.c);
            int mode = slide.getModel().getViewMode();
            ad  pi = getPreviewRect();
            paintBackground( scaledg2,this.widthScales, this.heightScales,viewLocation,pi, slide.getModel().getViewMode(), false);
            if (currentObjects != null && wscale > 0) {
                paintAllObject(scaledg2, currentObjects, this.widthScales, this.heightScales,this.viewLocation, mode, scaleY, false);
            }
            scaledg2.setClip(oldClip);
        }finally {
            if(sheet != null){
                sheet.setPainting(false);
                sheet.getOwner().setPainting(false);
            }
        }
    }

    /**
     * Like paintAllObject, but in sign view shapes of type 7 also get a text border drawn after
     * the shape.
     */
    private void paintAllObjectForInkEdit(com.android.a.a.p canvas, ShapeObject[] obj,
            double xScales, double yScales, com.android.a.a.d.n offset, int mode, int scaleMode, boolean print) {
        if (obj == null) {
            return;
        }
        if (obj.length == 0) return;
        for (int i = 0; i < obj.length; i++) {
            if (obj[i] == null) {
                continue;
            }

            if (obj[i].getVisibility() == 0) {

                paintObject(canvas, obj[i], xScales, yScales, offset, mode, print);
                if (MainApp.getInstance().isSignView() && obj[i].getShapeType() == 7) {
                    PUtilities.drawTextBorder(obj[i], canvas, xScales, yScales, offset);
                }
            }
        }
    }
    
    @Override
    public int getAttrType() {
		return -1;
	}
    /**
     * Paints the non-null shapes with visibility 0 in array order, so later entries are drawn over
     * earlier ones.
     */
    private void paintAllObject(com.android.a.a.p gs, ShapeObject[] obj,
                                double xScales, double yScales, com.android.a.a.d.n offset, int mode, int scaleMode, boolean print) {
        if (obj == null) {
            return;
        }
        if (obj.length == 0) return;
        for (int i = 0; i < obj.length; i++) {
            if (obj[i] == null) {
                continue;
            }

            if (obj[i].getVisibility() == 0) {

                paintObject(gs, obj[i], xScales, yScales, offset, mode, print);
            }
        }
    }

    private ShapeObject[] getCurrentObjects() {
        if(slide == null){
            return null;
        }
        Slide newSlide = slide;
        // Handout pages supply their handout objects instead of the ordinary shape list.
        currentObjects = newSlide.isHandout()?((HandoutPage)newSlide).getHandoutObjects():newSlide.getObjects();
        return currentObjects;
    }

    /**
     * Draws str centred in bound after rotating the canvas by -45 degrees about the bound's
     * centre, then restores the transform captured on entry. The baseline sits at top + (height -
     * line height) / 2 + ascent + 1; a 100-high bound with a 20-high line and ascent 16 puts it 57
     * below the top.
     */
    public void drawString(com.android.a.a.p gs, String str, j fontInfo, ad bound) {
        com.android.a.a.d.a af = gs.getTransform();
        gs.setFont(fontInfo);
        j f = fontInfo;
        TextFontMetrics fm = gs.getFontMetrics(f);
        int h = fm.getAscent();
        int newH = fm.getHeight();
        int wid = fm.stringWidth(str);
        gs.rotate(-45 * Math.PI / 180, bound.getCenterX(), bound.getCenterY());
        gs.drawString(str, (int) (bound.a + (bound.c - wid) / 2),
                (int) (bound.b + (bound.d - newH) / 2 + h + 1));
        gs.setTransform(af);
    }

    /**
     * Without a slide or model the size defaults to 960 by 720. Otherwise the raw size is divided
     * by 1000 and multiplied by the configured unit scale.
     */
    private int getSlideWidth(){

        if (null==slide||null==slide.getModel()) {
            return 960;
        }
        return (int)(slide.getModel().getRawWidth()/1000*CommonKitConfig.unitScale);
    }

    private int getSlideHeight(){
        if (null==slide||null==slide.getModel()) {
            return 720;
        }
        return (int)(slide.getModel().getRawHeight()/1000*CommonKitConfig.unitScale);
    }

	public int getDoorsObjectSize() {
		return -1;
	}

	@Override
	public void stopEdit(ViewGroup group) {
		
	}

	/**
	 * Renders the page into a new image at the model's width and height, with scale 1, mode 0 and
	 * no printing.
	 */
	public com.android.a.a.w getImage() {
		int width = slide.getModel().getWidth();
		int height = slide.getModel().getHeight();
		com.android.a.a.e.e image = new com.android.a.a.e.e(width, height, 2);

		paint(image.getGraphics(), 0, 0, width, height, 0,
				-1, 1f, 1f, true,
				0, false);
		
		return image;
	}

	@Override
	public com.android.a.a.w getCopyImage() {
		// Half the model size is passed as the drawn area. paint divides that area by the slide
		// width, so halving it also halves the scale factors.
		int width = slide.getModel().getWidth()/2;
		int height = slide.getModel().getHeight()/2;
		com.android.a.a.e.e image = new com.android.a.a.e.e(width, height, 2);
		
		paint(image.getGraphics(), 0, 0, width, height, 0,
				-1, 1f, 1f, true,
				0, false);
		
		return image;
	}

	@Override
	public int getContentType() {
		return 11;
	}

	/**
	 * Records the column and resolves the slide at once, so iSheet must already be set.
	 */
	public void setSlideColumn(int col) {
		this.others = SheetIndexHelper.setValue(others, 16274, col, false);
		this.slide = (Slide) this.iSheet.getObject(73, col);
	}

	public void setSheet(DoorsContext iSheet) {
		this.iSheet = iSheet;
	}

	public void setPrintColor(int font_color) {
		
	}

	@Override
	public com.android.a.a.d.n getEditorOffset() {
        return new com.android.a.a.d.n.b(0, 0);
    }

	@Override
	public ad getPreviewRect() {
        if (previewRect==null) {
            previewRect=new ad(xs, ys, widths, heights);
        }
        previewRect.setRect(xs, ys, widths+0.5, heights+0.5);
        return previewRect;
    }

    public ad getOldRect() {
        if (oldRect==null) {
            oldRect =new ad();
        }
        return oldRect;
    }

    /**
     * The viewport is created if needed, and is fitted again only when it has no page rectangle or
     * that rectangle's width or height differs from the requested size.
     */
    public void setViewPortSize(int width, int height) {
        getViewArea();
        if(area.getPageRect() == null || area.getPageRect().c != width || area.getPageRect().d != height){
            area.setViewSizeAndFit(width, height, false);
        }
    }

    public PageViewport getViewArea() {
        if(area == null){
            area = new PageViewport();
        }
        return area;
    }

    @Override
    public boolean isEditing() {
        return false;
    }
	
	/**
	 * Chooses a font size at which the text is about as wide as the rectangle is high. The
	 * rectangle height times 12 is divided by the text width at 12 points, so a 100-pixel height
	 * with text 60 wide gives size 20, assuming width grows in proportion to size.
	 */
	private int getAutoWaterFontSize(ad rect,String contnet) {
		Log.i("rect", rect.getHeight()+"");
		double height = rect.getHeight()*12;
		double ratio = height/(FontManager.getFontMetrics(FontManager.createFont("\u5b8b\u4f53", 0, 12.0F)).stringWidth(contnet));
		return (int) ratio;
	}
}
