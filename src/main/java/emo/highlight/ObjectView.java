/*
 * Touches run through onTouchEvent, which feeds the scale detector and then the gesture detector;
 * each callback forwards to the gesture handler. That handler is built once, from the constructor,
 * by installListeners calling createMouseListener. Drawing wraps the canvas in a Canvas2 and
 * passes the same scale on both axes and viewPoint as the origin to paintBackground and
 * paintAllObject. Text editing keeps two linked fields: editObject, set by beginEdit, and editor,
 * which exists only between a beginEdit that gets past its checks and the next stopEdit.
 */
package emo.highlight;

/**
 * The engine's ObjectView: the view of a page of objects (a slide). It paints the page
 * (paintBackground) and its objects (paintAllObject) at the view's scale and place, hands touches
 * to its gesture handler (tap, double tap, fling, scroll, long press, pinch zoom), and edits the
 * text of a shape in a text editor (a WPEditView with the slide text view state) laid over it.
 * Other state is kept as callers set it.
 */
public class ObjectView extends android.view.View implements emo.core.shape.ViewContext, HighlightView {
    private final android.view.GestureDetector gestures;
    private final android.view.ScaleGestureDetector scales;
    private emo.wp.control.WPEditView editor;

    /**
     * installListeners runs inside the constructor, so an overriding createMouseListener sees
     * subclass fields not yet initialized.
     */
    public ObjectView(android.content.Context context, emo.h.render.DocumentMediator mediator, boolean glic) {
        super(context);
        this.mediator = mediator;
        installListeners();
        gestures = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(android.view.MotionEvent e) {
                // The | operator binds tighter than &&, so onTouchDown always runs when a handler
                // exists and the result is true. Without a handler the result is false.
                return mouseEvent != null && mouseEvent.onTouchDown(ObjectView.this, e) | true;
            }

            @Override
            public boolean onSingleTapConfirmed(android.view.MotionEvent e) {
                // Without a handler the tap is reported as not handled.
                return mouseEvent != null && mouseEvent.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(android.view.MotionEvent e) {
                // GestureHandlerBase.processDoubleTap starts editing a text shape only in the edit
                // view. The double tap is consumed even when there is no handler.
                if (mouseEvent != null) mouseEvent.processDoubleTap(e, objectAt(e.getX(), e.getY()));
                return true;
            }

            @Override
            public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float vx, float vy) {
                return mouseEvent != null && mouseEvent.onFling(e1, e2, vx, vy);
            }

            @Override
            public boolean onScroll(android.view.MotionEvent e1, android.view.MotionEvent e2, float dx, float dy) {
                return mouseEvent != null && mouseEvent.onScroll(e1, e2, dx, dy);
            }

            @Override
            public void onLongPress(android.view.MotionEvent e) {
                if (mouseEvent != null) mouseEvent.onLongPress(e);
            }
        });
        scales = new android.view.ScaleGestureDetector(context, new android.view.ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(android.view.ScaleGestureDetector d) {
                // Factors between 0.98 and 1.02 are ignored, and returning false lets the detector
                // keep accumulating from the earlier span. For example, 1.05 gives zoom(true,
                // 1.05) and 0.99 gives nothing.
                if (mouseEvent != null && Math.abs(d.getScaleFactor() - 1) > 0.02) {
                    mouseEvent.zoom(d.getScaleFactor() > 1, d.getScaleFactor());
                    return true;
                }
                return false;
            }

            @Override
            public void onScaleEnd(android.view.ScaleGestureDetector d) {
                if (mouseEvent != null) mouseEvent.zoomEnd();
            }
        });
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        // The scale detector sees every event first, so a pinch is tracked even while the gesture
        // detector also reacts.
        scales.onTouchEvent(ev);
        // The non-short-circuit | means the gesture detector receives every event, even mid-pinch.
        // Returning true always keeps the rest of the touch stream coming after ACTION_DOWN.
        return scales.isInProgress() | gestures.onTouchEvent(ev) | true;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // A new Canvas2 wrapper is made for each draw.
        emo.commonkit.font.Canvas2 g = emo.commonkit.font.Canvas2.create(getContext(), canvas);
        double scale = getViewScale();
        com.android.a.a.d.n origin = getViewLocation();
        paintBackground(g, scale, scale, origin);
        // getCurrentObjects returns null here, and paintAllObject treats null as nothing to paint.
        paintAllObject(g, getCurrentObjects(), scale, scale, origin, null);
    }

    /** the topmost shape at view point (x, y) (a table's cell there), or null */
    public emo.core.shape.SolidObject objectAt(float x, float y) {
        emo.core.shape.SolidObject[] objs = getCurrentObjects();
        com.android.a.a.d.n at = getViewLocation();
        double s = getViewScale();
        // The loop runs from the last object down, so the one painted last (on top) wins. A null
        // array starts the loop at -1 and yields null.
        for (int i = objs == null ? -1 : objs.length - 1; i >= 0; i--) {
            // The view point becomes a model point as (x - origin) / scale. For example, origin
            // (100, 50) at scale 2 turns a tap at (300, 250) into (100, 100). Only ShapeObject
            // entries are tried, and the first anchor that contains the point decides, even if its
            // cellAt returns null.
            if (objs[i] instanceof emo.kernel.shape.ShapeObject
                    && ((emo.kernel.shape.ShapeObject) objs[i]).getAnchor().contains((x - at.a()) / s, (y - at.b()) / s)) return ((emo.kernel.shape.ShapeObject) objs[i]).cellAt((x - at.a()) / s, (y - at.b()) / s);
        }
        return null;
    }
    public Object aGSlide;
    public boolean changed;
    public emo.core.shape.SolidObject[] currentObjects;
    public emo.core.shape.SolidObject editObject;
    public Object fontMetrics;
    public boolean isLineEdit;
    public boolean isPreview;
    public emo.h.render.DocumentMediator mediator;
    public com.android.a.a.d.n viewPoint = new com.android.a.a.d.n.a();
    protected boolean isDrawAbsorb;
    protected boolean editorActive;
    protected emo.core.ViewChangeHandler viewChange;
    /**
     * The scale starts at 1, which is 100%.
     */
    private double viewScale = 1.0;
    /**
     * Null until installListeners runs; every gesture callback checks it.
     */
    private GestureHandlerBase mouseEvent;
    private boolean dndDragging;

    public emo.core.shape.SolidObject[] getCurrentObjects() {
        return null;
    }

    public int getEditMode() {
        return 0;
    }

    public emo.core.shape.SolidObject getEditObject() {
        return editObject;
    }

    public emo.simpletext.caret.EditorView getEditor() {
        return editor;
    }


    public emo.sheet.shape.ObjectMediator getMediator() {
        return mediator;
    }

    public GestureHandlerBase getMouseEvent() {
        return mouseEvent;
    }


    public double getViewScale() {
        return viewScale;
    }

    /** the horizontal over the vertical scale: pages are shown unstretched */
    public double getWHScale() {
        return 1;
    }



    /**
     * True from beginEdit's assignment until stopEdit, even when beginEdit returned before making
     * an editor.
     */
    public boolean isEditing() {
        return editObject != null;
    }

    public void repaint(emo.core.shape.SolidObject[] a0, boolean a1) {
    }

    /** the editor placed again over the shape it edits, at the slide's place and scale (the view's size or scale changed) */
    public void resetEditorBounds() {
        // An editor only exists when editObject is a ShapeObject, so the cast below holds.
        if (editor == null) return;
        java.awt.geom.Rectangle2D r = ((emo.kernel.shape.ShapeObject) editObject).getAnchor();
        double scale = getViewScale();
        // The editor lives in the parent's coordinates, so the view's left and top are added. For
        // example, left 0, top 0, viewPoint (100, 50), anchor (10, 20) and scale 2 place it at
        // (120, 90).
        int x = (int) (getLeft() + getViewLocation().a() + r.getX() * scale), y = (int) (getTop() + getViewLocation().b() + r.getY() * scale);
        // Rounding up keeps fractional sizes from losing a pixel: a width of 10.3 at scale 2 gives
        // 21.
        android.widget.FrameLayout.LayoutParams place = new android.widget.FrameLayout.LayoutParams((int) Math.ceil(r.getWidth() * scale), (int) Math.ceil(r.getHeight() * scale));
        place.leftMargin = x;
        place.topMargin = y;
        emo.simpletext.caret.TextEditSupport.getInstance().setZoomData(editor, scale * 100 / emo.commonkit.CommonKitConfig._1PT + "%");
        editor.setLayoutParams(place);
        // setLayoutParams only requests a layout, so measuring and laying out here gives the
        // editor its new size at once.
        editor.measure(android.view.View.MeasureSpec.makeMeasureSpec(place.width, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(place.height, android.view.View.MeasureSpec.EXACTLY));
        editor.layout(x, y, x + place.width, y + place.height);
    }


    public void beginEdit() {
    }

    /**
     * edits the text of shape a0: its paragraphs go into a text document shown in an editor over
     * the view, whose edits the presentation's undo manager records
     */
    public void beginEdit(emo.core.shape.SolidObject a0) {
        // Ending any current edit first writes its text back and removes its editor. Calling this
        // on the shape already being edited writes its text and starts again.
        stopEdit();
        editObject = a0;
        // Shapes that are not ShapeObjects, shapes with no editable text, and views whose parent
        // is not a ViewGroup, which leaves nowhere to add the editor, stop here with editObject
        // already set.
        if (!(a0 instanceof emo.kernel.shape.ShapeObject) || !a0.canEditText() || !(getParent() instanceof android.view.ViewGroup)) return;
        emo.kernel.shape.ShapeObject shape = (emo.kernel.shape.ShapeObject) a0;
        emo.core.text.model.Document doc = emo.simpletext.caret.TextEditSupport.getFactory().getDocument(null);
        // The shape's paragraphs fill the new document before the editor is built on it.
        shape.readText(doc);
        // The same 10 goes to the editor, its view state and the root view, so they are set
        // together.
        editor = new emo.wp.control.WPEditView(doc, 10);
        editor.setViewState(new emo.pg.ptext.PGViewState(editor, 10));
        emo.simpletext.caret.RootContainer container = editor.getUI().getRootContainer();
        emo.simpletext.caret.TextEditSupport.getInstance().register(editor, doc, container);
        emo.wp.embed.RootView root = new emo.wp.embed.RootView(container);
        root.setViewType(10);
        container.setRoot((byte) 0, root);
        // The mediator's model must be a PageModel, or the cast throws.
        emo.pg.undo.PgUndoManager undo = ((emo.pg.model.PageModel) mediator.getModel()).getUndoManager();
        // The undo target is set before the manager is installed, so the first recorded edit
        // already belongs to this shape and document.
        undo.setTarget(shape, doc);
        editor.installUndoManager(undo);
        // the editor stands over the shape, its text at the slide's scale
        ((android.view.ViewGroup) getParent()).addView(editor);
        // This needs both editor and editObject set, which the lines above ensure.
        resetEditorBounds();
        editor.getCaret().setDot(doc.getLength(0) - 1);
        editor.requestFocus();
        invalidate();
    }

    public void dispose() {
    }

    public long getEndOffset(Object a0) {
        return 0;
    }

    public long getStartOffset(Object a0) {
        return 0;
    }

    public com.android.a.a.d.n getViewLocation() {
        return viewPoint;
    }

    public byte getWrapType() {
        return 0;
    }

    protected void installListeners() {
        // An existing handler is kept. After uninstallListeners sets it to null, this builds a
        // fresh one.
        if (mouseEvent == null) {
            mouseEvent = createMouseListener();
        }
    }

    protected void onSizeChanged(int a0, int a1, int a2, int a3) {
    }

    public void setDndDragging(boolean v) {
        dndDragging = v;
    }

    public void stateChanged(Object a0) {
    }

    /** ends the text edit: the editor's text goes back into the shape, and the presentation's views show it */
    public void stopEdit() {
        // The text is written back before the editor is removed, so the shape keeps the last
        // edits.
        if (editor != null) {
            ((emo.kernel.shape.ShapeObject) editObject).writeText(editor.getDocument());
            ((android.view.ViewGroup) editor.getParent()).removeView(editor);
            editor = null;
            invalidate();
            ((emo.pg.model.PageModel) mediator.getModel()).refresh();
        }
        // Cleared in every case, including after an early return from beginEdit.
        editObject = null;
    }

    protected void uninstallListeners() {
        mouseEvent = null;
    }

    /**
     * Only stores the scale. Nothing is repainted, and an open editor keeps its old place until
     * resetEditorBounds runs.
     */
    public void setViewScale(double scale) {
        viewScale = scale;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setChanged(boolean v) {
        changed = v;
    }

    protected GestureHandlerBase createMouseListener() {
        // Returns null, so without an override no handler exists and gestures go unhandled.
        return null;
    }

    public boolean isDrawBorder() {
        return false;
    }

    public void paintBackground(com.android.a.a.p g, double scaleX, double scaleY, com.android.a.a.d.n origin) {
    }

    public void paintAllObject(com.android.a.a.p g, emo.core.shape.SolidObject[] objs, double scaleX, double scaleY,
                               com.android.a.a.d.n origin, emo.kernel.graphics.DrawContext m) {
        // Objects are painted from index 0 up, so later ones end on top, matching objectAt's
        // search from the end.
        for (int i = 0; objs != null && i < objs.length; i++) {
            paintObject(g, objs[i], scaleX, scaleY, origin);
        }
    }

    public void paintObject(com.android.a.a.p g, emo.core.shape.SolidObject obj, double scale, double whScale, com.android.a.a.d.n viewPoint) {
    }

    public void paintAniPath(emo.core.shape.SolidObject[] objects, com.android.a.a.p g, double scale, double whScale, com.android.a.a.d.n viewPoint) {
    }

    public void paintDisplayComment(com.android.a.a.p g, double scaleX, double scaleY, com.android.a.a.d.n origin) {
    }

    public void paintGridAndGuides(com.android.a.a.p g, double whScale, double vScale, com.android.a.a.d.n viewPoint) {
    }

    public void recalcView(emo.core.text.model.Document d, long start, long end) {
    }

    public void recalcTextBox(emo.core.shape.SolidObject shape, int mode) {
    }

    public void changeEditorBackground() {
    }
}
