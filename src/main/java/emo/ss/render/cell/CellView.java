package emo.ss.render.cell;

import android.content.Context;
import android.view.View;

import com.android.a.a.ad;

import emo.commonkit.font.Canvas2;

/**
 * Stand-in for the engine's CellView: the view of a control shown in a cell (after its icon).
 */
public class CellView extends View {

    private MergeRange[] paintMerges;
    private int iconWidth;

    public CellView(Context context) {
        super(context);
    }

    /** the merged ranges of the area being painted */
    public void setPaintMerges(MergeRange[] merges) {
        paintMerges = merges;
    }

    /** the width of the icon before the view, unzoomed */
    public void setIconWidth(int width) {
        iconWidth = width;
    }

    /** paints the view's content inside clip; the stand-in's view has no content */
    public void drawContent(Canvas2 g, ad clip) {
    }
}
