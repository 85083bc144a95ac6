package com.cydetia.swing.event;

/**
 * Port of Swing's EventListenerList: listeners kept as (class, listener) pairs in one array,
 * which is replaced (never changed in place) on each add and remove.
 */
public class EventListenerList {

    private static final Object[] NULL_ARRAY = new Object[0];

    private Object[] listenerList = NULL_ARRAY;

    /** The (class, listener) pairs; callers must not change it. */
    public Object[] getListenerList() {
        return listenerList;
    }

    /** The listeners added under class t, in the order added. */
    @SuppressWarnings("unchecked")
    public <T> T[] getListeners(Class<T> t) {
        Object[] lList = listenerList;
        int n = 0;
        for (int i = lList.length - 2; i >= 0; i -= 2) {
            if (lList[i] == t) n++;
        }
        T[] result = (T[]) java.lang.reflect.Array.newInstance(t, n);
        int j = 0;
        for (int i = lList.length - 2; i >= 0; i -= 2) {
            if (lList[i] == t) result[n - 1 - j++] = (T) lList[i + 1];
        }
        return result;
    }

    public synchronized <T> void add(Class<T> t, T l) {
        if (l == null) {
            return;
        }
        int i = listenerList.length;
        Object[] tmp = new Object[i + 2];
        System.arraycopy(listenerList, 0, tmp, 0, i);
        tmp[i] = t;
        tmp[i + 1] = l;
        listenerList = tmp;
    }

    /** Removes the last pair of t and l, if any. */
    public synchronized <T> void remove(Class<T> t, T l) {
        if (l == null) {
            return;
        }
        int index = -1;
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == t && listenerList[i + 1].equals(l)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            Object[] tmp = new Object[listenerList.length - 2];
            System.arraycopy(listenerList, 0, tmp, 0, index);
            if (index < tmp.length) {
                System.arraycopy(listenerList, index + 2, tmp, index, tmp.length - index);
            }
            listenerList = (tmp.length == 0) ? NULL_ARRAY : tmp;
        }
    }
}
