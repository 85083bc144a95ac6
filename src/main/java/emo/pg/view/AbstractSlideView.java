/*
 * Abstract Android view for editing one slide. It keeps the slide's drawing area in a PageViewport
 * and places the slide origin so that objects sticking out past the slide stay reachable. It
 * paints slide objects, placeholder frames, header and footer text, animation paths, grid dots and
 * guides, and handles object events, model events and starting or stopping text editing. A size
 * change goes through onSizeChanged and updateViewBounds, which set recalcLocation;
 * getViewLocation then rebuilds viewPoint lazily from getOutSlideSize and clears the flag. Guide
 * dragging shares pressHIndex/pressVIndex, tempGuidesH/V and guidesMousePoint between the setters
 * at the end of the class, paintGridAndGuides and drawDistanceLabel.
 */
package emo.pg.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.ag;
import com.android.a.a.d.n;
import com.android.a.a.d_2;
import com.android.a.a.f_2;
import com.android.a.a.p;
import com.document.office360.base.R;

import emo.render.PathUtils;
import emo.buffer.config.ColorScheme;
import emo.buffer.config.DisplayOptions;
import emo.commonkit.ColorFactory;
import emo.commonkit.CommonKitConfig;
import emo.commonkit.font.FontUtil;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.ImageAttrUtil;
import emo.commonkit.ShapeHelper;
import emo.commonkit.font.Canvas2;
import emo.commonkit.font.FontFactory;
import emo.commonkit.image.ImageLib;
import emo.core.DocumentModelFactory;
import emo.core.TextLayoutHelper;
import emo.doors.AppContext;
import emo.doors.undo.AttributeBatch;
import emo.draw.graphics.stroke.DashRendering;
import emo.ebeans.BeanUtil;
import emo.highlight.GestureHandlerBase;
import emo.highlight.ObjectView;
import emo.highlight.ShapeSelectionEvent;
import emo.highlight.group.GroupObject;
import emo.h.render.DocumentMediator;
import emo.h.render.ShapeGeometry;
import emo.h.render.ShapeHighlighter;
import emo.sheet.shape.ObjectMediator;
import emo.core.shape.ObjectModel;
import emo.core.shape.SolidObject;
import emo.kernel.event.ObjectOwner;
import emo.core.model.event.ModelEvent;
import emo.kernel.event.base.ObjectEvent;
import emo.kernel.event.base.ObjectEventListener;
import emo.kernel.item.shape.TextObject2;
import emo.core.text.model.Document;
import emo.kernel.text.doc.TextRange;
import emo.main.MainApp;
import emo.main.MainTool;
import emo.pg.model.GuideManager;
import emo.pg.model.HeaderFooterUtil;
import emo.pg.model.PageModel;
import emo.pg.model.event.PageModelListener;
import emo.pg.model.slide.NotesSlide;
import emo.pg.model.page.PageInfo;
import emo.pg.model.slide.Slide;
import emo.pg.model.slide.SlideObjects;
import emo.pg.ptext.PModelUtil;
import emo.pg.ptext.PUtilities;
import emo.simpletext.caret.EditorView;
import emo.simpletext.model.UndoManager;
import emo.wp.control.TextObject;
import emo.simpletext.caret.NumberFormatter;

public abstract class AbstractSlideView extends ObjectView implements ObjectEventListener, PageModelListener {

    /**
     * One reused holder that getBaseLocation refills on every call; callers all get this same
     * instance, so a reference kept across calls sees later values.
     */
    ab baseLocation = new ab();
    /**
     * When true, the next non-preview getViewLocation with a draw rect rebuilds viewPoint and
     * clears this flag; updateViewBounds and updateLayout set it through setRecalcLocation.
     */
    boolean recalcLocation = true;
    String fontName = BeanUtil.fontNames[0];
    /**
     * Built at 12000 / pixelScale and used only to obtain fontMetrics; drawDistanceLabel divides
     * those metrics by 1000 and multiplies by pixelScale, while the text itself is drawn with
     * labelFont.
     */
    com.android.a.a.j labelFontSized = FontFactory.createFont(fontName, 0, (int) (12000.0F / CommonKitConfig.pixelScale));
    emo.commonkit.font.TextFontMetrics fontMetrics = FontUtil.getFontMetrics(labelFontSized);
    com.android.a.a.j labelFont = new com.android.a.a.j(fontName, 0, 12);
    /**
     * Index of the pressed horizontal or vertical guide, -1 when none; setPressGuidesHIndex and
     * setPressGuidesVIndex each reset the other to -1, so at most one axis counts as pressed.
     */
    int pressHIndex = -1;
    int pressVIndex = -1;
    /**
     * View coordinate of the guide being dragged; setTempGuidesHValue and setTempGuidesVValue each
     * reset the other axis to -1.
     */
    int tempGuidesH = -1;
    int tempGuidesV = -1;
    /**
     * 画辅助线时鼠标点位置
     */
    ab guidesMousePoint;
    /**
     * Created lazily by applyHeaderFooter when the page model has no pane; because it is static,
     * every view uses the same instance.
     */
    private static UndoManager sharedUndoManager;

    /**
     * The three fields below track the largest height seen in onSizeChanged and whether the
     * current height is below it.
     */
    private boolean sizeInitialized = false;
    private int maxHeight;
    protected boolean heightShrunk = false;


    boolean pressCtrl;
    boolean pressShift;

    static d_2 thinDashedStroke =
        new d_2(1f, 0, 0, 10, new float[]{2, 2}, 0f);

    /**
     * Stroke for the second, dashed pass that paintObject draws over an empty placeholder outline.
     */
    public static d_2 dashedStroke =
        new d_2(1.5f, 0, 0, 10, new float[]{2, 2}, 0f);

    /**
     * Arrow paths built lazily and cached by getIndicatorShape, one per direction code.
     */
    com.android.a.a.d.i upIndicator;
    com.android.a.a.d.i downIndicator;
    com.android.a.a.d.i leftIndicator;
    com.android.a.a.d.i rightIndicator;

    protected boolean slideChange;
    /**
     * Pane read from the page model in the constructor; isDrawBorder compares it with MainApp's
     * active pane, and dispose clears it.
     */
    protected PgEditor activePane;

    GuideManager guideManager;

    /**
     * viewPoint as it stood before the last rebuild in getViewLocation; updateLayout compares the
     * current point with it to decide whether to repaint.
     */
    protected ab lastViewLocation;

    /**
     * The area describing the slide bounds and the view size.
     */
    PageViewport viewArea;

    public String getUIClassID() {
        return "SlideViewUI";
    }

    /**
     * Same as the four-argument constructor with preview set to false.
     */
    public AbstractSlideView(Context context,DocumentMediator mediator, boolean glic) {
        this(context,mediator, glic, false);
    }

    /**
     * With a mediator, registers this view, publishes the model's image library to AppContext and
     * keeps the model's pane; with a null mediator all of that is skipped and activePane stays
     * null. viewArea is created only after the super constructor returns.
     */
    public AbstractSlideView(Context context,DocumentMediator mediator, boolean glic, boolean preview) {
        super(context,mediator, glic);
        PathUtils.attach(this);
        this.mediator = mediator;
        if (mediator != null) {
            mediator.registerView(this, glic);
            ImageLib images = ((PageModel) mediator.getModel()).getImageLib();
            AppContext.getInstance().setImageLib(images);
            this.activePane = ((PageModel) mediator.getModel()).getPane();
        }

        // viewArea is set to null only in dispose; the many methods that dereference it without a
        // check depend on dispose not having run.
        viewArea = new PageViewport();
        this.isPreview = preview;
        viewArea.setPreview( this.isPreview );

        setFocusable(true);
        this.setBackgroundColor(getResources().getColor(R.color.yozo_ui_pg_outline_background));
    }


    /**
     * Returns null in this class.
     */
    public com.android.a.a.i getAllSlideSize(){
        return null;
    }



    /**
     * Draws a boxed label at the guide-drag point showing how far the dragged guide lies from the
     * slide centre, or from the pressed guide's stored position while Shift is held, plus an arrow
     * for the sign. Nothing is drawn without a mouse point, without a guide manager, or when the
     * guide or the mouse coordinate lies outside the visible draw area.
     */
    public void drawDistanceLabel(p g, int g_x, int g_y, ab guidesMousePoint, int drawW, int drawH, double whScale, double vScale, n viewPoint) {
        // A point whose two coordinates are both -1 means no point was set; setGuidesMousePointX
        // and setGuidesMousePointY each store -1 for the other coordinate, so usually only one of
        // them is -1.
        if (guidesMousePoint == null || (guidesMousePoint.a == -1 && guidesMousePoint.b == -1)) {
            return;
        }
        if (getGuideManager() == null) {
            return;
        }

        int dis_x = guidesMousePoint.a;
        int dis_y = guidesMousePoint.b;
        // pressHIndex not -1 means a horizontal guide is pressed, so tempGuidesH is checked
        // against the vertical range and the mouse x against the horizontal range; otherwise the
        // vertical guide is tested the other way round.
        boolean hori = pressHIndex != -1;
        if (hori) {
            if (tempGuidesH < viewPoint.b()) {

                return;
            } else if ((double) tempGuidesH > (viewPoint.b() + (double) drawH)) {

                return;
            } else if (dis_x < viewPoint.a()) {

                return;
            } else if (dis_x > viewPoint.a() + drawW) {

                return;
            }


        } else {
            if (tempGuidesV < viewPoint.a()) {

                return;
            } else if (tempGuidesV > viewPoint.a() + drawW) {

                return;
            } else if (dis_y < viewPoint.b()) {

                return;
            } else if (dis_y > viewPoint.b() + drawH) {

                return;
            }

        }

        // The coordinate left at -1 by the setters is replaced by g_x or g_y; paintGridAndGuides
        // passes tempGuidesV and tempGuidesH there, so for a horizontal drag the label sits on the
        // dragged guide at the mouse x.
        if (dis_x == -1) {
            dis_x = g_x;
        }
        if (dis_y == -1) {
            dis_y = g_y;
        }

        f_2 saveC = g.getColor();
        g.setColor(f_2.a);

        // The background box is 38 by 23 pixels around (dis_x, dis_y): from dis_x-19 to dis_x+19
        // and from dis_y-11 to dis_y+12.
        int overH = 11;
        int overW = 19;
        int labeW = overW * 2;
        int labeH = overH * 2 + 1;

        g.fillRect(dis_x - overW, dis_y - overH, labeW, labeH);

        g.setColor(f_2.i);
        // Half the drawn width and height, turned back from pixels into guide units by dividing by
        // the scale and pixelScale, which gives the slide centre in the same units as the stored
        // guides.
        double half_x = drawW * 1f / whScale / CommonKitConfig.pixelScale / 2;
        double half_y = drawH * 1f / vScale / CommonKitConfig.pixelScale / 2;
        // offset of the dragged guide from the slide centre or from the pressed guide
        double dis = 0;
        int arrow = 0;
        if (hori) {
            // The guide's offset from viewPoint in guide units, minus the centre or, with Shift,
            // minus the pressed guide's stored value. The sign picks the arrow: horizontal
            // negative 3, positive 4; vertical positive 1, negative 2; exactly zero leaves 0, for
            // which getIndicatorShape returns null and no arrow is drawn.
            dis = (tempGuidesH - viewPoint.b()) / vScale / CommonKitConfig.pixelScale;
            if (!isPressShift()) {
                dis -= half_y;
            } else {
                dis -= getGuideManager().getHorizontalGuides()[pressHIndex];
            }
            if (dis < 0) {
                arrow = 3;
            } else if (dis > 0) {
                arrow = 4;
            }
        } else {
            dis = (tempGuidesV - viewPoint.a()) / whScale / CommonKitConfig.pixelScale;
            if (!isPressShift()) {
                dis -= half_x;
            } else {
                dis -= getGuideManager().getVerticalGuides()[pressVIndex];
            }
            if (dis > 0) {
                arrow = 1;
            } else if (dis < 0) {
                arrow = 2;
            }
        }

        // The absolute offset is scaled by the constant, passed through CMTransform, times 100 and
        // cast to int, so two decimals are kept by truncation, not rounding: 3.14159 gives 314 and
        // "3.14". Double.toString drops trailing zeros, so 310 shows as "3.1" and 200 as "2.0".
        int iii = (int) (Math.abs(PUtilities.CMTransform(dis * 0.035277777777777776)) * 100);
        String disStr = Double.toString((double) iii / 100);

        // The metric values are brought to pixels like the font size above; wx centres the text on
        // dis_x and wy puts the baseline so the text's height is centred on dis_y.
        double widtha = fontMetrics.stringWidth(disStr) / 1000 * CommonKitConfig.pixelScale;
        double heighta = fontMetrics.getHeight() / 1000 * CommonKitConfig.pixelScale;
        double ascent = fontMetrics.getAscent() / 1000 * CommonKitConfig.pixelScale;
        double wx = (double) dis_x - widtha / 2;
        double wy = (double) dis_y - heighta / 2 + ascent;

        com.android.a.a.j old = g.getFont();
        g.setFont(labelFont);

        g.drawString(disStr, (int) wx, (int) wy);

        // Each branch moves the origin to draw the cached path and the optional Ctrl mark, then
        // moves it back by exactly the same amount so later drawing is not shifted.
        com.android.a.a.d.i arrowShape = getIndicatorShape(arrow);
        if (arrowShape != null) {
            if (arrow == 1 || arrow == 2) {
                g.translate(dis_x - 13,
                    dis_y + heighta / 2 - 1);
                g.draw(arrowShape);
                // With Ctrl held, a small plus sign (a horizontal line, then a vertical line
                // through its middle) is drawn at one end of the arrow.
                if (pressCtrl) {
                    int drawX;
                    if (arrow == 1) {
                        g.drawLine(1, 4, 5, 4);
                        drawX = 3;
                    } else {
                        g.drawLine(20, 4, 24, 4);
                        drawX = 22;
                    }
                    g.drawLine(drawX, 4 - 2, drawX, 4 + 2);
                }
                g.translate(-(dis_x - 13),
                    -(dis_y + heighta / 2 - 1));
            }
            // Vertical arrows are placed just right of the text: x is dis_x plus half the text
            // width plus 1, and y starts 9 pixels above dis_y.
            if (arrow == 3 || arrow == 4) {
                g.translate(dis_x + widtha / 2 + 1,
                    dis_y - 9);
                g.draw(arrowShape);
                if (pressCtrl) {
                    if (arrow == 3) {
                        g.drawLine(2, 15, 6, 15);
                        g.drawLine(4, 15 - 2, 4, 15 + 2);
                    } else {
                        g.drawLine(2, 3, 6, 3);
                        g.drawLine(4, 3 - 2, 4, 3 + 2);
                    }
                }
                g.translate(-(dis_x + widtha / 2 + 1),
                    -(dis_y - 9));
            }

        }

        // Font and colour are restored in the reverse order of being set, so the caller's graphics
        // state is unchanged.
        g.setFont(old);
        g.setColor(saveC);

    }

    /**
     * Maps direction codes 1 to 4 to cached paths and returns null for any other code. Code 1 is a
     * line from x -5 to 25 with its tip at x 25 (pointing right), 2 has its tip at x -5, 3 is a
     * line from y 0 to 18 tipped at y 0 (pointing up), and 4 is tipped at y 18.
     */
    public com.android.a.a.d.i getIndicatorShape(int arrow) {
        com.android.a.a.d.i shape = null;
        if (arrow == 1) {

            if (leftIndicator == null) {
                leftIndicator = new com.android.a.a.d.i();
                leftIndicator.a(-5, 1);
                leftIndicator.b(25, 1);
                leftIndicator.b(24, 0);
                leftIndicator.b(24, 2);
                leftIndicator.b(25, 1);
                leftIndicator.b();
            }
            return leftIndicator;
        } else if (arrow == 2) {

            if (rightIndicator == null) {
                rightIndicator = new com.android.a.a.d.i();
                rightIndicator.a(-5, 1);
                rightIndicator.b(-4, 0);
                rightIndicator.b(-4, 2);
                rightIndicator.b(-5, 1);
                rightIndicator.b(25, 1);
                rightIndicator.b();
            }
            return rightIndicator;
        } else if (arrow == 3) {
            if (downIndicator == null) {
                downIndicator = new com.android.a.a.d.i();
                downIndicator.a(1, 0);
                downIndicator.b(2, 1);
                downIndicator.b(0, 1);
                downIndicator.b(1, 0);
                downIndicator.b(1, 18);
                downIndicator.b();
            }
            return downIndicator;
        } else if (arrow == 4) {
            if (upIndicator == null) {
                upIndicator = new com.android.a.a.d.i();
                upIndicator.a(1, 0);
                upIndicator.b(1, 18);
                upIndicator.b(2, 17);
                upIndicator.b(0, 17);
                upIndicator.b(1, 18);
                upIndicator.b();
            }
            return upIndicator;
        }
        return shape;
    }

    /**
     * Adds a horizontal guide at a view y coordinate. The position is first clamped to
     * viewPoint.b() up to viewPoint.b() plus drawRect.c(); the call does nothing once 8 guides
     * exist or when an existing guide has the same integer view position. The value stored is
     * (position - viewPoint.b()) / whScale / pixelScale, the inverse of getViewGuidesH: with
     * viewPoint.b() 100, whScale 0.5 and pixelScale 2, position 300 is stored as 200, and 200 maps
     * back to 300.
     */
    public void addHorizontalGuide(double position) {
        if (getGuideManager() != null) {
            ad drawRect = viewArea.getDrawRect();
            if (drawRect != null) {
                n viewPoint = this.getViewLocation();
                position = position > (viewPoint.b() + (double
                    ) drawRect.c()) ? viewPoint.b() + (double
                    ) drawRect.c() : position;

                position = position < viewPoint.b() ? viewPoint.b() : position;
            }
            int count = getGuideManager().getHorizontalCount();
            if (count >= 8) {
                return;
            }
            double[] reps = getViewGuidesH();
            if (reps != null) {
                for (int reIndex = 0; reIndex < reps.length; reIndex++) {
                    // Positions are compared after truncation to int, so 150.2 and 150.9 count as
                    // the same guide.
                    if ((int) position == (int) reps[reIndex]) {
                        return;
                    }
                }

            }
            n viewPoint = this.getViewLocation();
            double vScale = this.getViewScale();
            double whScale = vScale / this.getWHScale();
            float positionU = (float) ((position - viewPoint.b()) /
                whScale) / CommonKitConfig.pixelScale;
            getGuideManager().addHorizontalGuide(positionU);
        }
    }

    /**
     * Vertical counterpart of addHorizontalGuide: clamped by viewPoint.a() and drawRect.d(),
     * limited to 8 guides, and converted with the unadjusted view scale, matching getViewGuidesV.
     */
    public void addVerticalGuide(double position) {
        if (getGuideManager() != null) {
            ad drawRect = viewArea.getDrawRect();
            if (drawRect != null) {
                n viewPoint = this.getViewLocation();
                position = position > (viewPoint.a() + (double
                    ) drawRect.d()) ? viewPoint.a() + (double
                    ) drawRect.d() : position;

                position = position < viewPoint.a() ? viewPoint.a() : position;
            }
            int count = getGuideManager().getVerticalCount();
            if (count >= 8) {
                return;
            }
            double[] reps = getViewGuidesV();
            if (reps != null) {
                for (int reIndex = 0; reIndex < reps.length; reIndex++) {
                    if ((int) position == (int) reps[reIndex]) {
                        return;
                    }
                }

            }
            n viewPoint = this.getViewLocation();
            double vScale = this.getViewScale();
            float positionU = (float) ((position - viewPoint.a()) /
                vScale) / CommonKitConfig.pixelScale;
            getGuideManager().addVerticalGuide(positionU);
        }
    }

    /**
     * Acts only when the draw rect does not exist yet or the area size differs from width and
     * height. It then marks the location for rebuilding, stops media, resizes viewArea, resets
     * editor bounds and repaints; repeated calls with an unchanged size do nothing.
     */
    public void updateViewBounds(int width, int height) {
        ad bb = viewArea.getDrawRect();
        if ((bb == null) || ((viewArea.getAreaWidth() != width) || (viewArea.getAreaHeight() !=
            height))) {
            this.setRecalcLocation(true);
            stopMediaPlayback();
            viewArea.setAreaSize(width, height);
            resetEditorBounds();
            invalidate();
        }
    }

    /**
     * Does nothing in this class.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
    }

    /*
     *  must call super.onSizeChanged(w,h,old_w,old_h) on overriding
     */
    @Override
    protected void onSizeChanged(int w, int h, int old_w, int old_h){
        super.onSizeChanged(w,h,old_w,old_h);
        // maxHeight keeps the largest height seen, and heightShrunk is true while the current
        // height is below it; heights 800, 500, 800 give false, true, false.
        if (!sizeInitialized) {
            sizeInitialized = true;
            this.maxHeight = h;
        } else {
            this.maxHeight = maxHeight < h ? h : maxHeight;
        }
        if (sizeInitialized && maxHeight > h) {
            heightShrunk = true;
        }
        if (sizeInitialized && heightShrunk && maxHeight == h) {
            heightShrunk = false;
        }
        updateViewBounds(w,  h);

    }

    /**
     * Called by updateLayout when the computed size differs from the view's bounds; empty in this
     * class.
     */
    public void onSlideBounds(int x, int y, int width, int height){

    }


    /**
     * How far bb sticks out horizontally. A right edge (a + c) at or past the preferred width
     * gives the excess and takes precedence over a negative left edge; otherwise a negative a
     * gives its magnitude. Preferred 1000 and bb a = -20, c = 1100 gives 80, with the left 20
     * ignored.
     */
    protected int horizontalOverflow(ad bb){
        int result = 0;

        if (bb == null) {
            return 0;
        }
        int preferredWidth = getSlidePreferredWidth();

        if (bb.a + bb.c >= preferredWidth) {
            result = (bb.a + bb.c) - preferredWidth;
        } else if (bb.a < 0) {
            result = -bb.a;
        }

        return result;
    }

    /**
     * Unlike horizontalOverflow, a top above 0 and a bottom past the preferred height add up: b =
     * -10, d = 1020 and preferred 1000 give 10 + 10 = 20.
     */
    protected int verticalOverflow(ad bb){
        int result = 0;

        if (bb == null) {

            return 0;
        }

        int preferredHeight = getSlidePreferredHeight();

        if (bb.b >= 0) {
            if ((bb.b + bb.d) > preferredHeight) {
                result = (bb.b + bb.d) - preferredHeight;
            }
        } else {

            if ((bb.b + bb.d) <= preferredHeight) {
                result = -bb.b;
            } else {
                result = (-bb.b) + ((bb.b + bb.d) - preferredHeight);
            }
        }
        return result;
    }

    /**
     * Adds an 8 pixel margin to a top overflow; leftOverflow adds none.
     */
    protected int topOverflow(ad bb){
        int result = 0;

        if (bb == null) {
            return 0;
        }
        if (bb.b < 0) {
            result = (-bb.b) + 8;
        }
        return result;
    }

    protected int leftOverflow(ad bb){
        int result = 0;

        if (bb == null) {
            return 0;
        }
        if (bb.a < 0) {
            result = -bb.a;
        }
        return result;
    }

    /**
     * The area width, widened outside fit mode when it cannot hold the draw rect width plus an
     * allowance. The allowance is 30, or twice the margin's a() when that is below 15. Area 900,
     * draw width 1000 and margin 20 give max(900, 1000) + 30 = 1030.
     */
    protected int getSlidePreferredWidth(){
        int width = viewArea.getAreaWidth();

        int preferWidth = 30;
        if (viewArea.getMargin().a() < 15) {
            preferWidth = (int) (viewArea.getMargin().a() * 2);
        }

        if (!viewArea.isFitMode()) {
            if ((width < (viewArea.getDrawRect().c + preferWidth))) {
                if (width < viewArea.getDrawRect().c) {
                    width = viewArea.getDrawRect().c;
                }
                width += preferWidth;
            }
        }

        return width;
    }

    /**
     * Same rule vertically, but the margin is cast to int before doubling, so a margin of 7.6
     * gives 14 here where the width rule gives 15.
     */
    protected int getSlidePreferredHeight(){
        int height = viewArea.getAreaHeight();
        int preferHeight = 30;
        if (viewArea.getMargin().b() < 15) {
            preferHeight = (int) viewArea.getMargin().b() * 2;
        }
        if (!viewArea.isFitMode()) {
            if ((height < (viewArea.getDrawRect().d + preferHeight))) {
                if (height < viewArea.getDrawRect().d) {
                    height = viewArea.getDrawRect().d;
                }
                height += preferHeight;
            }
        }

        return height;
    }


    /**
     * A new object holding the view's current width and height.
     */
    public com.android.a.a.i getSize(){
        com.android.a.a.i size = new com.android.a.a.i(getWidth(), getHeight());
        return size;
    }

    /**
     * Offset of the slide origin that keeps objects sticking out of the slide reachable. Outlines
     * of the current objects are moved into view space and joined into one box; outlines with zero
     * c*d are left out. The leftmost object starting left of the base point is widened by 8 on
     * both sides, and the rightmost one passing the draw rect's right edge by 8 on the right.
     * Without objects, or when all outlines are empty, the result is (0, 0).
     */
    protected com.android.a.a.i getOutSlideSize(){
        currentObjects = getCurrentObjects();
        if (currentObjects == null) {
            return new com.android.a.a.i(0, 0);
        }
        double scale = getViewScale();
        double whScale = scale / getWHScale();
        ab viewPoint = getBaseLocation();
        ad bb = viewArea.getDrawRect();

        // Start values that any real coordinate beats, so the first qualifying outline is taken.
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        ad lr = null;
        ad bo = null;
        ad out = null;

        for (int i = 0; i < currentObjects.length; i++) {
            com.android.a.a.af shape = GraphicsUtil.transform(currentObjects[i].getOutline(2), scale,
                whScale, viewPoint);
            ad s_bb = shape.getBounds();
            if (left > s_bb.a) {
                if ((s_bb.c * s_bb.d) != 0) {
                    if (s_bb.a < viewPoint.a) {
                        left = s_bb.a;
                        lr = s_bb;
                    }
                }
            }
            if (right < (s_bb.a + s_bb.c)) {
                if ((s_bb.c * s_bb.d) != 0) {
                    if ((s_bb.a + s_bb.c) > (bb.a + bb.c)) {
                        right = s_bb.a + s_bb.c;
                        bo = s_bb;
                    }
                }
            }
            if (out == null) {
                if ((s_bb.c * s_bb.d) == 0) {
                    continue;
                }
                out = s_bb;
            } else {
                if ((s_bb.c * s_bb.d) == 0) {
                    continue;
                }
                out = mergeRect(s_bb.a, s_bb.b, s_bb.c, s_bb.d, out);
            }
        }
        if (lr != null) {
            lr.a -= 8;
            lr.c += 16;
            out = mergeRect(lr.a, lr.b, lr.c, lr.d, out);
        }
        if (bo != null) {
            bo.c += 8;

            out = mergeRect(bo.a, bo.b, bo.c, bo.d, out);

        }
        // A left overflow becomes a positive x; only when it is 0 is the right overflow used,
        // negated so the origin shifts left. y is the top overflow including its 8 pixel margin.
        int x = leftOverflow(out);
        x = x != 0 ? x : -horizontalOverflow(out);
        int y = topOverflow(out);
        return new com.android.a.a.i(x, y);
    }


    /**
     * Grows out in place to cover both boxes and returns the same object. Out (0,0,10,10) merged
     * with (5,-5,20,5) gives (0,-5,25,15).
     */
    private static ad mergeRect(int x, int y, int width, int height, ad out) {
        int minx = x < out.a ? x : out.a;
        int maxx = (x + width) > (out.a + out.c) ? (x + width) : (out.a +
            out.c);
        int miny = y < out.b ? y : out.b;
        int maxy = (y + height) > (out.b + out.d) ? (y + height) : (out.b +
            out.d);
        out.a = minx;
        out.b = miny;
        out.c = maxx - minx;
        out.d = maxy - miny;
        return out;
    }


    /**
     * Stored horizontal guides mapped to view y: guide * whScale * pixelScale + viewPoint.b().
     * Returns null when there is no manager or no guides, and allocates a new array on each call.
     */
    public double[] getViewGuidesH() {
        if (getGuideManager() == null || getGuideManager().getHorizontalGuides() == null) {
            return null;
        }
        float[] guides = getGuideManager().getHorizontalGuides();
        n viewPoint = this.getViewLocation();
        double scale = this.getViewScale();
        double wh_scale = scale / this.getWHScale();
        double[] g_guides = new double[guides.length];
        for (int i = 0; i < guides.length; i++) {
            g_guides[i] = (double) guides[i] * wh_scale  * CommonKitConfig.pixelScale +
                viewPoint.b();
        }
        return g_guides;
    }

    /**
     * Same as getViewGuidesH for x, using the view scale and viewPoint.a().
     */
    public double[] getViewGuidesV() {
        if (getGuideManager() == null || getGuideManager().getVerticalGuides() == null) {
            return null;
        }
        float[] guides = getGuideManager().getVerticalGuides();
        n viewPoint = this.getViewLocation();
        double scale = this.getViewScale();
        double[] g_guides = new double[guides.length];
        for (int i = 0; i < guides.length; i++) {
            g_guides[i] = (double) guides[i] * scale  * CommonKitConfig.pixelScale +
                viewPoint.a();
        }
        return g_guides;
    }

    /**
     * Size the view needs for a set of objects. -100 selects the current objects; any other type
     * goes through getSlideObjects, which returns null in this class, so the preferred size is
     * returned. The bounds of the objects' combined path feed adjustForNeighbor for the width; the
     * height is max(area, preferred) plus verticalOverflow. Each axis that overflows gets 6 more
     * pixels.
     */
    protected com.android.a.a.i computeSlideSize(int type) {
        SolidObject[] objs;
        if (type == -100) {
            objs = getCurrentObjects();
        } else {
            objs = getSlideObjects(type);
        }
        if (objs == null) {
            return new com.android.a.a.i(getSlidePreferredWidth(),
                getSlidePreferredHeight());
        }
        // While an object of type 23 is being edited, it is appended to the array so its outline
        // counts in the bounds.
        if (isEditing() && editObject.getObjectType() == 23) {
            SolidObject[] target = new SolidObject[objs.length + 1];
            System.arraycopy(objs, 0, target, 0, objs.length);
            target[objs.length] = editObject;
            objs = target;
        }

        double vScale = getViewScale();
        double hScale = vScale / getWHScale();
        ab sl = getBaseLocation();
        com.android.a.a.af path = GraphicsUtil.transform(ShapeSelectionEvent.getObjectsPath(objs,
            vScale, hScale, sl, 2, this), vScale, hScale, sl);
        ad bb = path.getBounds();

        int width = viewArea.getAreaWidth();
        int height = viewArea.getAreaHeight();
        int s_width = getSlidePreferredWidth();
        int s_height = getSlidePreferredHeight();

        width = s_width > width ? s_width : width;
        height = s_height > height ? s_height : height;

        int x = adjustForNeighbor(bb, viewArea.getDrawRect(),
            sl != null ? sl.a : 0, width);
        int y = height + verticalOverflow(bb);
        com.android.a.a.i size = new com.android.a.a.i(x, y);
        size.a = horizontalOverflow(bb) > 0 ? size.a + 6 : size.a;
        size.b = verticalOverflow(bb) > 0 ? size.b + 6 : size.b;
        return size;

    }

    /**
     * Uses the -100 sentinel of computeSlideSize, meaning the current objects.
     */
    protected com.android.a.a.i getSingleSlideSize(){
        return computeSlideSize(-100);
    }

    /**
     * After dispose, viewArea is null and the size falls back to a third of the screen: 1080 by
     * 1920 gives 356 by 633.
     */
    public com.android.a.a.i getPreferredSize(){
        com.android.a.a.i preferSize;
        if (viewArea != null) {
            preferSize = getSingleSlideSize();
            return preferSize;
        }

        com.android.a.a.i screenSize = MainApp.getInstance().getScreenSize();
        double x = screenSize.a;
        double y = screenSize.b;
        preferSize = new com.android.a.a.i((int) (x * 0.33), (int) (y *
            0.33));
        return preferSize;
    }

    /**
     * Same value as getPreferredSize.
     */
    public com.android.a.a.i getMaximumSize(){
        return getPreferredSize();
    }

    /**
     * The area size, or the same one-third screen fallback once viewArea is gone.
     */
    public com.android.a.a.i getMinimumSize(){
        com.android.a.a.i desiredSize;
        if (viewArea != null) {
            int width = viewArea.getAreaWidth();
            int height = viewArea.getAreaHeight();

            desiredSize = new com.android.a.a.i(width, height);

        } else {
            com.android.a.a.i screenSize = MainApp.getInstance().getScreenSize();

            double x = (double) screenSize.a;
            double y = (double) screenSize.b;
            desiredSize = new com.android.a.a.i((int) (x * 0.33),
                (int) (y * 0.33));
        }
        return desiredSize;
    }

    /**
     * A new box starting at 0,0 with the current width and height, compared with the computed size
     * in updateLayout.
     */
    public ad getBounds(){
        return new ad(0, 0, getWidth(), getHeight());
    }




    public void setSlideChange(boolean slideChange) {
        this.slideChange = slideChange;
    }

    public boolean getSlideChange() {
        return slideChange;
    }


    /**
     * Ends editing first, then stops media through the gesture handler if one exists.
     */
    public void stopEditAndMedia() {
        stopEdit();

        if(getMouseEvent()!=null){
            getMouseEvent().stopPlayMedia();
        }
    }

    /**
     * Stops all media playback in this slide/page
     */
    public void stopMediaPlayback() {
        if(getMouseEvent()!=null){
            getMouseEvent().stopPlayMedia();
        }
    }

    /**
     * Types 200, 201 and 203 go to the selection, change and repaint handlers; any other type is
     * ignored.
     */
    @Override
    public void handleEvent(ObjectEvent event) {
        if (event.getType() == 200) {
            this.handleSelectionEvent(event);
        } else if (event.getType() == 201) {
            this.handleObjectChangeEvent(event);
        } else if (event.getType() == 203) {
            this.handleRepaintEvent(event);
        }
    }

    /**
     * Each handler ignores events that do not come from a Slide of this view's type; getViewType
     * returns -1 in this class.
     */
    private void handleSelectionEvent(ObjectEvent event) {
        if (!(event.getSource() instanceof Slide)) {

            return;
        }

        if (((Slide) event.getSource()).getViewType() !=
            this.getViewType()) {
            return;
        }

        SolidObject[] selects = event.getObjects();
        // changed is set even when the event carries no objects; a selection state event is sent
        // only for a non-empty array.
        changed = true;
        if (selects != null && selects.length > 0) {
            stateChanged(ShapeSelectionEvent.create(this, selects, true));
        }
    }

    private void handleObjectChangeEvent(ObjectEvent event) {
        if (!(event.getSource() instanceof Slide)) {
            return;
        }

        if (((Slide) event.getSource()).getViewType() !=
            this.getViewType()) {
            return;
        }

        // The layout is rebuilt before the selection refresh, so the selection is shown at the new
        // location.
        updateLayout();

        SolidObject[] selects = event.getObjects();
        changed = true;
        if (selects != null && selects.length > 0) {
            stateChanged(ShapeSelectionEvent.create(this, selects, true));
        }
    }

    private void handleRepaintEvent(ObjectEvent event) {
        if (!(event.getSource() instanceof Slide)) {
            return;
        }

        if (((Slide) event.getSource()).getViewType() !=
            this.getViewType()) {
            return;
        }

        SolidObject[] selects = event.getObjects();

        if (selects != null && selects.length > 0) {
            // Repaints only the listed objects, and nothing when the array is null or empty.
            repaint(selects, false);
        }
    }

    /**
     * Width for the view given the objects' bounds bb, the draw rect otherBounds, base x o and
     * docWidth. With a negative left edge whose right edge fits within otherBounds.c + o + 20, the
     * width is o - bb.a + otherBounds.c + 20: a = -30, c = 500, o = 50, other width 800 give 900.
     * With a = 100, c = 600, o = 50, other width 800, docWidth 1000, the right edge 700 is short
     * of 850, so 865 is tried and docWidth 1000 is returned.
     */
    protected int adjustForNeighbor(ad bb, ad otherBounds, int o, int docWidth) {
        if (bb != null) {
            int newWidth = bb.c >= docWidth ? bb.c : docWidth;
            if (bb.a < 0) {
                newWidth = bb.a + bb.c <= otherBounds.c + o + 20
                    ? o - bb.a + otherBounds.c + 20 : newWidth;
                // When the width equals the objects' own width and that is not docWidth, 8 more
                // pixels are added.
                if (newWidth == bb.c) {
                    if (bb.c != docWidth) {
                        newWidth += 8;

                    }
                }
            } else {
                // Objects reaching past the slide's right edge get their right edge plus 8, or
                // newWidth when that does not exceed docWidth.
                if (bb.a + bb.c >= otherBounds.c + o) {
                    newWidth = (bb.a + bb.c + 8) > docWidth ?
                        (bb.a + bb.c + 8) : newWidth;
                    return newWidth;
                }
                newWidth = otherBounds.c + o + 15;
                if (newWidth < docWidth) {
                    return docWidth;
                }
            }
            docWidth = newWidth;
        }
        return docWidth;
    }

    /**
     * The draw rect's a and b without the overflow offset and without the 8 pixel minimum that
     * getViewLocation applies; in preview or without a draw rect it is the superclass view
     * location.
     */
    protected ab getBaseLocation() {
        if (viewArea == null || viewArea.getDrawRect() == null || isPreview) {
            baseLocation.a(super.getViewLocation());
        } else {
            baseLocation.a(viewArea.getDrawRect().a, viewArea.getDrawRect().b);
        }
        return baseLocation;
    }

    /**
     * Returns the shared viewPoint field, so callers see it change on later calls. Outside preview
     * the point is rebuilt only while recalcLocation is set: draw rect origin plus
     * getOutSlideSize, each coordinate raised to at least 8, with the old point saved in
     * lastViewLocation. Origin (0,0) with offset (-40, 12) gives (-40, 12), raised to (8, 12).
     */
    @Override
    public n getViewLocation() {
        if (viewArea != null && viewArea.getDrawRect() != null && !isPreview) {
            if (recalcLocation) {
                int oldX = (int) viewPoint.a();
                int oldY = (int) viewPoint.b();
                com.android.a.a.i outSlideSize = getOutSlideSize();
                viewPoint.a(viewArea.getDrawRect().a + outSlideSize.a, viewArea.getDrawRect().b + outSlideSize.b);
                if ((int) viewPoint.a() < 8) {
                    viewPoint.a(8.0, viewPoint.b());
                }
                if ((int) viewPoint.b() < 8) {
                    viewPoint.a(viewPoint.a(), 8.0);
                }
                recalcLocation = false;
                if (lastViewLocation == null) {
                    lastViewLocation = new ab();
                }
                lastViewLocation.a(oldX, oldY);
            }
            return viewPoint;
        }
        // The integer division rounds down an odd difference: view width 1000 and slide width 801
        // give x 99.
        if (viewArea != null && viewArea.getDrawRect() != null) {
            // preview: centre the slide in the view
            viewPoint.a((getSize().a - viewArea.getDrawRect().c) / 2, (getSize().b - viewArea.getDrawRect().d) / 2);
        } else {
            // Without a draw rect the superclass location is copied in.
            viewPoint.a(super.getViewLocation());
        }
        return viewPoint;
    }

    /**
     * Returns viewArea's draw rect itself, not a new object.
     */
    public ad getViewRect() {
        return viewArea.getDrawRect();
    }

    /**
     * View type -1 is what the event handlers compare slide view types with in this class.
     */
    protected int getViewType() {
        return -1;
    }


    /**
     * Handles only ShapeSelectionEvents whose view is this one, and nothing while SlideManager is
     * locked. After marking changed and passing the event up, a visible event rebuilds the layout,
     * and if that changed anything while an edit mode other than 0 is on, the editor bounds are
     * reset.
     */
    @Override
    public void stateChanged(Object event) {
        if (!(event instanceof ShapeSelectionEvent)) {
            return;
        }
        ShapeSelectionEvent ssevent = (ShapeSelectionEvent) event;
        if (this != ssevent.getView()) {
            return;
        }

        if (SlideManager.isLocked()) {
            return;
        }

        changed = true;

        super.stateChanged(event);

        if (ssevent.isVisible()) {
            boolean is_changed = updateLayout();

            if (is_changed) {
                if (this.getEditMode() != 0) {
                    resetEditorBounds();
                }
            }
        }
    }

    public boolean isPressShift() {
        return pressShift;
    }

    /**
     * Fixed at 0.2 here; paintGridAndGuides clamps it to the range 0.1 to 5.079.
     */
    public float getGridSpace() {
        return 0.2F;
    }

    public SolidObject getHyperLinkObject() {
        return null;
    }

    protected void setRecalcLocation(boolean value) {
        recalcLocation = value;
    }

    /**
     * @return the guideManager
     */
    public GuideManager getGuideManager() {
        return guideManager;
    }



    /**
     * Returns the live object that setGuidesMousePointX and setGuidesMousePointY change in place.
     */
    public ab getGuidesMousePoint() {
        return guidesMousePoint;
    }



    // the picture clip mode: a drag crops the selected picture
    private boolean pictureClip;

    @Override
    public boolean isPictureClip() {
        return pictureClip;
    }

    @Override
    public void setPictureClip(boolean v) {
        pictureClip = v;
    }

    public PageViewport getViewArea() {
        return viewArea;
    }


    /**
     * Paints an object unless its hide state is nonzero, with highlight cleared and the model's
     * colour mode. Objects of type 7 get a text border. Otherwise, only while this view's pane is
     * the active one, placeholder types 20, 21, 22 and 24 and framed objects get an outline and an
     * icon; a type 21 object being edited in mode 3 is left bare.
     */
    @Override
    public void paintObject(p g, SolidObject obj, double scale,
                            double whScale, n viewPoint) {
        if (obj.getHideState() != 0) {
            return;
        }
        obj.setHighlight( false );
        obj.paint(g,
            scale, whScale,
            viewPoint, false, false, -1, ((PageModel) mediator.getModel()).getColorMode(), false,
            isDrawAbsorb);
        if (obj.getObjectType() == 7) {
            PUtilities.drawTextBorder(obj, g, scale, whScale, viewPoint);
        } else if (isDrawBorder()) {
            int tp = obj.getPlaceholderType();

            if (tp == 21 && getEditMode() == 3 &&
                (this.getEditObject() == obj)) {
                return;
            }
            if (tp != 22 && tp != 24 && tp != 21 &&
                tp != 20 &&
                !obj.hasFrameBorder() ) {
                return;
            }

            // Inactive objects get no outline or icon.
            if (!obj.isInactive()) {
                com.android.a.a.af bounds = GraphicsUtil.transform(obj.getGeometry().getShape(), scale, whScale, viewPoint);
                double angle = obj.getRotation() * Math.PI / 180;

                double ax = 0;
                double ay = 0;

                // Type 22 objects with a rotation are drawn in a graphics rotated about a point
                // taken from the transformed bounds; the matching negative rotation at the end
                // restores the graphics for later painting.
                if (angle != 0 && bounds != null && tp == 22) {
                    ax = bounds.getBounds2D().o();
                    ay = bounds.getBounds2D().p();
                    g.rotate(angle, ax, ay);
                }

                // Without an image or frame border the outline is drawn twice, first with the
                // default stroke and f_2.g, then dashed with f_2.a; paint and stroke are restored
                // afterwards.
                if (obj.getImageAttr().getImage(obj.getAttrId(),
                    obj.getAttrSheet(), obj.getImageIndex(), (com.android.a.a.af) null) == null && !obj.hasFrameBorder() ) {
                    com.android.a.a.z old_c = g
                        .getPaint();
                    ag old_s = g.getStroke();
                    g.setPaint(f_2.g);
                    g.setStroke(DashRendering.DEFAULT_STROKE);

                    if (bounds != null) {
                        g.draw(bounds);
                    }
                    d_2 stroke = dashedStroke;
                    g.setPaint(f_2.a);
                    g.setStroke(stroke);
                    if (bounds != null) {
                        g.draw(bounds);
                    }


                    g.setPaint(old_c);
                    g.setStroke(old_s);
                }

                Drawable d = null;
                if (tp == 22) {
                    d = MainTool.getContext().getResources().getDrawable(R.drawable.pg_picture_holder_icon);
                } else if (tp == 24) {
                    d = null;
                } else if (tp == 21) {
                    d = MainTool.getContext().getResources().getDrawable(R.drawable.pg_2524_64_2);
                } else {

                    // Other placeholders, except type 20, paint their children recursively through
                    // this method, so each child gets the same hide and border rules.
                    if (tp != 20 && obj.getChildCount() > 0) {
                        SolidObject[] groups = obj.getChildren();

                        if (groups != null) {
                            for (int i = 0; i < groups.length; i++) {
                                paintObject(g,
                                    groups[i],
                                    scale, whScale, viewPoint);
                            }
                        }
                    }

                }

                // The icon is scaled by scale and whScale and centred only when the bounds are
                // strictly larger in both directions: bounds 200 by 100 and a 64 by 64 icon at
                // scale 1 put it at a + 68, b + 18. The cast requires g to be a Canvas2 and throws
                // ClassCastException otherwise.
                if (d != null) {
                    int width = (int) (d.getIntrinsicWidth() * scale);
                    int height = (int) (d.getIntrinsicHeight() * whScale);

                    if (bounds.getBounds().c > width
                        && bounds.getBounds().d > height) {
                        int x = bounds.getBounds().a
                            + (bounds.getBounds().c - width) / 2;
                        int y = bounds.getBounds().b
                            + (bounds.getBounds().d - height) / 2;

                        Canvas2 cv = (Canvas2) g;
                        d.setBounds(x, y, x + width, y + height);
                        d.draw(cv.getCanvas());
                    }
                }

                if (angle != 0 && bounds != null && tp == 22) {
                    g.rotate(-angle, ax, ay);
                }
            }
        }
    }


    public abstract void setAutoFitScale(boolean fit);

    public abstract double getAutoFitScale();

    /**
     * Returns 0 in this class.
     */
    public int getTopAllSlideHeight() {
        return 0;
    }

    /**
     * Two passes over the objects' animation paths. The first draws every path; the second adds
     * points, outline and handles for selected paths only, so these sit on top of all paths.
     * Points are skipped in quick mode or line edit, the outline in line edit, while handles are
     * always drawn for a selected path.
     */
    @Override
    public void paintAniPath(SolidObject[] objects, p g, double scale,double whScale, n viewPoint) {
        if (objects == null || !ShapeHighlighter.isEnabled()) {
            return;
        }

        for(int j=0,len=objects.length; j<len; j++){
            int[] idx = objects[j].getAnimationIds();

            if (idx == null)
                continue;
            for (int i = 0, nd = idx.length; i < nd; i++) {
                SolidObject section = objects[j].getAnimationPath(idx[i]);
                if (section != null) {
                    ShapeHighlighter.paintPath(g, objects[j], section, scale,
                     whScale, viewPoint);
                }
            }
        }

        boolean draw = GraphicsUtil.isQuickMode();
        for(int j=0,len=objects.length; j<len; j++){
            int[] idx = objects[j].getAnimationIds();
            if (idx == null)
                continue;
            for (int i = 0, nd = idx.length; i < nd; i++) {
                SolidObject section = objects[j].getAnimationPath(idx[i]);
                if (section == null)
                    continue;
                if (section.isSelected()) {
                    if (!draw && !isLineEdit) {
                        ShapeGeometry.paintPoints(
                        this, g, section, scale,
                        whScale, viewPoint, true);
                    }

                    if (!isLineEdit)  {
                    ShapeGeometry.paintOutline(
                        this, g, section, scale,
                        whScale, viewPoint, false);
                    }

                    ShapeGeometry.paintHandles(this, g,
                    section, scale, whScale, viewPoint);
                }
            }
        }
    }

    /**
     * Types 101, 107 and 112 only repaint; 114 and 121 also refresh the editor background while
     * editing; other types are ignored.
     */
    @Override
    public void modelChanged(ModelEvent event) {
        int tp = event.getType();
        switch (tp) {
            case 101:
            case 107:
            case 112:
                invalidate();
                break;
            case 114:
            case 121:
                if (isEditing()) {
                    changeEditorBackground();
                }
                invalidate();
                break;

        }
    }

    /**
     * Takes the colour mode from the object's view settings, turns 3 into 1, and paints without
     * the logo flag.
     */
    public static void applyHeaderFooter(p g, SolidObject object,
                                         String[] headFooter, double scale,
                                         double whScale, n viewPoint) {
        int type = object.getDocData().getViewSettings().getColorMode();
        if (type == 3) {
            type = 1;
        }
        applyHeaderFooter(g, object, headFooter, scale,
            whScale, viewPoint, type, false);
    }

    /**
     * Paints a text object with its header and footer text put in for the slide being painted,
     * then restores the text. Static synchronized, so calls from all views run one at a time.
     * Nothing happens unless the object has edit header/footer text or HeaderFooterUtil says it
     * needs updating.
     */
    public synchronized static void applyHeaderFooter(p g,
                                                      SolidObject object,
                                                      String[] headFooter,
                                                      double scale,
                                                      double whScale,
                                                      n viewPoint, int type,
                                                      boolean forLogo) {
        if (!(PModelUtil.hasEditHeadFooter(object) ||
            HeaderFooterUtil.needsUpdate(object,
                headFooter))) {
            return;
        }

        TextObject tObj = (TextObject) object.getContent();
        EditorView editor = tObj.getEWord();
        Document doc = editor.getDocument();
        try {
            // The busy flag is set before any work and cleared in finally, including on the early
            // return when there is no edit mediator.
            doc.getSysSheet().setBusy(true);
            PageModel pgModel = (PageModel) DocumentModelFactory.getModel(doc);

            if (pgModel.getEditMediator() == null) {
                return;
            }

            // The pane's undo manager is used when there is one, otherwise the static shared one.
            UndoManager undoManager;
            if (pgModel.getPane() != null) {
                undoManager = pgModel.getPane().getUndoManager();
            } else {
                if (sharedUndoManager == null) {
                    sharedUndoManager = new UndoManager();
                }
                undoManager = sharedUndoManager;
            }

            // startGroup and endGroup bracket the replacement, so the returned batch holds exactly
            // the text change that batch.undo reverses after painting.
            undoManager.startGroup(2);
            editor.stopViewEvent();
            editor.getUI().getRenderer().refresh();
            boolean changed = PModelUtil.replaceHeaderFooter(doc, tObj.getRange(),
                headFooter);
            editor.getUI().getRenderer().refresh();
            AttributeBatch batch = undoManager.endGroup( 2 );
            // When replaceHeaderFooter reports no change, the object is painted as it is and
            // nothing is undone.
            if (changed) {
                tObj.getView().resetDocument(doc);
                tObj.getView().relayout();

                // When a relayout is pending and the size is not fixed, the text object is resized
                // from the frame's d() and c() times the edit view's scale, or 1 without a view.
                // Exceptions from that are dropped, so dolayout still runs; the pending flag is
                // then cleared.
                if (object.needsRelayout()) {

                    if (!object.isSizeFixed()) {
                        TextObject obj = (TextObject) object.getContent();
                        DocumentMediator editMediator = pgModel.getEditMediator();
                        try {
                            com.android.a.a.d.p shape = object.getFrame();
                            double wh = 1;
                            if (editMediator.getView() != null) {
                                wh = editMediator.getView().getViewScale();
                            }

                            obj.resetSize( -1, -1, (float) ( shape.d() * wh),
                             (float) ( shape.c() * wh), wh );

                        } catch (Exception we) {
                        }
                        obj.dolayout();
                    }


                    if (pgModel.getEditMediator() != null) {
                        TextLayoutHelper.recalc( object, pgModel.getEditMediator().getView(), 0 );
                    }

                    object.setNeedsRelayout(false);
                } else {
                    if (pgModel.getEditMediator() != null) {
                        TextLayoutHelper.recalc( object, pgModel.getEditMediator().getView(), 0 );
                    }
                }

                object.setHighlight( false );
                // Paints with the substituted text still in place; the undo that follows must come
                // after this call.
                object.paint(g, scale, whScale,
                    viewPoint, false, false, -1, type, forLogo);

                // restore the original header and footer text
                batch.undo();

                batch.die();

                // After the undo the view is reset and laid out again so its layout matches the
                // restored text.
                tObj.getView().resetDocument(doc);
                tObj.getView().relayout();
                if (pgModel.getEditMediator() != null) {
                    TextLayoutHelper.recalc( object, pgModel.getEditMediator().getView(), 0 );
                }
            } else {

                object.setHighlight( false );
                object.paint(g, scale, whScale,
                    viewPoint, false, false, -1, type, forLogo);
            }

        } finally {
            doc.getSysSheet().setBusy(false);
        }
    }

    /**
     * Both recalc methods hand the work to TextLayoutHelper with this view.
     */
    @Override
    public void recalcView(Document d, long start, long end) {
        TextLayoutHelper.recalc( d, start, end, this );
    }

    @Override
    public void recalcTextBox(SolidObject shape, int mode) {
        TextLayoutHelper.recalc( shape, this, mode );
    }

    @Override
    public void setDndDragging(boolean dragging) {
        super.setDndDragging(dragging);
    }

    public void setPressCtrl(boolean pressCtrl) {
        this.pressCtrl = pressCtrl;
    }

    public void setPressShift(boolean pressShift) {
        this.pressShift = pressShift;
    }

    /**
     * Setting one pressed index clears the other, so the guide code treats only one axis as
     * pressed.
     */
    public void setPressGuidesHIndex(int index) {
        pressHIndex = index;
        pressVIndex = -1;
    }

    public void setPressGuidesVIndex(int index) {
        pressVIndex = index;
        pressHIndex = -1;
    }

    public int getPressGuidesHIndex() {
        return pressHIndex;
    }

    public int getPressGuidesVIndex() {
        return pressVIndex;
    }

    public int getTempGuidesHValue() {
        return tempGuidesH;
    }

    public int getTempGuidesVValue() {
        return tempGuidesV;
    }

    /**
     * Returns null in this class, which makes computeSlideSize fall back to the preferred size for
     * any type other than -100.
     */
    SolidObject[] getSlideObjects(int id) {
        return null;
    }

    /**
     * Always (0, 0) in this class.
     */
    public ab getSlideLocation() {
        return new ab(0, 0);
    }

    /**
     * Creates the point on first use and clamps x to viewPoint.a() up to viewPoint.a() plus
     * bb.d(): with 8 and 960, x 1000 becomes 968. The y coordinate is stored as -1.
     */
    public void setGuidesMousePointX(int x) {
        if (guidesMousePoint == null) {
            guidesMousePoint = new ab();
        }
        ad bb = viewArea.getDrawRect();
        if (bb != null) {
            n viewPoint = this.getViewLocation();
            x = x > (viewPoint.a() + (double
                ) bb.d()) ? (int) (viewPoint.a() + (double
                ) bb.d()) : x;

            x = x < viewPoint.a() ? (int) viewPoint.a() : x;
        }
        guidesMousePoint.a(x, -1);
    }

    /**
     * Clamps y to viewPoint.b() up to viewPoint.b() plus bb.c() and stores x as -1.
     */
    public void setGuidesMousePointY(int y) {
        if (guidesMousePoint == null) {
            guidesMousePoint = new ab();
        }
        ad bb = viewArea.getDrawRect();
        if (bb != null) {
            n viewPoint = this.getViewLocation();
            y = y > (viewPoint.b() + (double
                ) bb.c()) ? (int) (viewPoint.b() + (double
                ) bb.c()) : y;

            y = y < viewPoint.b() ? (int) viewPoint.b() : y;
        }
        guidesMousePoint.a(-1, y);
    }

    /**
     * Clamps y to the visible range only when exactly one horizontal guide exists; with any other
     * count the value is stored as given. tempGuidesV is reset to -1.
     */
    public void setTempGuidesHValue(int y) {
        ad bb = viewArea.getDrawRect();
        if (bb != null && getGuideManager() != null) {
            if (getGuideManager().getHorizontalCount() == 1) {
                n viewPoint = this.getViewLocation();
                y = y > (viewPoint.b() + (double
                    ) bb.c()) ? (int) (viewPoint.b() + (double
                    ) bb.c()) : y;

                y = y < viewPoint.b() ? (int) viewPoint.b() :
                    y;

            }
        }
        tempGuidesH = y;
        tempGuidesV = -1;
    }

    /**
     * Same as setTempGuidesHValue for x, clamped only when exactly one vertical guide exists.
     */
    public void setTempGuidesVValue(int x) {
        ad bb = viewArea.getDrawRect();
        if (bb != null && getGuideManager() != null) {
            if (getGuideManager().getVerticalCount() == 1) {
                n viewPoint = this.getViewLocation();
                x = x > (viewPoint.a() + (double
                    ) bb.d()) ? (int) (viewPoint.a() + (double
                    ) bb.d()) : x;

                x = x < viewPoint.a() ? (int) viewPoint.a() : x;
            }
        }
        tempGuidesV = x;
        tempGuidesH = -1;
    }

    /**
     * Returns 2 in this class.
     */
    @Override
    public int getAppType() {
        return 2;
    }

    /** the slide container the view stands in */
    @Override
    public android.view.ViewGroup getComponent() {
        return (android.view.ViewGroup) getParent();
    }

    /**
     * Forces a location rebuild, computes the needed size, then reads the view location. It
     * returns true and repaints when the view's size differs from the computed one (after calling
     * onSlideBounds), or when the location moved from lastViewLocation, where getViewLocation
     * stores the point from before its rebuild: (8,12) becoming (8,40) returns true. Otherwise it
     * returns false.
     */
    public boolean updateLayout() {
        setRecalcLocation(true);
        com.android.a.a.i sz = getSingleSlideSize();

        n viewPoint = this.getViewLocation();
        if ((getBounds().c != sz.a) ||
            (getBounds().d != sz.b)) {
            onSlideBounds(getBounds().a, getBounds().b, sz.a, sz.b);
            invalidate();
            return true;
        }

        if ((lastViewLocation == null) || ((int) viewPoint.a() !=
            lastViewLocation.a) ||
            ((int) viewPoint.b() != lastViewLocation.b)) {
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public void beginEdit() {
        super.beginEdit();
        isEditing();
    }

    /**
     * Placeholders that already hold text go through checkHolderTextObject; other objects, unless
     * inactive, are attached to the current slide, and the cast needs the mediator to be a
     * PgMediator. A group with exactly one text-container member edits that member instead.
     */
    @Override
    public void beginEdit(SolidObject obj) {
        if (DocumentModelFactory.isPlaceholderType(obj.getPlaceholderType())
            && obj.getTextLength() > 0) {
            PModelUtil.checkHolderTextObject( obj, this, true );
        } else {
            if (!obj.isInactive()) {
                PgMediator mediator = (PgMediator) this.mediator;
                mediator.attachObject(mediator.getPageModel().getCurrentSlide(), obj);
            }

        }
        SolidObject check = obj;

        if (obj.isGroup()) {
            SolidObject[] top = ((GroupObject) obj).getMembers();
            if (top != null && top.length == 1) {
                if (ShapeHelper.isTextContainer(top[0])) {
                    check = top[0];
                }
            }
        }
        boolean resize = check.getObjectType() == 23;

        // For type 23 the caret starts just after the first character with code 7: "ab", code 7,
        // "c" gives index 2 and caret 3; with no such character indexOf returns -1 and the caret
        // starts at 0.
        if (resize) {
            TextObject tObj = (TextObject) check.getContent();
            String text = tObj.getTextString();
            int index = text.indexOf(7);
            tObj.setInitCaretPosition(index+1);
        }
        super.beginEdit(check);

        // Activation and the ruler update run only if the superclass really entered editing.
        if (isEditing()) {
            check.activate();
            PUtilities.updateRulerInfo(this, (PageModel) mediator.getModel());
        }

        if (resize) {
            this.updateLayout();
        }
    }

    /**
     * While editing with an editor, obj is read before super.stopEdit so it is still known
     * afterwards. Placeholders with text are then checked with false, mirroring the true in
     * beginEdit; the text is recalculated in mode 1, a state event with index 142 is fired and the
     * ruler is updated. When not editing, only edit mode 2 calls the superclass.
     */
    @Override
    public void stopEdit() {
        if (isEditing() && getEditor() != null) {
            ShapeSelectionEvent createEvent;
            SolidObject obj = getEditObject();

            PUtilities.resetCommentLocation(obj);
            super.stopEdit();
            if (obj != null) {
                if (DocumentModelFactory.isPlaceholderType(obj.getPlaceholderType())
                    && obj.getTextLength() > 0) {
                    PModelUtil.checkHolderTextObject( obj, this, false );
                }

                TextLayoutHelper.recalc( obj, this, 1 );
            }
            // For type 23 the event carries the mediator's selected objects; otherwise it carries
            // only the edited object.
            if (obj.getObjectType() == 23) {
                createEvent = ShapeSelectionEvent.create(this,
                    getMediator().getSelectedObjects(),
                    true);
            }
            else {

                createEvent = ShapeSelectionEvent.create(this, obj, true);

            }
            createEvent.setIndex(142);
            getMediator().getModel().fireStateChangeEvent(createEvent);

            PUtilities.updateRulerInfo(this,
                (PageModel) mediator.getModel());

        } else {
            if (this.getEditMode() == 2) {
                super.stopEdit();
            }
        }

    }

    /**
     * Sets the text editor's background so text stays readable. Filled objects use their fill
     * colour, or the slide background's fill when that is null; unfilled objects use the inverse
     * of the text colour near the end of the text. Any non-zero colour mode or a null colour gives
     * f_2.b, and type 23 objects or a missing editor leave the background unchanged.
     */
    @Override
    public void changeEditorBackground() {
        if (editObject != null) {
            if (getEditor() == null) {
                return;
            }
            if (editObject.getObjectType() == 23) {
                return;
            }

            PageModel model = (PageModel) getMediator().getModel();
            ColorScheme noScheme = null;
            f_2 color = null;

            if (editObject.isFilled()) {
                color = editObject.getFillAttr().getFillColor(
                    editObject.getAttrId(),
                    editObject.getAttrSheet(), editObject.getFillIndex(),
                    editObject.getDocData() != null ?
                        editObject.getDocData().getColorScheme() : noScheme,
                    0);
                if (color == null) {
                    Slide slide = model.getCurrentSlide();
                    color = ImageAttrUtil.getFillColorPaint(slide.getBackground(),
                        268435479,
                        slide.getSheetId(),
                        slide.getAttrId(),
                        0);
                }
            } else {

                if (getEditor() instanceof EditorView) {
                    EditorView editor = (EditorView) getEditor();
                    TextObject2 textObj = editor.getTextObject();
                    if (textObj != null) {

                        TextRange range = textObj.getRange();
                        Document doc = editor.getDocument();
                        long textStart = range.getStartOffset(doc);
                        long textEnd = range.getEndOffset(doc);

                        // The colour is read at the last character, or at the one before it when
                        // the range is longer than one; a range from 10 to 15 reads offset 13.
                        long pos = textEnd - 1;
                        if (textEnd - textStart > 1) {
                            pos = textEnd - 2;
                        }

                        color = DocumentModelFactory.getTextColor(doc.getLeaf(pos), doc.getParagraph(pos), doc,
                            false);
                        if (color != null) {
                            // inverse of the text colour, white when that is close to grey
                            color = ColorFactory.create(255 - color.c(),
                                255 - color.e(),
                                255 - color.f());
                            // Grey means each inverted component is within 10 of 128: text
                            // (130,125,120) inverts to (125,130,135), which is 3, 2 and 7 away, so
                            // f_2.b is used.
                            int difValue = 10;
                            int grayValue = 128;
                            if (Math.abs(color.c() - grayValue) <
                                difValue &&
                                Math.abs(color.e() - grayValue) < difValue &&
                                Math.abs(color.f() - grayValue) <
                                    difValue) {
                                color = f_2.b;
                            }
                        }

                    }
                }
            }
            if (getEditor() instanceof EditorView) {
                ((EditorView) getEditor()).setViewBackground(color == null ||
                    model.getColorMode() != 0 ? f_2.b :
                    color);
            }
        }
    }

    /**
     * Dots on rows that are space apart, counted from the centre so the grid is symmetric, with
     * dots every space/steps along each row. Rows below include the bottom edge; rows above stop
     * short of the top. With steps above 1, columns every space apart add dots every subSpace,
     * skipping k multiples of steps, which the rows already drew. With space 40 and steps 4, dots
     * lie every 10 pixels on rows and at 10, 20 and 30 between rows.
     */
    public void drawGridDots(p g, int centerX, int centerY, int width, int height, double space, int steps, boolean cross) {
        double subSpace = space / steps;
        int halfW = width / 2;
        int halfH = height / 2;
        double bottom = centerY + halfH;
        double top = centerY - halfH;

        // rows from the centre downwards, then upwards
        for (double y = centerY; y <= bottom; y += space) {
            for (double x = centerX; x <= centerX + halfW; x += subSpace) {
                drawGridDot(g, x, y, cross);
            }
            for (double x = centerX; x >= centerX - halfW; x -= subSpace) {
                // The centre row and column are skipped on the second side so no dot is drawn
                // twice.
                if (x != centerX) {
                    drawGridDot(g, x, y, cross);
                }
            }
        }
        for (double y = centerY; y > top; y -= space) {
            if (y != centerY) {
                for (double x = centerX; x <= centerX + halfW; x += subSpace) {
                    drawGridDot(g, x, y, cross);
                }
                for (double x = centerX; x >= centerX - halfW; x -= subSpace) {
                    if (x != centerX) {
                        drawGridDot(g, x, y, cross);
                    }
                }
            }
        }

        // columns between the rows, skipping the points already on a row
        if (steps > 1) {
            for (double x = centerX; x <= centerX + halfW; x += space) {
                int k = 0;
                for (double y = centerY; y <= bottom; y += subSpace, k++) {
                    if (k % steps != 0) {
                        drawGridDot(g, x, y, cross);
                    }
                }
                k = 0;
                for (double y = centerY; y >= top; y -= subSpace, k++) {
                    if (k % steps != 0) {
                        drawGridDot(g, x, y, cross);
                    }
                }
            }
            for (double x = centerX; x > centerX - halfW; x -= space) {
                if (x != centerX) {
                    int k = 0;
                    for (double y = centerY; y <= bottom; y += subSpace, k++) {
                        if (k % steps != 0) {
                            drawGridDot(g, x, y, cross);
                        }
                    }
                    k = 0;
                    for (double y = centerY; y >= top; y -= subSpace, k++) {
                        if (k % steps != 0) {
                            drawGridDot(g, x, y, cross);
                        }
                    }
                }
            }
        }
    }

    /**
     * Coordinates are truncated to int; the cross form draws four single pixels around the point
     * and leaves its middle empty.
     */
    private static void drawGridDot(p g, double x, double y, boolean cross) {
        int dotX = (int) x;
        int dotY = (int) y;
        if (cross) {
            g.fillRect(dotX - 1, dotY, 1, 1);
            g.fillRect(dotX + 1, dotY, 1, 1);
            g.fillRect(dotX, dotY - 1, 1, 1);
            g.fillRect(dotX, dotY + 1, 1, 1);
        } else {
            g.fillRect(dotX, dotY, 1, 1);
        }
    }

    /**
     * Saves colour, paint and stroke and restores them at the end, even when nothing is drawn.
     * Grid and guides need a draw rect, a model and a current slide, and are drawn in XOR mode,
     * where drawing the same pixels again restores them.
     */
    @Override
    public void paintGridAndGuides(p g, double whScale, double vScale, n viewPoint){
        ad drawRect = viewArea.getDrawRect();

        f_2 saveColor = (f_2) g.getColor();
        com.android.a.a.z savePaint = (com.android.a.a.z) g.getPaint();
        ag saveStroke = g.getStroke();

        if (!(drawRect == null || getMediator().getModel() == null ||
            ((PageModel) getMediator().getModel()).getCurrentSlide() == null)) {
            // drawW is taken from drawRect.d() and drawH from drawRect.c(); g_x and g_y are the
            // centre of that area in view space.
            int drawW = (int) drawRect.d();
            int drawH = (int) drawRect.c();
            int g_x = (int) viewPoint.a() + drawW / 2;
            int g_y = (int) viewPoint.b() + drawH / 2;

            g.setXORMode(f_2.a);
            g.setStroke(DashRendering.DEFAULT_STROKE);
            boolean drawDot = DisplayOptions.isGridVisible();
            if (drawDot) {
                float oneCm = CommonKitConfig.dpi * 0.39370078F;

                double gridSpace = getGridSpace();
                double space = 0.1;
                // space is the grid space clamped to the range 0.1 to 5.079.
                if (!(gridSpace < 0.1)) {
                    if (gridSpace > 5.079) {
                        space = 5.079;
                    } else {
                        space = gridSpace;
                    }
                }
                // d = (min(space, 2) / space) rounded, which is 1 for any space up to 2; hDI is
                // the dot spacing in pixels.
                int d = (int) ((!(space <= 2.0) ? space : 2.0) / space + 0.5);
                int step = d;
                double hDI = space * oneCm * whScale;
                double bDI = step * hDI;

                // halve the number of dots until they are not too dense
                double cI = hDI;
                // When d is 1 the loop runs at most once and leaves step at 1. With the default
                // 0.2, dpi 160 and whScale 1, hDI is about 12.6, above 0.15 * oneCm (about 9.45),
                // so the loop does not run.
                while (cI < 0.15 * oneCm) {
                    step /= 2;
                    if (step <= 0) {
                        step = 1;
                    }
                    cI = bDI / step;
                    if ( step == 1 ) {
                        break;
                    }
                }


                // When bDI/step is not a whole multiple of hDI to three decimals and step is not
                // 1, step goes back to d.
                double gap = bDI / step / hDI;

                if ((int) ((gap - (int) gap) * 1e3) != 0) {

                    if (step != 1) {
                        step = d;
                    }
                }

                boolean drawDoubleDots = false;

                // Cross-shaped dots are used only when step is still d and the spacing exceeds
                // 0.45 of oneCm, about 28 pixels at dpi 160.
                boolean isStep = step == d;

                if (isStep) {
                    if (cI > oneCm * 0.45) {
                        drawDoubleDots = true;
                    }
                }

                drawGridDots(g, g_x, g_y, drawW, drawH, bDI, step, drawDoubleDots);
            }

            // With no stored guides, one guide on each axis is created through the centre;
            // addHorizontalGuide and addVerticalGuide clamp it and convert it to guide units.
            if (getGuideManager() != null &&
                DisplayOptions.isGuidesVisible()) {
                if (getGuideManager().getHorizontalGuides() ==
                    null) {
                    addHorizontalGuide(g_y);
                }
                if (getGuideManager().getVerticalGuides() ==
                    null) {
                    addVerticalGuide(g_x);
                }

                double[] guides_h = getViewGuidesH();
                double[] guides_v = getViewGuidesV();
                int base_x = (int) viewPoint.a();
                int base_y = (int) viewPoint.b();

                for (int i = 0; i < guides_h.length; i++) {
                    double gui;
                    if (i != pressHIndex) {
                        gui = guides_h[i];
                        // A non-pressed guide lying on the dragged position is skipped, since
                        // drawing the same pixels twice in XOR mode would cancel the line.
                        if ((int) gui == tempGuidesH) {
                            continue;
                        }
                    } else {

                        // With Ctrl held, the pressed guide's original line is still drawn where
                        // it differs from the drag position, while the guide itself is drawn at
                        // tempGuidesH.
                        if (pressCtrl && (int) guides_h[i] != tempGuidesH) {

                            for (int j = base_x; j < base_x + drawW;
                                 j += 8) {
                                if ((j + 1 <= base_x + drawW)) {
                                    g.fillRect(j + 1, (int) guides_h[i], 1,
                                        1);

                                    if ((j + 3 <= base_x + drawW)) {
                                        g.fillRect(j + 3, (int) guides_h[i], 1,
                                            1);

                                        if ((j + 5 <= base_x + drawW)) {
                                            g.fillRect(j + 5, (int) guides_h[i], 1,
                                                1);

                                        }
                                    }
                                }


                            }

                        }

                        gui = tempGuidesH;

                    }
                    // Guides outside the visible range are not drawn. Each visible one is dotted:
                    // in every 8-pixel run, pixels at offsets 1, 3 and 5 while they stay within
                    // the drawn width.
                    if (gui < viewPoint.b()) {

                    } else if (gui > (viewPoint.b() +
                        (double
                            ) drawRect.c())) {

                    } else {
                        for (int j = base_x; j < base_x + drawW; j += 8) {
                            if ((j + 1 <= base_x + drawW)) {
                                g.fillRect(j + 1, (int) gui, 1, 1);

                                if ((j + 3 <= base_x + drawW)) {
                                    g.fillRect(j + 3, (int) gui, 1, 1);

                                    if ((j + 5 <= base_x + drawW)) {
                                        g.fillRect(j + 5, (int) gui, 1, 1);

                                    }
                                }
                            }
                        }
                    }
                }

                for (int i = 0; i < guides_v.length; i++) {
                    double gui;
                    if (i != pressVIndex) {
                        gui = guides_v[i];
                        if ((int) gui == tempGuidesV) {
                            continue;
                        }
                    } else {

                        if (pressCtrl && (int) guides_v[i] != tempGuidesV) {

                            for (int j = base_y; j < base_y + drawH;
                                 j += 8) {
                                if ((j + 1 <= base_y + drawH)) {
                                    g.fillRect((int) guides_v[i], j + 1, 1,
                                        1);

                                    if ((j + 3 <= base_y + drawH)) {
                                        g.fillRect((int) guides_v[i], j + 3, 1,
                                            1);

                                        if ((j + 5 <= base_y + drawH)) {
                                            g.fillRect((int) guides_v[i], j + 5, 1,
                                                1);

                                        }
                                    }
                                }
                            }

                        }
                        gui = tempGuidesV;

                    }
                    if (gui < viewPoint.a()) {

                    } else if (gui > (viewPoint.a() +
                        (double
                            ) drawRect.d())) {

                    } else {
                        for (int j = base_y; j < base_y + drawH; j += 8) {
                            if ((j + 1 <= base_y + drawH)) {
                                g.fillRect((int) gui, j + 1, 1, 1);

                                if ((j + 3 <= base_y + drawH)) {
                                    g.fillRect((int) gui, j + 3, 1, 1);

                                    if ((j + 5 <= base_y + drawH)) {
                                        g.fillRect((int) gui, j + 5, 1, 1);

                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Normal paint mode is restored before the label so the label's box and text are not
            // XORed.
            g.setPaintMode();
            if (DisplayOptions.isGuidesVisible()) {
                drawDistanceLabel(g, tempGuidesV, tempGuidesH,
                    getGuidesMousePoint(),
                    drawW, drawH,
                    whScale, vScale, viewPoint);
            }
        }
        g.setStroke(saveStroke);
        g.setColor(saveColor);
        g.setPaint(savePaint);

    }

    /**
     * Paints a slide's objects, putting in header, footer, date and number text for normal slides
     * and notes pages. Hidden shapes, hidden placeholder types and shapes outside the clip are
     * skipped. Each shape's owner is the slide while it is painted and the objects collection
     * afterwards.
     */
    protected void paintEmbeddedObjects(p g, SlideObjects objects,
                                        Slide s,
                                        double scale, double wh_scale,
                                        n viewPoint) {
        if (objects == null || s == null) {
            return;
        }
        SolidObject[] shapes = objects.getObjects();

        com.android.a.a.af clip = g.getClip();
        if (shapes != null) {
            String[] headFooter = null;
            boolean applySlideNumber = s.getPageModel().useNumberFormat();
            // The number is the slide's index in the model plus the start number: index 0 with
            // start 1 gives 1, formatted only when the model uses a number format.
            int num = s.getPageModel().indexOf(s) + s.getPageModel().getStartNumber();
            StringBuffer buffer = new StringBuffer();
            if (applySlideNumber) {
                NumberFormatter.format(num, (byte) s.getPageModel().getNumberFormat(), buffer);
            }
            // The four entries are header, date, slide number and a fourth that is empty for
            // normal slides and the number text for notes pages; other slide kinds leave the array
            // null.
            if (s.isNormalSlide()) {
                headFooter = new String[4];

                headFooter[0] = s.isHeaderVisible() ? s.getHeaderText() : "";
                headFooter[1] = s.isDateVisible() ? s.getDateText() : "";
                headFooter[2] = applySlideNumber ? buffer.toString() :
                    String.valueOf(num);
                headFooter[3] = "";
            } else if (s.isNotesPage()) {
                PageInfo aGSlide = ((NotesSlide) s)
                    .getPageSettings();
                headFooter = new String[4];
                headFooter[0] = aGSlide.isHeaderVisible() ? aGSlide.getHeaderText() : "";
                headFooter[1] = aGSlide.isDateVisible() ? aGSlide.getDateText() : "";
                headFooter[2] = applySlideNumber ? buffer.toString() :
                    String.valueOf(num);
                headFooter[3] = aGSlide.isSlideNumberVisible() ? aGSlide.getNumberText()
                    : "";
            }

            for (int i = 0; i < shapes.length; i++) {

                if (shapes[i].getHideState() != 0) {
                    continue;
                }

                if (shapes[i] != null) {
                    if (DocumentModelFactory
                        .isHiddenType(shapes[i].getPlaceholderType())) {
                        continue;
                    }

                    if (clip == null ||
                        clip.intersects(GraphicsUtil.transform(shapes[i].getOutline(1), scale,
                            wh_scale, viewPoint).getBounds())) {
                        HeaderFooterUtil.setOwner( shapes[
                            i], (ObjectOwner) s
                            );
                        int shapeTp = shapes[i].getPlaceholderType();

                        // Shapes without a TextObject content are painted directly; text shapes go
                        // through applyHeaderFooter.
                        if (shapes[i].getContent() == null ||
                            !(shapes[i].getContent() instanceof
                            TextObject)) {
                            shapes[i].setHighlight( false );
                            shapes[i].paint(g, scale,
                                wh_scale, viewPoint, false, false, -1,
                                ((PageModel) mediator.getModel()).getColorMode(), false,
                                isDrawAbsorb);


                        } else {
                            PageModel s_model = s.getPageModel();
                            if (s.isNormalSlide()) {

                                // On a title slide the text is shown only when the model shows it
                                // on title slides.
                                boolean enable = !s.isTitleSlide() || (s.isTitleSlide() &&
                                    s_model.showOnTitleSlide());

                                // Placeholder types 6, 7, 8 and 9 are gated by date, footer,
                                // header and slide-number visibility, plus enable on normal
                                // slides; any other type is always painted. On slides that are
                                // neither normal nor notes pages, text shapes are not painted.
                                if (shapeTp == 6) {
                                    if (s.isDateVisible()) {
                                        if (enable) {
                                            applyHeaderFooter(g,
                                                shapes[i],
                                                headFooter,
                                                scale,
                                                wh_scale,
                                                viewPoint);
                                        }
                                    }
                                } else if (shapeTp == 7) {
                                    if (s.isFooterVisible()) {
                                        if (enable) {
                                            applyHeaderFooter(g,
                                                shapes[i],
                                                headFooter,
                                                scale,
                                                wh_scale,
                                                viewPoint);
                                        }
                                    }
                                } else if (shapeTp ==
                                    8) {
                                    if (s.isHeaderVisible()) {
                                        if (enable) {
                                            applyHeaderFooter(g,
                                                shapes[i],
                                                headFooter,
                                                scale,
                                                wh_scale,
                                                viewPoint);
                                        }
                                    }
                                } else if (shapeTp ==
                                    9) {
                                    if (s.isSlideNumberVisible()) {
                                        if (enable) {
                                            applyHeaderFooter(g,
                                                shapes[i],
                                                headFooter,
                                                scale,
                                                wh_scale,
                                                viewPoint);
                                        }
                                    }
                                } else {

                                    applyHeaderFooter(g,
                                        shapes[i],
                                        headFooter,
                                        scale,
                                        wh_scale,
                                        viewPoint);
                                }
                            } else if (s.isNotesPage()) {
                                // Notes pages use their own page settings for visibility and
                                // ignore the title-slide rule.
                                PageInfo aGSlide = ((
                                    NotesSlide)
                                    s).getPageSettings();
                                if (shapeTp == 6) {
                                    if (aGSlide.isDateVisible()) {
                                        applyHeaderFooter(g,
                                            shapes[i],
                                            headFooter,
                                            scale,
                                            wh_scale,
                                            viewPoint);
                                    }
                                } else if (shapeTp == 7) {
                                    if (aGSlide.isFooterVisible()) {
                                        applyHeaderFooter(g,
                                            shapes[i],
                                            headFooter,
                                            scale,
                                            wh_scale,
                                            viewPoint);
                                    }
                                } else if (shapeTp ==
                                    8) {
                                    if (aGSlide.isHeaderVisible()) {
                                        applyHeaderFooter(g,
                                            shapes[i],
                                            headFooter,
                                            scale,
                                            wh_scale,
                                            viewPoint);
                                    }
                                } else if (shapeTp ==
                                    9) {
                                    if (aGSlide.isSlideNumberVisible()) {
                                        applyHeaderFooter(g,
                                            shapes[i],
                                            headFooter,
                                            scale,
                                            wh_scale,
                                            viewPoint);
                                    }
                                } else {

                                    applyHeaderFooter(g,
                                        shapes[i],
                                        headFooter,
                                        scale,
                                        wh_scale,
                                        viewPoint);
                                }
                            }
                        }
                        HeaderFooterUtil.setOwner( shapes[
                            i], (ObjectOwner)
                            objects );
                    }
                }

            }
        }
    }

    /**
     * True only while this view's pane is MainApp's active pane, which paintObject uses to decide
     * whether to draw placeholder frames.
     */
    @Override
    public boolean isDrawBorder(){
        if (MainApp.getInstance().getActivePane() == activePane) {
            return true;
        }
        return false;
    }

    /**
     * True only when the mediator's model is a PageModel with absorb mode 0.
     */
    @Override
    public boolean isDrawAbsorb() {
        ObjectMediator mediator = getMediator();
        boolean absorb = false;
        if (mediator != null) {
            ObjectModel model = mediator.getModel();
            if (model != null && model instanceof PageModel && ((PageModel) model).getAbsorbMode() == 0) {
                absorb = true;
            }
        }
        return absorb;
    }

    @Override
    protected void installListeners() {
        super.installListeners();
    }

    /**
     * Pointer input is handled by a PageGestureHandler bound to this view.
     */
    @Override
    protected GestureHandlerBase createMouseListener() {
        return new PageGestureHandler(this);
    }

    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();
    }

    /**
     * Removes listeners and detaches and drops viewArea before the superclass dispose; afterwards
     * the size methods use the screen fallback and getViewLocation uses the superclass location.
     */
    @Override
    public void dispose() {
        this.uninstallListeners();
        if (viewArea != null) {
            viewArea.setModel((PageModel) null);
        }
        viewArea = null;

        this.activePane = null;

        super.dispose();
    }

}
