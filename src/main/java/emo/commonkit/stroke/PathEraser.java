package emo.commonkit.stroke;

/** The engine's PathEraser: the live path of a stroke being drawn, a line from its start through each point. */
public class PathEraser {
    private boolean highlighter;
    private float startX, startY;

    public boolean append(android.graphics.Path a0, float a1, float a2, float a3, boolean a4) {
        if (a0.isEmpty()) a0.moveTo(startX, startY);
        a0.lineTo(a1, a2);
        return true;
    }

    public void begin(float a0, float a1) {
        startX = a0;
        startY = a1;
    }

    public void finish(android.graphics.Path a0, float a1, float a2) {
        append(a0, a1, a2, 0, false);
    }

    public void setHighlighter(boolean v) {
        highlighter = v;
    }

    public boolean append(android.graphics.Path a0, float a1, float a2, Object a3, boolean a4) {
        return append(a0, a1, a2, 0F, a4);
    }
}
