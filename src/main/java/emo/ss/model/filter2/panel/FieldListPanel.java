package emo.ss.model.filter2.panel;

/**
 * UI component: the pivot table field list; the stand-in has none open.
 */
public class FieldListPanel {

    private static FieldListPanel instance;

    public static FieldListPanel getInstance() {
        return instance;
    }

    public static boolean isShowing() {
        return instance != null;
    }
}
