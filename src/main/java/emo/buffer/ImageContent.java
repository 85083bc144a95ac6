/*
 * Keeps only the tint that is set. getImage returns null, and setBounds and setScale do nothing.
 */
package emo.buffer;

/** Stand-in for the engine's ImageContent. */
public class ImageContent {
    private com.android.a.a.f_2 tint;

    public com.android.a.a.e.e getImage() {
        return null;
    }

    public void setBounds(float a0, float a1, Object a2, Object a3) {
    }

    public void setScale(double a0, double a1) {
    }

    public void setTint(com.android.a.a.f_2 v) {
        tint = v;
    }
}
