package emo.core.layout.view;

import android.graphics.Canvas;
import emo.commonkit.font.Canvas2;
import emo.core.text.model.Document;
import emo.core.text.view.ImageSource;
import emo.simpletext.caret.EditorView;

/** Stand-in for the engine's Paintable: a placed object view that paints itself (BaseView has all of these). */
public interface Paintable {
    long getStartOffset(Document doc);
    long getEndOffset(Document doc);
    ViewInfo getInfo();
    Object getObject();
    com.android.a.a.d.p.b getObjBounds();
    ImageSource getParent();
    byte getRelativeDiff();
    int getRow();
    int getX();
    int getY();
    float getX(boolean isJustify);
    float getY(boolean isJustify);
    boolean isAlive(Document doc);
    boolean isHidden();
    void paint(EditorView view, Canvas canvas, Canvas2 g, PaintContext pc, float zoom);
}
