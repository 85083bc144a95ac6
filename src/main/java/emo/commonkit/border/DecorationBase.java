package emo.commonkit.border;

/** Stand-in for the engine's DecorationBase. */
public class DecorationBase {
    public Object above;
    public float aboveScale;
    public Object aboveShape;
    public Object after;
    public float afterScale;
    public Object afterShape;
    public Object before;
    public int beforeScale;
    public Object beforeShape;
    public Object content;
    public float contentScale;
    public Object styleMask;
    public Object topShape;
    public float v;
    private boolean joined;

    public boolean isSideEnabled(int a0) {
        return false;
    }

    public void setJoined(boolean v) {
        joined = v;
    }

    public void draw(com.android.a.a.o a0, float a1, float a2, float a3, float a4, float a5, com.android.a.a.af a6) {
    }

    public void reset() {
    }

}
