/*
 * Keeps a timeline's animation and element data tables as set; nothing here reads them back.
 */
package emo.pg.animatic;

/** Stand-in for the engine's AnimationTimeline. */
public class AnimationTimeline {
    private int[][] animData;
    private int[][] elementData;

    public void setAnimData(int[][] v) {
        animData = v;
    }

    public void setElementData(int[][] v) {
        elementData = v;
    }
}
