package emo.ss.view.filter;

import emo.commonkit.font.Canvas2;
import emo.ss.action.SheetView;

/**
 * UI component: the auto-filter buttons of a sheet.
 */
public class FilterPanel {

    /** paints the buttons lying in the pane; the stand-in has no buttons to paint */
    public void paint(Canvas2 g, SheetView view, int region) {
    }
}
