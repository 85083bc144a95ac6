/*
 * Keeps int attributes in a per-context map of string keys and serves the typed getters and
 * setters from it. Each setter builds a key from a one-letter kind (A, D, I, T, L, N or S)
 * followed by its index arguments joined by commas, and put stores the value there. The matching
 * getter builds the same key and get reads it back. copyAttributes and removeAttributes work on
 * whole key prefixes, so they reach every kind at once. The DoorsContext and Object overloads
 * build identical keys, so either form reads what the other wrote.
 */
package emo.commonkit;

/** The engine's ChartAttributeHelper (the members with empty bodies are stand-ins): keeps the int attributes set on a chart (by its context, index and keys) and hands them back (0 when unset); a changed chart marks its book modified. */
public class ChartAttributeHelper {
    /**
     * Weak keys: a context's whole attribute map goes away once nothing else references the
     * context, and contexts are matched by equals and hashCode. Each inner map is created on the
     * first put for its context.
     */
    private static final java.util.Map<Object, java.util.HashMap<String, Integer>> STORE = new java.util.WeakHashMap<Object, java.util.HashMap<String, Integer>>();

    /**
     * An absent context or key yields 0, so an unset attribute cannot be told apart from one set
     * to 0.
     */
    private static synchronized int get(Object context, String key) {
        java.util.HashMap<String, Integer> m = STORE.get(context);
        Integer v = m == null ? null : m.get(key);
        return v == null ? 0 : v;
    }

    /**
     * Synchronized on the class, like get and the two bulk methods, so two threads never create
     * two maps for one context.
     */
    private static synchronized void put(Object context, String key, int value) {
        java.util.HashMap<String, Integer> m = STORE.get(context);
        if (m == null) {
            STORE.put(context, m = new java.util.HashMap<String, Integer>());
        }
        m.put(key, value);
    }

    /** gives chart to of target the attributes of chart from of source (in place of its own) */
    public static synchronized void copyAttributes(Object source, int from, Object target, int to) {
        // Example: from 3 and to 12 turn key A3,5,7 into A12,5,7 and leave A31,5,7 alone, because
        // the match includes the comma and starts after the kind letter. The target's keys for
        // chart to are removed first, so the target ends with just the source's attributes; a
        // missing source map only clears them.
        java.util.HashMap<String, Integer> m = STORE.get(source);
        if (STORE.get(target) != null) STORE.get(target).keySet().removeIf(k -> k.startsWith(to + ",", 1));
        // Iterates over a copy of the source map, since put may write into that same map when
        // source and target are one context.
        for (java.util.Map.Entry<String, Integer> e : m == null ? new java.util.HashMap<String, Integer>().entrySet() : new java.util.HashMap<String, Integer>(m).entrySet()) {
            // The new key is the kind letter, then to, then the rest of the old key after the
            // digits of from and their comma.
            if (e.getKey().startsWith(from + ",", 1)) put(target, e.getKey().charAt(0) + String.valueOf(to) + e.getKey().substring(String.valueOf(from).length() + 1), e.getValue());
        }
    }

    /** takes off the attribute under the key and those nested in it (ChartSeriesHelper.clearAttribute) */
    public static synchronized void removeAttributes(Object context, String key) {
        // Example: key A3,5 removes A3,5 and A3,5,7 but keeps A3,50, because a nested key must
        // continue with a comma.
        if (STORE.get(context) != null) STORE.get(context).keySet().removeIf(k -> k.equals(key) || k.startsWith(key + ","));
    }

    public static emo.core.shape.SolidObject[] collectShapes(emo.doors.DoorsContext a0, int a1, boolean a2) {
        return null;
    }

    public static void createDefaultAttributes(emo.doors.DoorsContext a0) {
    }

    public static int findItemAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4, boolean a5) {
        return 0;
    }

    public static int findLayerAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4, boolean a5) {
        return 0;
    }

    public static int getAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3) {
        // Example: (ctx, 2, 7, 1) reads key A2,7,1.
        return get(a0, "A" + a1 + "," + a2 + "," + a3);
    }

    public static int getAttributeId(Object a0, Object a1, int a2, int a3, int a4) {
        // a1 is joined through its toString, so an Integer 2 gives the same D2,... key that an int
        // 2 would.
        return get(a0, "D" + a1 + "," + a2 + "," + a3 + "," + a4);
    }

    public static int getCellLayerFlag(Object a0, Object a1) {
        return 0;
    }

    /** a chart's list of elements of a kind: none here (-1), its series are under attribute 16208 */
    public static int getElementIndex(Object a0, Object a1, int a2) {
        return -1;
    }

    public static int getGroupCount(Object a0, Object a1) {
        return 0;
    }

    public static int getHandle(emo.doors.DoorsContext a0, int a1, int a2) {
        return 0;
    }

    public static emo.doors.HelperLine getHelperLine(Object a0, Object a1) {
        return null;
    }

    public static int getIntAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3) {
        return get(a0, "I" + a1 + "," + a2 + "," + a3);
    }

    public static int getItemAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4) {
        return get(a0, "T" + a1 + "," + a2 + "," + a3 + "," + a4);
    }

    public static int getLabelCount(emo.doors.DoorsContext a0, int a1) {
        return 0;
    }

    public static int getLayerAttribute(Object a0, Object a1, int a2, int a3, int a4) {
        return get(a0, "L" + a1 + "," + a2 + "," + a3 + "," + a4);
    }

    public static int getNestedAttribute(Object a0, Object a1, int a2, int a3, int a4) {
        return get(a0, "N" + a1 + "," + a2 + "," + a3 + "," + a4);
    }

    public static int getSeriesCount(Object a0, Object a1) {
        return 0;
    }

    public static emo.core.shape.SolidObject[] getShapes(Object a0, Object a1) {
        return null;
    }

    public static int getSmoothFlag(Object a0, Object a1) {
        return 0;
    }

    public static int getSubAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4, int a5) {
        return get(a0, "S" + a1 + "," + a2 + "," + a3 + "," + a4 + "," + a5);
    }

    public static boolean isBitSet(int a0, int a1) {
        // Example: isBitSet(6, 1) is true and isBitSet(6, 0) is false.
        return (a0 & (1 << a1)) != 0;
    }

    /** a changed chart makes its book one to save */
    public static void markChanged(emo.doors.DoorsContext a0, int a1, boolean a2) {
        // a2 is passed through as is, so false marks the book unmodified.
        a0.getBook().setModified(a2);
    }

    public static void markLayoutChanged(emo.doors.DoorsContext a0, int a1, boolean a2) {
    }

    public static void setAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4) {
        put(a0, "A" + a1 + "," + a2 + "," + a3, a4);
    }

    public static void setAttributeId(Object a0, Object a1, int a2, int a3, int a4, int a5) {
        put(a0, "D" + a1 + "," + a2 + "," + a3 + "," + a4, a5);
    }

    public static int setBit(int a0, boolean a1, int a2) {
        // Sets bit a2 when a1 is true and clears it otherwise: setBit(5, false, 0) is 4, setBit(4,
        // true, 1) is 6.
        return a1 ? a0 | (1 << a2) : a0 & ~(1 << a2);
    }

    public static void setFloatAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3, float a4) {
    }

    public static void setIntAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4) {
        put(a0, "I" + a1 + "," + a2 + "," + a3, a4);
    }

    public static void setItemAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4, int a5) {
        put(a0, "T" + a1 + "," + a2 + "," + a3 + "," + a4, a5);
    }

    public static void setItemFloat(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4, float a5) {
    }

    public static void setLayerAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4, int a5) {
        put(a0, "L" + a1 + "," + a2 + "," + a3 + "," + a4, a5);
    }

    public static void setModified(Object a0, Object a1, boolean a2) {
        // A non-DoorsContext a0 or non-Integer a1 throws ClassCastException, and a null a1 throws
        // NullPointerException on unboxing.
        markChanged((emo.doors.DoorsContext) a0, (Integer) a1, a2);
    }

    public static void setNeedRebuild(Object a0, Object a1, boolean a2) {
    }

    public static void setNestedAttribute(Object a0, Object a1, int a2, int a3, int a4, int a5) {
        put(a0, "N" + a1 + "," + a2 + "," + a3 + "," + a4, a5);
    }

    public static void setSubAttribute(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4, int a5, int a6) {
        put(a0, "S" + a1 + "," + a2 + "," + a3 + "," + a4 + "," + a5, a6);
    }

    public static int getAttribute(Object a0, Object a1, int a2, int a3) {
        return get(a0, "A" + a1 + "," + a2 + "," + a3);
    }

    public static int getIntAttribute(Object a0, Object a1, int a2, int a3) {
        return get(a0, "I" + a1 + "," + a2 + "," + a3);
    }

    public static int getItemAttribute(Object a0, Object a1, int a2, int a3, int a4) {
        return get(a0, "T" + a1 + "," + a2 + "," + a3 + "," + a4);
    }

    public static int getSubAttribute(Object a0, Object a1, int a2, int a3, int a4, int a5) {
        return get(a0, "S" + a1 + "," + a2 + "," + a3 + "," + a4 + "," + a5);
    }

    public static void setAttribute(Object a0, Object a1, int a2, int a3, int a4) {
        put(a0, "A" + a1 + "," + a2 + "," + a3, a4);
    }

    public static void setIntAttribute(Object a0, Object a1, int a2, int a3, int a4) {
        put(a0, "I" + a1 + "," + a2 + "," + a3, a4);
    }

    public static void setSubAttribute(Object a0, Object a1, int a2, int a3, int a4, int a5, int a6) {
        put(a0, "S" + a1 + "," + a2 + "," + a3 + "," + a4 + "," + a5, a6);
    }
}
