package emo.doors;

/**
 * Stand-in for the engine's SheetAttributeSet (cell/object attribute store (get/set values by index));
 * its value sets (getValue, setValue, copyValue: a chart axis's line) do the real work.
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

    /** newBuilder under the name some callers use */
    public int allocateAttributes(int a0) {
        return newBuilder(a0);
    }

    public void setIntAttribute(int a0, int a1, int a2) {
        putInt(a0, a1, a2);
    }

    public void setObjectAttribute(int a0, int a1, Object a2, int a3) {
        putObject(a0, a1, a2, a3);
    }

    public int commitAttributes(int a0, int a1, int a2) {
        return commit(a0, a1, a2);
    }

    /** the value sets by their ids (from 1; an id's values never change: a change makes a new set) */
    private final java.util.ArrayList<java.util.HashMap<Integer, Integer>> valueSets = new java.util.ArrayList<>();

    private java.util.HashMap<Integer, Integer> valueSet(int id) {
        return id > 0 && id <= valueSets.size() ? valueSets.get(id - 1) : new java.util.HashMap<Integer, Integer>();
    }

    private int addValueSet(java.util.HashMap<Integer, Integer> m) {
        valueSets.add(m);
        return valueSets.size();
    }

    /** the value under key a2 in the value set a1 (0 when unset) */
    public int getValue(int a0, int a1, int a2) {
        Integer v = valueSet(a1).get(a2);
        return v == null ? 0 : v;
    }

    /** the id of a new value set holding the values of set a4 (none for -1), in place of set a1 */
    public int copyValue(int a0, int a1, int a2, int a3, int a4, int a5) {
        return addValueSet(new java.util.HashMap<Integer, Integer>(valueSet(a4)));
    }

    /** the id of a new value set holding set a1's values with key a2 set to a3 */
    public int setValue(int a0, int a1, int a2, int a3) {
        java.util.HashMap<Integer, Integer> m = new java.util.HashMap<Integer, Integer>(valueSet(a1));
        m.put(a2, a3);
        return addValueSet(m);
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

    /** copies the entry of type at index from one book's library into another's; returns its index there */
    public static int convertIndex(SharedAttrLib from, SharedAttrLib to, int type, int index, int flag) {
        Object v = from == to ? null : from.getEntry(type, index);
        return v == null ? index : to.store(v, type);
    }

    /** the paint (fill) stored under key for the attribute id (a cell's plain fill is its own id); null when none */
    public com.android.a.a.z getPaint(SheetAttributeSet context, int key, Object attrId, com.android.a.a.ad bounds) {
        if (attrId instanceof com.android.a.a.z) return (com.android.a.a.z) attrId;
        Object v = get(-1, key, attrId instanceof Integer ? (Integer) attrId : -1);
        return v instanceof com.android.a.a.z ? (com.android.a.a.z) v : null;
    }
}
