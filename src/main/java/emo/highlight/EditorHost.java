package emo.highlight;

/** Stand-in for the engine's EditorHost. */
public class EditorHost {

    public android.view.View getEditor() {
        return null;
    }

    public boolean isEditing() {
        return false;
    }
}
