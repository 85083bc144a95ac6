/*
 * Declares the view a drawing object is shown and edited in, with a default for every method
 * declared here that reports an idle, empty view. That view has no component, edit object,
 * mediator or location, is not editing, has a scale of 0, and its edit hooks do nothing.
 */
package emo.core.shape;

/** Stand-in for the engine's ViewContext. */
public interface ViewContext {

    default int getAppType() {
        return 0;
    }

    default android.view.ViewGroup getComponent() {
        return null;
    }

    default int getEditMode() {
        return 0;
    }

    default emo.core.shape.SolidObject getEditObject() {
        return null;
    }

    default emo.sheet.shape.ObjectMediator getMediator() {
        return null;
    }

    default emo.core.shape.SolidObject[] getMoveRubbers() {
        return null;
    }

    default com.android.a.a.d.n getViewLocation() {
        return null;
    }

    default com.android.a.a.d.n getViewLocation(emo.sheet.model.TableMediator a0, emo.sheet.model.SheetModel a1, int a2) {
        return null;
    }

    /**
     * The default scale is 0, so dividing by it gives Infinity or NaN instead of an exception:
     * 10.0 / 0 is Infinity and 0.0 / 0 is NaN. A view whose callers divide by its scale overrides
     * this.
     */
    default double getViewScale() {
        return 0;
    }

    default double getWHScale() {
        return 0;
    }

    default boolean isDrawAbsorb() {
        return false;
    }

    default boolean isEditing() {
        return false;
    }

    default Object isLineEdit() {
        return null;
    }

    default boolean isPictureClip() {
        return false;
    }

    default void setPictureClip(boolean v) {

    }

    default void beginEdit(emo.kernel.shape.Shape a0, boolean a1) {

    }

    /** lays text box a out again (b: what changed); views without a layout have nothing to do */
    default void recalcTextBox(emo.core.shape.SolidObject a0, int a1) {

    }

    default Object getViewChangeListener() {
        return null;
    }

    default boolean isInkMark() {
        return false;
    }

    default void stopEdit() {
    }

    default boolean isSelected() {
        return false;
    }
}
