package emo.core.text.view;

/**
 * Stand-in for the engine's OutlinePainter.
 * Painter of the outline marks of a view: the level bar and the paragraph markers.
 */
public interface OutlinePainter {
    void drawBar(com.android.a.a.o g, float zoom);

    void drawParaMarker(com.android.a.a.o g, DocView paraView, float offsetX, float offsetY, float zoom);

    boolean isCollapsed(DocView view);
}
