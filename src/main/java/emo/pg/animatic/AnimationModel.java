package emo.pg.animatic;

/** Stand-in for the engine's AnimationModel. */
public class AnimationModel {
    private int[][] animData;
    private java.util.Vector animatedShapes;

    public AnimationModel(emo.pg.model.slide.Slide a0, emo.pg.animatic.AnimaticPlayer a1, int[][] a2, int[][] a3, com.android.a.a.ad a4, double a5, double a6, java.util.Hashtable a7, java.util.Hashtable a8, boolean a9, int a10, int a11) {
    }

    public void clear() {
    }

    public void dispose() {
    }

    public int getAnimationCount() {
        return 0;
    }

    public int[] getChangedIndices() {
        return null;
    }

    public int getEffectCount() {
        return 0;
    }

    public java.util.Vector<emo.pg.model.shape.ShapeAnimation> getEffects() {
        return null;
    }

    public int getGroupDelay(int a0) {
        return 0;
    }

    public emo.pg.model.shape.ShapeAnimation getGroupEffect(int a0, int a1) {
        return null;
    }

    public int[][] getGroups() {
        return null;
    }

    public int[] getShapeIds() {
        return null;
    }

    public java.util.Hashtable getShapeMatrices() {
        return null;
    }

    public java.util.Vector getStepEffects() {
        return null;
    }

    public int[][] getStepMatrix(int a0) {
        return null;
    }

    public void setAnimData(int[][] v) {
        animData = v;
    }

    public void setAnimatedShapes(java.util.Vector v) {
        animatedShapes = v;
    }
}
