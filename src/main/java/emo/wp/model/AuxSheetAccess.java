/*
 * Static access to a document's sheet data: elements, paragraphs, aux data and entries addressed
 * by two int coordinates. Every getter returns null or 0, and every setter and inserter does
 * nothing.
 */
package emo.wp.model;

import emo.core.text.model.Document;
import emo.doors.DoorsContext;
import emo.core.text.model.Paragraph;

/** Stand-in for the engine's AuxSheetAccess. */
public class AuxSheetAccess {
    public static void insertParagraph(Document a, Object b, int c, int d, Paragraph e) { }
    /**
     * Returns null for any column and row, so ModelUtil.getTextArea yields null for every offset.
     */
    public static Paragraph getElement(DoorsContext a, int b, int c) { return null; }
    public static void setElement(Document a, DoorsContext b, int c, int d, Paragraph e) { }
    public static Paragraph getParagraph(Object a, int b, int c) { return null; }
    public static Object getAuxData(Object a, int b, int c) { return null; }
    public static void setAuxData(Document a, Object b, int c, int d, Object e) { }
    public static int getEntryCount(Object a, int b) { return 0; }
    public static Object getEntry(Object a, int b, int c) { return null; }
    public static void setEntry(Document a, Object b, int c, int d, short[] e) { }
    public static Object getValue(Object a, int b, int c) { return null; }
    public static int getCount(DoorsContext a, int b) { return 0; }
}
