package emo.doors;

/**
 * Stand-in for the engine's SheetAttributeSet (cell/object attribute store (get/set values by index)).
 */
public class SheetAttributeSet {

    public int getInt(int a0, int a1, int a2) {
        return 0;
    }

    public Object getObject(int a0, int a1, int a2, int a3) {
        return null;
    }

    public float getFloat(int a0, int a1, int a2) {
        return 0;
    }

    public Object setFloat(int a0, int a1, int a2, float a3) {
        return null;
    }

    public Object setInt(int a0, int a1, int a2, int a3) {
        return null;
    }

    public int newBuilder(int a0) {
        return 0;
    }

    public void putInt(int a0, int a1, int a2) {}

    public int commit(int a0, int a1, int a2) {
        return 0;
    }

    public void removeAttr(int a0, int a1, int a2) {}

    public void putObject(int a0, int a1, String a2, int a3) {}

    public void putObject(int a0, int a1, int[] a2, int a3) {}

    public void putObject(int a0, int a1, float[] a2, int a3) {}

    public Object putObject(int a0, int a1, Object a2, int a3) {
        return null;
    }

    public Object setObject(int a0, int a1, int a2, int[] a3, int a4) {
        return null;
    }

    public int indexOf(short[] a0, int a1) {
        return 0;
    }

    public Object allocateAttributes(int a0) {
        return null;
    }

    public void setIntAttribute(int a0, int a1, int a2) {}

    public Object commitAttributes(int a0, int a1, int a2) {
        return null;
    }

    public int getValue(int a0, int a1, int a2) {
        return 0;
    }

    public Object setValue(int a0, int a1, int a2, int a3) {
        return null;
    }

}
