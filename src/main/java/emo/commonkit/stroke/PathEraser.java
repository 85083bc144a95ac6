package emo.commonkit.stroke;

/** Stand-in for the engine's PathEraser. */
public class PathEraser {
    private boolean highlighter;

    public boolean append(android.graphics.Path a0, float a1, float a2, float a3, boolean a4) {
        return false;
    }

    public void begin(float a0, float a1) {
    }

    public void finish(android.graphics.Path a0, float a1, float a2) {
    }

    public void setHighlighter(boolean v) {
        highlighter = v;
    }

    public boolean append(android.graphics.Path a0, float a1, float a2, Object a3, boolean a4) {
        return false;
    }
}
