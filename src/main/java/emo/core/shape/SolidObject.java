/*
 * Keeps a drawing object's state and answers the queries that drawing, layout and attribute code
 * put to it. Most state sits in plain fields that a setter writes and, where one exists, a getter
 * returns. One shared bounds object backs getBounds(boolean), getObjectBounds, getRect and the
 * rounded getBounds(int). Several methods delegate inside the class (getAttrKind, getAttributeLib,
 * getShapeInfo, getRect, onDraw and one paint overload), so a subclass that overrides the target
 * method changes both callers. The remaining queries return null, 0 or false.
 */
package emo.core.shape;

/** Stand-in for the engine's SolidObject. */
public class SolidObject {
    /**
     * Each field below starts at Java's default (null, 0 or false) and changes only through its
     * one setter. A getter, where one exists, returns the field as stored.
     */
    private emo.pg.animatic.Animatable animationListener;
    private Object config;
    /**
     * Stored as a byte and widened to int by getCoordinateState, with sign extension. For example,
     * setCoordinateState((byte) 200) stores -56, and -56 is what comes back.
     */
    private byte coordinateState;
    private boolean editable;
    private boolean highlight;
    private byte horAlignTo;
    /**
     * getLayoutType widens this the same way: (byte) 130 is stored and returned as -126.
     */
    private byte layoutType;
    private boolean marked;
    private boolean movedByText;
    private boolean needsRelayout;
    /**
     * pageX and pageY hold whatever objects setPageX and setPageY receive, with no conversion, and
     * stay null until set.
     */
    private Object pageX;
    private Object pageY;
    private emo.pg.animatic.AnimaticPlayer painter;
    private int playState;
    private int primaryAttr;
    private int rotation;
    private int secondaryAttr;
    private boolean selectable;
    /**
     * isSelected reads this, and only setSelected(boolean) writes it; the setSelected(ViewContext,
     * boolean) overload leaves it unchanged.
     */
    private boolean selected;
    /**
     * Typed as StrokeProperty here but returned by getShapeData as Object, so a caller that wants
     * the stroke properties back has to cast.
     */
    private emo.commonkit.stroke.StrokeProperty shapeData;
    private int shapeId;
    private boolean tableLayout;
    private boolean transformed;
    private boolean updateEnabled;
    private boolean updated;
    private byte verAlignTo;

    public void activate() {
    }

    public void attachView(emo.core.shape.ViewContext a0, boolean a1) {
    }

    public boolean canEditText() {
        return false;
    }

    public void cancelEdit() {
    }

    public com.android.a.a.e.e[] createImages(com.android.a.a.e.e a0, com.android.a.a.f_2 a1, com.android.a.a.f_2 a2) {
        return null;
    }

    public void draw(emo.commonkit.font.Canvas2 a0, double a1, double a2, com.android.a.a.d.n a3, boolean a4, boolean a5, int a6, int a7) {
    }

    /**
     * This getter, like getLeft, getTop, getWidth and getHeight, returns null here, so callers
     * reading position or size through them must handle null.
     */
    public Object getAbsoluteX(boolean a0) {
        return null;
    }

    public Object getAbsoluteY(boolean a0) {
        return null;
    }

    public Object getAction() {
        return null;
    }

    public com.android.a.a.d.n[] getAdjustPoints() {
        return null;
    }

    public Object getAnchorId() {
        return null;
    }

    public Object getAnchorIndex() {
        return null;
    }

    public com.android.a.a.d.n getAnchorPoint(double a0, double a1, com.android.a.a.d.n.b a2) {
        return null;
    }

    public int getAnchorType() {
        return 0;
    }

    public int[] getAnimationIds() {
        return null;
    }

    public emo.core.shape.SolidObject getAnimationPath(int a0) {
        return null;
    }

    public Object getArtEffect() {
        return null;
    }

    public Object getArtType() {
        return null;
    }

    public Object getArtWarp() {
        return null;
    }

    /**
     * Returns null rather than an empty Enumeration, so calling hasMoreElements on the result
     * throws NullPointerException.
     */
    public java.util.Enumeration getAttachedObjects() {
        return null;
    }

    public Object getAttrId() {
        return null;
    }

    public int getAttrIndex() {
        return 0;
    }

    public int getAttrKey() {
        return 0;
    }

    public int getAttrKind() {
        // Returns whatever getAttributeKind returns (0 here), so overriding getAttributeKind in a
        // subclass changes both methods.
        return getAttributeKind();
    }

    public Object getAttrSheet() {
        return null;
    }

    public emo.doors.SheetAttributeSet getAttrSource() {
        return null;
    }

    public int getAttributeIndex() {
        return 0;
    }

    public int getAttributeKind() {
        return 0;
    }

    /** the attribute table the object's attributes are kept in */
    public emo.doors.SheetAttributeSet getAttributeLib() {
        // Delegates to getAttributeSet, so both methods give the same table and an override of
        // getAttributeSet carries over; the result is null here.
        return getAttributeSet();
    }

    public emo.doors.SheetAttributeSet getAttributeSet() {
        return null;
    }

    public emo.doors.SheetAttributeSet getAttributes() {
        return null;
    }

    /**
     * The single instance behind getBounds(boolean), getObjectBounds, getRect and getBounds(int).
     * It is returned directly rather than copied, so a change a caller makes through any of the
     * first three shows up in every later call of all four.
     */
    private final com.android.a.a.d.p.b bounds = new com.android.a.a.d.p.b();

    public com.android.a.a.d.p.b getBounds(boolean a0) {
        return bounds;
    }

    public com.android.a.a.d.n getCenter(double a0, double a1, Object a2) {
        return null;
    }

    public emo.core.shape.SolidObject getChildAt(int a0) {
        return null;
    }

    /**
     * getChildCount reports 0 while getChildren, getChildObjects and getChildAt give null, so a
     * loop bounded by getChildCount never calls getChildAt.
     */
    public int getChildCount() {
        return 0;
    }

    public emo.core.shape.SolidObject[] getChildObjects() {
        return null;
    }

    public emo.core.shape.SolidObject[] getChildren() {
        return null;
    }

    public emo.buffer.action.ActionSettings getClickAction() {
        return null;
    }

    public ColorResolver getColorResolver() {
        return null;
    }

    /**
     * The column field is declared further down; it starts at 0 and changes only through
     * setColumn.
     */
    public int getColumn() {
        return column;
    }

    /** the object's column (its number in its model) */
    public void setColumn(int v) {
        column = v;
    }

    private int column;

    public int getConnectorState() {
        return 0;
    }

    public emo.kernel.layout.ObjectContainer getContainer() {
        return null;
    }

    public emo.core.shape.ObjectContent getContent() {
        return null;
    }

    public int getContentType() {
        return 0;
    }

    public emo.chart.style.ChartContext getContext() {
        return null;
    }

    public int getCoordinateState() {
        return coordinateState;
    }

    public Object getDataObject() {
        return null;
    }

    public Object getDisplayHeight() {
        return null;
    }

    public Object getDisplayWidth() {
        return null;
    }

    public emo.doors.DoorsContext getDocData() {
        return null;
    }

    public int getEndColumn() {
        return 0;
    }

    public int getEndRow() {
        return 0;
    }

    public Object getFillAltAttr() {
        return null;
    }

    public emo.doors.SheetAttributeSet getFillAttr() {
        return null;
    }

    public int getFillIndex() {
        return 0;
    }

    public int getFillSheet() {
        return 0;
    }

    /** the object whose fill colour this one takes */
    public SolidObject getFillSource() {
        return null;
    }

    public com.android.a.a.d.p getFlip() {
        return null;
    }

    public com.android.a.a.d.p getFrame() {
        return null;
    }

    public emo.shape.Geometry getGeometry() {
        return null;
    }

    public Object getGeometryType() {
        return null;
    }

    public emo.core.shape.SolidObject[] getGroupChildren() {
        return null;
    }

    public Object getHeight() {
        return null;
    }

    public int getHideState() {
        return 0;
    }

    public int getHorAlignType() {
        return 0;
    }

    public emo.buffer.action.ActionSettings getHoverAction() {
        return null;
    }

    public emo.bean.link.Hyperlink getHyperlink() {
        return null;
    }

    public int getId() {
        return 0;
    }

    public emo.doors.SheetAttributeSet getImageAttr() {
        return null;
    }

    public int getImageAttrIndex() {
        return 0;
    }

    public Object getImageIndex() {
        return null;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getLayoutX() {
        return 0;
    }

    public int getLayoutY() {
        return 0;
    }

    public Object getLeft() {
        return null;
    }

    public Object getLineAttr() {
        return null;
    }

    public int getLineColumn() {
        return 0;
    }

    public int getLineIndex() {
        return 0;
    }

    public int getLineRow() {
        return 0;
    }

    public int getLineSheet() {
        return 0;
    }

    public int getLineVisibleIndex() {
        return 0;
    }

    public void getName() {
    }

    public com.android.a.a.d.p.b getObjectBounds() {
        return bounds;
    }

    public emo.core.shape.ObjectContent getObjectContent() {
        return null;
    }

    public int getObjectId() {
        return 0;
    }

    public Object getObjectKind() {
        return null;
    }

    public int getObjectType() {
        return 0;
    }

    public Object getOffset() {
        return null;
    }

    public Object getOldOffset() {
        return null;
    }

    public com.android.a.a.af getOutline() {
        return null;
    }

    public com.android.a.a.af getOutline(int a0) {
        return null;
    }

    public com.android.a.a.af getOutline(double a0, double a1, com.android.a.a.d.n a2) {
        return null;
    }

    public int getOutlineIndex() {
        return 0;
    }

    public Object getOwnerIndex() {
        return null;
    }

    public Object getPageX() {
        return pageX;
    }

    public Object getPageY() {
        return pageY;
    }

    public emo.core.shape.SolidObject getParentObject() {
        return null;
    }

    public Object getParentTransform() {
        return null;
    }

    /** the placeholder this shape is: a slide's shape is its own */
    public emo.kernel.shape.ShapeObject getPlaceholder() {
        // For an object that is also a ShapeObject, this returns the object itself, cast. For any
        // other SolidObject it returns null, so callers check for null before using the
        // placeholder.
        return this instanceof emo.kernel.shape.ShapeObject ? (emo.kernel.shape.ShapeObject) this : null;
    }

    public int getPlaceholderType() {
        return 0;
    }

    public Object getPlayer() {
        return null;
    }

    /** the object's position in its document: the object itself, whose place its document finds */
    public Object getPositionID() {
        // Returns the object itself, so the position key is this very instance and stays the same
        // wherever the object moves.
        return this;
    }

    public int getPrimaryAttr() {
        return primaryAttr;
    }

    public emo.chart.style.shape.ShapeProperties getProperties() {
        return null;
    }

    public int getPropertySheet() {
        return 0;
    }

    /** the object's rectangle */
    public com.android.a.a.d.p getRect(boolean a0) {
        // Goes through getObjectBounds rather than the field, so a subclass that overrides
        // getObjectBounds changes getRect too.
        return getObjectBounds();
    }

    public com.android.a.a.d.p.b getRect2D(int a0) {
        return null;
    }

    public int getRightColumn() {
        return 0;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSecondaryAttr() {
        return secondaryAttr;
    }

    public int[] getSelectedIndexes() {
        return null;
    }

    public com.android.a.a.af getShape() {
        return null;
    }

    public Object getShape(int a0) {
        return null;
    }

    public emo.chart.style.ChartContext getShapeContext() {
        return null;
    }

    public Object getShapeData() {
        return shapeData;
    }

    public int getShapeId() {
        return shapeId;
    }

    public Object getShapeIndex() {
        return null;
    }

    public emo.shape.Geometry getShapeInfo() {
        // Delegates to getGeometry, which returns null here.
        return getGeometry();
    }

    public int getShapeType() {
        return 0;
    }

    public int getStrokeColumn() {
        return 0;
    }

    public int getStrokeRow() {
        return 0;
    }

    public emo.core.shape.SolidObject[] getSubObjects() {
        return null;
    }

    public Object getTextAlign() {
        return null;
    }

    public Object getTextAttr() {
        return null;
    }

    public Object getTextAttrIndex() {
        return null;
    }

    public com.android.a.a.d.p getTextBounds() {
        return null;
    }

    public Object getTextDirection() {
        return null;
    }

    public Object getTextFlow() {
        return null;
    }

    public emo.bean.link.Hyperlink getTextHyperlink() {
        return null;
    }

    public int getTextLength() {
        return 0;
    }

    public Object getTextOrientation() {
        return null;
    }

    public Theme getTheme() {
        return null;
    }

    public Object getTitlePositionID() {
        return null;
    }

    public Object getTop() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public int getVerAlignType() {
        return 0;
    }

    public int getVerticalFlip() {
        return 0;
    }

    public Object getWatermark() {
        return null;
    }

    public Object getWidth() {
        return null;
    }

    /**
     * getX and getY return 0 whatever setBounds has stored; a position set through setBounds is
     * read from the bounds object instead.
     */
    public double getX() {
        return 0;
    }

    public double getY() {
        return 0;
    }

    public boolean hasFrameBorder() {
        return false;
    }

    public boolean hasTextBody() {
        return false;
    }

    public boolean isCompound() {
        return false;
    }

    public boolean isContainer() {
        return false;
    }

    public boolean isCurveEnabled() {
        return false;
    }

    public boolean isFlippedV() {
        return false;
    }

    public boolean isGroup() {
        return false;
    }

    public boolean isInactive() {
        return false;
    }

    public boolean isLineShape() {
        return false;
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSizeFixed() {
        return false;
    }

    public boolean isTable() {
        return false;
    }

    public boolean isTableObject() {
        return false;
    }

    public boolean isTextBox() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    public boolean needsRelayout() {
        return false;
    }

    /** draws the shape on graphics a0 at scale (a1, a2) from a3, as paint does */
    public void onDraw(Object a0, double a1, double a2, com.android.a.a.d.n a3, boolean a4, boolean a5, int a6, int a7) {
        // Casts a0 to com.android.a.a.p, so a non-null argument of another type throws
        // ClassCastException, while null passes the cast. A null a3 is replaced by a new n.a(0,
        // 0), so this path never passes null for it. a4 to a6 are passed on, a7 is dropped, and
        // the last three paint arguments are null, false and null.
        paint((com.android.a.a.p) a0, a1, a2, a3 != null ? a3 : new com.android.a.a.d.n.a(0, 0), a4, a5, a6, null, false, null);
    }

    public void paint(com.android.a.a.p a0, double a1, double a2, com.android.a.a.d.n a3, boolean a4, boolean a5, int a6, Object a7, boolean a8, Object a9) {
    }

    public void paint(com.android.a.a.p a0, double a1, double a2, com.android.a.a.d.n a3, boolean a4, boolean a5, int a6, boolean a7, boolean a8) {
        // Forwards to the ten-argument paint, leaving out the boolean a7 and passing a8 as the
        // ninth argument, with null as the eighth and tenth. The type of the eighth argument
        // decides between this overload and the one taking (int a6, int a7, boolean a8). A call
        // like (…, 5, true, false) lands here and paints through the ten-argument method, while
        // (…, 5, 3, false) lands on the other overload, which does nothing.
        paint(a0, a1, a2, a3, a4, a5, a6, (Object) null, a8, null);
    }

    public void select(Object a0, boolean a1) {
    }

    public void setAnimationListener(emo.pg.animatic.Animatable v) {
        animationListener = v;
    }

    public void setBounds(float a0, float a1, float a2, float a3) {
        // Passes the four floats straight to the shared bounds object's a method; of the two
        // setBounds overloads, only this one reaches bounds.
        bounds.a(a0, a1, a2, a3);
    }

    public void setConfig(Object v) {
        config = v;
    }

    public void setCoordinateState(byte v) {
        coordinateState = v;
    }

    public void setEditable(boolean v) {
        editable = v;
    }

    public void setHighlight(boolean v) {
        highlight = v;
    }

    public void setHorAlignTo(byte v) {
        horAlignTo = v;
    }

    public void setLayoutType(byte v) {
        layoutType = v;
    }

    public void setLocation(Object a0, Object a1, boolean a2) {
    }

    public void setMarked(boolean v) {
        marked = v;
    }

    public void setMovedByText(boolean v) {
        movedByText = v;
    }

    public void setNeedsRelayout(boolean v) {
        needsRelayout = v;
    }

    public void setPageX(Object v) {
        pageX = v;
    }

    public void setPageY(Object v) {
        pageY = v;
    }

    public void setPainter(emo.pg.animatic.AnimaticPlayer v) {
        painter = v;
    }

    public void setPlayState(int v) {
        playState = v;
    }

    public void setPrimaryAttr(int v) {
        primaryAttr = v;
    }

    public void setRotation(int v) {
        rotation = v;
    }

    public void setSecondaryAttr(int v) {
        secondaryAttr = v;
    }

    public void setSelectable(boolean v) {
        selectable = v;
    }

    public void setSelected(boolean v) {
        selected = v;
    }

    public void setSelected(emo.core.shape.ViewContext a0, boolean a1) {
    }

    public void setShapeData(emo.commonkit.stroke.StrokeProperty v) {
        shapeData = v;
    }

    public void setShapeId(int v) {
        shapeId = v;
    }

    public void setTableLayout(boolean v) {
        tableLayout = v;
    }

    public void setTransformed(boolean v) {
        transformed = v;
    }

    public void setUpdateEnabled(boolean v) {
        updateEnabled = v;
    }

    public void setUpdated(boolean v) {
        updated = v;
    }

    public void setVerAlignTo(byte v) {
        verAlignTo = v;
    }

    public com.android.a.a.af toShape(Object a0) {
        return null;
    }

    public com.android.a.a.af transform(com.android.a.a.af a0) {
        return null;
    }

    public void updateBounds(boolean a0) {
    }

    public void updateEditState(emo.core.shape.ViewContext a0, boolean a1) {
    }

    public void xYPoint(Object a0) {
    }

    /** the object's bounds, whole pixels round them */
    public com.android.a.a.ad getBounds(int a0) {
        // Floors the left and top edges and rounds up the right and bottom ones, then passes the
        // floored x and y and the spans between the edges to the ad constructor, so the integers
        // cover the whole fractional box. For x = 1.5 and width 2.2, the right edge 3.7 rounds up
        // to 4, giving x 1 and width 3. For y = 0.2 and height 1.0, the bottom 1.2 rounds up to 2,
        // giving y 0 and height 2. An edge beyond the int range is clamped by the cast, and the
        // subtraction can then wrap.
        return new com.android.a.a.ad((int) Math.floor(bounds.getX()), (int) Math.floor(bounds.getY()), (int) Math.ceil(bounds.getX() + bounds.getWidth()) - (int) Math.floor(bounds.getX()), (int) Math.ceil(bounds.getY() + bounds.getHeight()) - (int) Math.floor(bounds.getY()));
    }

    public Object getCommentId() {
        return null;
    }

    public boolean isFilled() {
        return false;
    }

    /**
     * Does nothing; a call whose seventh and eighth arguments are ints and whose ninth is a
     * boolean lands here.
     */
    public void paint(com.android.a.a.p a0, double a1, double a2, com.android.a.a.d.n a3, boolean a4, boolean a5, int a6, int a7, boolean a8) {
    }

    public void paint(com.android.a.a.p a0, double a1, double a2, com.android.a.a.d.n a3, boolean a4, boolean a5, int a6, Object a7) {
    }

    /**
     * Does nothing, and Java's overload rules send plain double arguments here. setBounds(1.0,
     * 2.0, 3.0, 4.0) cannot narrow to the float overload, so its last two doubles are boxed into
     * this one and bounds stays unchanged, whereas setBounds(1f, 2f, 3f, 4f) reaches bounds.
     */
    public void setBounds(double a0, double a1, Object a2, Object a3) {
    }

    public boolean isTextEditing() {
        return false;
    }

    /** the object's own colour */
    public com.android.a.a.f_2 getColor() {
        return null;
    }
}
