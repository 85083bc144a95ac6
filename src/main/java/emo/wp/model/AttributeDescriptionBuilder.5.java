package emo.wp.model;

import emo.doors.SheetIndexHelper;
import emo.kernel.interfaces.core.Document;
import emo.simpletext.model.RecordBase;

/**
 * Works on attribute descriptions stored as flat short arrays, three shorts per record:
 * two shorts holding an int value and one short holding two packed bytes.
 */
public class AttributeDescriptionBuilder extends RecordBase {

    /**
     * Edits the array in place and returns that same array; it reads three shorts per step, so the
     * length should be a multiple of three.
     */
    public static short[] refreshLevels(short[] description) {
        for (int i = 0; i < description.length; i += 3) {
            short type = description[i];
            if (type == -320 || type == -396 || type == -319 || type == -318 || type == -365 ||
                    type == -361 || type == -359 || type == -296 || type == 0x3EAB || type == 0x3EA8) {
                int level = getLevel(type);
                int index = i + 1;
                // set the mask bits for the level above the record's own level value
                setValue(description, index, ((1 << level) - 1) << level | getRecordLevel(description[index], description[i + 2]));
            }
        }
        return description;
    }

    public static short[] setRecord(short[] description, int index, int value) {
        float percent = getRecordPercent(description, index);
        // Scales the percent by 100 and truncates, so 0.255 gives 25.
        int newIndex = (int) (percent * 10000 / 100f);
        setValue(description, index * 3, newIndex);
        // The existing high byte stays in the upper eight bits and value fills the lower eight, so
        // value should fit 0–255; high byte 2 and value 5 give 517.
        description[index * 3 + 2] = (short) ((getRecordHighByte(description, index) << 8) + value);
        return replaceRecord(description, index);
    }


    public static short[] mergeRecords(short[] source, short[] record) {
        if (record != null && record.length >= 3) {
            // A null source is treated as empty; the records are appended in their order in
            // record.
            short[] target = source != null ? source : new short[0];
            for (int i = 0; i < getRecordCount(record); i++) {
                float percent = getRecordPercent(record, i);
                int level = getRecordLowByte(record, i);
                int value = getRecordHighByte(record, i);
                target = appendAttribute(target, percent, level, value);
            }
            return target;
        }
        return source;
    }

    private static void repairAuxEntries(Document document) {
        int len = AuxSheetAccess.getEntryCount(document.getAuxSheet(), 0x32);
        for (int i = 0; i < len; i++) {
            Object aux = AuxSheetAccess.getEntry(document.getAuxSheet(), 0x32, i);
            if (aux != null && aux instanceof short[]) {
                short[] descr = (short[]) aux;
                if (getIndex(descr, -307) == i - 2) {
                    descr = updateIndex(descr, -307);
                    AuxSheetAccess.setEntry(document, document.getAuxSheet(), 0x32, i, descr);
                }
            }
        }
    }

    public static void setValue(short[] array, int index, int value) {
        SheetIndexHelper.writeInt(array, index, value);
    }

    /**
     * Removes the record at the given index and re-inserts it at the position matching its level,
     * or merges it into an existing record with the same non-zero level.
     */
    public static short[] replaceRecord(short[] attrs, int replacement) {
        int r = replacement;
        // After the removal, temp keeps one spare record slot of zeros at its end; removing record
        // 1 of four leaves shorts 9–11 empty.
        short[] temp = new short[attrs.length];

        int index = r * 3;
        int l = getRecordLevel(attrs[index], attrs[index + 1]);

        short value = attrs[index + 2];
        System.arraycopy(attrs, 0, temp, 0, index);
        System.arraycopy(attrs, index + 3, temp, index, attrs.length - (r + 1) * 3);

        if (l == 0) {
            // A level-0 record that meets a level-0 first record overwrites its value, and the
            // spare slot is then dropped.
            if (getRecordLevel(temp[0], temp[1]) == l) {
                temp[2] = value;

                if (temp.length > 3) {
                    short[] buffer = new short[temp.length - 3];
                    System.arraycopy(temp, 0, buffer, 0, buffer.length);
                    return buffer;
                }

                short[] buffer = new short[3];
                System.arraycopy(temp, 0, buffer, 0, buffer.length);
                return buffer;
            }
        }

        for (int i = 0; i < temp.length; i += 3) {

            int level = getRecordLevel(temp[i], temp[i + 1]);

            if (level > l || (i == temp.length - 3 && level < l)) {

                int len = temp.length - (i + 3);
                // Shifts the later records one slot right, which pushes out the spare slot.
                System.arraycopy(temp, i, temp, i + 3, len);
                AttributeDescriptionBuilder.setValue(temp, i, l);
                temp[i + 2] = value;
                break;
            } else if (level == l && level != 0) {
                temp[i + 2] = value;

                short[] buffer = new short[temp.length - 3];
                System.arraycopy(temp, 0, buffer, 0, buffer.length);
                return buffer;
            }
        }
        return temp;
    }

    public static short[] deleteRecord(short[] table, int limit) {
        if (table.length == 3) {
            return null;
        }
        // limit is a short offset, not a record number, unlike replacement in replaceRecord.
        int index = limit;
        short[] temp = new short[table.length - 3];
        System.arraycopy(table, 0, temp, 0, index);
        System.arraycopy(table, index + 3, temp, index, temp.length - index);
        return temp;
    }
}
