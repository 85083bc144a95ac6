package emo.wp.funcs.wpshape;

/** Stand-in for the engine's WPShapeView. */
public class WPShapeView implements emo.core.shape.ViewContext {
    private com.android.a.a.d.n viewLocation;

    public void setViewLocation(com.android.a.a.d.n a) { viewLocation = a; }

    @Override
    public com.android.a.a.d.n getViewLocation() { return viewLocation; }
}
