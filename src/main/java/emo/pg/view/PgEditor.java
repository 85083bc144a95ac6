package emo.pg.view;

/**
 * The engine's PgEditor: the presentation's pane. It shows the current slide in its slide view,
 * takes the presentation actions (undo, redo, the slide pages' settings) and answers their values
 * from the model, keeping the settings set. Other state is kept as callers set it.
 */
public class PgEditor extends android.widget.FrameLayout implements emo.main.ApplicationPane {
    public static Object activeSlide;
    public static PgEditor currentEditor;
    public static com.belratix.document.ui.cmcc.CopyPasteDialog pasteDialog;
    public static com.belratix.document.ui.cmcc.CopyPasteDialog popupDialog;
    private int currentFocusView;
    private emo.pg.animatic.AnimaticPlayer projector;
    private final emo.pg.model.PageModel presentation;
    private final SlideManager manager;
    private final PgMediator mediator;
    private final NormalView normalView;
    private final emo.pg.undo.PgUndoManager undoManager = new emo.pg.undo.PgUndoManager();
    // the layout chosen for each slide (the format page's position)
    private final java.util.HashMap<emo.pg.model.slide.Slide, Integer> layouts = new java.util.HashMap<emo.pg.model.slide.Slide, Integer>();

    /** the editor of document a0: its presentation, slide manager, mediator and the slide view in its slide container */
    public PgEditor(emo.doors.DoorsContext a0) {
        super(emo.main.MainApp.getInstance().getContext());
        currentEditor = this;
        presentation = new emo.pg.model.PageModel(a0, this);
        manager = new SlideManager(presentation);
        mediator = new PgMediator(presentation);
        normalView = new NormalView(new SlideEditView(getContext(), mediator));
        android.widget.FrameLayout slides = new android.widget.FrameLayout(getContext());
        slides.setId(com.document.office360.R.id.a0000_view_id_pg_slide_container);
        slides.addView(normalView.getSlideView());
        addView(slides);
        // the slide list: a strip along the bottom
        addView(normalView.getOutlineView(), new LayoutParams(LayoutParams.MATCH_PARENT, OutlineList.thumbnailHeight + 40, android.view.Gravity.BOTTOM));
    }

    public android.widget.FrameLayout findViewById(Object a0) {
        return null;
    }

    public emo.pg.view.SlideManager getManager() {
        return manager;
    }

    public Object getMediator() {
        return mediator;
    }

    public NormalView getNormalView() {
        return normalView;
    }

    /** the slide list */
    public android.widget.LinearLayout getPGOutlineView() {
        return normalView.getOutlineView();
    }

    public emo.pg.model.PageModel getPresentation() {
        return presentation;
    }

    public emo.pg.animatic.AnimaticPlayer getProjector() {
        return projector;
    }

    public boolean isPlaying() {
        return false;
    }

    public void selectSlide(int a0) {
        emo.pg.ptext.PUtilities.changeSlideNo(presentation, a0);
    }

    public void setCurrentFocusView(int v) {
        currentFocusView = v;
    }

    public void setProjector(emo.pg.animatic.AnimaticPlayer v) {
        projector = v;
    }

    public static void dismissPopup() {
    }

    public static emo.pg.animatic.SlideShowManager getSlideShowManager() {
        return null;
    }

    /** closes the slide list's menu */
    public static void hidePopupMenu() {
        if (pasteDialog != null) com.belratix.document.ui.cmcc.CopyPasteDialog.closeCopyPasteInstance();
        pasteDialog = null;
    }

    public int getCurrentFocusView() {
        return currentFocusView;
    }

    public int getPlayType() {
        return presentation.getPlaySettings().getPlayType();
    }

    public emo.pg.undo.PgUndoManager getUndoManager() {
        return undoManager;
    }

    /** starts the slide show in play type a0: 1 and 2 (auto-play) from the first slide, else from the current one */
    public void play(int a0) {
        presentation.getPlaySettings().setPlayType(a0);
        getContext().startActivity(new android.content.Intent(getContext(), emo.pg.animatic.PGPlayActivity.class)
                .putExtra("start", a0 == 1 || a0 == 2 ? 0 : presentation.getCurrentSlideIndex()));
    }

    public void actionEvent(int eventID, Object param) {
        if (formatText(eventID, param)) {
            return;
        } else if (eventID == 29) {
            undoManager.undo();
            presentation.refresh();
        } else if (eventID == 30) {
            undoManager.redo();
            presentation.refresh();
        } else if (eventID >= 472 && eventID <= 474) {
            play((Integer) param);
            return;
        } else if (eventID == 475) {
            manager.addSlide(0, true);
        } else if (eventID == 33) {
            // the Insert tab's shape list: {group, kind, 1}
            int[] v = (int[]) param;
            mediator.addNewShape(v[0], v[1], v[2]);
        } else if (eventID == 35) {
            // the Insert tab's table styles: a table of 4 rows by 5 columns, as a text document's
            mediator.insertTable(4, 5);
        } else if (eventID == 213 || eventID == 231) {
            // the Insert tab's picture, the path of the file picked
            mediator.insertPicture((String) param);
        } else if (java.util.Arrays.asList(116, 132, 133, 335, 336, 337, 338, 339, 340, 483, 485, 487).contains(eventID)) {
            // the table tab's items on the table of the cell edited (or the selected table)
            if (!mediator.editTable(eventID, param)) return;
        } else if (eventID == 486) {
            manager.addNote();
        } else if (eventID == 498) {
            // the slide list hidden while the keyboard is up in portrait, else shown
            getPGOutlineView().setVisibility((Boolean) param ? android.view.View.VISIBLE : android.view.View.GONE);
        } else if (eventID == 59) {
            // the find bar's search: {match case, whole word, the text, new}
            find((Object[]) param);
            foundAt = -1;
        } else if (eventID == 61 || eventID == 62) {
            // the next or the previous match
            goTo(eventID == 61 ? foundAt + 1 : Math.max(foundAt, 0) - 1);
        } else if (eventID == 63) {
            replace((Object[]) param);
        } else if (eventID == 64) {
            replaceAll((Object[]) param);
        } else if (eventID == 471 || eventID == 109 || eventID == 500 || eventID == 501 || eventID == 222) {
            formatShape(eventID, param);
        } else if (eventID == 58) {
            // {0: every slide, 1: the current one; the transition type}
            int[] v = (int[]) param;
            for (int i = 0; i < presentation.getSlideCount(); i++) {
                if (v[0] == 0 || i == presentation.getCurrentSlideIndex()) presentation.getSlide(i).setTransitionType(v[1]);
            }
        } else if (eventID == 215) {
            // {"0", the template's path in the assets}
            try (java.io.InputStream in = getContext().getAssets().open(((String[]) param)[1])) {
                presentation.applyTemplate(in);
            } catch (java.io.IOException e) {
                emo.diagnostics.ErrorLogger.log(e);
            }
        } else if (eventID == 56 && presentation.getCurrentSlide() != null) {
            presentation.setLayout(presentation.getCurrentSlideIndex(), FORMATS[(Integer) param]);
            layouts.put(presentation.getCurrentSlide(), (Integer) param);
        } else {
            return;
        }
        normalView.getSlideView().invalidate();
    }

    /**
     * the shape and picture pages' rotation (471), layer (109), text alignment in the shape (500
     * horizontal, 501 vertical) and text margins (222) of the selected shape; a text being edited is
     * put back into its shape first, and edited again with the shape's new alignment
     */
    private void formatShape(int id, Object v) {
        emo.core.shape.SolidObject[] objs = mediator.getSelectedObjects();
        if (objs == null) return;
        SlideShowView view = normalView.getSlideView();
        emo.core.shape.SolidObject edited = id == 500 || id == 501 ? view.getEditObject() : null;
        if (edited != null) view.stopEdit();
        if (id == 471) mediator.rotateObject90Degree(objs[0]);
        else if (id == 109) mediator.graphicsSetLayer((Integer) v);
        else if (id == 500 && (Integer) v >= 0) mediator.paraAlign_TextBox((Integer) v);
        else if (id == 501 && (Integer) v >= 0) mediator.method_formatTextAnchorType((Integer) v);
        else if (id == 222) mediator.method_formatTextMargin(((float[]) v)[0], ((float[]) v)[1], ((float[]) v)[2], ((float[]) v)[3]);
        if (edited != null) view.beginEdit(edited);
    }

    /**
     * the Edit tab's font, alignment, indent, bullet and line spacing actions and its quick options' copy, paste and
     * keyboard on the text being edited: its action manager applies them to the selection, as a document's does;
     * false when no text is edited
     */
    private boolean formatText(int id, Object v) {
        emo.wp.control.WPEditView t = (emo.wp.control.WPEditView) normalView.getSlideView().getEditor();
        if (t == null) return false;
        emo.wp.control.ActionManager m = (emo.wp.control.ActionManager) t.getActionManager();
        if (id == 47) {
            m.barBold(t, (Boolean) v);
        } else if (id == 48) {
            m.barItalic(t, (Boolean) v);
        } else if (id == 50) {
            m.setStrike(t, (Boolean) v);
        } else if (id == 51) {
            m.fontUnderLine(t, (Boolean) v);
        } else if (id == 52) {
            m.barFontColor(t, new com.android.a.a.f_2((Integer) v));
        } else if (id == 54) {
            m.barFontName(t, (String) v);
        } else if (id == 114) {
            m.setFontSize(t, (Float) v);
        } else if (id >= 39 && id <= 42) {
            // 39 centre, 40 left, 41 right, 42 both sides
            m.barAlignment(t, new int[] {1, 0, 2, 3}[id - 39]);
        } else if (id == 53) {
            emo.wp.format.bullet.BulletHelper.apply(t, (Integer) v);
        } else if (id == 66) {
            m.barLineSpace(t, (Float) v);
        } else if (id == 345) {
            m.barReduceIndent(t, false, false);
        } else if (id == 346) {
            m.barIncreaseIndent(t, false, false);
        } else if (id == 492) {
            // distributed
            m.barAlignment(t, 4);
        } else if (id == 476) {
            // the quick options' copy and paste, as the selection menu's: the clipboard's old clip replaced first
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip()) clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, ""));
            m.editCopy(t);
        } else if (id == 477) {
            m.editPaste(t, 0);
        } else if (id == 496) {
            t.requestFocus();
            t.showSoftInput();
        } else {
            return false;
        }
        t.invalidate();
        return true;
    }

    public Object getActionValue(int key) {
        emo.pg.model.slide.Slide slide = presentation.getCurrentSlide();
        if (key == 58) {
            return Integer.valueOf(slide == null ? -1 : slide.getTransitionType());
        }
        if (key == 56) {
            // the layout chosen, else the position of the slide's own layout on the format page
            Integer layout = layouts.get(slide);
            org.apache.poi.sl.usermodel.Slide<?, ?> s = slide == null ? null : slide.getSlide();
            return layout != null ? layout : Integer.valueOf(Math.max(0, !(s instanceof org.apache.poi.xslf.usermodel.XSLFSlide) ? 0
                    : java.util.Arrays.asList(FORMATS).indexOf(((org.apache.poi.xslf.usermodel.XSLFSlide) s).getSlideLayout().getType())));
        }
        if (key == 46 && normalView.getSlideView().getEditor() != null) {
            return emo.wp.query.state.ActionValues.getPaneInfo(normalView.getSlideView().getEditor());
        }
        if (key == 53 && normalView.getSlideView().getEditor() != null) {
            return emo.wp.format.bullet.BulletHelper.getBulletType((emo.wp.control.WPEditView) normalView.getSlideView().getEditor(), null);
        }
        if (key == 13) {
            return Integer.valueOf(Math.round(presentation.getZoomPercent()));
        }
        if (key == 59) {
            return Integer.valueOf(found.size());
        }
        if (key == 222) {
            return mediator.getTextMargins();
        }
        return null;
    }

    // the find bar's matches, {slide, object, start, end} in the order of the slides, their objects and their text, and the one gone to
    private final java.util.List<int[]> found = new java.util.ArrayList<int[]>();
    private int foundAt = -1;

    /** the matches of the find options o ({match case, whole word, the text, ...}) in the text of the slides' shapes, their text edit ended */
    private void find(Object[] o) {
        normalView.getSlideView().stopEdit();
        found.clear();
        for (int i = 0; i < presentation.getSlideCount(); i++) {
            java.util.List<emo.kernel.shape.ShapeObject> objects = texts(i);
            for (int j = 0; j < objects.size(); j++) {
                emo.core.text.model.Document doc = emo.simpletext.caret.TextEditSupport.getFactory().getDocument(null);
                objects.get(j).readText(doc);
                java.util.Vector<Long> m = emo.wp.funcs.find.FindAllHighlighter.find(doc, o);
                for (int k = 0; k < m.size(); k += 2) found.add(new int[] {i, j, m.get(k).intValue(), m.get(k + 1).intValue()});
            }
        }
    }

    /** the shapes of slide i whose text is edited, a table's cells (as a tap edits them) in the table's place */
    private java.util.List<emo.kernel.shape.ShapeObject> texts(int i) {
        java.util.List<emo.kernel.shape.ShapeObject> l = new java.util.ArrayList<emo.kernel.shape.ShapeObject>();
        emo.kernel.shape.ShapeObject[] objects = presentation.getSlide(i).getObjects();
        for (int j = 0; objects != null && j < objects.length; j++) {
            if (objects[j].canEditText()) l.add(objects[j]);
            if (!objects[j].isTable()) continue;
            org.apache.poi.sl.usermodel.TableShape<?, ?> t = (org.apache.poi.sl.usermodel.TableShape<?, ?>) objects[j].getSource();
            for (int r = 0; r < t.getNumberOfRows(); r++) for (int c = 0; c < t.getNumberOfColumns(); c++) {
                org.apache.poi.sl.usermodel.TableCell<?, ?> cell = t.getCell(r, c);
                if (cell != null && !cell.isMerged()) l.add(objects[j].cellAt(cell.getAnchor().getCenterX(), cell.getAnchor().getCenterY()));
            }
        }
        return l;
    }

    /** goes to match k (wrapping round): its slide shown, its shape's text edited with the match selected; the not-found message when there is none */
    private void goTo(int k) {
        if (found.isEmpty()) {
            emo.message.MessageHelper.show("w10064");
            return;
        }
        foundAt = (k % found.size() + found.size()) % found.size();
        int[] f = found.get(foundAt);
        selectSlide(f[0]);
        SlideShowView v = normalView.getSlideView();
        v.beginEdit(texts(f[0]).get(f[1]));
        if (v.getEditor() != null) v.getEditor().select(f[2], f[3]);
    }

    /** replaces the match gone to, when it is still selected, by the text o[3] and goes to the next; else goes to the next */
    private void replace(Object[] o) {
        SlideShowView v = normalView.getSlideView();
        emo.simpletext.caret.EditorView t = v.getEditor();
        int[] f = foundAt < 0 || foundAt >= found.size() ? null : found.get(foundAt);
        if (f == null || t == null || v.getEditObject() != texts(f[0]).get(f[1]) || t.getSelectionStart() != f[2] || t.getSelectionEnd() != f[3]) {
            goTo(foundAt + 1);
            return;
        }
        t.replaceSelection((String) o[3], f[2], f[3], t.getCharacterAttributes(f[2]));
        presentation.setModified(true);
        find(o);
        goTo(foundAt);
    }

    /** replaces every match by the text o[3], each shape's text through its editor (undoable) */
    private void replaceAll(Object[] o) {
        find(o);
        SlideShowView v = normalView.getSlideView();
        int[] last = null;
        for (int[] f : found) {
            if (last != null && last[0] == f[0] && last[1] == f[1]) continue;
            last = f;
            selectSlide(f[0]);
            v.beginEdit(texts(f[0]).get(f[1]));
            emo.wp.control.WPEditView t = (emo.wp.control.WPEditView) v.getEditor();
            if (t != null) ((emo.wp.control.ActionManager) t.getActionManager()).replace(t, (Boolean) o[0], (Boolean) o[1], (String) o[2], (String) o[3], true);
            v.stopEdit();
        }
        if (last != null) presentation.setModified(true);
        found.clear();
        foundAt = -1;
    }

    // the slide layouts in the order of the format page
    static final org.apache.poi.xslf.usermodel.SlideLayout[] FORMATS = {org.apache.poi.xslf.usermodel.SlideLayout.TITLE,
            org.apache.poi.xslf.usermodel.SlideLayout.TITLE_AND_CONTENT, org.apache.poi.xslf.usermodel.SlideLayout.SECTION_HEADER,
            org.apache.poi.xslf.usermodel.SlideLayout.TWO_OBJ, org.apache.poi.xslf.usermodel.SlideLayout.TWO_TX_TWO_OBJ,
            org.apache.poi.xslf.usermodel.SlideLayout.TITLE_ONLY, org.apache.poi.xslf.usermodel.SlideLayout.BLANK, org.apache.poi.xslf.usermodel.SlideLayout.OBJ_TX};

    public android.view.View getView() {
        return this;
    }

    public void dispose() {
        if (currentEditor == this) currentEditor = null;
    }

    public boolean unselect() {
        return false;
    }
}
