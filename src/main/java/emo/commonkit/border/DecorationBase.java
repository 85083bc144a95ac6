package emo.commonkit.border;

import com.android.a.a.af;
import com.android.a.a.o;

/** Stand-in for the engine's DecorationBase: the four edge borders of a text decoration, their corner shapes and scales. */
public abstract class DecorationBase {
    public DashedBorder above;
    public float aboveScale;
    public Corner aboveShape;
    public DashedBorder after;
    public float afterScale;
    public Corner afterShape;
    public DashedBorder before;
    public float beforeScale;
    public Corner beforeShape;
    public DashedBorder content;
    public float contentScale;
    /** bit i set: side i is drawn */
    public int styleMask = 15;
    public Corner topShape;
    private boolean joined;

    /** A corner piece drawn where two edges meet: type 2 end corner, 3 start corner. */
    public static class Corner {
        public int type;
        public float width, height;

        public int getType() { return type; }
        public float getWidth(float scale) { return width * scale; }
        public float getHeight(float scale) { return height * scale; }
    }

    public boolean isSideEnabled(int side) {
        return (styleMask >> side & 1) != 0;
    }

    public void setJoined(boolean v) {
        joined = v;
    }

    public void draw(o canvas, float x, float y, float w, float h, float pixScale, af paint) {
        drawDecorations(canvas, x, y, w, h, pixScale, paint);
    }

    protected abstract void drawDecorations(o canvas, float x, float y, float w, float h, float pixScale, af paint);

    public abstract void clearState();

    public abstract void setContent(DashedBorder b);

    public abstract void setBefore(DashedBorder b);

    public abstract void setAfter(DashedBorder b);

    public abstract void setAbove(DashedBorder b);

    public void reset() {
        above = after = before = content = null;
        aboveShape = afterShape = beforeShape = topShape = null;
        aboveScale = afterScale = beforeScale = contentScale = 0;
        joined = false;
    }
}
