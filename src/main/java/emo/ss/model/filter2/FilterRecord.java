/*
 * Holds one filter record's values and moves them to and from a SheetModel record table addressed
 * by an integer handle. The loading constructor reads slots 1–7 of the stored array, plus slot 8
 * as an extra condition when it is an Integer. save writes the same slots back, or appends a new
 * record and writes its handle into slot 0 when no handle is held. clear and releaseIfSaved remove
 * the stored record and reset the handle to 0. The getExtra* accessors and hasExtraFlag read from
 * the attached FilterCondition.
 */
package emo.ss.model.filter2;

import emo.sheet.model.SheetModel;
import emo.ss.model.filter.FilterCondition;

public class FilterRecord {
    private FilterCondition extraInfo;
    private String text1;
    private String text2;
    private int handleId;
    private int ruleType;
    private byte level;
    private int subType;
    private int rowIndex;
    private int columnIndex;

    public FilterRecord() {
        this.rowIndex = -1;
        this.columnIndex = -1;
        this.extraInfo = new FilterCondition();
    }

    /**
     * The handle is kept only when realamp is true; otherwise handleId stays 0, and a later save
     * appends a new record.
     */
    public FilterRecord(int hid, SheetModel dm, boolean realamp) {
        this.rowIndex = -1;
        this.columnIndex = -1;
        if (realamp) {

            this.handleId = hid;
        }
        Object[] p = dm.getRecord(hid);
        this.ruleType = (Integer) p[1];
        // The stored level is narrowed to a byte.
        this.level = ((Integer) p[2]).byteValue();
        this.subType = (Integer) p[3];
        this.rowIndex = (Integer) p[4];
        this.columnIndex = (Integer) p[5];
        this.text1 = (String) p[6];
        this.text2 = (String) p[7];
        // extraInfo is left unset when slot 8 is missing or is not an Integer.
        if (p.length > 8 && (p[8] instanceof Integer)) {

            this.extraInfo = new FilterCondition(dm.getDoorsContext(), (Integer) p[8]);
        }
    }

    /**
     * With realamp true the handle is dropped first, so the values are always appended as a new
     * record. Returns the handle now in use.
     */
    public int save(SheetModel dm, boolean realamp) {
        if (realamp) {

            this.handleId = 0;
        }
        if (this.handleId != 0) {

            dm.setRecordInt(this.handleId, 1, this.ruleType);
            dm.setRecordInt(this.handleId, 2, this.level);
            dm.setRecordInt(this.handleId, 3, this.subType);
            dm.setRecordInt(this.handleId, 4, this.rowIndex);
            dm.setRecordInt(this.handleId, 5, this.columnIndex);
            dm.setRecordString(this.handleId, 6, this.text1);
            dm.setRecordString(this.handleId, 7, this.text2);
            dm.setRecordInt(this.handleId, 8, this.extraInfo.saveTo(dm.getDoorsContext()));
        } else {

            this.handleId = dm.addRecord(new Object[]{this.ruleType, this.level, this.subType, this.rowIndex, this.columnIndex, this.text1, this.text2, this.extraInfo.saveTo(dm.getDoorsContext())});
            // The new record's slot 0 receives its own handle; the loader skips that slot.
            dm.setRecordInt(this.handleId, 0, this.handleId);
        }
        return this.handleId;
    }

    public int getLevelCode() {
        return getLevel(false);
    }

    /**
     * Without realamp, returns the stored level unchanged. With it, levels map to codes: 1–3 give
     * 4; below 1 or 4–17 give 5; 18–25 give 6; 26–33 give 7; 34–65 give 8; above 65 give 0. For
     * example, level 20 gives 6.
     */
    public int getLevel(boolean realamp) {
        if (!realamp) {

            return this.level;
        }
        if (this.level > (byte) 3 || this.level < (byte) 1) {

            if (this.level > (byte) 17) {

                if (this.level > (byte) 25) {

                    if (this.level > (byte) 33) {

                        if (this.level > (byte) 65) {

                            return 0;
                        }
                        return 8;
                    }
                    return 7;
                }
                return 6;
            }
            return 5;
        }
        return 4;
    }

    /**
     * Unlike releaseIfSaved, this removes the record without checking whether a handle is held.
     */
    public void clear(SheetModel dm) {
        if (this.extraInfo != null) {

            this.extraInfo = null;
        }
        this.text1 = null;
        this.text2 = null;
        dm.removeRecord(this.handleId);
        this.handleId = 0;
    }

    public byte getRawLevel() {
        return this.level;
    }

    public void releaseIfSaved(SheetModel dm) {
        // Only a positive handle is removed, so calling this twice removes the record once.
        if (this.handleId > 0) {

            dm.removeRecord(this.handleId);
            this.handleId = 0;
        }
    }

    public int getRowIndex() {
        return this.rowIndex;
    }

    public int getType() {
        return this.ruleType;
    }

    /**
     * The handle is not copied, so the copy holds 0 and its first save appends a new record. The
     * condition is cloned rather than shared.
     */
    public FilterRecord copy() {
        FilterRecord f = new FilterRecord();
        f.ruleType = this.ruleType;
        f.level = this.level;
        f.subType = this.subType;
        f.text1 = this.text1;
        f.text2 = this.text2;
        f.rowIndex = this.rowIndex;
        f.columnIndex = this.columnIndex;
        f.extraInfo = (FilterCondition) this.extraInfo.clone();
        return f;
    }

    public boolean hasExtraInfo() {
        return this.extraInfo.hasCustom();
    }

    public int getExtraValue1() {
        return this.extraInfo.getHowMuch();
    }

    public int getExtraValue2() {
        return this.extraInfo.getCompare1();
    }

    public String getExtraText1() {
        return this.extraInfo.getComData1();
    }

    public boolean hasExtraFlag() {
        return this.extraInfo.isAndOrOr();
    }

    public int getExtraValue3() {
        return this.extraInfo.getCompare2();
    }

    public String getExtraText2() {
        return this.extraInfo.getComData2();
    }
}
