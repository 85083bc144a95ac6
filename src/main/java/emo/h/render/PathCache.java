package emo.h.render;

/**
 * The engine's PathCache: the paths an object's fill paints, kept for each object while its
 * outline stays the same. A solid fill paints one path, the outline itself.
 */
public class PathCache {
    private final java.util.WeakHashMap<emo.core.shape.SolidObject, Object[]> paths = new java.util.WeakHashMap<emo.core.shape.SolidObject, Object[]>();

    public com.android.a.a.af[] getPaths(emo.core.shape.SolidObject a0, com.android.a.a.d.i a1, emo.doors.SheetAttributeSet a2, int a3, int a4, int a5) {
        Object[] kept = paths.get(a0);
        com.android.a.a.ad bounds = a1.getBounds();
        if (kept == null || !bounds.equals(kept[0]) || ((com.android.a.a.af[]) kept[1])[0] != a1) paths.put(a0, kept = new Object[] {bounds, new com.android.a.a.af[] {a1}});
        return (com.android.a.a.af[]) kept[1];
    }
}
