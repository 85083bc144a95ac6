package emo.simpletext.caret;

import emo.simpletext.support.zoom.ZoomData;

/** Stand-in for the engine's zoom manager: keeps one zoom data per view. */
public class ZoomManager {
    private final java.util.WeakHashMap<EditorView, ZoomData> zooms = new java.util.WeakHashMap<EditorView, ZoomData>();

    public ZoomData getCurrentViewZoomData(EditorView view) { return zooms.get(view); }
    public void setZoomData(EditorView view, String zoom, boolean apply) { }
}
