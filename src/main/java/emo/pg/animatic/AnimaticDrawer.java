package emo.pg.animatic;

/** Stand-in for the engine's AnimaticDrawer: draws the pages of a player. */
public interface AnimaticDrawer {

    com.android.a.a.o renderPageCached(emo.core.shape.SolidObject frame, com.android.a.a.o g, int orderIndex, double scaleX,
            double scaleY);

    emo.commonkit.font.Canvas2 prepareCanvas(emo.core.shape.SolidObject frame, emo.core.text.view.ImageSource imgData,
            emo.commonkit.font.Canvas2 g2, int orderIndex, float x, float y, float scale);
}
