/*
 * Declares what a drawing object's content offers its owner, and gives every method declared here
 * a default so that an implementer overrides only what it supports. By default the content is
 * neither editable nor being edited. It has no editor, content, link, solid object, copy image or
 * preview rectangle, and its edit, resize, attribute-change and paint hooks do nothing.
 */
package emo.core.shape;

/** Stand-in for the engine's ObjectContent: what a drawing object holds (a slide, a picture, a file). */
public interface ObjectContent extends emo.kernel.shape.ShapeContent {

    default boolean isEditing() {
        return false;
    }

    default boolean canEdit() {
        return false;
    }

    default void beginEdit(android.view.ViewGroup group, float x, float y, float width, float height, double angle, float alpha) {
    }

    default void stopEdit(android.view.ViewGroup group) {
    }

    default android.view.View getEditor() {
        return null;
    }

    /**
     * Builds a new object from (0, 0) on each call, so a caller may change the result without
     * affecting later results.
     */
    default com.android.a.a.d.n getEditorOffset() {
        return new com.android.a.a.d.n.b(0, 0);
    }

    default void fireAttrChange(int type) {
    }

    default void resetSize(float wc, float hc) {
    }

    default void resetSize(float wc, float hc, float leftInset, float rightInset, double angle) {
    }

    default int getType() {
        return -1;
    }

    default int getContentType() {
        return 0;
    }

    default int getClickMode() {
        return -1;
    }

    default boolean hasContent() {
        return false;
    }

    default boolean isLink() {
        return false;
    }

    default Object getSolidObject() {
        return null;
    }

    default void setSolidObject(Object obj) {
    }

    /** Paints the content into the box (tx, ty, widths, heights) scaled by wscale and hscale. */
    default void paint(com.android.a.a.o canvas, float tx, float ty, float widths, float heights, float angle, int out,
            float wscale, float hscale, boolean b, int mode, boolean print) {
    }

    default com.android.a.a.w getCopyImage() {
        return null;
    }

    default com.android.a.a.ad getPreviewRect() {
        return null;
    }
}
