package emo.h.render;

/**
 * The engine's PathCache: the paths an object's fill paints. A solid fill paints one path, the
 * outline itself. Nothing is kept: each call brings a new outline, and the renderer writes its
 * combined areas back into the array it is given, so a kept array would paint a stale outline.
 */
public class PathCache {
    public com.android.a.a.af[] getPaths(emo.core.shape.SolidObject a0, com.android.a.a.d.i a1, emo.doors.SheetAttributeSet a2, int a3, int a4, int a5) {
        return new com.android.a.a.af[] {a1};
    }
}
