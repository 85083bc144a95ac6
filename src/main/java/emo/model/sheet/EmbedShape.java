/*
 * A sheet item that stores a start, an end and a container object. The size, position, row and
 * attribute getters return 0, the object getters return null, the flag getters return false, and
 * the paint methods draw nothing.
 */
package emo.model.sheet;

import android.graphics.Canvas;
import com.android.a.a.ad;
import emo.commonkit.font.Canvas2;
import emo.sheet.model.BookInfo;
import emo.sheet.model.SheetModel;

/**
 * Stand-in for the engine's EmbedShape (embedded sheet range object).
 */
public class EmbedShape extends emo.doors.DoorsItem {

    /**
     * Returns 0 for any zoom factor, as do getScaledWidth, getWidth and getHeight.
     */
    public int getScaledHeight(float a0) {
        return 0;
    }

    /**
     * Only setStart and setEnd change these two fields, and getStart and getEnd return them
     * unchanged; they are separate from the row range.
     */
    private int start, end;
    private Object container;

    public void setStart(int a0) {
        start = a0;
    }

    public void setEnd(int a0) {
        end = a0;
    }

    public void setContainer(Object a0) {
        container = a0;
    }

    public int getAttribute(int a0) {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getWidth() {
        return 0;
    }

    public Object getBookKey() {
        return null;
    }

    public boolean isSimplePaint() {
        return false;
    }

    public void paint(BookInfo a0, Canvas a1, Canvas2 a2, ad a3, boolean a4, float a5) {}

    public void paintWithMode(BookInfo a0, Canvas a1, Canvas2 a2, ad a3, boolean a4, float a5, float a6, Object a7) {}

    public int getSheetKey() {
        return 0;
    }

    public int getStartRow() {
        return 0;
    }

    public int getEndRow() {
        return 0;
    }

    /**
     * setStartRow and setEndRow store nothing, so getStartRow and getEndRow still return 0 after
     * them, and getStart and getEnd are unaffected.
     */
    public void setStartRow(int a0) {}

    public void setEndRow(int a0) {}

    public SheetModel getSheet() {
        return null;
    }

    public float getZoom() {
        return 0;
    }

    public boolean isCommentMode() {
        return false;
    }

    public char[][] getComments() {
        return null;
    }

    public int getY() {
        return 0;
    }

    public int getX() {
        return 0;
    }

    public int getScaledWidth(float a0) {
        return 0;
    }

    public boolean isStyled() {
        return false;
    }

}
