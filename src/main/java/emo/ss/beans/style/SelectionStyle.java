package emo.ss.beans.style;

/**
 * Selection style.
 */
public class SelectionStyle {
    /** colour of the selection border and its handles */
    public static com.android.a.a.f_2 handleColor = new com.android.a.a.f_2(8, 135, 240);
}
