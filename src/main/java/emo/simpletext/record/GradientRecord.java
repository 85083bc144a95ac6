package emo.simpletext.record;

/** Stand-in for the engine's GradientRecord: a gradient fill as the paint code reads it. */
public class GradientRecord {
    public float angle;
    public byte type;
    /** stop positions in percent */
    public float[] stops;
    public byte[] modes;
    public com.android.a.a.f_2[] colors;
    /** tint per colour */
    public float[] alphas;
    public int rotation;
}
