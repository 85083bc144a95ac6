package emo.pg.view;

/** Stand-in for the engine's SlideManager. */
public class SlideManager {
    private final emo.pg.model.PageModel model;

    /** the manager of model's slides */
    public SlideManager(emo.pg.model.PageModel model) {
        this.model = model;
    }

    public void addNote() {
    }

    public void addSlide(int a0, boolean a1) {
    }

    public void deleteSlide(int a0) {
    }

    public void toggleHidden() {
    }

    public static boolean isLocked() {
        return false;
    }

    public void applyTitle() {
    }

    public emo.pg.model.PageModel getCurrentModel() {
        return model;
    }

    public java.util.List getPageStrokes(int a0) {
        return null;
    }

    public void insertSlide(int a0, boolean a1) {
    }

    public void openObject(emo.core.shape.SolidObject a0) {
    }

    /** selects the objects of kind a0 on the current slide (0 = none: clears the selection) */
    public void select(int a0, boolean a1) {
    }
}
