package emo.simpletext.caret;

import emo.simpletext.support.zoom.ZoomData;

/** Stand-in for the engine's zoom manager: keeps one zoom data per view. */
public class ZoomManager {
    private final java.util.WeakHashMap<EditorView, ZoomData> zooms = new java.util.WeakHashMap<EditorView, ZoomData>();

    /** the zoom set for the view, else its current scale */
    public ZoomData getCurrentViewZoomData(EditorView view) {
        ZoomData z = zooms.get(view);
        return z != null ? z : new ZoomData(view.getZoom(), view.getZoom(), 0);
    }
    /** sets the view's zoom from a percentage such as "150%"; apply also gives the view that scale, its scroll kept in proportion */
    public void setZoomData(EditorView view, String zoom, boolean apply) {
        float z;
        try {
            z = Float.parseFloat(zoom.trim().replace("%", "")) / 100F;
        } catch (NumberFormatException e) {
            return;
        }
        zooms.put(view, new ZoomData(z, z, 0));
        if (apply) {
            view.scrollTo((int) (view.getScrollX() * z / view.zoom), (int) (view.getScrollY() * z / view.zoom));
            view.zoom = z;
        }
    }
}
