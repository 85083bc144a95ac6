package emo.pg.model.slide;

/**
 * The engine's Slide: one slide of a presentation. It keeps the POI slide it was read from, and
 * its shapes as the objects the views paint and edit, in the order POI gives them (back to front).
 * The size it is laid out at in the view is kept as the view sets it.
 */
public class Slide extends PageInfo implements emo.kernel.event.ObjectOwner {
    private boolean boundsDirty;
    private double scale;
    private final emo.pg.model.PageModel model;
    private final org.apache.poi.sl.usermodel.Slide<?, ?> slide;
    private emo.kernel.shape.ShapeObject[] objects;
    private int width, height, viewWidth, viewHeight;
    // the transition type, read from the slide when first asked for
    private Integer transition;
    // the transitions of the types from 1: the OOXML kind with its attributes
    private static final String[] TRANSITIONS = ("blinds dir=horz,blinds dir=vert,checker dir=horz,checker dir=vert,circle,comb dir=horz,comb dir=vert,"
            + "cover dir=l,cover dir=u,cover dir=r,cover dir=d,cover dir=lu,cover dir=ru,cover dir=ld,cover dir=rd,cut,cut thruBlk=1,diamond,dissolve,"
            + "fade,fade thruBlk=1,newsflash,plus,pull dir=l,pull dir=u,pull dir=r,pull dir=d,pull dir=lu,pull dir=ru,pull dir=ld,pull dir=rd,"
            + "push dir=l,push dir=u,push dir=r,push dir=d,random,randomBar dir=horz,randomBar dir=vert,split orient=horz dir=in,"
            + "split orient=horz dir=out,split orient=vert dir=in,split orient=vert dir=out,strips dir=lu,strips dir=ru,strips dir=ld,strips dir=rd,"
            + "wedge,wheel spokes=1,wheel spokes=2,wheel spokes=3,wheel spokes=4,wheel spokes=8,wipe dir=l,wipe dir=u,wipe dir=r,wipe dir=d,"
            + "zoom dir=in,zoom dir=out").split(",");

    /** a page of no slide (masters, notes, handouts) */
    public Slide() {
        this(null, null);
    }

    public Slide(emo.pg.model.PageModel model, org.apache.poi.sl.usermodel.Slide<?, ?> slide) {
        this.model = model;
        this.slide = slide;
    }

    /** the POI slide */
    public org.apache.poi.sl.usermodel.Slide<?, ?> getSlide() {
        return slide;
    }

    /** the slide's shape table */
    public SlideObjects getShapeList() {
        return new SlideObjects();
    }

    /**
     * adds the objects of shapes a0 put on the POI slide after its others (in place of those read of
     * them), the slide's state before kept for the edit that records them where they are ink put on it
     * here (a shape made before is kept by its maker before it is made)
     */
    public void addObjects(emo.core.shape.SolidObject[] a0) {
        if (a0.length > 0 && !(a0[0] instanceof emo.kernel.shape.ShapeObject)) getUndoTarget().keep(this);
        java.util.List<emo.kernel.shape.ShapeObject> all = new java.util.ArrayList<emo.kernel.shape.ShapeObject>(java.util.Arrays.asList(getObjects()));
        for (emo.core.shape.SolidObject o : a0) {
            final emo.kernel.shape.ShapeObject shape = o instanceof emo.kernel.shape.ShapeObject ? (emo.kernel.shape.ShapeObject) o : ink(o);
            all.removeIf(s -> s.getSource() == shape.getSource());
            all.add(shape);
        }
        objects = all.toArray(new emo.kernel.shape.ShapeObject[0]);
    }

    /** the slide's objects from now on, back to front (in a new order, or one taken off) */
    public void setObjects(emo.kernel.shape.ShapeObject[] v) {
        objects = v;
    }

    public void beginPaint() {
    }

    public void dispose() {
    }

    public void endPaint() {
    }

    /** the time in ms after which the show goes on by itself: a .pptx slide's p:transition advTm, else 0 */
    public int getAdvanceTime() {
        org.apache.xmlbeans.XmlCursor c = slide instanceof org.apache.poi.xslf.usermodel.XSLFSlide ? ((org.apache.poi.xslf.usermodel.XSLFSlide) slide).getXmlObject().newCursor() : null;
        String t = c != null && c.toChild(new javax.xml.namespace.QName(PML, "transition")) ? c.getAttributeText(new javax.xml.namespace.QName("advTm")) : null;
        if (c != null) c.close();
        return t == null ? 0 : Integer.parseInt(t);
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

    /** the slide's background: its solid fill, else white */
    public com.android.a.a.z getBackgroundPaint(Object a0) {
        org.apache.poi.sl.usermodel.Background<?, ?> bg = slide == null ? null : slide.getBackground();
        java.awt.Color c = bg == null ? null : emo.kernel.shape.ShapeObject.color(bg.getFillStyle().getPaint());
        return c == null ? com.android.a.a.f_2.a : new com.android.a.a.f_2(c.getRGB(), true);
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
        return model.getDocument();
    }

    /** the effect the show plays as the slide comes: its transition */
    public int getEffectType() {
        return getTransitionType();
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
        return height;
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
        if (objects == null && slide != null) {
            java.util.List<? extends org.apache.poi.sl.usermodel.Shape<?, ?>> shapes = slide.getShapes();
            objects = new emo.kernel.shape.ShapeObject[shapes.size()];
            for (int i = 0; i < objects.length; i++) objects[i] = new emo.kernel.shape.ShapeObject(this, shapes.get(i));
        }
        return objects;
    }

    public emo.pg.model.PageModel getPageModel() {
        return model;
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

    /** the slide's transition type: 0 none, else one of TRANSITIONS (a .pptx slide's is read from its p:transition) */
    public int getTransitionType() {
        if (transition == null) {
            transition = 0;
            org.apache.xmlbeans.XmlCursor c = slide instanceof org.apache.poi.xslf.usermodel.XSLFSlide ? ((org.apache.poi.xslf.usermodel.XSLFSlide) slide).getXmlObject().newCursor() : null;
            if (c != null && c.toChild(new javax.xml.namespace.QName(PML, "transition")) && c.toFirstChild()) {
                // the attributes in any order; one left out has its default: split's, wheel's and zoom's below, else the first kind of the name's
                String name = c.getName().getLocalPart();
                java.util.Set<String> kind = new java.util.HashSet<String>(java.util.Collections.singleton(name));
                for (boolean a = c.toFirstAttribute(); a; a = c.toNextAttribute()) kind.add(c.getName().getLocalPart() + '=' + c.getTextValue());
                for (String d : name.equals("split") ? new String[] {"orient=horz", "dir=out"} : name.equals("wheel") ? new String[] {"spokes=4"} : name.equals("zoom") ? new String[] {"dir=out"} : new String[0]) {
                    if (!kind.toString().contains(d.substring(0, d.indexOf('=') + 1))) kind.add(d);
                }
                for (int i = 0; i < TRANSITIONS.length && transition == 0; i++) {
                    if (java.util.Arrays.asList(TRANSITIONS[i].split(" ")).containsAll(kind)) transition = i + 1;
                }
            }
            if (c != null) c.close();
        }
        return transition;
    }

    private static final String PML = "http://schemas.openxmlformats.org/presentationml/2006/main";

    /** sets the transition type v; a .pptx slide holds it as its p:transition (before its timing) */
    public void setTransitionType(int v) {
        transition = v;
        if (model != null) model.setModified(true);
        if (!(slide instanceof org.apache.poi.xslf.usermodel.XSLFSlide)) return;
        org.apache.xmlbeans.XmlObject x = ((org.apache.poi.xslf.usermodel.XSLFSlide) slide).getXmlObject();
        javax.xml.namespace.QName tr = new javax.xml.namespace.QName(PML, "transition");
        org.apache.xmlbeans.XmlCursor c = x.newCursor();
        boolean had = c.toChild(tr);
        if (had) {
            // only the old kind goes; the transition's advance time, speed and sound stay
            org.apache.xmlbeans.XmlCursor k = c.newCursor();
            if (k.toFirstChild() && !k.getName().getLocalPart().matches("sndAc|extLst")) k.removeXml();
            k.close();
        }
        if (v < 1 || v > TRANSITIONS.length) {
            c.close();
            return;
        }
        String[] t = TRANSITIONS[v - 1].split(" ");
        if (had) c.toFirstContentToken();
        else {
            c.close();
            c = x.newCursor();
            boolean at = c.toFirstChild();
            while (at && !c.getName().getLocalPart().matches("timing|extLst")) at = c.toNextSibling();
            if (!at) {
                c.toParent();
                c.toEndToken();
            }
            c.beginElement(tr);
        }
        c.beginElement(new javax.xml.namespace.QName(PML, t[0]));
        for (int i = 1; i < t.length; i++) c.insertAttributeWithValue(t[i].substring(0, t[i].indexOf('=')), t[i].substring(t[i].indexOf('=') + 1));
        c.close();
    }

    /** the undo manager that takes this slide's edits: its presentation's */
    public emo.pg.undo.PgUndoManager getUndoTarget() {
        return model.getUndoManager();
    }

    /** ink shape o (a stroke of the Sign tab, at its place in slide points) as a freeform of its stroke on the slide, in its pen's colour (a highlighter's see-through) and width */
    private emo.kernel.shape.ShapeObject ink(emo.core.shape.SolidObject o) {
        emo.commonkit.stroke.StrokeProperty p = (emo.commonkit.stroke.StrokeProperty) o.getShapeData();
        com.android.a.a.d.p.b r = o.getBounds(true);
        float[] points = p.getPoints();
        java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
        path.moveTo(r.getX() + points[0], r.getY() + points[1]);
        for (int i = 2; i < points.length; i += 2) path.lineTo(r.getX() + points[i], r.getY() + points[i + 1]);
        org.apache.poi.sl.usermodel.FreeformShape<?, ?> line = slide.createFreeform();
        line.setPath(path);
        line.setFillColor(null);
        line.setStrokeStyle(new java.awt.Color(p.getPen()[0], true), (double) Math.max(1, p.getPen()[1]));
        // a .ppt keeps the colour's alpha (a highlighter's) as the line's opacity, in 1/65536
        if (line instanceof org.apache.poi.hslf.usermodel.HSLFFreeformShape) {
            ((org.apache.poi.hslf.usermodel.HSLFFreeformShape) line).setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.LINESTYLE__OPACITY, (p.getPen()[0] >>> 24) * 65536 / 255);
        }
        return new emo.kernel.shape.ShapeObject(this, line);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewType() {
        return 0;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getWidth() {
        return width;
    }

    public boolean hasDateTime() {
        return false;
    }

    public boolean hasFooter() {
        return false;
    }

    public boolean isAutoAdvance() {
        return getAdvanceTime() > 0;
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
        return this instanceof NormalSlide;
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

    /** the size the slide is shown at (a0 by a1) in a view of a2 by a3 */
    public void setLayoutSize(Object a0, Object a1, int a2, int a3) {
        width = ((Number) a0).intValue();
        height = ((Number) a1).intValue();
        viewWidth = a2;
        viewHeight = a3;
    }

    public void setScale(double v) {
        scale = v;
    }

}
