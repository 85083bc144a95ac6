package emo.simpletext.model;

/** Reads attribute arrays: triples (type, value high, value low); tab sets are records (position * 100 high, low, bytes). */
public class AttributeHelper {

    public static int readIntValue(short high, short low) { return RecordBase.combineValue(high, low); }

    /** The value of type, or Integer.MIN_VALUE (unset) when absent. */
    public static int findAttributeValue(short[] attrs, int type) {
        int i = RecordBase.findAttributeIndex(attrs, type);
        return i < 0 ? Integer.MIN_VALUE : readIntValue(attrs[i + 1], attrs[i + 2]);
    }

    public static boolean containsAttribute(short[] attrs, int type) { return RecordBase.findAttributeIndex(attrs, type) >= 0; }

    public static int getTabCount(short[] tabs) { return RecordBase.getRecordCount(tabs); }

    public static float getTabPosition(short[] tabs, int index) { return RecordBase.getRecordValue(tabs, index); }

    /** The tab stops of tabs whose positions are not among the base positions. */
    public static short[] applyTabs(short[] tabs, float[] base) {
        short[] out = new short[0];
        for (int i = 0; i < getTabCount(tabs); i++) {
            boolean found = false;
            for (int k = 0; base != null && k < base.length && !found; k++) found = base[k] == getTabPosition(tabs, i);
            if (!found) {
                short[] n = new short[out.length + 3];
                System.arraycopy(out, 0, n, 0, out.length);
                System.arraycopy(tabs, i * 3, n, out.length, 3);
                out = n;
            }
        }
        return out;
    }
}
