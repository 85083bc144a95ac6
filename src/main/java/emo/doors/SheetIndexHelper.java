package emo.doors;

/**
 * Stand-in for the engine's SheetIndexHelper (attribute/record store access by sheet index (get/copy/delete attribute, charts));
 * the attribute store and the copy and delete of charts do the real work.
 */
public class SheetIndexHelper {

    /** What getInt gives for a key that is not stored. */
    public static final int NONE = Integer.MIN_VALUE;

    public static boolean isValid(int a0) {
        return a0 != NONE;
    }

    public static boolean isValid(float a0) {
        return !Float.isNaN(a0);
    }

    public static boolean isValidFloat(float a0) {
        return !Float.isNaN(a0);
    }

    /** writes an int as two shorts, high half first */
    public static void writeInt(short[] a0, int a1, int a2) {
        a0[a1] = (short) (a2 >> 16);
        a0[a1 + 1] = (short) a2;
    }

    public static int duplicateChart(DoorsContext a0, int a1, DoorsContext a2, int a3, int a4) {
        return 0;
    }


    // Attribute store: records of three shorts, the key and the int value high half first.

    private static int find(short[] a, int key) {
        for (int i = 0; a != null && i + 2 < a.length; i += 3) {
            if (a[i] == (short) key) {
                return i;
            }
        }
        return -1;
    }

    public static int getInt(short[] a, int key) {
        int i = find(a, key);
        return i < 0 ? NONE : (a[i + 1] << 16) | (a[i + 2] & 0xFFFF);
    }

    public static short[] setInt(short[] a, int key, int value, boolean flag) {
        int i = find(a, key);
        if (i < 0) {
            i = a == null ? 0 : a.length;
            a = a == null ? new short[3] : java.util.Arrays.copyOf(a, i + 3);
            a[i] = (short) key;
        }
        writeInt(a, i + 1, value);
        return a;
    }

    public static short[] remove(short[] a, int key) {
        int i = find(a, key);
        if (i < 0) {
            return a;
        }
        short[] b = new short[a.length - 3];
        System.arraycopy(a, 0, b, 0, i);
        System.arraycopy(a, i + 3, b, i, b.length - i);
        return b;
    }

    public static float getFloat(short[] a, int key) {
        return find(a, key) < 0 ? Float.NaN : Float.intBitsToFloat(getInt(a, key));
    }

    public static short[] setFloat(short[] a, int key, float value, boolean flag) {
        return setInt(a, key, Float.floatToIntBits(value), flag);
    }

    public static int getValue(short[] a, int key) {
        return getInt(a, key);
    }

    public static short[] setValue(short[] a, int key, int value, boolean flag) {
        return setInt(a, key, value, flag);
    }

    /** Stand-in: no shape type is known here to be measured rotated. */
    public static boolean isRotatedType(int shapeType) {
        return false;
    }

    /** the int under key, or Integer.MAX_VALUE when it is not stored */
    public static int getIntValue(short[] a, int key) {
        return find(a, key) < 0 ? Integer.MAX_VALUE : getInt(a, key);
    }

    public static short[] setIntValue(short[] a, int key, int value, boolean flag) {
        return setInt(a, key, value, flag);
    }

    /** Stand-in: the object stored in the context under key is not kept. */
    public static Object getValue(short[] a, int key, DoorsContext context) {
        return null;
    }

    /** copies chart index of source into target as a new chart (its record and attributes; the series lists it names stay shared) and returns its index */
    public static int copyChart(DoorsContext source, int index, DoorsContext target, int targetIndex, int sourceSheet, int targetSheet) {
        int copy = target.addObjects(source.getObjects(index).clone());
        emo.commonkit.ChartAttributeHelper.copyAttributes(source, index, target, copy);
        return copy;
    }

    /** Stand-in: the attribute value is returned as copied. */
    public static int copyAttribute(int key, int value, DoorsContext source, DoorsContext target, int flag) {
        return value;
    }

    /** drops the chart's record */
    public static void deleteChart(DoorsContext context, int index, int sheet) {
        context.removeData(index);
    }

    public static void deleteAttribute(DoorsContext context, int type, Object index, int sheet) {
    }

    public static void removeChart(DoorsContext context, int index, int sheet) {
    }
}
