package emo.pg.view;

/** Stand-in for the engine's SlideEditView. */
public class SlideEditView {

    public Object getContext() {
        return null;
    }

    public Object getViewArea() {
        return null;
    }

    public com.android.a.a.d.n getViewLocation() {
        return null;
    }

    public boolean isEditing() {
        return false;
    }
}
