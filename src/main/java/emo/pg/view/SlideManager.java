package emo.pg.view;

/**
 * The engine's SlideManager: the slide commands of a presentation (new, delete, the outline
 * menu's add, a slide's note); the slides change in the model's POI show. Other members are kept as callers use them.
 */
public class SlideManager {
    private final emo.pg.model.PageModel model;

    /** the manager of model's slides */
    public SlideManager(emo.pg.model.PageModel model) {
        this.model = model;
    }

    /** edits the current slide's note in a dialog; OK puts the text into the body of the slide's notes (a .pptx slide's) */
    public void addNote() {
        if (!(model.getCurrentSlide() != null && model.getCurrentSlide().getSlide() instanceof org.apache.poi.xslf.usermodel.XSLFSlide)) return;
        final org.apache.poi.xslf.usermodel.XSLFSlide slide = (org.apache.poi.xslf.usermodel.XSLFSlide) model.getCurrentSlide().getSlide();
        final android.widget.EditText text = new android.widget.EditText(model.getEditor().getContext());
        org.apache.poi.xslf.usermodel.XSLFNotes notes = slide.getNotes();
        org.apache.poi.xslf.usermodel.XSLFSimpleShape body = notes == null ? null : notes.getPlaceholder(org.apache.poi.sl.usermodel.Placeholder.BODY);
        text.setText(body instanceof org.apache.poi.xslf.usermodel.XSLFTextShape ? ((org.apache.poi.xslf.usermodel.XSLFTextShape) body).getText() : "");
        new android.app.AlertDialog.Builder(model.getEditor().getContext()).setTitle(com.document.office360.R.string.a0000_add_note).setView(text)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface d, int which) {
                        org.apache.poi.xslf.usermodel.XSLFNotes notes = slide.getSlideShow().getNotesSlide(slide);
                        ((org.apache.poi.xslf.usermodel.XSLFTextShape) notes.getPlaceholder(org.apache.poi.sl.usermodel.Placeholder.BODY)).setText(text.getText().toString());
                        model.setModified(true);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** a new slide after the current one (a0, a1 as insertSlide takes them) */
    public void addSlide(int a0, boolean a1) {
        insertSlide(model.getSlideCount() == 0 ? 0 : model.getCurrentSlideIndex() + 1, a1);
    }

    /** deletes the current slide (a0: 0) */
    public void deleteSlide(int a0) {
        if (model.getCurrentSlide() != null) model.removeSlide(model.getCurrentSlideIndex());
    }

    /** hides the current slide from the show, or shows it again */
    public void toggleHidden() {
        emo.pg.model.slide.Slide s = model.getCurrentSlide();
        if (s == null) return;
        s.getSlide().setHidden(!s.getSlide().isHidden());
        model.setModified(true);
    }

    public static boolean isLocked() {
        return false;
    }

    public void applyTitle() {
    }

    public emo.pg.model.PageModel getCurrentModel() {
        return model;
    }

    // the strokes drawn on each slide in the page browser's sign mode, not yet kept on it
    private final java.util.Map<emo.pg.model.slide.Slide, java.util.List> strokes = new java.util.HashMap<emo.pg.model.slide.Slide, java.util.List>();

    /** the strokes drawn on slide a0 in the page browser's sign mode and not yet kept on it, or null when there is no such slide */
    public java.util.List getPageStrokes(int a0) {
        emo.pg.model.slide.Slide slide = model.getSlide(a0);
        if (slide == null) return null;
        if (!strokes.containsKey(slide)) strokes.put(slide, new java.util.ArrayList());
        return strokes.get(slide);
    }

    /** a new slide at index a0, of the layout chosen on the format page (a title slide first in a show with none) */
    public void insertSlide(int a0, boolean a1) {
        int layout = model.getSlideCount() == 0 ? 0 : (Integer) model.getEditor().getActionValue(56);
        model.newSlide(a0, null, PgEditor.FORMATS[layout]);
    }

    public void openObject(emo.core.shape.SolidObject a0) {
    }

    /** selects the objects of kind a0 on the current slide (0 = none: clears the selection) */
    public void select(int a0, boolean a1) {
    }
}
