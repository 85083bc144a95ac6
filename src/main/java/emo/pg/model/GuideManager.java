package emo.pg.model;

/** Stand-in for the engine's GuideManager. */
public class GuideManager {

    public void addHorizontalGuide(float a0) {
    }

    public void addVerticalGuide(float a0) {
    }

    public int getHorizontalCount() {
        return 0;
    }

    public float[] getHorizontalGuides() {
        return null;
    }

    public int getVerticalCount() {
        return 0;
    }

    public float[] getVerticalGuides() {
        return null;
    }
}
