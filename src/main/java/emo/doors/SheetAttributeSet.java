package emo.doors;

/**
 * Stand-in for the engine's SheetAttributeSet (cell/object attribute store (get/set values by index)).
 */
public class SheetAttributeSet {

    /** values set, keyed by row, col and attribute key */
    private final java.util.HashMap<String, Object> values = new java.util.HashMap<>();
    /** attributes put into builders, applied on commit */
    private final java.util.ArrayList<java.util.HashMap<Integer, Object>> builders = new java.util.ArrayList<>();

    private Object get(int row, int col, int key) {
        return values.get(row + "/" + col + "/" + key);
    }

    private int set(int row, int col, int key, Object v) {
        values.put(row + "/" + col + "/" + key, v);
        return col;
    }

    public int getInt(int a0, int a1, int a2) {
        Object v = get(a0, a1, a2);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public Object getObject(int a0, int a1, int a2, int a3) {
        return get(a0, a1, a2);
    }

    public float getFloat(int a0, int a1, int a2) {
        Object v = get(a0, a1, a2);
        return v instanceof Number ? ((Number) v).floatValue() : 0;
    }

    /** returns the index of the changed attribute set */
    public int setFloat(int a0, int a1, int a2, float a3) {
        return set(a0, a1, a2, a3);
    }

    public int setInt(int a0, int a1, int a2, int a3) {
        return set(a0, a1, a2, a3);
    }

    public int newBuilder(int a0) {
        builders.add(new java.util.HashMap<Integer, Object>(a0));
        return builders.size() - 1;
    }

    public void putInt(int a0, int a1, int a2) {
        builders.get(a0).put(a1, a2);
    }

    /** applies builder a0 to row a1, col a2; returns the col */
    public int commit(int a0, int a1, int a2) {
        for (java.util.Map.Entry<Integer, Object> en : builders.get(a0).entrySet()) {
            set(a1, a2, en.getKey(), en.getValue());
        }
        builders.set(a0, new java.util.HashMap<Integer, Object>());
        return a2;
    }

    public int removeAttr(int a0, int a1, int a2) {
        values.remove(a0 + "/" + a1 + "/" + a2);
        return a1;
    }

    public void putObject(int a0, int a1, Object a2, int a3) {
        builders.get(a0).put(a1, a2);
    }

    public int setObject(int a0, int a1, int a2, Object a3, int a4) {
        return set(a0, a1, a2, a3);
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

    /** the fill colour of an object's attributes; null when none is stored */
    public com.android.a.a.f_2 getFillColor(Object attrId, Object sheet, int index, emo.buffer.config.ColorScheme scheme, int mode) {
        return null;
    }

    /** the picture of an object's attributes; null when none is stored */
    public Object getImage(Object attrId, Object sheet, Object index, com.android.a.a.af shape) {
        return null;
    }

    /** the attribute values stored under key at index; null when none */
    public short[] getValues(int key, int index) {
        Object v = get(-1, key, index);
        return v instanceof short[] ? (short[]) v : null;
    }

    /** copies the values under key at index of from into to (sheets fromId, toId); returns their index in to */
    public static int convertIndex(SheetAttributeSet from, SheetAttributeSet to, int key, int index, int fromId, int toId) {
        if (from != to) to.set(-1, key, index, from.get(-1, key, index));
        return index;
    }
}
