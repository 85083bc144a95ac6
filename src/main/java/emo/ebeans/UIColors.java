package emo.ebeans;

import com.android.a.a.f_2;

/**
 * UI colours.
 */
public class UIColors {

    /** the sheet's cell background */
    public static final f_2 SHEET_BACKGROUND = f_2.DEFAULT_COLOR;
    /** the grid lines between cells */
    public static final f_2 GRID_LINE = new f_2(218, 220, 224);
    /** the area around the sheet's panes */
    public static final f_2 PANE_BACKGROUND = new f_2(240, 240, 240);
    /** the block where the two scroll bars meet */
    public static final f_2 SCROLL_CORNER = new f_2(230, 230, 230);
}
