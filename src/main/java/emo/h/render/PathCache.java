package emo.h.render;

/** Stand-in for the engine's PathCache. */
public class PathCache {

    public com.android.a.a.af[] getPaths(emo.core.shape.SolidObject a0, com.android.a.a.d.i a1, emo.doors.SheetAttributeSet a2, int a3, int a4, int a5) {
        return null;
    }
}
