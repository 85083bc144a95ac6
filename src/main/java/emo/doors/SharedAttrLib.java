/*
 * Keeps values in one growing list per type. store appends a value and returns its index within
 * that type's list, and getArray and getEntry read it back by that index. Both readers give null
 * for an unknown type or an index out of range.
 */
package emo.doors;

import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for the engine's shared attribute library: stores values per type, looked up by index. */
public class SharedAttrLib {
    private final HashMap<Integer, ArrayList<Object>> store = new HashMap<Integer, ArrayList<Object>>();

    public int store(Object value, int type) {
        ArrayList<Object> list = store.get(type);
        // The first value stored under a type creates its list, so indexes start at 0 separately
        // for each type.
        if (list == null) store.put(type, list = new ArrayList<Object>());
        list.add(value);
        // Example: the third value stored under a type returns 2.
        return list.size() - 1;
    }

    public int addAttribute(short[] attrs, int type) { return store(attrs, type); }

    public short[] getArray(int type, int index) {
        ArrayList<Object> list = store.get(type);
        return list == null || index < 0 || index >= list.size() ? null : (short[]) list.get(index);
    }

    public short[] getSharedAttributes(int type, int index) { return getArray(type, index); }

    /** Reference counting is not kept by the stand-in. */
    public void addReference(int a, int b, int c, int type, int index, int flag) { }

    public Object getEntry(int type, int index) {
        ArrayList<Object> list = store.get(type);
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}
