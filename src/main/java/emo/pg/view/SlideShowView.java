/*
 * Shows the current slide of a presentation model inside a zoomable viewport, painting its
 * background, objects, selection frames and comment overlays, and keeps the slide's layout in step
 * with view size and scale. The constructor takes the model from the mediator, sizes the viewport
 * from the page, and registers the view as a model, presentation and state listener; dispose
 * removes those listeners. Size, scale and model events go through refreshSlideSize,
 * updateSlideLayout or updateLayout, which store a new slide size and scale in the current Slide
 * and repaint. The changed flag makes getCurrentObjects reload its cached objects, and the
 * recalcLocation flag makes getViewLocation recompute its cached origin. Key presses on a selected
 * text object start editing and type into it.
 */
package emo.pg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.a.a.c_2;
import com.android.a.a.f_2;
import com.android.a.a.j;
import emo.commonkit.font.TextFontMetrics;
import com.android.a.a.z;
import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.d.n;
import com.java.awt.TexturePaint;

import emo.app.ViewState;
import emo.commonkit.ShapeHelper;
import emo.commonkit.font.Canvas2;
import emo.commonkit.font.FontHelper;
import emo.commonkit.image.ImageRenderer;
import emo.core.DocumentModelFactory;
import emo.core.ViewChangeHandler;
import emo.ebeans.FontConstants;
import emo.highlight.ShapeSelectionEvent;
import emo.highlight.event.StateChangeDetail;
import emo.h.render.DocumentMediator;
import emo.h.render.ShapeGeometry;
import emo.core.text.model.Document;
import emo.core.model.event.ModelEvent;
import emo.kernel.event.model.ModelListener;
import emo.kernel.graphics.DrawContext;
import emo.core.shape.SolidObject;
import emo.main.MainApp;
import emo.pg.model.PageModel;
import emo.pg.model.PlaceholderConfig;
import emo.pg.model.listener.PresentationListener;
import emo.pg.model.slide.PageInfo;
import emo.pg.model.slide.Slide;
import emo.pg.ptext.PUtilities;
import emo.simpletext.caret.TextEditSupport;
import emo.wp.control.TextObject;
import emo.wp.control.WPCaret;
import emo.wp.control.WPEditView;
import emo.wp.funcs.comment.CommentHandler;

public class SlideShowView extends AbstractSlideView {
    /**
     * Accumulates, through |=, whether the view size or scale has changed since it was last
     * cleared; setAdjustSlides is the only way to clear it.
     */
    private boolean adjustSlides;
    String fontName2 = FontConstants.fontNames[0];
    PageModel presentation;
    /**
     * Scratch size shared by several methods; getAllSlideSize and getPreferredSize return this
     * same instance, so each call overwrites what an earlier caller holds.
     */
    private com.android.a.a.i slideSize = new com.android.a.a.i();

    /**
     * Last size passed to updateViewBounds; refreshSlideSize compares it with the size stored in
     * the slide to decide whether a relayout is needed.
     */
    protected int viewHeight;
    protected int viewWidth;
    /**
     * Both this point and zeroOrigin are static, so every instance shares them, and both sit at
     * (0, 0).
     */
    static n origin = new n.a(0.0d, 0.0d);
    /**
     * A value of -1 means the screen size has not been read yet; paintAllObject fills it in on its
     * first play+ paint.
     */
    private int screenHeight = -1;
    private int screenWidth = -1;
    static n zeroOrigin = new n.a(0.0d, 0.0d);

    public SlideShowView(Context context, DocumentMediator mediator) {
        this(context, mediator, true);
    }

    /**
     * The model from the mediator must be a PageModel, or the cast throws. Listeners are
     * registered last, after the viewport knows the presentation, its page size and its aspect
     * ratio.
     */
    public SlideShowView(Context context, DocumentMediator dm, boolean flag) {
        super(context, dm, flag);
        this.presentation = (PageModel) dm.getModel();
        this.viewArea.setPresentation(this.presentation);
        this.viewArea.setPageDimension(this.presentation.getPageDimension());
        // Height over width of the page, as the viewport takes it. A 960 by 540 page gives 0.5625.
        this.viewArea.setAspectRatio(this.presentation.getPageDimension().getHeight() / this.presentation.getPageDimension().getWidth());
        registerListeners();
        // With auto-fit the viewport computes its own scale. Otherwise the zoom percent becomes a
        // factor, so 75 gives 0.75.
        if (this.presentation.isAutoFit()) {
            this.viewArea.setEnabled(this.presentation.isAutoFit());
        } else {
            this.viewArea.setScale(this.presentation.getZoomPercent() / 100.0d);
        }

    }

    // Font size at which the text spans the rectangle's height, measured with a 12pt font.
    private int fitFontSize(ad rect, String str) {
        // Scales the 12pt width of the string to the rectangle's height: with a height of 540 and
        // a string 216 units wide at 12pt, 540 * 12 / 216 gives a font size of 30.
        Log.i("rect", "" + rect.getHeight());
        double descent = rect.getHeight();
        double h = descent * 12d;
        double width = FontHelper.getFontMetrics(FontHelper.createFont("宋体", 0, 12.0f)).stringWidth(str);

        return (int) (h / width);
    }

    /**
     * Returns an object only for a single selection: the object itself if it takes text, or, for a
     * group, its one visible child when that child takes text. A group with two or more visible
     * children, or whose single visible child takes no text, gives null.
     */
    private SolidObject findEditableObject(SolidObject[] selectedObjects) {
        if (selectedObjects == null || selectedObjects.length != 1) {
            return null;
        }
        if (ShapeHelper.isTextEditable(selectedObjects[0])) {
            return selectedObjects[0];
        }
        if (selectedObjects[0].isGroup()) {
            int cnt = 0;
            SolidObject obj = null;
            SolidObject[] objects = selectedObjects[0].getChildren();

            for (int i = objects.length - 1; i >= 0; i--) {
                if (objects[i].isVisible()) {
                    cnt++;
                    if (ShapeHelper.isTextEditable(objects[i])) {
                        obj = objects[i];
                    }
                }
            }

            // The count covers every visible child, whether or not it takes text, so obj is used
            // only when it is the group's sole visible child.
            if (cnt == 1) {
                return obj;
            }
        }

        return null;
    }

    /**
     * Returns how far the view must scroll to bring the caret into the visible area: positive when
     * the caret's bottom falls below it, negative when the caret's top is above it, and 0
     * otherwise or when the editor is not a WPEditView. For example, a visible height of 800 with
     * the editor at y 600 and a caret bottom of 300 gives 900 - 800 = 100.
     */
    private int computeScrollOffset(int viewHeight) {
        View view = getEditor();
        if (!(view instanceof WPEditView)) {
            return 0;
        }

        WPEditView ev = (WPEditView) view;
        Rect rect = ((WPCaret) ev.getCaret()).getCaretBounds();
        Rect gRect = new Rect();
        getGlobalVisibleRect(gRect);
        double bottom = ev.getY() + rect.bottom;
        if (bottom > gRect.bottom - gRect.top) {
            bottom -= gRect.bottom - gRect.top;
            return (int) bottom;
        }

        bottom = ev.getY() + rect.top;
        if (bottom < 0) {
            return (int) bottom;
        }

        return 0;
    }

    /**
     * Relays out the slide only when the viewport scale or the view size differs from what the
     * slide last stored. The call always ends in invalidate, and it does nothing when there is no
     * current slide.
     */
    private void refreshSlideSize() {
        Slide slide = getCurrentSlide();
        if (slide != null) {
            if (this.viewArea.getScale() != slide.getScale() || this.viewWidth != slide.getViewWidth()
                    || this.viewHeight != slide.getViewHeight()) {
                this.changed = true;
                this.slideSize = getSingleSlideSize();
                onSlideBounds(getBounds().a, getBounds().b, this.slideSize.a, this.slideSize.b);
                slide.setLayoutSize(this.slideSize.a, this.slideSize.b, this.viewWidth, this.viewHeight);
                slide.setScale(this.viewArea.getScale());
                resetEditorBounds();
            }
        }

        invalidate();
    }

    /**
     * Unlike refreshSlideSize, it relays out without comparing values and without calling
     * onSlideBounds. updateViewBounds and adjustScrollOffset call it after the viewport has laid
     * out the page with a caret offset.
     */
    private void updateSlideLayout() {
        Slide slide = getCurrentSlide();
        this.changed = true;
        this.slideSize = getSingleSlideSize();
        slide.setLayoutSize(this.slideSize.a,
                this.slideSize.b, viewWidth, viewHeight);
        slide.setScale(this.viewArea.getScale());
        resetEditorBounds();
        invalidate();
    }

    @Override
    public void updateViewBounds(int width, int height) {
        // Calls that arrive after dispose, when presentation is null, are ignored.
        if (this.presentation == null) {
            return;
        }

        this.adjustSlides |= this.viewWidth != width || this.viewHeight != height;
        this.viewWidth = width;
        this.viewHeight = height;
        // The viewport is laid out again only when it has no page rectangle yet or its stored size
        // differs. Repeated calls with the same size then only record the size.
        if (this.viewArea.getPageRect() == null
                || this.viewArea.getViewWidth() != width || this.viewArea.getViewHeight() != height) {
            setRecalcLocation(true);
            stopMediaPlayback();
            // While text is being edited, the new size may push the caret out of sight, so a
            // nonzero offset makes the viewport lay out the page shifted by that amount.
            if (this.editorActive && getEditor() != null) {
                int offset = computeScrollOffset(height);
                if (offset != 0) {
                    this.viewArea.setViewSizeAndLayout(offset, width, height);
                    updateSlideLayout();
                } else {
                    this.viewArea.setViewSize(width, height);
                    refreshSlideSize();
                }
            } else {
                this.viewArea.setViewSizeAndRefresh(width, height);
                refreshSlideSize();
            }
        }
    }

    /**
     * Saves the transform, rotates by minus a quarter of pi radians about the rectangle's centre,
     * draws the text centred as in drawCenteredText, and restores the transform so later drawing
     * is not rotated.
     */
    public void drawRotatedText(com.android.a.a.p g, String text,
                                j font, ad b) {
        com.android.a.a.d.a trans = g.getTransform();
        g.setFont(font);
        TextFontMetrics fm = g.getFontMetrics(font);
        int ascent = fm.getAscent();
        int height = fm.getHeight();
        int w = fm.stringWidth(text);
        g.rotate(-0.7853981633974483D, b.getCenterX(), b.getCenterY());
        g.drawString(text, b.a + (b.c - w) / 2, b.b + (b.d - height) / 2 + ascent + 1);
        g.setTransform(trans);
    }

    /**
     * Centres the string's width horizontally and its line height vertically. For a 960 by 540
     * rectangle at the origin with text 200 wide, 40 high and an ascent of 30, x is (960 - 200) /
     * 2 = 380 and the baseline is (540 - 40) / 2 + 30 + 1 = 281.
     */
    public void drawCenteredText(com.android.a.a.p g, String str,
                                 j font, ad re) {
        g.setFont(font);
        TextFontMetrics fm = g.getFontMetrics(font);
        int ascent = fm.getAscent();
        int height = fm.getHeight();
        int w = fm.stringWidth(str);
        g.drawString(str, re.a + (re.c - w) / 2,
                re.b + (re.d - height) / 2 + ascent + 1);
    }


    @Override
    SolidObject[] getSlideObjects(int index) {
        return this.presentation.getPage(index).getObjects();
    }

    @Override
    public boolean updateLayout() {
        setRecalcLocation(true);
        this.slideSize = getSingleSlideSize();
        Slide slide = getCurrentSlide();
        if (slide != null) {
            int w = this.slideSize.a;
            int h = this.slideSize.b;
            // Comparing the stored slide size avoids a relayout when only the origin might have
            // moved.
            if (w != slide.getWidth() || h != slide.getHeight()) {
                onSlideBounds(getBounds().a, getBounds().b, this.slideSize.a, this.slideSize.b);
                slide.setLayoutSize(this.slideSize.a, this.slideSize.b, this.viewWidth, this.viewHeight);
                slide.setScale(this.viewArea.getScale());
                invalidate();
                n p0 = getViewLocation();
                if (this.lastViewLocation == null || p0 == null ||
                        ((int) p0.getX()) != this.lastViewLocation.a ||
                        ((int) p0.getY()) != this.lastViewLocation.b) {
                    invalidate();
                }

                return true;
            }
        }

        n p1 = getViewLocation();
        if (this.lastViewLocation == null ||
                ((int) p1.getX()) != this.lastViewLocation.a ||
                ((int) p1.getY()) != this.lastViewLocation.b) {
            invalidate();
            return true;
        }

        return false;
    }

    @Override
    public void dispose() {
        // Listeners are removed while presentation is still set. After this, getCurrentSlide
        // returns null and updateViewBounds returns early.
        this.presentation.removeModelListener((ModelListener) this);
        this.presentation.removePresentationListener((PresentationListener) this);
        this.presentation.removeStateChangeListener(this);
        this.presentation = null;
        if (this.viewChange != null) {
            this.viewChange.release();
            this.viewChange = null;
        }
        super.dispose();
    }

    /**
     * The ViewChangeHandler is created only once, so a second call reuses it. It is also attached
     * to the presentation's text editor, so text changes reach this view.
     */
    protected void registerListeners() {
        this.presentation.addPresentationListener((PresentationListener) this);
        this.presentation.addStateChangeListener(this);
        this.presentation.addModelListener((ModelListener) this);
        if (this.viewChange == null) {
            this.viewChange = new ViewChangeHandler(this);
        }

        TextEditSupport.getInstance().getTextEditor(this.presentation.getTextModel(), 10).addViewChangeListener(this.viewChange);
    }

    /**
     * Scrolls only while text is being edited and the caret lies outside the visible height;
     * otherwise nothing happens.
     */
    public void adjustScrollOffset() {
        if (this.editorActive && getEditor() != null) {
            int offset = computeScrollOffset(this.viewArea.getViewHeight());
            if (offset != 0) {
                setRecalcLocation(true);
                stopMediaPlayback();
                this.viewArea.layoutPage(offset);
                updateSlideLayout();
            }
        }
    }

    @Override
    public com.android.a.a.i getAllSlideSize() {
        Slide current = getCurrentSlide();
        if (current != null) {
            int w = current.getWidth();
            int h = current.getHeight() * this.presentation.getSlideCount();
            this.slideSize.setSize(w, h);
        } else {
            this.slideSize.setSize(0, 0);
        }

        return this.slideSize;
    }

    @Override
    public double getAutoFitScale() {
        // Falls back to 1.0, meaning no scaling, when the viewport is absent.
        return this.viewArea != null ? this.viewArea.computeScaleRatio(false, this.viewArea.getViewWidth(), this.viewArea.getViewHeight(), isPreview()) : 1.0d;
    }

    @Override
    protected ab getBaseLocation() {
        // Uses the top-left corner of the page rectangle when the viewport has laid out a page,
        // and otherwise the inherited view location.
        if (this.viewArea != null && this.viewArea.getPageRect() != null) {
            this.baseLocation.setLocation(this.viewArea.getPageRect().a, this.viewArea.getPageRect().b);
        } else {
            this.baseLocation.setLocation(super.getViewLocation());
        }

        return this.baseLocation;
    }

    @Override
    public SolidObject[] getCurrentObjects() {
        // The cached array is reloaded only after something has set changed, such as a model event
        // or a relayout. Otherwise the same array is returned even if the slide's objects were
        // replaced.
        if (this.changed) {
            Slide slide = this.presentation.getCurrentSlide();
            this.currentObjects = slide != null ? slide.getObjects() : null;
            this.changed = false;
        }

        return this.currentObjects;
    }

    public Slide getCurrentSlide() {
        return this.presentation != null ? this.presentation.getCurrentSlide() : null;
    }

    public int getCurrentSlideHeight() {
        Slide slide = getCurrentSlide();
        // Without a current slide, the viewport's height stands in as the slide height.
        return slide != null ? slide.getHeight() : this.viewArea.getViewHeight();
    }

    public String getName() {
        return ".P00";
    }

    @Override
    public com.android.a.a.i getPreferredSize() {
        // Without a viewport, it scales the page size by 0.33, so a 960 by 540 page gives (int)
        // 316.8 = 316 by (int) 178.2 = 178.
        if (this.viewArea != null) {
            Slide slide = getCurrentSlide();
            if (slide == null) {
                this.slideSize.setSize(0, 0);
            } else {
                this.slideSize.setSize(
                        slide.getWidth(), slide.getHeight());
            }
        } else {
            com.android.a.a.i size = this.presentation.getPageSize();
            this.slideSize.setSize((int) (size.a * 0.33d), (int) (size.b * 0.33d));
        }

        return this.slideSize;
    }

    public PageModel getPresent() {
        return this.presentation;
    }

    @Override
    public ab getSlideLocation() {
        Slide current = getCurrentSlide();
        int slide = this.presentation.getCurrentSlideIndex();
        ab offset = this.viewArea.getScrollOffset();
        offset.a = -offset.a;
        if (current != null) {
            offset.b = current.getHeight() * slide - offset.b;
        }

        return offset;
    }

    public double getSvHScale() {
        // Divides the view scale by getWHScale, while getSvWScale returns the view scale
        // unchanged.
        return getViewScale() / getWHScale();
    }

    public int getSvHeight() {
        return this.viewArea.getPageRect().d;
    }

    public double getSvWScale() {
        return getViewScale();
    }

    public int getSvWidth() {
        return this.viewArea.getPageRect().c;
    }

    public int getSvX() {
        return this.viewArea.getScrollOffset().a;
    }

    public int getSvY() {
        return this.viewArea.getScrollOffset().b;
    }

    @Override
    public int getTopAllSlideHeight() {
        // Gives the stacked height of all slides above the current one, so index 3 with 540-high
        // slides gives 1620.
        Slide slide = getCurrentSlide();
        int h = slide != null ? slide.getHeight() : this.viewArea.getViewHeight();
        return this.presentation.getCurrentSlideIndex() * h;
    }

    @Override
    public n getViewLocation() {
        // When the recalcLocation flag is set, it first saves the previous origin, truncated to
        // ints, in lastViewLocation. It then moves the origin to the page rectangle's corner and
        // clears the flag, so updateLayout can detect a move by comparing the two.
        if (this.viewArea != null && this.viewArea.getPageRect() != null) {
            if (this.recalcLocation) {
                int x = (int) this.viewPoint.getX();
                int y = (int) this.viewPoint.getY();
                this.slideSize = new com.android.a.a.i(0, 0);
                this.viewPoint.setLocation(this.viewArea.getPageRect().a + this.slideSize.a, this.viewArea.getPageRect().b + this.slideSize.b);
                this.viewPoint.getX();
                this.viewPoint.getY();
                this.recalcLocation = false;
                if (this.lastViewLocation == null) {
                    this.lastViewLocation = new ab();
                }

                this.lastViewLocation.setLocation(x, y);
            }

            return this.viewPoint;
        } else {
            return super.getViewLocation();
        }
    }


    @Override
    public double getViewScale() {
        return this.viewArea.getScale();
    }

    @Override
    protected int getViewType() {
        return 4;
    }

    @Override
    public void modelChanged(ModelEvent event) {
        // Event types select the reaction. 103 marks the cached objects stale and the origin for
        // recomputation. 104 also stops editing. 105, 106 and 123 also reset the cursor and
        // selection, recompute dirty object bounds, and, except for 123, announce the selection
        // change. 119, 124 and 101 only call setChanged and announce. Every event ends with a
        // repaint.
        super.modelChanged(event);
        int anInt = this.presentation.getOperationType();
        // Object bounds are recomputed from the slide only when the presentation's last operation
        // type is 0 or 9 and the slide reports its bounds as dirty; the dirty mark is then
        // cleared.
        boolean onlyResetZIndex = anInt == 0 || anInt == 9;
        if (event.getType() != 103) {
            if (event.getType() == 104) {
                stopEdit();
                this.changed = true;
                setRecalcLocation(true);
            } else if (event.getType() != 105 && event.getType() != 106 && event.getType() != 123) {
                if (event.getType() == 119 || event.getType() == 124 || event.getType() == 101) {
                    setChanged(true);
                    this.mediator.getModel().fireStateChangeEvent(ShapeSelectionEvent.create(this, (StateChangeDetail) null));

                }
            } else {
                this.changed = true;
                this.mediator.resetCursor();
                this.mediator.deSelectAll(true);
                Slide slide = getCurrentSlide();
                if (onlyResetZIndex && slide != null && slide.isBoundsDirty()) {
                    PUtilities.recalcSlideObjectsBounds(slide, this);
                    slide.setBoundsDirty(false);
                }

                setRecalcLocation(true);
                if (event.getType() != 123) {
                    this.mediator.getModel().fireStateChangeEvent(ShapeSelectionEvent.create(this, (StateChangeDetail) null));
                }
            }
        } else {
            this.changed = true;
            setRecalcLocation(true);
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A global flag can suspend all drawing, and while it is set this view paints nothing, not
        // even the inherited content.
        if (ViewState.drawingSuspended) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        SolidObject selectedObject = this.findEditableObject(this.getMediator().getSelectedObjects());
        // Acts only on a single text-taking object, and only for key codes of 32 or above (or
        // negative) other than 127. If edit mode is not 1 after beginEdit, the key is left
        // unhandled and the method returns false.
        if (selectedObject != null && (keyCode < 0 || keyCode >= 32) && keyCode != 127) {
            boolean isEditing = this.isEditing();
            if (!isEditing) {
                this.beginEdit(selectedObject);
            }

            if (this.getEditMode() == 1) {
                TextObject textObject = (TextObject) selectedObject.getDataObject();
                // The first key after editing starts goes through replaceString; later keys go
                // through appendString.
                if (!isEditing) {
                    textObject.replaceString(String.valueOf((char) event.getUnicodeChar()));
                } else {
                    textObject.appendString(String.valueOf((char) event.getUnicodeChar()));
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public void paintAllObject(com.android.a.a.p g, SolidObject[] objs, double scaleX, double scaleY,
                               n origin, DrawContext m) {
        // the editor paints the slide for interaction (empty placeholders show their prompts); pictures, PDF and show do not
        this.presentation.getPageConfig().setInteractive(true);
        super.paintAllObject(g, objs, scaleX, scaleY, origin, m);
        this.presentation.getPageConfig().setInteractive(false);
        // the selected objects framed as a text document's are
        SolidObject[] selected = this.getMediator().getSelectedObjects();
        for (int i = 0; selected != null && i < selected.length; i++) {
            ShapeGeometry.paintBorder(this, g, selected[i], scaleX, scaleY, origin, null);
        }
        String play = this.presentation.getSettings().getPlayMode();
        // In play+ mode, the screen size, read once from the app with the bar height added to the
        // height, is drawn as text at (200, 200).
        if (play != null && play.equals("play+")) {
            if (this.screenWidth == -1) {
                this.screenWidth = MainApp.getInstance().getViewWidth();
                this.screenHeight = MainApp.getInstance().getViewHeight() + MainApp.getInstance().getBarHeight();
            }

            g.drawString("width: " + this.screenWidth + " , height: " + this.screenHeight, 200, 200);
        }

    }

    @Override
    public void paintBackground(com.android.a.a.p g, double scaleX, double scaleY, n origin) {
        // Makes this presentation the active document before painting, so later lookups during
        // painting resolve against it.
        if (this.presentation != null) {
            DocumentModelFactory.setActiveDocument(this.presentation.getDocumentId());
        }

        Slide slide = null;
        int type = -1;
        if (this.presentation.getSlideCount() > 0) {
            slide = this.presentation.getCurrentSlide();
            type = slide != null ? slide.getDisplayType() : -1;
        }

        ad pageRect;
        // Display type 2 paints in device space, using the viewport's page rectangle offset from
        // the origin. Every other type translates by the origin and scales, so the page is drawn
        // in page units from (0, 0). Each setup is undone after the background, so the steps below
        // start from the original transform.
        if (type != 2) {
            if (origin != null) {
                g.translate(origin.getX(), origin.getY());
            }

            g.scale(scaleX, scaleY);
            pageRect = new ad(0, 0, this.presentation.getPageWidth(), this.presentation.getPageHeight());
        } else {
            pageRect = this.viewArea.getPageRect();
            g.translate((int) origin.getX() - pageRect.a, (int) origin.getY() - pageRect.b);
        }

        if (pageRect != null) {
            if (this.presentation.getSlideCount() > 0) {
                g.setPaint(f_2.i);
                z bg = f_2.a;

                // The slide is locked while its background paint is read and filled, and the
                // finally block always unlocks it, even if painting throws.
                try {
                    if (slide != null) {
                        slide.lock();
                    }
                    // The slide's own background is used only for document id 0; any other id
                    // keeps the default paint. Type 3 first fills a frame one unit larger on each
                    // side and paints with a changed rendering hint, and the previous hints are
                    // restored afterwards.
                    if (slide != null && this.getPresent().getDocumentId() == 0) {
                        bg = slide.getBackgroundPaint(pageRect);
                        type = slide.getDisplayType();
                        if (type == 3) {
                            g.setPaint(f_2.b);
                            g.fillRect(pageRect.a - 1, pageRect.b - 1, pageRect.c + 2, pageRect.d + 2);
                        }

                        if (bg == null) {
                            bg = f_2.b;
                        }
                    }

                    g.setPaint(bg);
                    ae g2d = g.getRenderingHints();
                    if (type == 3) {
                        g.setRenderingHint(ae.x, ae.A);
                    }

                    g.fill(pageRect);
                    g.setRenderingHints(g2d);
                } finally {
                    if (slide != null) {
                        slide.unlock();
                    }
                }
            } else {
                ae hints = g.getRenderingHints();
                g.setRenderingHint(ae.b, ae.d);
                g.setPaint(f_2.a);
                g.setStroke(thinDashedStroke);
                g.draw(pageRect);
                // Dividing 30 by scaleX keeps the prompt near 30 on screen after scaling; at scale
                // 0.5 the font is 60 in page units.
                drawCenteredText(g, "单击此处添加第一张幻灯片", new j(this.fontName2, 0, (int) (30d / scaleX)), pageRect);
                g.setRenderingHints(hints);
            }

            if (type != 2) {
                g.scale(1 / scaleX, 1 / scaleY);
                if (origin != null) {
                    g.translate(-origin.getX(), -origin.getY());
                }
            } else {
                g.translate(-((int) origin.getX() - pageRect.a), -((int) origin.getY() - this.viewArea.getPageRect().b));
            }

            if (origin != null) {
                g.translate(origin.getX(), origin.getY());
            }

            g.scale(scaleX, scaleY);
            // Placeholder drawing always uses page units, whatever the display type, so the
            // transform is set up again here.
            pageRect = new ad(0, 0, this.presentation.getPageWidth(), this.presentation.getPageHeight());
            if (PlaceholderConfig.enabled) {
                int width;
                int height;
                // Image mode tiles the placeholder image over the whole page at half opacity. Text
                // mode draws the text rotated across the page at half opacity, sized by
                // fitFontSize. Each mode restores the composite it changed.
                if (PlaceholderConfig.imageMode) {
                    width = PlaceholderConfig.getImage().getWidth();
                    height = PlaceholderConfig.getImage().getHeight();
                    g.setPaint(new TexturePaint(ImageRenderer.getZoomImage(PlaceholderConfig.getImage(), width, height), new ad(0, 0, width, height)));
                    com.android.a.a.g composite = ((Canvas2) g).getComposite();
                    ((Canvas2) g).setComposite(c_2.getInstance(6, 0.5f));
                    g.fill(pageRect);
                    g.setComposite(composite);
                } else {
                    g.setColor(PlaceholderConfig.textColor);
                    com.android.a.a.g baseComposite = ((Canvas2) g).getBaseGraphics().getComposite();
                    ((Canvas2) g).getBaseGraphics().setComposite(c_2.getInstance(6, 0.5f));
                    width = this.fitFontSize(pageRect, PlaceholderConfig.text);
                    j font = new j(FontConstants.fontNames[0], 0, width);
                    this.drawRotatedText(g, PlaceholderConfig.text, font, pageRect);
                    ((Canvas2) g).getBaseGraphics().setComposite(baseComposite);
                }
            }

            g.scale(1 / scaleX, 1 / scaleY);
            if (origin != null) {
                g.translate(-origin.getX(), -origin.getY());
            }

            // Background objects of a hidden slide are not painted.
            if (slide != null && !slide.isHidden()) {
                this.paintEmbeddedObjects(g, slide.getBackgroundObjects(), slide, scaleX, scaleY, origin);
            }

        }
    }

    @Override
    public void paintDisplayComment(com.android.a.a.p g, double scaleX, double scaleY, n origin) {
        // Draws the edited object again in the colour its comment handler gives for its comment
        // id, only when the object has type 23, and restores the previous colour afterwards.
        if (this.isEditing() && this.editObject != null && this.editObject.getObjectType() == 23) {
            CommentHandler handler = (CommentHandler) ((TextObject) this.editObject.getDataObject()).getEWord().getDocument().getHandler(3);
            f_2 old = g.getColor();
            g.setColor(handler.getColor(handler.getCommentColor(this.editObject.getCommentId()), true));
            this.editObject.paint(g, scaleX, scaleY, origin, false, false, 1, DocumentModelFactory.getDrawContext());
            g.setColor(old);
        }

    }

    public void setAdjustSlides(boolean adjust) {
        this.adjustSlides = adjust;
    }

    @Override
    public void setAutoFitScale(boolean flag) {
        // Does nothing when auto-fit is already in the requested state.
        if (this.viewArea.isEnabled() != flag) {
            this.setRecalcLocation(true);
            double scale = this.viewArea.getScale();
            this.viewArea.setEnabled(flag);
            double newScale = this.viewArea.getScale();
            // A change under 0.01 is treated as no change: the viewport is set back to the
            // previous scale and repainted, so 0.75 moving to 0.755 stays 0.75. A larger change
            // relays out the slide.
            if (Math.abs(scale - newScale) >= 0.01d) {
                this.adjustSlides |= newScale != scale;
                this.refreshSlideSize();
            } else {
                this.viewArea.setScaleAndRefresh(scale);
                this.invalidate();
            }
        }

    }

    public void setOutlineDocument(Document tempModel) {
    }

    public void setPreview(boolean b) {
    }

    public void setViewScale(double newValue) {
        // Zero or negative scales are ignored. As in setAutoFitScale, a change of less than 0.01
        // restores the old scale instead of relaying out the slide.
        if (newValue > 0.0d) {
            double scale = this.viewArea.getScale();
            this.setRecalcLocation(true);
            this.viewArea.setScale(newValue);
            if (Math.abs(scale - newValue) >= 0.01d) {
                this.adjustSlides |= newValue != scale;
                this.refreshSlideSize();
            } else {
                this.viewArea.setScaleAndRefresh(scale);
                this.invalidate();
            }
        }

    }
}
