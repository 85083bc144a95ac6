package emo.simpletext.model;

import emo.core.text.model.Document;

/** Stand-in for the engine's RecordBase. */
public class RecordBase {
    public static boolean hasAttribute(AttributeSet2 a, int b, Document c) { return false; }
    public static void clearRecords() { }
    public static void setAttr(AttributeHolder a, int b, int c) { }
}
