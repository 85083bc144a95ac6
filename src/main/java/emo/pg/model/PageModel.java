package emo.pg.model;

/**
 * The engine's PageModel: a presentation. It keeps the POI slide show it was read from (the
 * reader puts it in the document context), one Slide for each of its slides, the current slide,
 * the page size in points and the zoom the view shows it at. Other state is kept as callers set it.
 */
public class PageModel extends emo.core.shape.ObjectModel implements emo.kernel.engine.DocumentView {
    private boolean autoFit;
    private int currentSlide;
    private int zoom;
    private int zoomPercent;
    private emo.doors.DoorsContext document;
    private emo.pg.view.PgEditor pane;
    private final java.util.ArrayList<emo.kernel.event.model.ModelListener> modelListeners = new java.util.ArrayList<emo.kernel.event.model.ModelListener>();
    // the slide size in points: the show's, else the engine's fallback size
    private final int width;
    private final int height;
    private final org.apache.poi.sl.usermodel.SlideShow<?, ?> show;
    private final java.util.List<emo.pg.model.slide.NormalSlide> slides = new java.util.ArrayList<emo.pg.model.slide.NormalSlide>();

    /** the presentation of document (the show read into it), shown in pane */
    public PageModel(emo.doors.DoorsContext document, emo.pg.view.PgEditor pane) {
        this.document = document;
        this.pane = pane;
        show = document == null ? null : document.slideShow;
        java.awt.Dimension size = show == null ? null : show.getPageSize();
        width = size == null ? 960 : size.width;
        height = size == null ? 720 : size.height;
        if (show != null) {
            for (org.apache.poi.sl.usermodel.Slide<?, ?> s : show.getSlides()) slides.add(new emo.pg.model.slide.NormalSlide(this, s));
        }
    }

    /**
     * a new slide at index: a copy of slide from when it is given, else one of layout type (an
     * XSLF layout of the first master; any type but blank gives a .ppt slide an empty title); it becomes
     * the current slide
     */
    public void newSlide(int index, org.apache.poi.sl.usermodel.Slide<?, ?> from, org.apache.poi.xslf.usermodel.SlideLayout type) {
        org.apache.poi.sl.usermodel.Slide<?, ?> s;
        if (show instanceof org.apache.poi.xslf.usermodel.XMLSlideShow) {
            org.apache.poi.xslf.usermodel.XMLSlideShow x = (org.apache.poi.xslf.usermodel.XMLSlideShow) show;
            org.apache.poi.xslf.usermodel.XSLFSlideLayout layout = from != null ? ((org.apache.poi.xslf.usermodel.XSLFSlide) from).getSlideLayout()
                    : x.getSlideMasters().get(0).getLayout(type);
            org.apache.poi.xslf.usermodel.XSLFSlide n = layout == null ? x.createSlide() : x.createSlide(layout);
            if (from != null) n.importContent((org.apache.poi.xslf.usermodel.XSLFSlide) from);
            x.setSlideOrder(n, index);
            s = n;
        } else {
            org.apache.poi.hslf.usermodel.HSLFSlideShow h = (org.apache.poi.hslf.usermodel.HSLFSlideShow) show;
            org.apache.poi.hslf.usermodel.HSLFSlide n = h.createSlide();
            if (from != null) {
                // a .ppt slide is copied shape by shape: its text boxes with their text and places
                for (org.apache.poi.hslf.usermodel.HSLFShape f : ((org.apache.poi.hslf.usermodel.HSLFSlide) from).getShapes()) {
                    if (!(f instanceof org.apache.poi.hslf.usermodel.HSLFTextShape)) continue;
                    org.apache.poi.hslf.usermodel.HSLFTextBox b = new org.apache.poi.hslf.usermodel.HSLFTextBox();
                    b.setText(((org.apache.poi.hslf.usermodel.HSLFTextShape) f).getText());
                    b.setAnchor(f.getAnchor());
                    n.addShape(b);
                }
            } else if (type != org.apache.poi.xslf.usermodel.SlideLayout.BLANK) {
                // empty, as a new slide's title is (POI's holds the prompt "Click to edit title" as its text)
                n.addTitle().setText("");
            }
            h.reorderSlide(n.getSlideNumber(), index + 1);
            s = n;
        }
        slides.add(index, new emo.pg.model.slide.NormalSlide(this, s));
        setModified(true);
        emo.pg.ptext.PUtilities.changeSlideNo(this, index);
    }

    /**
     * slide index again in layout type (a .pptx slide): a new slide of that layout of its master
     * takes its place, with the old placeholders' texts in its placeholders in order and the old
     * slide's other shapes
     */
    public void setLayout(int index, org.apache.poi.xslf.usermodel.SlideLayout type) {
        if (!(show instanceof org.apache.poi.xslf.usermodel.XMLSlideShow)) return;
        org.apache.poi.xslf.usermodel.XMLSlideShow x = (org.apache.poi.xslf.usermodel.XMLSlideShow) show;
        org.apache.poi.xslf.usermodel.XSLFSlide old = x.getSlides().get(index);
        org.apache.poi.xslf.usermodel.XSLFSlideLayout layout = old.getSlideMaster().getLayout(type);
        if (layout == null) return;
        org.apache.poi.xslf.usermodel.XSLFSlide n = x.createSlide(layout);
        // the other shapes' XML copied, with the pictures they name
        org.apache.xmlbeans.XmlCursor to = n.getXmlObject().getCSld().getSpTree().newCursor();
        to.toEndToken();
        java.util.List<String> texts = new java.util.ArrayList<String>();
        for (org.apache.poi.xslf.usermodel.XSLFShape s : old.getShapes()) {
            if (s.isPlaceholder() && s instanceof org.apache.poi.xslf.usermodel.XSLFTextShape) {
                texts.add(((org.apache.poi.xslf.usermodel.XSLFTextShape) s).getText());
            } else {
                org.apache.xmlbeans.XmlCursor from = s.getXmlObject().newCursor();
                from.copyXml(to);
                from.close();
            }
        }
        to.close();
        for (org.apache.poi.ooxml.POIXMLDocumentPart.RelationPart r : old.getRelationParts()) {
            if (r.getDocumentPart() instanceof org.apache.poi.xslf.usermodel.XSLFPictureData) n.addRelation(r.getRelationship().getId(), org.apache.poi.xslf.usermodel.XSLFRelation.IMAGES, r.getDocumentPart());
        }
        // the old placeholders' texts in the new ones, in order; the rest empty
        org.apache.poi.xslf.usermodel.XSLFTextShape[] room = n.getPlaceholders();
        for (int i = 0; i < room.length; i++) room[i].setText(i < texts.size() ? texts.get(i) : "");
        x.setSlideOrder(n, index);
        x.removeSlide(index + 1);
        slides.set(index, new emo.pg.model.slide.NormalSlide(this, n));
        setModified(true);
        emo.pg.ptext.PUtilities.changeSlideNo(this, index);
    }

    /**
     * gives every slide the look of the template read from in: its first master's background
     * fill, as the slide's own background
     */
    public void applyTemplate(java.io.InputStream in) throws java.io.IOException {
        try (org.apache.poi.sl.usermodel.SlideShow<?, ?> t = org.apache.poi.sl.usermodel.SlideShowFactory.create(in)) {
            java.awt.Color c = emo.kernel.shape.ShapeObject.color(t.getSlideMasters().get(0).getBackground().getFillStyle().getPaint());
            for (org.apache.poi.sl.usermodel.Slide<?, ?> s : show.getSlides()) {
                if (s instanceof org.apache.poi.xslf.usermodel.XSLFSlide) {
                    org.apache.poi.xslf.usermodel.XSLFSlide x = (org.apache.poi.xslf.usermodel.XSLFSlide) s;
                    if (!x.getXmlObject().getCSld().isSetBg()) x.getXmlObject().getCSld().addNewBg();
                    x.getBackground().setFillColor(c);
                } else {
                    org.apache.poi.hslf.usermodel.HSLFSlide h = (org.apache.poi.hslf.usermodel.HSLFSlide) s;
                    h.setFollowMasterBackground(false);
                    h.getBackground().getFill().setFillType(0); // solid
                    h.getBackground().getFill().setForegroundColor(c);
                }
            }
        }
        setModified(true);
        refresh();
    }

    /** writes the slides to out as a PDF, a page a slide at its size, each painted as the views paint it */
    public void writePdf(java.io.OutputStream out) throws java.io.IOException {
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(pane.getContext());
        com.tom_roush.pdfbox.pdmodel.PDDocument pdf = new com.tom_roush.pdfbox.pdmodel.PDDocument();
        try {
            for (int i = 0; i < slides.size(); i++) {
                com.tom_roush.pdfbox.pdmodel.PDPage p = new com.tom_roush.pdfbox.pdmodel.PDPage(new com.tom_roush.pdfbox.pdmodel.common.PDRectangle(width, height));
                pdf.addPage(p);
                // the picture at twice the points, for print
                android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(width * 2, height * 2, android.graphics.Bitmap.Config.ARGB_8888);
                SlideImageUtil.drawSlide(this, i, b);
                try (com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs = new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(pdf, p)) {
                    cs.drawImage(com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory.createFromImage(pdf, b), 0, 0, width, height);
                }
                b.recycle();
            }
            pdf.save(out);
        } finally {
            pdf.close();
        }
    }

    /** takes slide index out of the show; the one after it (else the last) becomes the current one */
    public void removeSlide(int index) {
        if (show instanceof org.apache.poi.xslf.usermodel.XMLSlideShow) {
            ((org.apache.poi.xslf.usermodel.XMLSlideShow) show).removeSlide(index);
        } else {
            ((org.apache.poi.hslf.usermodel.HSLFSlideShow) show).removeSlide(index);
        }
        slides.remove(index);
        setModified(true);
        currentSlide = Math.max(0, Math.min(index, slides.size() - 1));
        emo.pg.ptext.PUtilities.changeSlideNo(this, currentSlide);
        refresh();
    }

    /** moves slide from to index to, in the show and here; it becomes the current slide */
    public void moveSlide(int from, int to) {
        if (show instanceof org.apache.poi.xslf.usermodel.XMLSlideShow) {
            org.apache.poi.xslf.usermodel.XMLSlideShow x = (org.apache.poi.xslf.usermodel.XMLSlideShow) show;
            x.setSlideOrder(x.getSlides().get(from), to);
        } else {
            ((org.apache.poi.hslf.usermodel.HSLFSlideShow) show).reorderSlide(from + 1, to + 1);
        }
        slides.add(to, slides.remove(from));
        setModified(true);
        emo.pg.ptext.PUtilities.changeSlideNo(this, to);
    }

    /** the POI slide show the presentation was read from */
    public org.apache.poi.sl.usermodel.SlideShow<?, ?> getSlideShow() {
        return show;
    }

    public void addModelListener(Object a0) {
        modelListeners.add((emo.kernel.event.model.ModelListener) a0);
    }

    public void addPresentationListener(emo.pg.model.listener.PresentationListener a0) {
    }

    public void addStateChangeListener(emo.pg.view.SlideShowView a0) {
    }

    public int findTextIndex(int a0) {
        return 0;
    }

    /** hands a model event to the model listeners */
    public void fireEvent(Object a0) {
        if (a0 instanceof emo.core.model.event.ModelEvent) {
            for (emo.kernel.event.model.ModelListener l : new java.util.ArrayList<emo.kernel.event.model.ModelListener>(modelListeners)) {
                l.modelChanged((emo.core.model.event.ModelEvent) a0);
            }
        }
    }

    public int getAdvanceMode() {
        return 0;
    }

    public int getColorMode() {
        return 0;
    }

    /** the index of the current slide */
    public int getCurrentIndex() {
        return currentSlide;
    }

    public emo.pg.model.slide.Slide getCurrentSlide() {
        return currentSlide < slides.size() ? slides.get(currentSlide) : null;
    }

    public int getCurrentSlideIndex() {
        return currentSlide;
    }

    public String[] getCustomSounds() {
        return null;
    }

    public emo.doors.DoorsContext getDocument() {
        return document;
    }

    public int getDocumentId() {
        return 0;
    }

    public Object getDrawContext() {
        return null;
    }

    public emo.h.render.DocumentMediator getEditMediator() {
        return null;
    }

    public int getEditMode() {
        return 0;
    }

    public emo.pg.view.PgEditor getEditor() {
        return pane;
    }

    /** the scale at which a slide fills the view */
    public float getFitScale() {
        return pane == null ? 1 : (float) pane.getNormalView().getSlideView().getAutoFitScale();
    }

    public emo.pg.model.master.BaseMaster getHandoutFormat() {
        return null;
    }

    public emo.commonkit.image.ImageLib getImageLib() {
        return null;
    }

    /** the slides' numbers (from 1) in the order a show plays them */
    public int[] getIndexList() {
        int[] list = new int[slides.size()];
        for (int i = 0; i < list.length; i++) list[i] = i + 1;
        return list;
    }

    public float getMaxScale() {
        return getFitScale() * 4;
    }

    public float getMaxZoom() {
        return 0;
    }

    public double getMinScale() {
        return getFitScale() / 2;
    }

    public float getMinZoom() {
        return 0;
    }

    public int getModelId() {
        return 0;
    }

    public emo.pg.model.master.BaseMaster getNotesFormat() {
        return null;
    }

    public int getNotesWidth() {
        return 0;
    }

    public int getOperationType() {
        return 0;
    }

    public emo.pg.view.SlideShowConfig getOptions() {
        return settings;
    }

    public emo.pg.model.slide.Slide getPage(int a0) {
        return getSlide(a0);
    }

    public emo.pg.view.SlideShowConfig getPageConfig() {
        return settings;
    }

    public int getPageCount() {
        return 0;
    }

    public com.android.a.a.i getPageDimension() {
        return new com.android.a.a.i(width, height);
    }

    public int getPageHeight() {
        return height;
    }

    private final emo.pg.model.page.PageInfo pageInfo = new emo.pg.model.page.PageInfo();

    /** the header, footer and play settings of the presentation */
    public emo.pg.model.page.PageInfo getPageInfo() {
        return pageInfo;
    }

    public com.android.a.a.i getPageSize() {
        return new com.android.a.a.i(getPageWidth(), getPageHeight());
    }

    public int getPageWidth() {
        return width;
    }

    public emo.pg.view.PgEditor getPane() {
        return pane;
    }

    public emo.pg.view.SlideShowConfig getPlaySettings() {
        return settings;
    }

    public Object getPresentationData() {
        return null;
    }

    private final emo.sheet.shape.ObjectMediator selection = new emo.sheet.shape.ObjectMediator();

    /** the selected objects of the presentation */
    public emo.sheet.shape.ObjectMediator getSelection() {
        return selection;
    }

    public emo.pg.view.SlideShowConfig getSettings() {
        return settings;
    }

    public emo.control.ShowState getShowState() {
        return null;
    }

    public emo.pg.model.slide.NormalSlide getSlide(int a0) {
        return a0 >= 0 && a0 < slides.size() ? slides.get(a0) : null;
    }

    public int getSlideCount() {
        return slides.size();
    }

    public int getSlideHeight() {
        return height;
    }

    /** the index of the slide whose number (its id in links) is a0 */
    public int getSlideIndex(int a0) {
        return a0 - 1;
    }

    public int getSlideWidth() {
        return width;
    }

    public emo.wp.model.AttributeSetter getStyleManager() {
        return null;
    }

    public emo.h.render.DocumentMediator getTextBox() {
        return null;
    }

    /** the text of the presentation: its document context */
    public Object getTextModel() {
        return document;
    }

    public int getZoom() {
        return zoom;
    }

    public float getZoomPercent() {
        return zoomPercent;
    }

    public boolean hasAnimation() {
        return false;
    }

    public boolean hasModelListeners() {
        return !modelListeners.isEmpty();
    }

    public int indexOf(Object a0) {
        return slides.indexOf(a0);
    }

    /** the show plays the slides' build steps */
    public boolean isAnimationEnabled() {
        return true;
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public boolean isFinished() {
        return false;
    }

    public boolean isShowOnTitleSlide() {
        return false;
    }

    public void onSlideShown() {
    }

    public void removeModelListener(Object a0) {
        modelListeners.remove(a0);
    }

    public void removePresentationListener(emo.pg.model.listener.PresentationListener a0) {
    }

    public void removeStateChangeListener(emo.pg.view.SlideShowView a0) {
    }

    public String resolvePath(String a0) {
        return null;
    }

    public void setAutoFit(boolean v) {
        autoFit = v;
    }

    public void setCurrentSlide(int v) {
        currentSlide = v;
    }

    public void setZoom(int v) {
        zoom = v;
    }

    public void setZoomPercent(int v) {
        zoomPercent = v;
    }

    public boolean showOnTitleSlide() {
        return false;
    }

    public void updateTextIndex(Object a0, int a1) {
    }

    public int getAbsorbMode() {
        return 0;
    }

    /** the pane (slide, outline or notes) that has the focus */
    public emo.main.ApplicationPane getActivePane() {
        return null;
    }

    public int getFirstNumber() {
        return 0;
    }

    public byte getNumberFormat() {
        return 0;
    }

    /** the presentation: this model */
    public PageModel getPresentation() {
        return this;
    }

    /** the undo manager of the presentation's editor */
    public emo.pg.undo.PgUndoManager getUndoManager() {
        return getEditor() == null ? null : getEditor().getUndoManager();
    }

    /** the slide size, as the page size */
    public SlideSize getSlideSize() {
        return new SlideSize(getPageWidth(), getPageHeight());
    }

    public int getStartNumber() {
        return 0;
    }

    public boolean hasNumberFormat() {
        return false;
    }

    /** shows the model again: the views repaint */
    public void refresh() {
        fireEvent(new emo.core.model.event.ModelEvent(this, 103));
    }

    /** marks the open document changed (v), so that it asks to be saved */
    public void setModified(boolean v) {
        emo.main.MainApp app = emo.main.MainApp.getInstance();
        if (app != null && app.getActiveBinder() != null) app.getActiveBinder().setModified(v);
    }

    public boolean useNumberFormat() {
        return false;
    }

    private final emo.pg.view.SlideShowConfig settings = new emo.pg.view.SlideShowConfig();

    /** the document context of the presentation */
    public emo.doors.DoorsContext getContext() {
        return getDocument();
    }

    /** the slide master of the presentation */
    public emo.pg.model.slide.Slide getMaster() {
        return null;
    }

    public int getViewMode() {
        return 0;
    }

    public int getWidth() {
        return getSlideWidth();
    }

    public int getHeight() {
        return getSlideHeight();
    }

    /** the slide width in raw units: 1000 per point */
    public float getRawWidth() {
        return getSlideWidth() * 1000 / emo.commonkit.CommonKitConfig.unitScale;
    }

    public float getRawHeight() {
        return getSlideHeight() * 1000 / emo.commonkit.CommonKitConfig.unitScale;
    }

    public emo.pg.model.page.HeaderFooter getHandoutHeaderFooter() {
        return new emo.pg.model.page.HeaderFooter(this);
    }
}
