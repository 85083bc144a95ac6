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
        } else if (eventID == 30) {
            undoManager.redo();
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
     * the Edit tab's font, alignment, bullet and line spacing actions on the text being edited: its action manager
     * applies them to the selection, as a document's does; false when no text is edited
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
        return null;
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
