package emo.pg.model;

/** Stand-in for the engine's GuideManager: keeps a slide's horizontal and vertical guides (slide units) in the order added; null while there are none. */
public class GuideManager {
    private float[] horizontal;
    private float[] vertical;

    private static float[] add(float[] guides, float v) {
        int n = guides == null ? 0 : guides.length;
        float[] out = new float[n + 1];
        if (n > 0) {
            System.arraycopy(guides, 0, out, 0, n);
        }
        out[n] = v;
        return out;
    }

    public void addHorizontalGuide(float a0) {
        horizontal = add(horizontal, a0);
    }

    public void addVerticalGuide(float a0) {
        vertical = add(vertical, a0);
    }

    public int getHorizontalCount() {
        return horizontal == null ? 0 : horizontal.length;
    }

    public float[] getHorizontalGuides() {
        return horizontal;
    }

    public int getVerticalCount() {
        return vertical == null ? 0 : vertical.length;
    }

    public float[] getVerticalGuides() {
        return vertical;
    }
}
