package emo.doors;

import emo.buffer.chart.ChartRecord;
import emo.pg.model.slide.Slide;

/**
 * Stand-in for the engine's DoorsContext (document container/context (book, records, attributes, ids)).
 */
public class DoorsContext {

    public Object getValue(int a0, int a1) {
        return null;
    }

    public Object getObject(int a0, int a1) {
        return null;
    }

    public int getID() {
        return 0;
    }

    public BookHandle getBook() {
        return null;
    }

    public int getObjectById(int a0, int a1) {
        return 0;
    }

    public int indexOf(int a0, Slide a1) {
        return 0;
    }

    public void setPainting(boolean a0) {}

    public Object getOwner() {
        return null;
    }

    public int addObject(int a0, String a1) {
        return 0;
    }

    public Object getMainContext() {
        return null;
    }

    public int getDocumentId() {
        return 0;
    }

    public int getViewId() {
        return 0;
    }

    public int getColumnSize(int a0) {
        return 0;
    }

    public int getCellCount(int a0) {
        return 0;
    }

    public Object getCell(int a0, int a1) {
        return null;
    }

    public int getSheetType() {
        return 0;
    }

    public Object getRecord(int a0) {
        return null;
    }

    public Object addRecord(Object[] a0) {
        return null;
    }

    public void updateRecordItem(int a0, int a1, Boolean a2) {}

    public void setRecordItem(int a0, int a1, Boolean a2) {}

    public void setRecordItem(int a0, int a1, Integer a2) {}

    public void setRecordItem(int a0, int a1, String a2) {}

    public void setRecordItem(int a0, int a1, String[] a2) {}

    public void setRecordItem(int a0, int a1, int[][] a2) {}

    public void setRecordItem(int a0, int a1, Byte a2) {}

    public void setRecordItem(int a0, int a1, CellRange a2) {}

    public void setCell(int a0, int a1, Object a2) {}

    public Object getBaseContext() {
        return null;
    }

    public void updateRecordItem(int a0, int a1, int[] a2) {}

    public void setRecordItem(int a0, int a1, int[] a2) {}

    public void setAttribute(int a0, int a1, Object a2) {}

    public Object getAttribute(int a0, int a1) {
        return null;
    }

    public void setAttribute(int a0, int a1, int[] a2) {}

    public void setAttribute(int a0, int a1, int a2) {}

    public void removeAttributes(int a0, int a1, int a2, int a3) {}

    public void setAttribute(int a0, int a1, byte[] a2) {}

    public int getIndex() {
        return 0;
    }

    public Object addObjects(ChartRecord[] a0) {
        return null;
    }

    public Object addObjects(Object[] a0) {
        return null;
    }

}
