package emo.simpletext.model;

import emo.core.text.model.Document;

/** Stand-in for the engine's RecordBase. */
public class RecordBase {
    public static boolean hasAttribute(AttributeSet2 a, int b, Document c) { return a != null && findAttributeIndex(a.getAttributes(c), b) >= 0; }
    public static void clearRecords() { }
    public static void setAttr(AttributeHolder a, int b, int c) { }

    // Attribute arrays hold triples (type, value high, value low); description records hold
    // (value high, value low, packed bytes: low byte first).
    public static int combineValue(short high, short low) { return high << 16 | low & 0xFFFF; }

    public static int findAttributeIndex(short[] attrs, int type) {
        for (int i = 0; attrs != null && i + 2 < attrs.length; i += 3) {
            if (attrs[i] == type) return i;
        }
        return -1;
    }

    public static void setAttributeValue(AttributeSet2 set, short type, int value) {
        short[] a = set.getAttributes(null);
        int i = findAttributeIndex(a, type);
        if (i < 0) {
            short[] n = new short[a == null ? 3 : a.length + 3];
            if (a != null) System.arraycopy(a, 0, n, 0, a.length);
            i = n.length - 3;
            n[i] = type;
            set.setAttributes(a = n);
        } else {
            set.setAttributes(a = a.clone());
        }
        a[i + 1] = (short) (value >> 16);
        a[i + 2] = (short) value;
    }

    public static int getRecordCount(short[] records) { return records == null ? 0 : records.length / 3; }

    public static float getRecordPercent(short[] records, int index) {
        return combineValue(records[index * 3], records[index * 3 + 1]) / 100f;
    }

    public static float getRecordValue(short[] records, int index) { return getRecordPercent(records, index); }

    public static int getRecordLowByte(short[] records, int index) { return records[index * 3 + 2] & 0xFF; }

    public static int getRecordHighByte(short[] records, int index) { return records[index * 3 + 2] >> 8 & 0xFF; }

    public static int getRecordLevel(short high, short low) { return combineValue(high, low); }

    /** Stand-in: the engine's per-type level table is not known; level 0 leaves records unchanged. */
    public static int getLevel(short type) { return 0; }

    /** The value of attribute type in a triple array, or -1 when absent. */
    public static int getIndex(short[] attrs, int type) {
        int i = findAttributeIndex(attrs, type);
        return i < 0 ? -1 : combineValue(attrs[i + 1], attrs[i + 2]);
    }

    /** Drops attribute type (a reference found pointing at its own entry). */
    public static short[] updateIndex(short[] attrs, int type) {
        int i = findAttributeIndex(attrs, type);
        if (i < 0) return attrs;
        short[] n = new short[attrs.length - 3];
        System.arraycopy(attrs, 0, n, 0, i);
        System.arraycopy(attrs, i + 3, n, i, n.length - i);
        return n;
    }

    /** Stand-in: the engine's table of default attribute values is not known; each default is 0. */
    public static int getDefaultAttribute(int key, int type) { return 0; }

    public static int getDefaultAttribute(int key, int type, Document doc) { return getDefaultAttribute(key, type); }
}
