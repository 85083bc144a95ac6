/*
 * Wraps another Paintable so that it is drawn at a position held here, forwarding almost every
 * query to the wrapped target. setXY with isJustify false stores the offsets, and getX(false) and
 * getY(false) return them. getObjBounds and paint both take the target's bounds and shift them so
 * that their a and b land on those offsets. The setters for row, column, object, transform and
 * relative diff ignore their arguments, so those values come from the target or are fixed here.
 */
package emo.table.view;

import android.graphics.Canvas;

import com.android.a.a.d.p;

import emo.commonkit.font.Canvas2;
import emo.core.shape.SolidObject;
import emo.core.text.model.Document;
import emo.core.text.view.ImageSource;
import emo.core.layout.view.Paintable;
import emo.core.layout.view.PaintContext;
import emo.core.layout.view.ViewInfo;
import emo.highlight.shape.LockableObject;
import emo.simpletext.caret.EditorView;
import emo.simpletext.layout.BaseObjectView;
import emo.wp.funcs.wpshape.WPShapeUtil;

public class OffsetView extends BaseObjectView implements Paintable {

    /**
     * Every forwarded call goes here, and equals and hashCode depend only on it, so two wrappers
     * around equal targets compare equal.
     */
    private Paintable target;

    private float offsetX, offsetY;

    /**
     * Reused across calls to getObjBounds; paint may also write into it in the row-49 branch.
     */
    private p.b cachedBounds;

    public OffsetView(Paintable target) {
        this.target = target;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || obj instanceof OffsetView && target.equals(((OffsetView) obj).target);
    }

    @Override
    public int hashCode() {
        return target == null ? 0 : target.hashCode();
    }

    @Override
    public int getCol() {
        return -1;
    }

    @Override
    public long getEndOffset(Document doc) {
        return target.getEndOffset(doc);
    }

    @Override
    public ViewInfo getInfo() {
        return target.getInfo();
    }

    @Override
    public p.b getObjBounds() {
        if (cachedBounds == null) {
            cachedBounds = new p.b();
        }
        // When getRow() returns 49, the rectangle comes from WPShapeUtil.getRealRect and its a and
        // b are then replaced by the offsets, since a += offsetX - a leaves a equal to offsetX;
        // otherwise the target's bounds are passed to d on the cache.
        if (getRow() == 49) {
            SolidObject ppo = (SolidObject) target.getObject();
            WPShapeUtil.getRealRect(ppo, cachedBounds);
            cachedBounds.a += (offsetX - cachedBounds.a);
            cachedBounds.b += (offsetY - cachedBounds.b);
        } else {
            p.b ob = target.getObjBounds();
            cachedBounds.d(ob);
        }
        return cachedBounds;
    }

    @Override
    public float getObjViewMargin(byte direction) {
        return 0;
    }

    @Override
    public Object getObject() {
        return target.getObject();
    }

    @Override
    public ImageSource getParent() {
        return target.getParent();
    }

    @Override
    public byte getRelativeDiff() {
        return target.getRelativeDiff();
    }

    @Override
    public int getRow() {
        return target.getRow();
    }

    @Override
    public long getStartOffset(Document doc) {
        return target.getStartOffset(doc);
    }

    @Override
    public com.android.a.a.d.n getTransform() {
        return null;
    }

    @Override
    public int getX() {
        return target.getX();
    }

    @Override
    public float getX(boolean isJustify) {
        // Justified coordinates always come from the target; only the unjustified ones are this
        // wrapper's stored offsets.
        return isJustify ? target.getX(true) : offsetX;
    }

    @Override
    public int getY() {
        return target.getY();
    }

    @Override
    public float getY(boolean isJustify) {
        return isJustify ? target.getY(true) : offsetY;
    }

    @Override
    public boolean isAlive(Document doc) {
        return target.isAlive(doc);
    }

    @Override
    public boolean isHidden() {
        return target.isHidden();
    }

    @Override
    public void paint(EditorView editorView, Canvas canvas, Canvas2 can, PaintContext cxt, float zoom) {
        // When the cache exists it is reused here, so getRealRect overwrites the cache's a and b
        // until getObjBounds runs again.
        p.b bound = cachedBounds;
        if (getRow() == 49) {
            if (bound == null) {
                bound = new p.b();
            }
            LockableObject obj = (LockableObject) target.getObject();
            WPShapeUtil.getRealRect(obj, bound);
        } else {
            bound = target.getObjBounds();
        }
        // Shifts drawing by the gap between the stored offset and the bounds, scaled by zoom: with
        // bound.a 10, offsetX 25 and zoom 2, tx is 30.
        float tx = (offsetX - bound.a) * zoom, ty = (offsetY - bound.b) * zoom;
        can.translate(tx, ty);
        target.paint(editorView, canvas, can, cxt, zoom);
        // Undoes the translation so that later drawing on the same canvas is not shifted.
        can.translate(-tx, -ty);
    }

    @Override
    public void setCol(int col) {
    }

    @Override
    public void setObject(Object obj) {
    }

    @Override
    public void setRelativeDiff(byte diff) {
    }

    @Override
    public void setRow(int row) {
    }

    @Override
    public void setTransform(com.android.a.a.d.n m) {
    }

    @Override
    public void setXY(float x, float y, boolean isJustify) {
        // Only unjustified calls move the wrapper, which matches what getX(false) and getY(false)
        // return.
        if (!isJustify) {
            offsetX = x;
            offsetY = y;
        }
    }

    @Override
    public void setXY(com.android.a.a.d.n m, float x, float y) {
    }
}
